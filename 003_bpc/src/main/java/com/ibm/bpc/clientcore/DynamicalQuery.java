package com.ibm.bpc.clientcore;

import java.util.List;

/**
 * A query whose columns are described by {@link ColumnInfo}s, with the resource bundle that
 * holds their labels.
 */
public interface DynamicalQuery extends Query {

  /**
   * @return the {@link ColumnInfo}s of the columns of the result
   */
  public List getColumnInfoList();

  /**
   * @return the name of the resource bundle of the column labels
   */
  public String getBundleName();
}
