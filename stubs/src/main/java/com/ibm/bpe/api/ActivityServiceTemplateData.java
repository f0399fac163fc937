/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** A receive or pick activity that starts a process (a row of the ACTIVITY_SERVICE_TEMPL view). */
public interface ActivityServiceTemplateData extends java.io.Serializable {
    VTID getServiceTemplateID();
    ATID getActivityTemplateID();
    PTID getProcessTemplateID();
    String getProcessTemplateName();
    String getActivityName();
    String getActivityDisplayName();
    String getPortTypeName();
    String getPortTypeNamespace();
    String getOperationName();
    String getInputMessageTypeName();
    /** Codes of the actions the caller may take: 7004 call (run to the end), 7005 initiate. */
    int[] getAvailableActions();
}
