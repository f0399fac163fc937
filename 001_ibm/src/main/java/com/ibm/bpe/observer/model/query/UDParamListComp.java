package com.ibm.bpe.observer.model.query;

/**
 * The <code>&lt;parameterList&gt;</code> of a report: its {@link UDParameterComp} children.
 */
public class UDParamListComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDParamListComp() {
    // It writes <parameterList/> until a parameter is added.
    super("parameterList");
  }
}
