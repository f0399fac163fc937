package com.ibm.bpe.observer.model.query;

/**
 * The <code>&lt;timeSliceLength&gt;</code> of a timeSlice setting (a duration).
 */
public class UDTimeSliceLengthComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDTimeSliceLengthComp() {
    // It writes <timeSliceLength/> until a duration is added.
    super("timeSliceLength");
  }
}
