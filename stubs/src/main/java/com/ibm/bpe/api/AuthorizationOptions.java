/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Which work-item kinds a query honours (null: the default, used). */
public class AuthorizationOptions implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Boolean everybodyUsed;
    private Boolean groupsUsed;
    private Boolean individualsUsed;
    private Boolean inheritedUsed;

    public void setEverybodyUsed(Boolean b) { everybodyUsed = b; }
    public Boolean getEverybodyUsed() { return everybodyUsed; }
    public void setGroupsUsed(Boolean b) { groupsUsed = b; }
    public Boolean getGroupsUsed() { return groupsUsed; }
    public void setIndividualsUsed(Boolean b) { individualsUsed = b; }
    public Boolean getIndividualsUsed() { return individualsUsed; }
    public void setInheritedUsed(Boolean b) { inheritedUsed = b; }
    public Boolean getInheritedUsed() { return inheritedUsed; }
}
