/*
 * Changes the priority of a single task on the server and then mirrors the new value onto the
 * local task bean. setPriority must be called before execution, otherwise the default of 0 is
 * written.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;

public class ChangePriorityCommand
    extends TaskCommand {

  /** Copyright statement. */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007.\n\n";

  private int priority = 0;

  //-----------------------------------------------------------------------------------
  // create/destroy
  //-----------------------------------------------------------------------------------

  public ChangePriorityCommand() {

    super("changePriority", null);
  }

  //-----------------------------------------------------------------------------------
  // internal methods
  //-----------------------------------------------------------------------------------

  protected void executeTaskCommand(
    HumanTaskManagerService service,
    TaskInstanceBean task) throws TaskException, RemoteException, ClientException {

    // The change is applied to a freshly fetched server Task looked up by the bean's ID, not to
    // the bean itself.
    Task openedTask = service.getTask(task.getID());

    openedTask.setPriority(new Integer(priority));
    
    if (BPCClientTrace.isTracing) 
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Setting priority of task "+openedTask.getID()+" to "+priority );
    
    // The bean is changed only after update returns, so a TaskException or RemoteException here
    // leaves the bean showing the old priority.
    service.update(openedTask);

    task.setPriority(new Integer(priority));
  }

  public int getPriority() {

    return priority;
  }

  public void setPriority(int priority) {

    this.priority = priority;
  }
}
