package com.ibm.bpe.observer.model.query;

/**
 * The root <code>&lt;query&gt;</code> of a user-defined report. Its XML starts with the document
 * type that names the grammar, QueryDefinition.dtd.
 */
public class UDQueryComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  /** the document type of a report */
  public static final String DOCTYPE = "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">";

  /**
   * @param displayName name of the report
   * @param type activityInstances or processInstances
   * @param editorVersion version of the editor that wrote the report, e.g. "BPCObserver 6100"
   */
  public UDQueryComp(String displayName, String type, String editorVersion) {
    super("query");
    // The attributes are written in this order: displayName, type, editorVersion.
    setAttribute("displayName", displayName);
    setAttribute("type", type);
    setAttribute("editorVersion", editorVersion);
  }

  /**
   * Renames the report.
   */
  public void setName(String displayName) {
    // A null name removes the attribute, and setting it again then writes it after type and
    // editorVersion.
    setAttribute("displayName", displayName);
  }

  @Override
  public StringBuffer getXMLStream() {
    // Only a call on the tree's root adds the document type; a query nested as a child gets none,
    // because children are written by appendXML.
    return super.getXMLStream().insert(0, DOCTYPE);
  }
}
