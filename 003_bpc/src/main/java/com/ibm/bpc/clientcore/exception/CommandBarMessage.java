package com.ibm.bpc.clientcore.exception;

/**
 * Marks an exception whose message is shown in the command bar's message area instead of on
 * the error page.
 */
public interface CommandBarMessage {
}
