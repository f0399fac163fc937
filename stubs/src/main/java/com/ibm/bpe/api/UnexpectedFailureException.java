/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

public class UnexpectedFailureException extends ProcessException {
    private static final long serialVersionUID = 1L;

    public UnexpectedFailureException(Object[] args) { super(args); }

    public UnexpectedFailureException(Object[] args, Throwable cause) { super(args, cause); }
}
