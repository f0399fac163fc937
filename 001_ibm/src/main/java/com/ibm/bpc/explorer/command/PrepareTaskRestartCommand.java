package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.TaskInputMessageBean;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.command.TaskCommand;

/**
 * Only fills the session's message bean for the restart view; no call is made on the task service
 * here.
 */
public class PrepareTaskRestartCommand extends TaskCommand
{
    public static final String COPYRIGHT =
      "\n\n" + "(C) Copyright IBM Corporation 2008." + "\n\n"; //$NON-NLS-1$


    /**
     * Create the command.
     */
    public PrepareTaskRestartCommand() 
    {
        super( "none","taskRestartView" ); //$NON-NLS-1$ //$NON-NLS-2$
    }

	@Override
	protected void executeTaskCommand(HumanTaskManagerService service,
			TaskInstanceBean task) throws ClientException {
		//get the task input message bean from FacesUtils
    	TaskInputMessageBean messageBean = (TaskInputMessageBean)FacesUtils.getValue("#{TaskInputMessageBean}");
    	//set the task as new item of the message bean
    	messageBean.setNewItem(task);
    	//pass the task's input message wrapper to the message bean
    	messageBean.setInputMessageWrapper(task.getInputMessageWrapper());
    
	}
}
