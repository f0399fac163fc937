package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter attributes for process instance queries.
 * It contains all filter attributes valid for process instances and provides methods
 * for setting them.
 */
public class ProcessInstanceFilterAttributes extends BPCQueryFilterAttributes
{
  /**
   * The entity type is derived from the process instance query type, so filters and queries
   * refer to the same entity.
   */
  public static final String TYPE = QueryUtils.getEntityType(ProcessInstanceQuery.TYPE);

  /**
   * The view that holds the process instances.
   */
  public static final String TABLE_NAME = "PROCESS_INSTANCE";

  /**
   * The name of the primary key column of process instances.
   */
  public static final String ID_COLUMN_NAME = "PIID";

  /**
   * Shared by all instances and filled once below. States and topLevelNames get an empty String[]
   * because the where clause reads them as arrays; the other attributes get "".
   */
  private static Map validAttributes = new HashMap();
  static
  {
    addValidAttribute( TYPE, validAttributes, "processInstanceName", "" );
    addValidAttribute( TYPE, validAttributes, "processTemplateName", "" );
    addValidAttribute( TYPE, validAttributes, "starter", "" );
    addValidAttribute( TYPE, validAttributes, "states", new String[0] );
    addValidAttribute( TYPE, validAttributes, "piid", "" );
    addValidAttribute( TYPE, validAttributes, "piids", "" );
    addValidAttribute( TYPE, validAttributes, "ptids", "" );
    addValidAttribute( TYPE, validAttributes, "topLevelNames", new String[0] );
    addValidAttribute( TYPE, validAttributes, "excludePIIDs", "" );
    // Reference, end and their offsets are read together by getDateTimeCondition under the prefix
    // "started" or "completed".
    addValidAttribute( TYPE, validAttributes, "startedReference", "" );
    addValidAttribute( TYPE, validAttributes, "startedReferenceOffset", "" );
    addValidAttribute( TYPE, validAttributes, "startedEnd", "" );
    addValidAttribute( TYPE, validAttributes, "startedEndOffset", "" );
    addValidAttribute( TYPE, validAttributes, "completedReference", "" );
    addValidAttribute( TYPE, validAttributes, "completedReferenceOffset", "" );
    addValidAttribute( TYPE, validAttributes, "completedEnd", "" );
    addValidAttribute( TYPE, validAttributes, "completedEndOffset", "" );
  }

  /**
   * The entity is set as well as the list of valid attributes, including the work item (user
   * role) attributes.
   */
  public ProcessInstanceFilterAttributes()
  {
    super(TYPE, validAttributes, true);
  }

  /**
   * Each new instance shares the same static map of valid attributes.
   */
  public BPCQueryFilterAttributes getNewInstance()
  {
    return new ProcessInstanceFilterAttributes();
  }

  /**
   * This method returns the where condition rolled out based on the filter attributes.
   * @return the where condition rolled out based on the attributes.
   */
  public StringBuffer getWhereFilterCondition()
  {
    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.entry();
    }
    // 75 is only the starting capacity; the buffer grows as conditions are added.
    StringBuffer where = new StringBuffer( 75 );

    if( getAttribute("processInstanceName") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", QueryUtils.getStringCondition( "PROCESS_INSTANCE.NAME", getAttribute("processInstanceName") ) );
    }
    if( getAttribute("processTemplateName") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", QueryUtils.getStringCondition( "PROCESS_INSTANCE.TEMPLATE_NAME", getAttribute("processTemplateName") ) );
    }
    if( getAttribute("starter") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", QueryUtils.getStringCondition( "PROCESS_INSTANCE.STARTER", getAttribute("starter") ) );
    }
    if( getAttribute("states") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", "PROCESS_INSTANCE.STATE IN (" + QueryUtils.convertToStringList((String[])getAttribute("states")) + ")" );
    }
    if( getAttribute("piid") != null )
    {
      // Only piid is converted here. piids, ptids and excludePIIDs are stored already converted by
      // their add methods and are inserted as they are.
      QueryUtils.addConditionToWhereClause( where, "AND", "PROCESS_INSTANCE.PIID IN (" + QueryUtils.convertToIDStringList((String)getAttribute("piid")) + ")" );
    }
    if( getAttribute("piids") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", "PROCESS_INSTANCE.PIID IN (" + getAttribute("piids") + ")" );
    }
    if( getAttribute("ptids") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", "PROCESS_INSTANCE.PTID IN (" + getAttribute("ptids") + ")" );
    }
    if( getAttribute("topLevelNames") != null )
    {
      // The names are quoted as string literals, unlike the ID lists.
      QueryUtils.addConditionToWhereClause( where, "AND", "PROCESS_INSTANCE.TOP_LEVEL_NAME IN (" + QueryUtils.convertToQuotedStringList(java.util.Arrays.asList((String[])getAttribute("topLevelNames"))) + ")" );
    }
    if( getAttribute("excludePIIDs") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", "PROCESS_INSTANCE.PIID NOT IN (" + getAttribute("excludePIIDs") + ")" );
    }
    // Any one of the four started attributes is enough to add the condition.
    if( getAttribute("startedReference") != null || getAttribute("startedReferenceOffset") != null
        || getAttribute("startedEnd") != null || getAttribute("startedEndOffset") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", getDateTimeCondition( "started", "PROCESS_INSTANCE.STARTED", DATE_TIME_CONDITION_BOTH ) );
    }
    if( getAttribute("completedReference") != null || getAttribute("completedReferenceOffset") != null
        || getAttribute("completedEnd") != null || getAttribute("completedEndOffset") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", getDateTimeCondition( "completed", "PROCESS_INSTANCE.COMPLETED", DATE_TIME_CONDITION_BOTH ) );
    }
    if( isEntityFilter() )
    {
      // The work item condition is taken from this filter's work item attributes; it is null
      // when none of them apply.
      String wiWhere = QueryUtils.getWorkItemFilterCondition( this );
      if( wiWhere != null )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", wiWhere );
      }
    }
    else if( where.length() > 0 )
    {
      // Couple the process instances to the activities, templates, tasks or task templates of the query.
      String queryEntityType = getQueryAttributes().getEntityType();
      // Query entity types not listed here get no join condition; tasks join on the PIID, task
      // templates on the PTID.
      if( ActivityInstanceFilterAttributes.TYPE.equals(queryEntityType) )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", "ACTIVITY.PIID = PROCESS_INSTANCE.PIID" );
      }
      else if( ProcessTemplateFilterAttributes.TYPE.equals(queryEntityType) )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", "PROCESS_INSTANCE.PTID = PROCESS_TEMPLATE.PTID" );
      }
      else if( TaskInstanceFilterAttributes.TYPE.equals(queryEntityType) )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", "TASK.CONTAINMENT_CTX_ID = PROCESS_INSTANCE.PIID" );
      }
      else if( TaskTemplateFilterAttributes.TYPE.equals(queryEntityType) )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", "TASK_TEMPL.CONTAINMENT_CTX_ID = PROCESS_INSTANCE.PTID" );
      }
    }
    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.exit( "where " + where );
    }
    return where;
  }

  /**
   * Sets an array of process instance state values.
   * @param newStates list of process instance state values.
   */
  public void addStates( int[] newStates )
  {
    // Stored as a String[], which is the type the where clause casts states to.
    setAttribute( "states", QueryUtils.convertToStringArray(newStates) );
  }

  /**
   * Sets a list of process instance IDs, e.g. "PI1,PI2".
   */
  public void addProcessInstanceIds( String ids )
  {
    // Converted when set, since the where clause inserts piids into the IN list unchanged.
    setAttribute( "piids", QueryUtils.convertToIDStringList(ids) );
  }

  public void addProcessInstanceIds( List ids )
  {
    setAttribute( "piids", QueryUtils.convertToIDStringList(ids) );
  }

  /**
   * Sets a list of process template IDs, e.g. "PT1,PT2"; the instances of these templates are
   * queried.
   */
  public void addProcessTemplateIds( String ids )
  {
    setAttribute( "ptids", QueryUtils.convertToIDStringList(ids) );
  }

  public void addProcessTemplateIds( List ids )
  {
    setAttribute( "ptids", QueryUtils.convertToIDStringList(ids) );
  }

  /**
   * Restricts the query to the instances that belong to the top-level process instances with
   * these names.
   */
  public void addTopLevelNames( String[] names )
  {
    // Kept as given; quoting happens only when the where clause is built.
    setAttribute( "topLevelNames", names );
  }

  /**
   * List of process instance IDs to exclude, e.g. "PI1,PI2".
   */
  public void addExcludeProcessInstanceIds( String ids )
  {
    // Converted when set and inserted unchanged into a NOT IN list.
    setAttribute( "excludePIIDs", QueryUtils.convertToIDStringList(ids) );
  }
}
