package com.ibm.bpe.observer.model.query;

import java.util.List;

/**
 * Criteria of the activity instances of chosen activity templates (template IDs) in one state (numeric
 * code; 0 for all states) within the time window.
 */
public class ActivityInstanceQueryDefinition extends QueryDefinition {

  private static final long serialVersionUID = 1L;

  private List templateIDs = null;

  /**
   * The default 0 selects every state, not one numeric state code.
   */
  private int state = 0;

  public List getTemplateIDs() {
    return templateIDs;
  }

  public void setTemplateIDs(List templateIDs) {
    this.templateIDs = templateIDs;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }
}
