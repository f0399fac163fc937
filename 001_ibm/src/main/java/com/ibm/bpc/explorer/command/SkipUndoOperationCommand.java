/*
 * Forces the selected failed undo operations to be marked complete through
 * CompensationRepairService, without running them again. execute checks the selection, then calls
 * forceCompleteUndoOperation for each FailedUndoOperationBean in order. A ProcessException is
 * stored per operation ID, and all of them are thrown together as an ErrorsInCommandException
 * after the loop. Any other exception from the service call is traced when tracing is on and then
 * ends the loop at once as a CommunicationException.
 */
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

/**
 * Skip failed undo.
 */
public class SkipUndoOperationCommand implements Command {
	
	public static final String COPYRIGHT =
            "\n\n" + "(C) Copyright IBM Corporation 2005, 2009." + "\n\n"; //$NON-NLS-1$

	private static final String FAILED_UNDO_OP_LIST = "#{FailedUndoOperationList}"; //$NON-NLS-1$
	/**
	 * The business context object for a failed undo operation.
	 */
	private Object context;
	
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
            // A null or empty selection fails before any operation is touched.
            throw new NoObjectsSelectedException( null );
        }
        
        // The map is created only on the first failure, so null afterwards means every operation
        // completed.
        Map errors = null;
        
		for(int index = 0; index < selectedObjects.size(); index++ ) {	
			// The cast is outside the try, so a non-bean element escapes with a ClassCastException
			// instead of a CommunicationException.
			FailedUndoOperationBean undoOperation = (FailedUndoOperationBean) selectedObjects.get(index);

			try { 
				crs.forceCompleteUndoOperation( undoOperation.getID() );
			}
			catch( ProcessException ex )
			{
			    if( errors == null )
			    {
			        errors = new HashMap();
			    }
			    // The loop continues after this failure, so one bad operation does not block the
			    // others.
			    errors.put( undoOperation.getID(), ex );
			}
			catch( Exception ex )
			{
			    if( BPCClientTrace.isTracing )
			    {
			        BPCClientTrace.trace( TraceLogger.TYPE_EVENT, "EJBException while calling CompensationRepairService.getFailedUndoOperations" );    //$NON-NLS-1$
			        BPCClientTrace.trace( TraceLogger.TYPE_EVENT, ex );
			    }
				// Operations completed before this point stay completed, and ProcessExceptions
				// already collected are dropped.
				throw new CommunicationException( new Object[] { this.getClass() }, ex );
			}
		}

		if( errors != null )
		{
		    throw new ErrorsInCommandException( errors );
		}
		return null;		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.Command#isMultiSelectEnabled()
	 */
	public boolean isMultiSelectEnabled() {
		// This allows a single execute call to handle several selected operations.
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
