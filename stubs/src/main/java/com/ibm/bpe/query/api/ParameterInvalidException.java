/* Stand-in for the process engine's query table API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.query.api;

import com.ibm.bpe.api.ProcessException;

public class ParameterInvalidException extends ProcessException {
    private static final long serialVersionUID = 1L;

    public ParameterInvalidException(Object[] args) { super(args); }

    public ParameterInvalidException(Object[] args, Throwable cause) { super(args, cause); }
}
