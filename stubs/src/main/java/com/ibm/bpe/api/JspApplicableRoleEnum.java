/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Roles a client JSP setting applies to. */
public final class JspApplicableRoleEnum implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public static final JspApplicableRoleEnum ALL = new JspApplicableRoleEnum("ALL");
    public static final JspApplicableRoleEnum ADMIN = new JspApplicableRoleEnum("ADMIN");
    public static final JspApplicableRoleEnum ORIGINATOR = new JspApplicableRoleEnum("ORIGINATOR");
    public static final JspApplicableRoleEnum POTENTIAL_STARTER = new JspApplicableRoleEnum("POTENTIAL_STARTER");
    public static final JspApplicableRoleEnum READER = new JspApplicableRoleEnum("READER");
    public static final JspApplicableRoleEnum OWNER = new JspApplicableRoleEnum("OWNER");
    public static final JspApplicableRoleEnum EDITOR = new JspApplicableRoleEnum("EDITOR");
    public static final JspApplicableRoleEnum POTENTIAL_OWNER = new JspApplicableRoleEnum("POTENTIAL_OWNER");
    public static final JspApplicableRoleEnum ESCALATION_RECEIVER = new JspApplicableRoleEnum("ESCALATION_RECEIVER");
    public static final JspApplicableRoleEnum STARTER = new JspApplicableRoleEnum("STARTER");

    private final String name;

    private JspApplicableRoleEnum(String name) { this.name = name; }

    public String toString() { return name; }
}
