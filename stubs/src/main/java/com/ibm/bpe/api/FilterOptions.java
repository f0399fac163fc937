/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Select, where and order-by of a queryEntities call. */
public class FilterOptions implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String selectedAttributes;
    private String queryCondition;
    private String sortAttributes;
    private Integer threshold;
    private java.util.Locale locale;
    private Boolean distinctRows;

    public void setSelectedAttributes(String s) { selectedAttributes = s; }
    public String getSelectedAttributes() { return selectedAttributes; }
    public void setQueryCondition(String s) { queryCondition = s; }
    public String getQueryCondition() { return queryCondition; }
    public void setSortAttributes(String s) { sortAttributes = s; }
    public String getSortAttributes() { return sortAttributes; }
    public void setThreshold(Integer i) { threshold = i; }
    public Integer getThreshold() { return threshold; }
    public void setLocale(java.util.Locale l) { locale = l; }
    public java.util.Locale getLocale() { return locale; }
    public void setDistinctRows(Boolean b) { distinctRows = b; }
    public Boolean getDistinctRows() { return distinctRows; }
}
