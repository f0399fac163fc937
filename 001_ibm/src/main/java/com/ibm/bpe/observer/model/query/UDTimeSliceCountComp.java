package com.ibm.bpe.observer.model.query;

/**
 * The <code>&lt;timeSliceCount&gt;</code> of a timeSlice setting (an integer).
 */
public class UDTimeSliceCountComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDTimeSliceCountComp() {
    // It writes <timeSliceCount/> until a value is added.
    super("timeSliceCount");
  }
}
