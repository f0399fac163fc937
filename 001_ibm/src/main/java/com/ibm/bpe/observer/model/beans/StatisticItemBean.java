package com.ibm.bpe.observer.model.beans;

import com.ibm.bpe.observer.model.util.Constants;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * One bar of a graph: the number of instances in a state, or, for a graph by period, the number
 * of instances that reached the state between <code>from</code> and <code>to</code>.
 */
public class StatisticItemBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private String label;

  /**
   * One field serves both graphs: state 5 reads as PROCESS.STATE.FAILED for processes but as
   * ACTIVITY.STATE.FINISHED for activities.
   */
  private int state;

  private int value;

  private Timestamp from;

  private Timestamp to;

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public Timestamp getFrom() {
    return from;
  }

  public void setFrom(Timestamp from) {
    this.from = from;
  }

  public Timestamp getTo() {
    return to;
  }

  public void setTo(Timestamp to) {
    this.to = to;
  }

  /** @return the resource key of the state as a process state */
  public String getProcessStateString() {
    // The caller must pick the getter that matches the graph; a state outside the table, including
    // 0, gives null.
    return Constants.getProcessStateString(Integer.valueOf(state));
  }

  /** @return the resource key of the state as an activity state */
  public String getActivityStateString() {
    return Constants.getActivityStateString(Integer.valueOf(state));
  }
}
