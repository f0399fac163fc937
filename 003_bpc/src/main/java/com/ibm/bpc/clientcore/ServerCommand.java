package com.ibm.bpc.clientcore;

/**
 * A command that calls the server: before it is executed, the command bar hands it the
 * connection factory from which it takes its connection.
 */
public interface ServerCommand extends ClientCommand {

  /**
   * Must be called before execute, which takes its connection from this factory.
   */
  public void setConnectionFactory(ConnectionFactory connectionFactory);
}
