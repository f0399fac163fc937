package com.ibm.bpe.observer.model.query;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Criteria of a fixed observer query, built by the list beans from the user's input and sent to
 * the audit facade: the time window, the sort order and the paging (skip and threshold; a
 * threshold of 0 or below means no limit).
 */
public class QueryDefinition implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * False by default, so results come in descending order unless ascending is asked for.
   */
  private boolean ascending = false;

  private int skip = 0;

  /**
   * The default -1 means no limit; any value of 0 or below means the same.
   */
  private int threshold = -1;

  /**
   * Both ends of the window start as null and are set from the user's input.
   */
  private Timestamp startTime = null;

  private Timestamp endTime = null;

  public boolean isAscending() {
    return ascending;
  }

  public void setAscending(boolean ascending) {
    this.ascending = ascending;
  }

  public int getSkip() {
    return skip;
  }

  public void setSkip(int skip) {
    this.skip = skip;
  }

  public int getThreshold() {
    return threshold;
  }

  public void setThreshold(int threshold) {
    this.threshold = threshold;
  }

  public Timestamp getStartTime() {
    return startTime;
  }

  public void setStartTime(Timestamp startTime) {
    this.startTime = startTime;
  }

  public Timestamp getEndTime() {
    return endTime;
  }

  public void setEndTime(Timestamp endTime) {
    this.endTime = endTime;
  }
}
