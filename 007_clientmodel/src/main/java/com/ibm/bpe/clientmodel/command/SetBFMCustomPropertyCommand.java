package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.clientmodel.util.BFMUtils;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

/**
 * This command sets custom properties on either a process instance or an activity instance.
 */
public class SetBFMCustomPropertyCommand extends BFMCommand 
{
	/**
	 * Each element must be a String array of at least two entries, name at 0 and value at 1.
	 */
	Object[] properties = null;

	protected BFMConnection connection;

	public void setBFMConnection(BFMConnection aConnection) {
		this.connection = aConnection;
	}

	/**
	 * Sets the properties to write, each a String array of name and value.
	 */ 
	public void setNewValues(Object[] temp)
	{ 
		// The array reference is stored, not copied, so later changes by the caller are seen when
		// execute runs.
		properties = temp;
	}

	public boolean isMultiSelectEnabled()
	{
		return false;
	}

	/**
	 * Execute the command: set the custom properties on the first selected process instance or
	 * activity instance.
	 */
	public String execute(List objectsToWorkWith) throws ClientException {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry();
		checkSelectedItems(objectsToWorkWith);
		Object objectToWorkWith = objectsToWorkWith.get(0);
		OID id = null;
		// Only process instances and activity instances are handled. Any other item, including
		// null, raises WrongTypeForCommandException naming ProcessInstanceBean as the expected
		// type.
		if (objectToWorkWith instanceof ProcessInstanceBean) {
			id = ((ProcessInstanceBean) objectToWorkWith).getID();
		} else if (objectToWorkWith instanceof ActivityInstanceBean) {
			id = ((ActivityInstanceBean) objectToWorkWith).getID();
		} else {
			throw new WrongTypeForCommandException(new Object[] { this.getClass(), ProcessInstanceBean.class,
				(objectToWorkWith != null ? objectToWorkWith.getClass().getName() : null) });
		}
		// The properties must be set before execute; a null array fails with NullPointerException
		// in the loop.
		try {
			BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService(connection);
			// Properties are written one at a time; if one fails, the earlier ones stay set and
			// the later ones are skipped.
			for (int i = 0; i < properties.length; i++) {
				// An element that is not a String array fails with ClassCastException, and one
				// with fewer than two entries fails with ArrayIndexOutOfBoundsException; neither
				// is wrapped.
				String[] array = (String[]) properties[i];
				bfm.setCustomProperty(id.toString(), array[0], array[1]);
			}
		} catch (ProcessException e) {
			throw new BFMCommandException(new Object[] { "BusinessFlowManagerService.setCustomProperty" }, e);
		} catch (RemoteException e) {
			// Unlike engine failures, communication failures name this class rather than the API
			// call.
			throw new CommunicationException(new Object[] { this.getClass() }, e);
		} catch (EJBException e) {
			throw new CommunicationException(new Object[] { this.getClass() }, e);
		}
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit();
		return null;
	}
}
