package com.ibm.bpe.observer.model.query;

import java.util.List;

/**
 * Criteria of the activity instances last worked on by chosen users (user names) in one state
 * (numeric activity state code) within the time window.
 */
public class HumanInstanceQueryDefinition extends QueryDefinition {

  private static final long serialVersionUID = 1L;

  /**
   * Holds user names rather than object IDs, even though the field is named IDs.
   */
  private List IDs = null;

  /**
   * Holds an activity state code, matching the codes of ACTIVITY_STATES.
   */
  private int state = 0;

  public List getIDs() {
    return IDs;
  }

  public void setIDs(List ids) {
    this.IDs = ids;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }
}
