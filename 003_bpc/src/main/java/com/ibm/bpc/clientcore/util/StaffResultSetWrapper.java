package com.ibm.bpc.clientcore.util;

/**
 * Gives the staff result sets of the process API and of the task API one form.
 */
public class StaffResultSetWrapper {

  private final com.ibm.bpe.api.StaffResultSet bfmResultSet;

  private final com.ibm.task.api.StaffResultSet htmResultSet;

  /**
   * @param resultSet a com.ibm.bpe.api.StaffResultSet or com.ibm.task.api.StaffResultSet
   */
  public StaffResultSetWrapper(Object resultSet) {
    if (resultSet instanceof com.ibm.task.api.StaffResultSet) {
      htmResultSet = (com.ibm.task.api.StaffResultSet) resultSet;
      bfmResultSet = null;
    } else {
      bfmResultSet = (com.ibm.bpe.api.StaffResultSet) resultSet;
      htmResultSet = null;
    }
  }

  public int getResultType() {
    return (htmResultSet != null) ? htmResultSet.getResultType() : bfmResultSet.getResultType();
  }

  public String[] getUserIDs() {
    return (htmResultSet != null) ? htmResultSet.getUserIDs() : bfmResultSet.getUserIDs();
  }

  public String[] getGroupIDs() {
    return (htmResultSet != null) ? htmResultSet.getGroupIDs() : bfmResultSet.getGroupIDs();
  }
}
