/*
 * Sets the type of a single task on the server and then copies the same value onto the local task
 * bean. The value comes from setType and is the empty string until that is called; null is passed
 * through unchanged.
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

public class ChangeTypeCommand
    extends TaskCommand {

  /** Copyright statement. */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007.\n\n";

  private String type = "";

  //-----------------------------------------------------------------------------------
  // create/destroy
  //-----------------------------------------------------------------------------------

  public ChangeTypeCommand() {

    super("changeType", null);
  }

  //-----------------------------------------------------------------------------------
  // internal methods
  //-----------------------------------------------------------------------------------

  protected void executeTaskCommand(
    HumanTaskManagerService service,
    TaskInstanceBean task) throws TaskException, RemoteException, ClientException {

    // The server Task is fetched again by the bean's ID and modified, rather than being built from
    // the bean.
    Task openedTask = service.getTask(task.getID());

    openedTask.setType(type);
    
    if (BPCClientTrace.isTracing) 
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Setting type of task "+openedTask.getID() + " to "+type );

    // If the update throws, the bean keeps its old type because its setter runs afterwards.
    service.update(openedTask);

    task.setType(type);
  }

  public String getType() {

    return type;
  }

  public void setType(String type) {

    this.type = type;
  }
}
