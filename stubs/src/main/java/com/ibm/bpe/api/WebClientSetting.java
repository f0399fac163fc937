/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Client JSP settings of a template. */
public interface WebClientSetting extends java.io.Serializable {
    JspApplicableRoleEnum[] getApplicableRoles();

    JspLocation getJspLocation(JspUsageEnum usage, JspApplicableRoleEnum role);
}
