package com.ibm.bpe.observer.model.query;

/**
 * The <code>&lt;where&gt;</code> of a report or an aggregate: time settings and a condition.
 */
public class UDWhereComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDWhereComp() {
    // It writes <where/> until time settings or a condition are added.
    super("where");
  }
}
