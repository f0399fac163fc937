package com.ibm.bpe.observer.model.query;

/**
 * One <code>&lt;value&gt;</code> of a constant or a parameter.
 */
public class UDValueComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDValueComp(String value) {
    super("value");
    // The value is escaped when written; null writes <value/>.
    setText(value);
  }
}
