package com.ibm.bpe.observer.model.query;

/**
 * A <code>&lt;constant&gt;</code> of a data type (timestamp, integer, string, duration with its unit) holding values.
 */
public class UDConstantComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDConstantComp(String dataType, String unit) {
    super("constant");
    setAttribute("dataType", dataType);
    // Only durations need a unit; null leaves the unit attribute out.
    setAttribute("unit", unit);
  }
}
