package com.ibm.bpe.observer.model.query;

/**
 * A <code>&lt;select&gt;</code>: the expressions of a report from a view, or the function of an aggregate.
 */
public class UDSelectComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDSelectComp(String consolidationType, String from) {
    super("select");
    setAttribute("consolidationType", consolidationType);
    // A null consolidation type or from leaves that attribute out.
    setAttribute("from", from);
  }
}
