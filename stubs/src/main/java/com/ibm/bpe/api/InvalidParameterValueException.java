/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

public class InvalidParameterValueException extends ProcessException {
    private static final long serialVersionUID = 1L;

    public InvalidParameterValueException(Object[] args) { super(args); }

    public InvalidParameterValueException(Object[] args, Throwable cause) { super(args, cause); }
}
