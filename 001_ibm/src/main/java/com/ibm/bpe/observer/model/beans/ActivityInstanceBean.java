package com.ibm.bpe.observer.model.beans;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * An activity instance as the audit events describe it: its state after the last event, the
 * times it became ready, was claimed or started and ended, and who worked on it. In the event
 * list of an activity instance each item stands for one event: {@link #getEvent()} is its event
 * code and {@link #getLastEventTime()} its time.
 */
public class ActivityInstanceBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private String AIID;

  private String ATID;

  private String name;

  /**
   * Holds one of the ActivityKind.CODES values; ActivityKind.asString turns it into a name, or
   * null if it is unknown.
   */
  private int kind;

  private String PIID;

  private String processInstanceName;

  private String processTemplateName;

  private Timestamp processTemplateValidFrom;

  private String userName;

  private int state;

  private int event;

  private int numberOfEvents;

  /**
   * readyTime does not enter getWorkingTime; waiting before the claim is not counted as working
   * time.
   */
  private Timestamp readyTime;

  private Timestamp claimOrStartTime;

  private Timestamp endTime;

  private Timestamp lastEventTime;

  private String exceptionText;

  /** @return the activity instance ID */
  public String getID() {
    return AIID;
  }

  public void setID(String aiid) {
    AIID = aiid;
  }

  public String getATID() {
    return ATID;
  }

  public void setATID(String atid) {
    ATID = atid;
  }

  /** @return the activity name, or the ID if the activity has no name */
  public String getNameOrId() {
    // Falls back to the ID so a list always has a label; the result is null only when both name
    // and ID are null.
    return name != null ? name : AIID;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** @return the activity kind code */
  public int getKind() {
    return kind;
  }

  public void setKind(int kind) {
    this.kind = kind;
  }

  public String getPIID() {
    return PIID;
  }

  public void setPIID(String piid) {
    PIID = piid;
  }

  public String getProcessInstanceName() {
    return processInstanceName;
  }

  public void setProcessInstanceName(String processInstanceName) {
    this.processInstanceName = processInstanceName;
  }

  public String getProcessTemplateName() {
    return processTemplateName;
  }

  public void setProcessTemplateName(String processTemplateName) {
    this.processTemplateName = processTemplateName;
  }

  public Timestamp getProcessTemplateValidFrom() {
    return processTemplateValidFrom;
  }

  public void setProcessTemplateValidFrom(Timestamp processTemplateValidFrom) {
    this.processTemplateValidFrom = processTemplateValidFrom;
  }

  /** @return the user who caused the last event */
  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /** @return the activity state code after the last event */
  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  /** @return the activity event code of the last event */
  public int getEvent() {
    return event;
  }

  public void setEvent(int event) {
    this.event = event;
  }

  public int getNumberOfEvents() {
    return numberOfEvents;
  }

  public void setNumberOfEvents(int numberOfEvents) {
    this.numberOfEvents = numberOfEvents;
  }

  public Timestamp getReadyTime() {
    return readyTime;
  }

  public void setReadyTime(Timestamp readyTime) {
    this.readyTime = readyTime;
  }

  public Timestamp getClaimOrStartTime() {
    return claimOrStartTime;
  }

  public void setClaimOrStartTime(Timestamp claimOrStartTime) {
    this.claimOrStartTime = claimOrStartTime;
  }

  /** @return the time the activity reached an end state, or null */
  public Timestamp getEndTime() {
    return endTime;
  }

  public void setEndTime(Timestamp endTime) {
    this.endTime = endTime;
  }

  public Timestamp getLastEventTime() {
    return lastEventTime;
  }

  public void setLastEventTime(Timestamp lastEventTime) {
    this.lastEventTime = lastEventTime;
  }

  public String getExceptionText() {
    return exceptionText;
  }

  public void setExceptionText(String exceptionText) {
    this.exceptionText = exceptionText;
  }

  /**
   * @return the seconds from the claim or start to the end, or to now while the activity has not
   *         ended; 0 if it was never claimed or started
   */
  public long getWorkingTime() {
    // An activity that was never claimed or started reports 0, not the time since it became ready.
    if (claimOrStartTime == null) {
      return 0;
    }
    // While the activity is open, the end is the server clock at call time, so repeated reads
    // grow.
    long end = endTime != null ? endTime.getTime() : System.currentTimeMillis();
    // Whole seconds, truncated: claimed at 10:00:00.000 and ended at 10:02:30.750 gives 150750 ms,
    // so 150.
    return (end - claimOrStartTime.getTime()) / 1000;
  }
}
