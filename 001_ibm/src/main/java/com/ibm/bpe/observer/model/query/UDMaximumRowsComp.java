package com.ibm.bpe.observer.model.query;

/**
 * The <code>&lt;maximumRows&gt;</code> of a report: a constant or a parameter reference.
 */
public class UDMaximumRowsComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDMaximumRowsComp() {
    // It writes <maximumRows/> until a constant or parameter reference is added as a child.
    super("maximumRows");
  }
}
