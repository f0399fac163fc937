/*
 * Base for commands that call the human task manager. Given a connection factory, it fetches the
 * connection named "HTMConnection" and passes it, cast to HTMConnection, to the subclass's
 * setHTMConnection.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ConnectionFactory;
import com.ibm.bpc.clientcore.ServerCommand;
import com.ibm.task.clientmodel.HTMConnection;

public abstract class HTMCommand implements ServerCommand
{
	public static final String COPYRIGHT = 
	    "\n\n(C) Copyright IBM Corporation 2005.\n\n";
	
	/**
	 * Lookup name passed to the connection factory; the registered connection must use this name.
	 */
	private static final String HTMConnectionID = "HTMConnection";

	public void setConnectionFactory(ConnectionFactory connectionFactory)
	{
		this.setHTMConnection((HTMConnection)connectionFactory.getConnectionByName(HTMConnectionID));
	}

	/**
	 * Subclasses keep this connection for later use in execute.
	 */
	public abstract void setHTMConnection(HTMConnection connection);
	
}
