/*
 * Completes one task, passing on the output message from the command's MessageContext when there
 * is one, and marks the local bean as finished. Multi-selection is switched off, so it acts on a
 * single task.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.ClientObjectWrapper;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;

public class CompleteTaskCommand
    extends TaskCommand {

  /** Copyright statement. */
  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";

  //-----------------------------------------------------------------------------------
  // create/destory
  //-----------------------------------------------------------------------------------

  public CompleteTaskCommand() {
    super("completeTask", null);
  }

  //-----------------------------------------------------------------------------------
  // internal methods
  //-----------------------------------------------------------------------------------

  public boolean isMultiSelectEnabled() {

    return false;
  }

  /**
   * Completes the task, passing the output message when one is set.
   */
  protected void executeTaskCommand(
    HumanTaskManagerService service,
    TaskInstanceBean task
    )
  throws ClientException, TaskException, RemoteException
  {
    // The MessageContext class is looked up by name once and cached in the static field; the
    // returned context is then cast to MessageContext.
    MessageContext mc = (MessageContext) getContext( messageContextClass != null ? messageContextClass
            : (messageContextClass = loadClass("com.ibm.bpc.clientcore.MessageContext")));
    MessageWrapper mw = mc.getOutputMessageWrapper();
    if ( BPCClientTrace.isTracing ) {
      BPCClientTrace.trace(
        TraceLogger.TYPE_DEBUG,
        "CompleteTaskCommand: " +
        "MessageWrapper.getMessage returns Object: '" +
        (mw == null ? null : mw.getMessage()) +
        "'"
      );
    }
    // A missing wrapper and a wrapper with no message are handled alike: the task is completed
    // without output. Otherwise the message object is wrapped in a ClientObjectWrapper for the
    // service.
    if ( mw == null || mw.getMessage() == null ) {
      service.complete(task.getID());
    }
    else {
      // The bean's state is changed only after either complete call returns, so a TaskException or
      // RemoteException leaves the bean untouched.
      service.complete( task.getID(), new ClientObjectWrapper(mw.getMessage()) );
    }
    // state code 5 for a finished task
    task.setState(new Integer(5));
  }
  /**
   * Static cache of the MessageContext class, shared across instances and set on the first
   * execution.
   */
  static Class messageContextClass;

  // Loads a class by name; a missing class is reported as NoClassDefFoundError
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException exception) {
      // Wraps the ClassNotFoundException as the cause of a NoClassDefFoundError.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
    }
  }
}
