package com.ibm.bpe.observer.model.query;

/**
 * Criteria of the details of one process instance and of its activities.
 */
public class ProcessInstanceDetailsQueryDefinition extends QueryDefinition {

  private static final long serialVersionUID = 1L;

  /**
   * Stays null until the caller sets the instance to show.
   */
  private String processInstanceID = null;

  public String getProcessInstanceID() {
    return processInstanceID;
  }

  public void setProcessInstanceID(String processInstanceID) {
    this.processInstanceID = processInstanceID;
  }
}
