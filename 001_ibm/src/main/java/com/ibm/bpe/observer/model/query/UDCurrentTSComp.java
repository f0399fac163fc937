package com.ibm.bpe.observer.model.query;

/**
 * The <code>&lt;currentTimestamp/&gt;</code> value: the time the report runs.
 */
public class UDCurrentTSComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDCurrentTSComp() {
    // It has no attributes, text or children, so it always writes <currentTimestamp/>.
    super("currentTimestamp");
  }
}
