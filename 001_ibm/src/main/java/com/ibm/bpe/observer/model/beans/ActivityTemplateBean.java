package com.ibm.bpe.observer.model.beans;

import java.io.Serializable;

/**
 * An activity (template) in the activity list, with the numbers of its instances in the time
 * window.
 */
public class ActivityTemplateBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private String ATID;

  private String activityName;

  private String processTemplateName;

  private int instances;

  /**
   * Counts a subset of instances: the ones with events in the window that have not ended.
   */
  private int active;

  /**
   * Seconds, like the instance beans, while ResultSetBean durations are milliseconds; convert when
   * mixing the two.
   */
  private long averageDuration;

  public String getATID() {
    return ATID;
  }

  public void setATID(String atid) {
    ATID = atid;
  }

  /** @return the activity name, or the ID if the activity has no name */
  public String getNameOrId() {
    // Falls back to the template ID for an unnamed activity; the result is null only when both are
    // null.
    return activityName != null ? activityName : ATID;
  }

  public void setActivityName(String activityName) {
    this.activityName = activityName;
  }

  public String getProcessTemplateName() {
    return processTemplateName;
  }

  public void setProcessTemplateName(String processTemplateName) {
    this.processTemplateName = processTemplateName;
  }

  /** @return the number of instances with events in the time window */
  public int getInstances() {
    return instances;
  }

  public void setInstances(int instances) {
    this.instances = instances;
  }

  /** @return the number of those instances that have not ended */
  public int getActive() {
    return active;
  }

  public void setActive(int active) {
    this.active = active;
  }

  /** @return the average duration of the instances that ended, in seconds */
  public long getAverageDuration() {
    return averageDuration;
  }

  public void setAverageDuration(long averageDuration) {
    this.averageDuration = averageDuration;
  }
}
