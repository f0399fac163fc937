/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

import java.util.Locale;

/** Base of the task engine's checked exceptions; args[0], when there, is the message text. */
public class TaskException extends Exception {
    private static final long serialVersionUID = 1L;
    private final Object[] args;

    public TaskException() { this(null, null); }

    public TaskException(Object[] args) { this(args, null); }

    public TaskException(Object[] args, Throwable cause) {
        super(args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null, cause);
        this.args = args;
    }

    public Object[] getMessageParameters() { return args; }

    /**
     * Ignores the locale, unlike the engine's API, which localizes the message.
     */
    public String getMessage(Locale locale) { return getMessage(); }
}
