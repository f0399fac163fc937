package com.ibm.bpe.observer.model.query;

/**
 * The report the wizard is building: its type (1 activity instances, 2 process instances).
 */
public class UserDefinedQueryDefinition extends QueryDefinition {

  private static final long serialVersionUID = 1L;

  /**
   * Defaults to 2, a report on process instances.
   */
  private int type = 2;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
