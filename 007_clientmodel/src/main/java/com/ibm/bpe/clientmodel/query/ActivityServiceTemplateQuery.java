package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.api.ActivityServiceTemplateData;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Retrieves the activities that can start an instance of a process template (its start
 * activities with their operations).
 */
public class ActivityServiceTemplateQuery extends BFMQuery {

	/** Type constant for activity service template query */
	public static final String TYPE = ActivityServiceTemplateBean.class.getName();

	/** The template whose start activities are read; none are read without a template. */
	private PTID ptid = null;

	/**
	 * Default constructor.
	 */
	public ActivityServiceTemplateQuery() {
		super();
		setType(TYPE);
	}

	public void setPTID(PTID ptid) {
		this.ptid = ptid;
	}

	public PTID getPTID() {
		return ptid;
	}

	/**
	 * Returns the start activities of the process template as {@link ActivityServiceTemplateBean}s.
	 */
	protected List executeBFMQuery() throws ClientException {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry(ptid);
		List result = new ArrayList();
		// Without a template no service call is made and the list stays empty.
		if (ptid != null) {
			try {
				ActivityServiceTemplateData[] templates = getService().getStartActivities(ptid);
				for (int i = 0; i < templates.length; i++) {
					// One bean per start activity, in the order the service returns them.
					result.add(new ActivityServiceTemplateBean(templates[i], null, getConnection()));
				}
			} catch (ProcessException e) {
				// The query string names the template, so the error shows which call failed.
				throw new BFMQueryException(new Object[] { getQueryString() }, e);
			} catch (RemoteException e) {
				// RemoteException and EJBException are both reported as a CommunicationException
				// naming this class.
				throw new CommunicationException(new Object[] { getClass() }, e);
			} catch (EJBException e) {
				throw new CommunicationException(new Object[] { getClass() }, e);
			}
		}
		if (BPCClientTrace.isTracing) BPCClientTrace.exit("returning " + result.size() + " start activities");
		return result;
	}

	/**
	 * Returns a String that identifies this query.
	 */
	public String getQueryString() {
		return "BusinessFlowManagerService.getStartActivities(" + ptid + ")";
	}

	/**
	 * Trace output is the same string that service errors carry.
	 */
	public String traceQueryString() {
		return getQueryString();
	}
}
