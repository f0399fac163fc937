/*
 * Builds the query-parameter model for a search form and carries it through a hidden string field.
 * initialize decides from the query table whether parameters are shown, loads or creates the
 * definitions, and serializes their names and default values into a JavaScript array string of
 * name/value maps. When that string comes back, setQueryParametersHidden parses it into new
 * definitions, drops those with empty names and replaces the definition list. The definitions
 * object is shared state; the accessors that use it check it for null, so initialize must run
 * before the setters have any effect.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.query.QueryParameterDefinition;
import com.ibm.bpc.clientcore.query.QueryParameterDefinitions;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.JavaScriptObject;
import com.ibm.bpe.api.QueryTableMetaData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Prepares model and renders the search parameters of the SearchBean
 */
public class SearchQueryParametersBean
{
  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
  
  /** False if no query table is set or the query table takes no parameters; query parameters are then not rendered */
  private boolean renderParameters = true;
  
  /**
   * Serialized name/value array handed to the page; null whenever parameters are not rendered.
   */
  String queryParametersHidden = null;
  /**
   * Null exactly when initialize decided not to render parameters, which the accessors below treat
   * as having no parameters.
   */
  QueryParameterDefinitions queryParameterDefinitions = null;
  
  /** Gives a QueryParameterDefinitions for the query table or creates an empty QueryParameterDefinitions
   *  @param queryAttributes - BPCQueryAttributes containing the query table name to get parameters for */
  public void initialize( BPCQueryAttributes queryAttributes ) throws ClientException
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }

    // A missing query table name means there is nothing to parameterize, so rendering is switched
    // off.
    String qtName = queryAttributes.getQueryTableName();
    if (qtName != null)
    {
      renderParameters = true;
      // check that we have parameters for this query table
      List noParamQueryTables = BFMUtils.findQueryTables( queryAttributes
          .getEntityType(), true );
      // A name match in the list returned for this entity type switches rendering off; the loop
      // keeps running after a match, but nothing sets the flag back to true.
      for ( Iterator it = noParamQueryTables.iterator(); it.hasNext(); )
      {
        QueryTableMetaData metaData = (QueryTableMetaData) it.next();
        if (qtName.equals( metaData.getName() ))
        {
          renderParameters = false;
        }
      }
    }
    else
    {
      renderParameters = false;
    }

    if (renderParameters)
    {
      queryParameterDefinitions = queryAttributes.getQueryParameterDefinitions();
      // Falls back to an empty definitions object so the getters and the serialization below
      // always have something to work on.
      if (queryParameterDefinitions == null)
        queryParameterDefinitions = new QueryParameterDefinitions(null, false);
      // The blank definition is passed so that an empty list still serializes to one row with
      // empty name and value.
      queryParametersHidden = createParametersHidden(queryParameterDefinitions.getQueryParameterDefinitionList(), new QueryParameterDefinition(null,null) );
    }
    else
    {
      // Clearing the attributes too keeps them consistent with this bean's null state.
      queryAttributes.setQueryParameterDefinitions(null);
      queryParameterDefinitions = null;
      queryParametersHidden = null;
    }

    if (BPCClientTrace.isTracing)
    {
      // Only the rendered case may call toString, because the definitions are null otherwise.
      if (renderParameters)
        BPCClientTrace.exit( queryParameterDefinitions.toString() );
      else
        BPCClientTrace.exit();
    }
  }

  /**
   * Example: definitions (a, 1) and (b, no default) give the maps {name=a, value=1} and {name=b,
   * value=""}; a null or empty list gives one map built from emptyBean.
   */
  private static String createParametersHidden( List parameterDefinitions, QueryParameterDefinition emptyBean  )
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    
    List parameters = null;
    
    if (parameterDefinitions != null && parameterDefinitions.size() > 0)
    {
      // create a List of Maps as an object suitable for handover to a JavaScript
      parameters = new ArrayList( parameterDefinitions.size() );
      for( Iterator it = parameterDefinitions.iterator(); it.hasNext(); )
      {
        parameters.add( toMap( (QueryParameterDefinition) it.next() ) );
      }
    }
    else
    {
      parameters = new ArrayList(1);
      parameters.add( toMap( emptyBean ) );
    }
    
    String objectString = JavaScriptObject.getObjectStringForArray( JavaScriptObject.getJavaScriptObjectPrefix(), parameters );
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit(objectString);
    }
    return objectString;
  }

  public QueryParameterDefinitions getQueryParameterDefinitions()
  {
    return queryParameterDefinitions;
  }

  public List getQueryParameterDefinitionList()
  {
    if (queryParameterDefinitions != null)
      return queryParameterDefinitions.getQueryParameterDefinitionList();
    
    return null;
  }

  public boolean getHasQueryParameters()
  {
    if (queryParameterDefinitions != null)
      return queryParameterDefinitions.hasParameters();
    
    return false;
  }

  public String getQueryParametersHidden()
  {
    return queryParametersHidden;
  }

  /**
   * Does nothing before initialize has set definitions; the posted string is stored as given while
   * the list is rebuilt from it.
   */
  public void setQueryParametersHidden( String queryParametersHidden )
  {
    if (queryParameterDefinitions != null)
    {
      this.queryParametersHidden = queryParametersHidden;
      List parameterDefinitions = readParametersHidden( queryParametersHidden );
      // A null parse result skips stripping and clears the definition list.
      if (parameterDefinitions != null)
        parameterDefinitions = stripEmptyParameters( parameterDefinitions );
      // update the parameter values
      queryParameterDefinitions.setQueryParameterDefinitionList( parameterDefinitions );
    }
  }

  private static List readParametersHidden( String objectString )
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry(objectString);
    }
    List parameterDefinitions = null;
    // generate a List of QueryParameterDefinition Beans
    List parameters = JavaScriptObject.getListObject( JavaScriptObject.getJavaScriptObjectPrefix(), objectString );
    if (parameters != null)
    {
      parameterDefinitions = new ArrayList( parameters.size() );
      for( Iterator it = parameters.iterator(); it.hasNext(); )
        parameterDefinitions.add( fromMap( (Map) it.next() ) );
    }
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit(parameterDefinitions);
    }
    return parameterDefinitions;
  }

  private static Map toMap(QueryParameterDefinition bean)
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry(bean.toString());
    }
    Map map = null;
    // Null name or default value becomes "", so the map never holds null values.
    String name = (bean.getName() != null) ? bean.getName() : ""; 
    map = new HashMap(2);
    map.put("name", name);
    map.put("value", bean.getDefaultValue() != null ? bean.getDefaultValue() : "");
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit(map.toString());
    }
    return map;
  }
  
  private static QueryParameterDefinition fromMap( Map parameter )
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit(parameter.toString());
    }
    // Reads the same "name" and "value" keys that toMap writes, casting both to String.
    QueryParameterDefinition bean = new QueryParameterDefinition( (String)parameter.get("name"), (String)parameter.get("value") );
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit(bean.toString());
    }
    return bean;
  }
  
  private static List stripEmptyParameters( List parameterDefinitions )
  {
    List strippedParameters = new ArrayList();
    if (parameterDefinitions != null && !parameterDefinitions.isEmpty())
    {
      Iterator iter = parameterDefinitions.iterator();
      while( iter.hasNext() )
      {
        QueryParameterDefinition parameter = (QueryParameterDefinition) iter.next();
        // Drops rows with an empty name, such as the placeholder row from emptyBean; for example
        // [("", ""), (a, 1)] becomes [(a, 1)]. A null name is kept, since "".equals(null) is
        // false.
        if (!"".equals(parameter.getName()))
          strippedParameters.add( parameter );
      }
      if (BPCClientTrace.isTracing)
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Query parameters = " + strippedParameters.toString() );
    }
    // Always returns a new list, empty when the input was null or empty.
    return strippedParameters;
  }

  public void setNoPrompt(boolean noPrompt)
  {
    // The flag is ignored when parameters are not rendered.
    if (queryParameterDefinitions != null)
      queryParameterDefinitions.setNoPrompt(noPrompt);
  }

  public boolean isNoPrompt()
  {
    if (queryParameterDefinitions != null)
      return queryParameterDefinitions.isNoPrompt();
    
    return false;
  }

  public boolean getRenderQueryParameters()
  {
    // True until initialize runs, then reflects its last decision.
    return renderParameters;
  }
}
