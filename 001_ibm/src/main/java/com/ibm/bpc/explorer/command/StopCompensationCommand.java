package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Command;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.explorer.util.CompensationRepairConnectionFactory;
import com.ibm.bpe.api.CompensationRepairService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StopCompensationCommand implements Command {
	
	public static final String COPYRIGHT = "\n\n" +
            "(C) Copyright IBM Corporation 2005, 2009.\n\n";
	
	private static final String FAILED_UNDO_OP_LIST = "#{FailedUndoOperationList}";

	
	/** the context of the command */
	private Object context;
	
	/**
	 * perform the command
	 * @param selectedObjects the list of objects to perform the command on
	 * @return outcome string (needed for navigation), or null for default navigation
	 * @throws ClientException
	 */

	public String execute(List selectedObjects) throws ClientException {		
		// The service is looked up before the selection is checked, so a lookup failure is raised
		// ahead of NoObjectsSelectedException.
		CompensationRepairService compensationService = CompensationRepairConnectionFactory.getCompensationRepairService();
		if (selectedObjects == null || selectedObjects.size() == 0) {
			throw new NoObjectsSelectedException(null);
		}
		
		Map failedIDs = null;
		
		// Each bean is stopped on its own. A ProcessException for one bean does not stop the loop,
		// but any other exception ends it at once, and beans already handled stay stopped.
		for (int i = 0; i < selectedObjects.size(); i++) {
			// Every element must be a FailedUndoOperationBean; anything else throws
			// ClassCastException.
			FailedUndoOperationBean bean = (FailedUndoOperationBean)selectedObjects.get(i);
			try {
				compensationService.stopUndoOperation(bean.getID());
			} catch (ProcessException bpce) {
				// collect the failures and report them together after the loop
				if (failedIDs == null)
					failedIDs = new HashMap();
				// Failures are keyed by ID, so if the same operation is selected twice only its
				// last failure is kept.
				failedIDs.put(bean.getID(), bpce);
			} catch (Exception e) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT,"EJBException while calling CompensationRepairService.stopUndoOperations");
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
				}
				throw new CommunicationException(new Object[]{this.getClass()}, e);
			}
		}
		// This is thrown only after every bean was tried; a null map means every stop succeeded.
		if (failedIDs != null) {
			throw new ErrorsInCommandException(failedIDs);
		}
		return null;
	}
	
	/**
	 * whether multiselect is enabled
	 */
	public boolean isMultiSelectEnabled() {
		//multiselect supported by this command
		return true;
	}
	
	/**
	 * to check whether the command is applicable. unsupported by this
	 * command.
	 * @param itemsOnList list to check
	 * @return applicable
	 */
	public boolean[] isApplicable(List itemsOnList) {
		return null;
	}
	



	/**
	 * set the context object
	 * @param targetModel the context
	 */
	public void setContext(Object targetModel) {
		this.context = targetModel;
	}

}
