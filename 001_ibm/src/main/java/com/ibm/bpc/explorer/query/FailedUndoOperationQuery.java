/*
 * Fetches the undo operations that failed during compensation from the compensation repair service
 * and wraps each one in a FailedUndoOperationBean. The call's errors are sorted by kind: process
 * errors become BFMCommandException, EJB and remote errors become CommunicationException, and any
 * other exception is only traced. In that last case the result is an empty list. execute passes
 * the service's array, possibly null, to transform, which builds the bean list.
 */
package com.ibm.bpc.explorer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Query;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.explorer.ApplicationConfiguration;
import com.ibm.bpc.explorer.util.CompensationRepairConnectionFactory;
import com.ibm.bpe.api.FailedUndoOperation;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Query to list the undo operations that failed during compensation.
 * EJB statement: 
 * CompensationRepairService.getFailedUndoOperations
 * 
 */
public class FailedUndoOperationQuery implements Query {
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";
    
    /**
     * The bean class name serves both as this query's type and as the key for looking up its
     * configured query threshold.
     */
    private static final String TYPE = FailedUndoOperationBean.class.getName();

    /**
     * Returns the failed undo operations as <code>FailedUndoOperationBean</code>s.
     * Any other failure is only traced and yields an empty list.
     */
    public List execute() throws ClientException {
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        
        // Stays null when the catch-all branch below swallows an exception, and transform turns
        // that into an empty list.
        FailedUndoOperation[] operations = null;
        
        try {
            // The threshold read from ApplicationConfiguration for TYPE is passed straight to the
            // service call.
            operations = CompensationRepairConnectionFactory.getCompensationRepairService()
                    .getFailedUndoOperations(ApplicationConfiguration.getInstance()
                    .getQueryThreshold(TYPE));
        } catch (ProcessException e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(
                        TraceLogger.TYPE_EVENT, 
                        "EngineNotAuthorizedException while calling CompensationRepairService.getFailedUndoOperations");
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
            }
            // Wraps the cause together with the name of the service method that failed.
            throw new BFMCommandException(new Object[] { "CompensationRepairService.getFailedUndoOperations" }, e);
        } catch (EJBException e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(
                        TraceLogger.TYPE_EVENT, 
                        "EJBException while calling CompensationRepairService.getFailedUndoOperations");
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
            }
            // EJBException is unchecked, so it must be caught here, ahead of the general Exception
            // branch, or it would be silently swallowed.
            throw new CommunicationException(new Object[] { getClass() }, e);
        } catch (RemoteException e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(
                        TraceLogger.TYPE_EVENT, 
                        "RemoteException while calling CompensationRepairService.getFailedUndoOperations");
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
            }
            throw new CommunicationException(new Object[] { getClass() }, e);
        } catch (Exception e) {
            // This branch must stay last because it matches every exception the specific branches
            // above did not handle; it rethrows nothing, so execution falls through with
            // operations still null.
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(
                        TraceLogger.TYPE_EVENT,
                        "Exception while determining the CompensationRepairService: "
                                + e.getMessage());
                BPCClientTrace.trace(
                        TraceLogger.TYPE_EVENT, 
                        e.getStackTrace().toString());
            }
        }

        ArrayList results = transform(operations);
                
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }

        return results;
    }

    /**
     * Transforms each instance of <code>FailedUndoOperation</code> to an instance of <code>FailedUndoOperationBean</code>
     *  
     * @param operations the failed undo operations, may be null
     * @return the list of beans, empty if there are no operations
     */
    private ArrayList transform(FailedUndoOperation[] operations) {
        // A null array counts as length zero, so null gives an empty list, while an array of three
        // operations gives three beans in the same order.
        int len = (operations != null ? operations.length : 0);
        // Presized to the exact number of beans that will be added.
        ArrayList results = new ArrayList(len);
                
        FailedUndoOperation operation;
        for (int i = 0; i < len; i++) {
            operation = operations[i];
            results.add(new FailedUndoOperationBean(operation));
        }
        return results;
    }

    /**
     * @see com.ibm.bpc.clientcore.Query#getType()
     */
    public String getType() {
        return TYPE;
    }

}
