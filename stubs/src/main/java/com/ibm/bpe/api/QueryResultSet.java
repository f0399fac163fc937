/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Rows of a query(...) call; columns count from 1, rows from before the first. */
public interface QueryResultSet extends java.io.Serializable {
    int size();
    boolean first();
    boolean next();
    boolean previous();
    boolean last();
    int numberColumns();
    /** The view (or alias) a column comes from, e.g. "PROCESS_INSTANCE". */
    String getTableDisplayName(int col);
    /** The bare column name (or its alias), e.g. "PIID". */
    String getColumnDisplayName(int col);
    OID getOID(int col);
    String getString(int col);
    Integer getInteger(int col);
    Long getLong(int col);
    Double getDouble(int col);
    Boolean getBoolean(int col);
    java.util.Calendar getTimestamp(int col);
    Long getTimestampAsLong(int col);
}
