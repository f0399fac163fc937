/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

public class EngineWrongKindException extends ProcessException {
    private static final long serialVersionUID = 1L;

    public EngineWrongKindException(Object[] args) { super(args); }

    public EngineWrongKindException(Object[] args, Throwable cause) { super(args, cause); }
}
