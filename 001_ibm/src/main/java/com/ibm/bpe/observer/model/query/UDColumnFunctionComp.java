package com.ibm.bpe.observer.model.query;

/**
 * A <code>&lt;columnFunction&gt;</code> (count, avg, ...) over its child.
 */
public class UDColumnFunctionComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDColumnFunctionComp(String name) {
    super("columnFunction");
    // A null name leaves the name attribute out; the operand is added as a child.
    setAttribute("name", name);
  }
}
