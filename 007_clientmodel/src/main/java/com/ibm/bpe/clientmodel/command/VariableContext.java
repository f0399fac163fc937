package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpe.api.PIID;

/**
 * Context of the commands that read and save a variable of a process instance.
 * 
 * @see GetVariableCommand
 * @see SaveVariableCommand
 */
public interface VariableContext
{
	/**
	 * The process instance that holds the variable.
	 */
	public PIID getPIID();

	/**
	 * @return the name of the activity whose variables are shown
	 */
	public String getActivityName();

	/**
	 * The name of the variable that the commands read and write.
	 */
	public String getVariableName();

	/**
	 * @return the value of the variable as shown to the user
	 */
	public MessageWrapper getVariable();
}
