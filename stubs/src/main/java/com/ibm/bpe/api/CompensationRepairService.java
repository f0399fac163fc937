/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

import java.rmi.RemoteException;

/** Repairs failed compensation (undo) operations. */
public interface CompensationRepairService {
    FailedUndoOperation[] getFailedUndoOperations(Integer threshold) throws ProcessException, RemoteException;

    void forceCompleteUndoOperation(OID undoOperationID) throws ProcessException, RemoteException;

    void forceRetryUndoOperation(OID undoOperationID) throws ProcessException, RemoteException;

    void forceRetryUndoOperation(OID undoOperationID, ClientObjectWrapper input) throws ProcessException, RemoteException;

    void stopUndoOperation(OID undoOperationID) throws ProcessException, RemoteException;
}
