package com.ibm.bpe.observer.model.beans;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Statistics of the audit log: the time frame of the events available for reporting (null when
 * there are none), the number of events not available for reporting, and the totals of events,
 * process templates, activity templates and users.
 */
public class WelcomeStatisticsBean implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The from and to dates stay null together when no event is available for reporting.
   */
  private Timestamp fromDate;

  private Timestamp toDate;

  /**
   * The counts are long, unlike the int counts of the list beans, so large audit logs fit.
   */
  private long openEvents;

  private long totalEvents;

  private long totalProcesses;

  private long totalActivities;

  private long totalUsers;

  public Timestamp getFromDate() {
    return fromDate;
  }

  public void setFromDate(Timestamp fromDate) {
    this.fromDate = fromDate;
  }

  public Timestamp getToDate() {
    return toDate;
  }

  public void setToDate(Timestamp toDate) {
    this.toDate = toDate;
  }

  public long getOpenEvents() {
    return openEvents;
  }

  public void setOpenEvents(long openEvents) {
    this.openEvents = openEvents;
  }

  /**
   * The total is set as given and is not derived here from the open events or any other count.
   */
  public long getTotalEvents() {
    return totalEvents;
  }

  public void setTotalEvents(long totalEvents) {
    this.totalEvents = totalEvents;
  }

  public long getTotalProcesses() {
    return totalProcesses;
  }

  public void setTotalProcesses(long totalProcesses) {
    this.totalProcesses = totalProcesses;
  }

  public long getTotalActivities() {
    return totalActivities;
  }

  public void setTotalActivities(long totalActivities) {
    this.totalActivities = totalActivities;
  }

  public long getTotalUsers() {
    return totalUsers;
  }

  public void setTotalUsers(long totalUsers) {
    this.totalUsers = totalUsers;
  }
}
