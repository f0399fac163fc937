package com.ibm.bpe.observer.model.beans;

import java.io.Serializable;

/**
 * A user in the user list: who caused activity events in the time window, and how many.
 */
public class StaffActivityBean implements Serializable {

  /**
   * Pinned serial version, so a serialized bean stays readable as long as the fields keep their
   * names and types.
   */
  private static final long serialVersionUID = 1L;

  private String userName;

  /**
   * Counts activity instances while events counts single events; the two are set separately and
   * nothing here ties them together.
   */
  private int activities;

  private int events;

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /** @return the number of activity instances the user worked on */
  public int getActivities() {
    return activities;
  }

  public void setActivities(int activities) {
    this.activities = activities;
  }

  /** @return the number of activity events the user caused */
  public int getEvents() {
    return events;
  }

  public void setEvents(int events) {
    this.events = events;
  }
}
