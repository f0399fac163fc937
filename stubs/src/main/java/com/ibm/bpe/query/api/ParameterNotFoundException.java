/* Stand-in for the process engine's query table API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.query.api;

import com.ibm.bpe.api.ProcessException;

public class ParameterNotFoundException extends ProcessException {
    private static final long serialVersionUID = 1L;

    public ParameterNotFoundException(Object[] args) { super(args); }

    public ParameterNotFoundException(Object[] args, Throwable cause) { super(args, cause); }
}
