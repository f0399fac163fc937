/*
 * Retries failed undo operations from a compensation repair, using the CompensationRepairService
 * from CompensationRepairConnectionFactory. setContext stores a context that execute checks once
 * per selected item. When that context is a MessageContext with an input message, the message goes
 * into each retry call inside a ClientObjectWrapper. Otherwise the operation is retried with no
 * input. A ProcessException for one operation is recorded and the loop continues. A
 * RemoteException ends the loop at once.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Command;
import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.explorer.util.CompensationRepairConnectionFactory;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.CompensationRepairService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retry failed undo.
 */
public class RetryUndoOperationCommand implements Command {
	
	public static final String COPYRIGHT =
	            "\n\n" + "(C) Copyright IBM Corporation 2005, 2009." + "\n\n"; //$NON-NLS-1$
	
	/**
	 * The business context object for a failed undo operation.
	 */
	private Object context;
	private static final String FAILED_UNDO_OP_LIST = "#{FailedUndoOperationList}"; //$NON-NLS-1$
	
	/* (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.Command#execute(java.util.List)
	 */
	public String execute(List selectedObjects) throws ClientException 
	{
		CompensationRepairService crs = CompensationRepairConnectionFactory.getCompensationRepairService();
		/* 
		 * validate objects
		 */
        if( selectedObjects == null || selectedObjects.size() == 0 ) 
        { 	
            // A null or empty selection fails here, before any retry is attempted, although the
            // service has already been looked up.
            throw new NoObjectsSelectedException( null );
        }
        
        // The map is created only on the first failure, so it is still null after the loop only if
        // every retry succeeded.
        Map errors = null;
        
		for(int index = 0; index < selectedObjects.size(); index++ ) {	
			// Each element must be a FailedUndoOperationBean. The cast is outside the try, so any
			// other element type ends execute with a ClassCastException.
			FailedUndoOperationBean undoOperation = (FailedUndoOperationBean) selectedObjects.get(index);

			try { 
				ClientObjectWrapper cow = null;
				// A context that is not a MessageContext, or that has no wrapper or no message,
				// leaves cow null and selects the retry without input below.
				if (context instanceof MessageContext ) {
					MessageWrapper inputMessageWrapper = ((MessageContext)context).getInputMessageWrapper();
					if (inputMessageWrapper!=null && inputMessageWrapper.getMessage()!=null) {
						cow = new ClientObjectWrapper(inputMessageWrapper.getMessage());
					}
				}
				if (cow != null) {
					crs.forceRetryUndoOperation( undoOperation.getID(), cow );
				}
				else {
					crs.forceRetryUndoOperation( undoOperation.getID() );
				}
			}
			catch( ProcessException ex )
			{
			    if( errors == null )
			    {
			        errors = new HashMap();
			    }
			    // The map is keyed by operation ID. For example, if two of three retries fail, the
			    // third is still tried and the map ends with two entries.
			    errors.put( undoOperation.getID(), ex );
			}
			catch (RemoteException re) {
				String[] params = new String[] { this.getClass().getName() };
	        	// This aborts the remaining items. Operations already retried stay retried, and
	        	// failures collected so far are not reported.
	        	throw new CommunicationException(params, re);
			}
		}

		if( errors != null )
		{
		    throw new ErrorsInCommandException( errors );
		}
		// A null result is returned only when no item failed.
		return null;
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.Command#isMultiSelectEnabled()
	 */
	public boolean isMultiSelectEnabled() {
		return true;
	}
	
	/**
	 * Applicability is not evaluated by this command.
	 */
	public boolean[] isApplicable( List itemsOnList ) {	
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.Command#setContext(java.lang.Object)
	 */
	public void setContext( Object targetModel ) 
	{
		context = targetModel;
	}
	
}
