/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

public class CannotCreateWorkItemException extends TaskException {
    private static final long serialVersionUID = 1L;

    public CannotCreateWorkItemException(Object[] args) { super(args); }

    public CannotCreateWorkItemException(Object[] args, Throwable cause) { super(args, cause); }
}
