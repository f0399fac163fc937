package com.ibm.bpe.observer.model.query;

/**
 * A <code>&lt;timeSetting&gt;</code> of a report: fromDate, toDate or timeSlice.
 */
public class UDTimeSettingComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDTimeSettingComp(String type) {
    super("timeSetting");
    // A null type leaves the type attribute out of the XML.
    setAttribute("type", type);
  }
}
