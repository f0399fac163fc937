package com.ibm.bpe.observer.model.query;

/**
 * A <code>&lt;parameter&gt;</code> of a report: its role in the description and its values.
 */
public class UDParameterComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDParameterComp(String name, String dataType, String unit, String operatorName) {
    super("parameter");
    setAttribute("name", name);
    setAttribute("dataType", dataType);
    setAttribute("unit", unit);
    // Each null argument drops its attribute, e.g. a null unit for a parameter that is no
    // duration.
    setAttribute("operatorName", operatorName);
  }
}
