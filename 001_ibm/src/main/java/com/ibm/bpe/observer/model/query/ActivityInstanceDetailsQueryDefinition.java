package com.ibm.bpe.observer.model.query;

/**
 * Criteria of the details of one activity instance and of its events.
 */
public class ActivityInstanceDetailsQueryDefinition extends QueryDefinition {

  private static final long serialVersionUID = 1L;

  /**
   * Stays null until the caller sets the instance to show.
   */
  private String activityInstanceID = null;

  public String getActivityInstanceID() {
    return activityInstanceID;
  }

  public void setActivityInstanceID(String activityInstanceID) {
    this.activityInstanceID = activityInstanceID;
  }
}
