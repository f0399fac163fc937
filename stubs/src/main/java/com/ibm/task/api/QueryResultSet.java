/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Rows of a task query(...) call; columns count from 1, rows from before the first. */
public interface QueryResultSet extends java.io.Serializable {
    int size();
    boolean first();
    boolean next();
    boolean previous();
    boolean last();
    int numberColumns();
    /** The view (or alias) a column comes from, e.g. "TASK" or "TASK_CPROP1". */
    String getTableDisplayName(int col);
    /** The bare column name (or its alias), e.g. "TKIID" or "STRING_VALUE1". */
    String getColumnDisplayName(int col);
    com.ibm.bpe.api.OID getOID(int col);
    String getString(int col);
    Integer getInteger(int col);
    Long getLong(int col);
    Double getDouble(int col);
    Boolean getBoolean(int col);
    java.util.Calendar getTimestamp(int col);
    Long getTimestampAsLong(int col);
    /** An ID column as the Java-serialized OID; other columns as stored. */
    byte[] getBinary(int col);
}
