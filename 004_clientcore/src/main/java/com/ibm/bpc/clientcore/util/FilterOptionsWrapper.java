/*
 * Builds a FilterOptions from a BFM or HTM query when the wrapper is constructed. The constructor
 * creates the options object, and initialize copies the query's select clause, where clause, order
 * clause, locale and threshold into it, then turns on distinct rows. Each private setter writes
 * through getBFMFilterOptions, which returns the stored object while isHTM is false; toString
 * delegates the same way.
 */
package com.ibm.bpc.clientcore.util;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpe.api.FilterOptions;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.BFMQuery;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.HTMQuery;

import java.util.Locale;

/**
 * A Wrapper class for BFMFilterOptions
 */
public class FilterOptionsWrapper {

  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";  //$NON-NLS-1$

  private boolean isHTM = false;

  private Object filterOptions = null;
  
  public FilterOptionsWrapper(BPCQuery query) {
    // The instanceof checks also reject null, so a missing query fails the assertion. An HTMQuery
    // is still loaded into the same FilterOptions type.
    Assert.assertion(query != null && (query instanceof BFMQuery || query instanceof HTMQuery),
        "A query of class BFMQuery or HTMQuery must be set!"); //$NON-NLS-1$

    // This must be created before initialize runs, because every setter writes into it.
    filterOptions = new FilterOptions();
    initialize(query);

    if (BPCClientTrace.isTracing)
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, filterOptions.getClass().getName());
  }

  private void initialize(BPCQuery query) {
    setSelectedAttributes(query.getSelectClause());
    setQueryCondition(query.getQueryAttributes().getQTWhereClause());
    setSortAttributes(query.getOrderClause());
    setLocale(query.getLocale());
    setThreshold(query.getThreshold());
    // Distinct rows are switched on for every query, whatever the query itself holds.
    setDistinctRows(Boolean.TRUE);
  }

  /**
   * Returns the stored options while isHTM is false and null otherwise; isHTM is only initialized
   * to false in this class.
   */
  public FilterOptions getBFMFilterOptions() {
    if (!isHTM)
      return (FilterOptions) filterOptions;
    return null;
  }

  private void setSelectedAttributes(String selectedAttributes) {
    getBFMFilterOptions().setSelectedAttributes(selectedAttributes);
  }

  private void setQueryCondition(String queryCondition) {
    getBFMFilterOptions().setQueryCondition(queryCondition);
  }

  private void setSortAttributes(String sortAttributes) {
    getBFMFilterOptions().setSortAttributes(sortAttributes);
  }

  private void setThreshold(Integer threshold) {
    getBFMFilterOptions().setThreshold(threshold);
  }

  private void setLocale(Locale locale) {
    getBFMFilterOptions().setLocale(locale);
  }

  private void setDistinctRows(Boolean distinctRows) {
    getBFMFilterOptions().setDistinctRows(distinctRows);
  }

  public String toString() {
    return getBFMFilterOptions().toString();
  }

}
