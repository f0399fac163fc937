package com.ibm.bpe.observer.model.query;

/**
 * A <code>&lt;paramRef&gt;</code>: the value of the named parameter.
 */
public class UDParamRefComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDParamRefComp(String name) {
    super("paramRef");
    // The name must match the name of a parameter of the report.
    setAttribute("name", name);
  }
}
