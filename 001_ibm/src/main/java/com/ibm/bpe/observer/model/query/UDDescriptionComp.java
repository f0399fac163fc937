package com.ibm.bpe.observer.model.query;

/**
 * The <code>&lt;description&gt;</code> of a report, an aggregate expression or a parameter.
 */
public class UDDescriptionComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDDescriptionComp(String text) {
    super("description");
    // The text is escaped when written; a null text writes <description/>.
    setText(text);
  }
}
