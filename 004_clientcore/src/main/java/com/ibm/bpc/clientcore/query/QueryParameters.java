package com.ibm.bpc.clientcore.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds information about all Query input parameters.
 */
public class QueryParameters {
   /** The copyright notice */
   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n"; //$NON-NLS-1$
   
  /** The query parameter definitions. */
  private QueryParameterDefinitions queryParameterDefinitions = null;

  /** The query parameter list. */
  private List queryParameterList = null;
  
  /**
   * Constructs a QueryParameters object.
   * 
   * @param queryParameterDefinitions A QueryParameterDefinitions object.
   */
  public QueryParameters(QueryParameterDefinitions queryParameterDefinitions) {
    this.queryParameterDefinitions = queryParameterDefinitions;
  }

  /**
   * Returns the query parameter definitions.
   *
   * @return the query parameter definitions.
   * 
   */
  public QueryParameterDefinitions getQueryParameterDefinitions() {
    return queryParameterDefinitions;
  }

  /**
   * Sets the query parameter definitions.
   *
   * @param queryParameterDefinitions The query parameter definitions.
   *
   */
  public void setQueryParameterDefinitions(QueryParameterDefinitions queryParameterDefinitions) {
    this.queryParameterDefinitions = queryParameterDefinitions;
  }

  /**
   * Returns the query parameter list, creating it from the definitions on first access.
   *
   * @return the query parameter list, or null if there are no parameters.
   * 
   */
  public List getQueryParameterList() {
    // The list is built once and cached; later changes to the definitions are not reflected until
    // setQueryParameterList clears the cache.
    if ((this.queryParameterList == null) && (hasParameters())) {
      // hasParameters() guarantees the definitions and their list are non-null and non-empty here,
      // so these calls cannot hit null.
      this.queryParameterList = new ArrayList(getQueryParameterDefinitions().getQueryParameterDefinitionList().size());
      for (Iterator it = getQueryParameterDefinitions().getQueryParameterDefinitionList().iterator(); it.hasNext();) {
        QueryParameterDefinition qp = (QueryParameterDefinition) it.next();
        this.queryParameterList.add(new QueryParameter(qp));
      }
    }
    return this.queryParameterList;
  }

  /**
   * Replaces the list of the query parameter definitions and discards the cached query parameter list.
   *
   * @param queryParameterList The new list.
   *
   */
  public void setQueryParameterList(List queryParameterList) {
    // Despite the name, the given list replaces the definitions' list, so it must hold
    // QueryParameterDefinition objects; the definitions must be non-null or this throws.
    this.queryParameterDefinitions.setQueryParameterDefinitionList(queryParameterList);
    // Clearing the cache makes the next getQueryParameterList() rebuild QueryParameter wrappers
    // from the new definitions.
    this.queryParameterList = null;
  }

  /**
   * Returns the actual query parameters.
   *
   * @return null or the parameters as a map of name to value.
   *  
   */
  public Map<String, String> getParameters() {
    List parameters = null;
    // Values come from the cached QueryParameter objects only if getQueryParameterList() has
    // already been called; otherwise the definitions' own parameters are used.
    if (this.queryParameterList != null) {
      parameters = new ArrayList(this.queryParameterList.size());
      for (Iterator it = this.queryParameterList.iterator(); it.hasNext();) {
        QueryParameter qp = (QueryParameter) it.next();
        parameters.add(qp.getParameter());
      }
    }
    // The fallback can still return null when the definitions or their list are null.
    if ((parameters == null) && (this.queryParameterDefinitions != null)) {
      parameters = this.queryParameterDefinitions.getParameters();
    }
    // BPCQuery reads the parameters as a map of name to value
    Map<String, String> result = null;
    if (parameters != null) {
      result = new LinkedHashMap<String, String>();
      for (Iterator it = parameters.iterator(); it.hasNext();) {
        Map.Entry<String, String> parameter = (Map.Entry<String, String>) it.next();
        result.put(parameter.getKey(), parameter.getValue());
      }
    }
    return result;
  }

  /**
   * Returns true if query has parameters.
   *
   * @return true if query has parameters.
   */
  public boolean hasParameters() {
    return (getQueryParameterDefinitions() != null) ? (getQueryParameterDefinitions().hasParameters()) : false;
  }

  /**
   * Returns true if all parameters are set and the query execution should not be interactive.
   *
   * @return true if all parameters are set and the query execution should not be interactive.
   * 
   */
  public boolean isNoPrompt() {
    if (this.queryParameterDefinitions != null) {
      return queryParameterDefinitions.isNoPrompt();
    }
    else {
      // Without definitions there is nothing to ask for, so execution is treated as
      // non-interactive.
      return true;
    }
  }

  /**
   * Returns the string description of this object.
   * 
   * @return the string description of this object.
   */
  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("QueryParameters(" + this.queryParameterDefinitions);
    if (queryParameterList != null) {
      result.append(", queryParameterList=" + this.queryParameterList);
    }
    result.append(")");
    return result.toString();
  }
}
