package com.ibm.bpc.clientcore;

/**
 * A command executed by the client: the command bar's {@link Command} under the name its
 * server-side commands refer to.
 */
public interface ClientCommand extends Command {
}
