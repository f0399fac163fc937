package com.ibm.bpe.observer.model.beans;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A process template in the process template list, with the numbers of its instances in the
 * time window.
 */
public class ProcessTemplateBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private String PTID;

  private String templateName;

  private Timestamp validFrom;

  /**
   * Also includes instances that neither started nor ended in the window but had other events
   * there.
   */
  private int instances;

  /**
   * Started and ended are counted separately: an instance started before the window and ended
   * inside it counts only in instancesEnded.
   */
  private int instancesStarted;

  private int instancesEnded;

  /**
   * Seconds, unlike the millisecond durations in ResultSetBean; only instances that ended
   * contribute.
   */
  private long averageDuration;

  public String getPTID() {
    return PTID;
  }

  public void setPTID(String ptid) {
    PTID = ptid;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  public Timestamp getValidFrom() {
    return validFrom;
  }

  public void setValidFrom(Timestamp validFrom) {
    this.validFrom = validFrom;
  }

  /** @return the number of instances with events in the time window */
  public int getInstances() {
    return instances;
  }

  public void setInstances(int instances) {
    this.instances = instances;
  }

  /** @return the number of instances started in the time window */
  public int getInstancesStarted() {
    return instancesStarted;
  }

  public void setInstancesStarted(int instancesStarted) {
    this.instancesStarted = instancesStarted;
  }

  /** @return the number of instances that ended in the time window */
  public int getInstancesEnded() {
    return instancesEnded;
  }

  public void setInstancesEnded(int instancesEnded) {
    this.instancesEnded = instancesEnded;
  }

  /** @return the average duration of the instances that ended, in seconds */
  public long getAverageDuration() {
    return averageDuration;
  }

  public void setAverageDuration(long averageDuration) {
    this.averageDuration = averageDuration;
  }
}
