/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

public class EngineParameterNullException extends ProcessException {
    private static final long serialVersionUID = 1L;

    public EngineParameterNullException(Object[] args) { super(args); }

    public EngineParameterNullException(Object[] args, Throwable cause) { super(args, cause); }
}
