package com.ibm.bpe.observer.model.query;

/**
 * Criteria of the activity template list: the time window and, optionally, the activity states
 * (numeric codes) that an instance of a listed template must have reached in it.
 */
public class ActivityQueryDefinition extends QueryDefinition {

  private static final long serialVersionUID = 1L;

  /**
   * Holds the numeric codes as strings; it stays null when no state is chosen.
   */
  private String[] states = null;

  public String[] getStates() {
    return states;
  }

  public void setStates(String[] states) {
    this.states = states;
  }
}
