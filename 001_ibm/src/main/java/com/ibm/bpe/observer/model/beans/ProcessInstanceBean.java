package com.ibm.bpe.observer.model.beans;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A process instance as the audit events describe it: its template, its state after the last
 * event, its start and end, and the numbers of its activities and events.
 */
public class ProcessInstanceBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private String PIID;

  private String name;

  private String PTID;

  private String templateName;

  private String principal;

  private Timestamp validFrom;

  private Timestamp started;

  private Timestamp ended;

  private int state;

  private int activities;

  private int events;

  /** @return the process instance ID */
  public String getID() {
    // Reads the same field as getPIID, so setPIID changes both; the name matches
    // ActivityInstanceBean's getID.
    return PIID;
  }

  public String getPIID() {
    return PIID;
  }

  public void setPIID(String piid) {
    PIID = piid;
  }

  /** @return the instance name, or the ID if the instance has no name */
  public String getNameOrId() {
    // Falls back to the ID for an unnamed instance; the result is null only when both are null.
    return name != null ? name : PIID;
  }

  public void setName(String name) {
    this.name = name;
  }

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

  /** @return the user who started the instance */
  public String getPrincipal() {
    return principal;
  }

  public void setPrincipal(String principal) {
    this.principal = principal;
  }

  public Timestamp getValidFrom() {
    return validFrom;
  }

  public void setValidFrom(Timestamp validFrom) {
    this.validFrom = validFrom;
  }

  public Timestamp getStarted() {
    return started;
  }

  public void setStarted(Timestamp started) {
    this.started = started;
  }

  /** @return the time the instance reached an end state, or null */
  public Timestamp getEnded() {
    return ended;
  }

  public void setEnded(Timestamp ended) {
    this.ended = ended;
  }

  /** @return the process state code after the last event */
  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  /** @return the number of activity instances of the process instance */
  public int getActivities() {
    return activities;
  }

  public void setActivities(int activities) {
    this.activities = activities;
  }

  /** @return the number of process events of the instance */
  public int getEvents() {
    return events;
  }

  public void setEvents(int events) {
    this.events = events;
  }

  /**
   * @return the seconds from the start to the end, or to now while the instance has not ended
   */
  public long getElapsedTime() {
    // An instance without a start time reports 0 rather than failing on the null timestamp.
    if (started == null) {
      return 0;
    }
    // An open instance is measured to the server clock at call time, so the value grows between
    // calls.
    long end = ended != null ? ended.getTime() : System.currentTimeMillis();
    // Truncated to whole seconds: started at 09:00:00.000 and ended at 09:01:05.999 gives 65999
    // ms, so 65.
    return (end - started.getTime()) / 1000;
  }
}
