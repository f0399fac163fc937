package com.ibm.bpe.observer.model.query;

/**
 * An <code>&lt;operator&gt;</code> (and, in, notIn, equal, ..., minus, coalesce) over its operands.
 */
public class UDOperatorComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDOperatorComp(String name) {
    super("operator");
    // A null name leaves the name attribute out of the XML.
    setAttribute("name", name);
  }
}
