/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

public class ObjectDoesNotExistException extends TaskException {
    private static final long serialVersionUID = 1L;

    public ObjectDoesNotExistException(Object[] args) { super(args); }

    public ObjectDoesNotExistException(Object[] args, Throwable cause) { super(args, cause); }
}
