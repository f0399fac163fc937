package com.ibm.bpc.clientcore.query;

import com.ibm.bpc.clientcore.XMLSerializable;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Holds the definitions of all Query input parameters.
 */
public class QueryParameterDefinitions implements XMLSerializable {
   /** The copyright notice */
   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n"; //$NON-NLS-1$
   
  /** List of QueryParameterDefinition objects */
  private List queryParameterDefinitionList = null;

  /** Prompt on execute if false */
  private boolean noPrompt = false;
  
  /** System-specific end-of-line marker */
  public final String eol = System.getProperty("line.separator"); //$NON-NLS-1$
    
  /**
   * Used by {@link #getCopy()}.
   */
  private QueryParameterDefinitions() {
    
  }

  /**
   * Constructs a QueryParameterDefinitions object.
   * 
   * @param queryParameterDefinitions List of QueryParameterDefinition objects
   * @param noPrompt Prompt on execute if false
   */
  public QueryParameterDefinitions(List queryParameterDefinitions, boolean noPrompt) {
    // The list is stored by reference, not copied, so later changes by the caller show through
    // here; use getCopy() for an independent instance.
    this.queryParameterDefinitionList = queryParameterDefinitions;
    this.noPrompt = noPrompt;
  }
  
  /**
   * Returns a copy of this object which contains copies of all objects 
   * which are in the {@link QueryParameterDefinitions#queryParameterDefinitionList} list.
   * 
   * @return a copy of this object.
   */
  public QueryParameterDefinitions getCopy() {
    QueryParameterDefinitions copy = new QueryParameterDefinitions();
    if (this.queryParameterDefinitionList != null) {
      // A null list stays null in the copy rather than becoming empty, so hasParameters() and
      // getParameters() behave the same on both objects.
      copy.queryParameterDefinitionList = new ArrayList(this.queryParameterDefinitionList.size());
      for (Iterator it = this.queryParameterDefinitionList.iterator(); it.hasNext();) {
        QueryParameterDefinition qp = (QueryParameterDefinition) it.next();
        // Each definition is copied via its own getCopy(), so editing a parameter in the copy does
        // not touch the original.
        copy.queryParameterDefinitionList.add(qp.getCopy());
      }
    }
    copy.noPrompt = this.noPrompt;
    return copy;
  }

  /**
   * Returns a list of query parameter definitions.
   *
   * @return A list of query parameter definitions.
   *  
   */
  public List getQueryParameterDefinitionList() {
    return queryParameterDefinitionList;
  }

  /**
   * Set the list of query parameter definitions.
   *
   * @param queryParameterDefinitionList The list of query parameter definitions.
   *
   */
  public void setQueryParameterDefinitionList(List queryParameterDefinitionList) {
    this.queryParameterDefinitionList = queryParameterDefinitionList;
  }
  
  /**
   * Returns the actual query parameters.
   *
   * @return null or a list of parameters.
   *  
   */
  public List getParameters() {
    List parameters = null;
    if (queryParameterDefinitionList != null) {
      // Returns null, not an empty list, when the definition list is null; an empty definition
      // list yields an empty list. Order matches the definitions.
      parameters = new ArrayList(queryParameterDefinitionList.size());
      for (Iterator it = queryParameterDefinitionList.iterator(); it.hasNext();) {
        QueryParameterDefinition qp = (QueryParameterDefinition) it.next();
        parameters.add(qp.getParameter());
      }
    }
    return parameters;
  }

  /**
   * Returns true if all parameters are set and the query execution should not be interactive.
   *
   * @return true if all parameters are set and the query execution should not be interactive.
   */
  public boolean isNoPrompt() {
    return noPrompt;
  }

  /**
   * Sets whether the query execution should not be interactive.
   *
   * @param noPrompt true if all parameters are set and the query execution should not be interactive.
   */
  public void setNoPrompt(boolean noPrompt) {
    this.noPrompt = noPrompt;
  }

  /**
   * Returns the string description of this object.
   * 
   * @return the string description of this object.
   */
  @Override
  public String toString() {
    return "QueryParameterDefinitions(" + this.queryParameterDefinitionList + ", noPrompt=" + this.noPrompt + ")";
  }

  /**
   * Creates a QueryParameterDefinitions object from the XML Node.
   * 
   * @param node the XML Node.
   * 
   * @return a QueryParameterDefinitions object, or null if the node has no parameters element.
   */
  public static QueryParameterDefinitions fromXML(Node node) {
    if (BPCClientTrace.isTracing) BPCClientTrace.entry();
    
    QueryParameterDefinitions result = null;
    
    Node nodeParameters = ParserUtils.childElementOf(node, "parameters"); //$NON-NLS-1$
    if (nodeParameters != null) {
      // Boolean.valueOf gives false for a missing or null attribute and true only for "true" in
      // any case, so anything else means prompting.
      boolean noPrompt = Boolean.valueOf(ParserUtils.attributeOf(nodeParameters, "noPrompt"));
      
      // A parameters element with no parameter children still gives a non-null result with an
      // empty list, unlike a missing element, which gives null.
      List parameters = new ArrayList();
      
      Node currentNodeParameter = null;
      for (Iterator iter = ParserUtils.childElementsOf(nodeParameters, "parameter").iterator(); iter.hasNext(); ) {
        currentNodeParameter = (Node)iter.next();
        parameters.add(QueryParameterDefinition.fromXML(currentNodeParameter));
      }
      
      result = new QueryParameterDefinitions(parameters, noPrompt);
      if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "deserialize QueryParameters: " + result.toString());
    }
    else {
      if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No QueryParameters found.");
    }

    if (BPCClientTrace.isTracing) BPCClientTrace.exit();
    return result;
  }
  
  /**
   * Creates the xml representation of this value node.
   * 
   * @param entityType The entity type name
   * @return Returns the xml representation of this value node.
   */
  public StringBuffer toXML(String entityType) {
    if (BPCClientTrace.isTracing) BPCClientTrace.entry("serialize QueryParameterDefinitions: " + this.toString());
    StringBuffer xml = new StringBuffer();
    // Both null and empty lists write nothing, so the noPrompt flag is lost on a round trip
    // through fromXML, which then returns null.
    if ((this.queryParameterDefinitionList != null) && (this.queryParameterDefinitionList.size() > 0)) {
      if (this.noPrompt) {
        // noPrompt is written only when true; fromXML reads an absent attribute as false, so both
        // forms round-trip.
        xml.append("    <parameters noPrompt=\"true\">" + eol); //$NON-NLS-1$  
      }
      else {
        xml.append("    <parameters>" + eol); //$NON-NLS-1$  
      }
      for (Iterator it = this.queryParameterDefinitionList.iterator(); it.hasNext();) {
        QueryParameterDefinition qp = (QueryParameterDefinition) it.next();
        xml.append(qp.toXML(entityType));
      }      
      xml.append("    </parameters>" + eol); //$NON-NLS-1$  
    }
    if (BPCClientTrace.isTracing) BPCClientTrace.exit("serialize QueryParameterDefinitions finished... " + xml);
    return xml;
  }

  /**
   * Returns true if query has parameters.
   *
   * @return true if query has parameters.
   */
  public boolean hasParameters() {
    // Null and empty lists both count as having no parameters.
    return (this.queryParameterDefinitionList != null) ? (this.queryParameterDefinitionList.size() > 0) : false;
  }

}
