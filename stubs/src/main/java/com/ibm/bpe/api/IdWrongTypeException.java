/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

public class IdWrongTypeException extends ProcessException {
    private static final long serialVersionUID = 1L;

    public IdWrongTypeException(Object[] args) { super(args); }

    public IdWrongTypeException(Object[] args, Throwable cause) { super(args, cause); }
}
