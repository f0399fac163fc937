package com.ibm.bpe.observer.model.beans;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * An entry of the report list: a stored report's ID, name, type (1 activity, 2 process) and the
 * state of its asynchronous run in this session. Two marks are equal when their IDs are.
 */
public class QueryMarkBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private final int id;

  private final Timestamp timestamp;

  private final String displayName;

  /**
   * A mark counts as a process report (2) until setQueryType says otherwise.
   */
  private int queryType = 2;

  private String asyncState = "NONE";

  /**
   * @param id ID of the stored report
   * @param timestamp time of the last change
   * @param displayName name of the report
   */
  public QueryMarkBean(int id, Timestamp timestamp, String displayName) {
    this.id = id;
    this.timestamp = timestamp;
    this.displayName = displayName;
  }

  public int getId() {
    return id;
  }

  /** @return the key of the report in the per-session tables: its ID as a string */
  public String getName() {
    // Keyed by ID, not display name, so two reports with the same name keep separate session
    // entries.
    return String.valueOf(id);
  }

  public String getDisplayName() {
    return displayName;
  }

  public Timestamp getTimestamp() {
    return timestamp;
  }

  public int getQueryType() {
    return queryType;
  }

  public void setQueryType(int queryType) {
    this.queryType = queryType;
  }

  /** @return NONE, ASYNC_PREPARING, ASYNC_PREPARED, ASYNC_RUNNING, ASYNC_OK or ASYNC_FAILED */
  public String getAsyncState() {
    return asyncState;
  }

  public void setAsyncState(String asyncState) {
    this.asyncState = asyncState;
  }

  @Override
  public boolean equals(Object other) {
    // Only the ID counts: a renamed or changed report still equals its old mark in lists and sets.
    return other instanceof QueryMarkBean && ((QueryMarkBean) other).id == id;
  }

  @Override
  public int hashCode() {
    return id;
  }
}
