/*
 * Does the same single-item dispatch to an ItemListener as the plain dispatch command, but first
 * requires the caller to be a business process administrator or monitor. The roles are checked on
 * the flow manager service obtained through the connection set by setBFMConnection. When neither
 * role applies, the user name UNAUTHENTICATED is taken to mean security is off and the check is
 * skipped; any other user gets NotAuthorizedException. The authorization check runs before the
 * size check, so an unauthorized caller with an empty list gets the authorization error. Remote
 * failures are reported as CommunicationException.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.InvalidNumberOfObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.command.BFMCommand;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.List;

public class DispatchItemToAdminCommand extends BFMCommand {
	public static final String COPYRIGHT =
		"\n\n" + "(C) Copyright IBM Corporation 2005, 2009." + "\n\n";
	/**
	 * Stays null until setBFMConnection is called; execute hands it to BFMUtils to look up the
	 * service.
	 */
	private BFMConnection connection = null;
	private ItemListener listener;
	
	/**
	 * Default constructor
	 */
	public DispatchItemToAdminCommand() {
		super();
	}

	/**
	 * @see com.ibm.bpc.clientcore.Command#execute(List)
	 */
	public String execute(List objectList)
		throws ClientException {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		
		try {
			if (objectList != null) {
				// The service is only fetched for a non-null list, so a null list skips the role
				// check as well and just returns null.
				BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService(connection);
				// check if user has administrator authorization
                if (bfm.isBusinessProcessAdministrator() || bfm.isBusinessProcessMonitor()) {
                    // permit operation to administrator
                } else {
                	// Calling equals on the literal means a null user name counts as not
                	// unauthenticated and leads to NotAuthorizedException.
                	if ("UNAUTHENTICATED".equals(UserBean.getInstance().getUser()))
                	{
	                    // permit operation since security seems to be disabled
                		if (BPCClientTrace.isTracing) {
                			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Security seems to be disabled. No authorization check.");
                		}
                	}
                	else {
                		// not an administrator. So throw not authorized exception
                		throw new NotAuthorizedException(null, null);
                	}
                }

				int size = objectList.size();

				// Allow this command only if exactly one item is selected
				if (size == 0) {
					throw new NoObjectsSelectedException(null);
				}
				// Multi-select is off, so two or more items throw before anything is dispatched.
				if (size > 1 && !isMultiSelectEnabled()) {
					throw new InvalidNumberOfObjectsSelectedException(
						new Object[] { new Integer(1), new Integer(objectList.size())});
				}

				// Dispatch the first selected item
				Object object = objectList.get(0);
				if (listener != null) {
					if(BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Triggering item changed on "+listener);
					}
					listener.itemChanged(object);
				} else {
					if(BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No ItemListener set => item will not be dispatched !!");
					}
				}
			}
		}
		catch(RemoteException ex) {
			// Only RemoteException is wrapped; ClientException subclasses thrown above, such as
			// NotAuthorizedException, pass through unchanged.
			throw new CommunicationException(
				new Object[] {
					"Show Process State View",
					ex }); 
		}

		if(BPCClientTrace.isTracing) {
			BPCClientTrace.exit("null");
		}
		
		return null;
	}
	
	public boolean isMultiSelectEnabled() { return false; }

	/**
	 * The command is applicable to every item
	 */
	public boolean[] isApplicable(List objectList) {
		int size = objectList.size();

		boolean[] result = new boolean[size];
		for (int i = 0; i < size; i++) {
			result[i] = true;
		}

		return result;
	}

	/**
	 * @see com.ibm.bpc.clientcore.Command#setContext(Object)
	 */
	public void setContext(Object context) {
		listener = (ItemListener) context;
	}
	
	public void setBFMConnection(BFMConnection connection) {
		this.connection = connection;		
	}
	
}
