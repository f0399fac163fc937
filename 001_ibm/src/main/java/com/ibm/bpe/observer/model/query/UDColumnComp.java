package com.ibm.bpe.observer.model.query;

/**
 * A <code>&lt;column&gt;</code> of the report views.
 */
public class UDColumnComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDColumnComp(String name) {
    super("column");
    // A null name leaves the name attribute out of the XML.
    setAttribute("name", name);
  }
}
