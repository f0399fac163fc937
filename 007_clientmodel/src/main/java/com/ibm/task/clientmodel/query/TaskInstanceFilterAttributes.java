package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter attributes for task instance queries.
 * It contains all filter attributes valid for task instances and provides methods
 * for setting them.
 */
public class TaskInstanceFilterAttributes extends BPCQueryFilterAttributes
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2008.\n\n";

  /**
   * The entity type is derived from the task instance query type, so filters and queries refer to
   * the same entity.
   */
  public static final String TYPE = QueryUtils.getEntityType(TaskInstanceQuery.TYPE);
  
  /**
   * All attributes valid for this filter.
   */
  private static Map validAttributes = new HashMap();
  /**
   * The date criteria of the search pages (attribute name and column), besides the older After/Before attributes.
   */
  private static final String[][] DATE_CRITERIA = { { "firstActivated", "TASK.FIRST_ACTIVATED" }, { "due", "TASK.DUE" },
    { "expires", "TASK.EXPIRES" }, { "completed", "TASK.COMPLETED" } };
  /**
   * Registers every attribute name this filter accepts, each with its default value; array valued
   * attributes default to an empty array, the work item scope flags to "false", all others to an
   * empty string.
   */
  static
  {
    addValidAttribute( TYPE, validAttributes, "taskInstanceName", "" );
    addValidAttribute( TYPE, validAttributes, "taskInstanceDisplayName", "" );
    addValidAttribute( TYPE, validAttributes, "kinds", new String[0] );
    addValidAttribute( TYPE, validAttributes, "states", new String[0] );
    addValidAttribute( TYPE, validAttributes, "startedAfter", "" );
    addValidAttribute( TYPE, validAttributes, "startedBefore", "" );
    addValidAttribute( TYPE, validAttributes, "dueAfter", "" );
    addValidAttribute( TYPE, validAttributes, "dueBefore", "" );
    addValidAttribute( TYPE, validAttributes, "excludeTKIIDs", "" );
    addValidAttribute( TYPE, validAttributes, "expiresAfter", "" );
    addValidAttribute( TYPE, validAttributes, "expiresBefore", "" );
    addValidAttribute( TYPE, validAttributes, "completedAfter", "" );
    addValidAttribute( TYPE, validAttributes, "completedBefore", "" );
    addValidAttribute( TYPE, validAttributes, "escalated", "" );
    addValidAttribute( TYPE, validAttributes, "suspended", "" );
    addValidAttribute( TYPE, validAttributes, "waitForSubTk", "" );
    addValidAttribute( TYPE, validAttributes, "joinSubstates", "" );
    addValidAttribute( TYPE, validAttributes, "tkiids", "" );
    addValidAttribute( TYPE, validAttributes, "tktids", "" );
    addValidAttribute( TYPE, validAttributes, "piids", "" );
    addValidAttribute( TYPE, validAttributes, "containmentContextIds", "" );
    addValidAttribute( TYPE, validAttributes, "parentContextIds", "" );
    addValidAttribute( TYPE, validAttributes, "topLevelTaskIds", "" );
    addValidAttribute( TYPE, validAttributes, "wiReasons", new String[0] );
    addValidAttribute( TYPE, validAttributes, "excludePO4Claimed", "" );
    addValidAttribute( TYPE, validAttributes, "wiOwners", new String[0] );
    addValidAttribute( TYPE, validAttributes, "wiGroups", new String[0] );
    addValidAttribute( TYPE, validAttributes, "privateWIs", "false" );
    addValidAttribute( TYPE, validAttributes, "groupWIs", "false" );
    addValidAttribute( TYPE, validAttributes, "everybodyWIs", "false" );
    addValidAttribute( TYPE, validAttributes, "priorityFrom", "" );
    addValidAttribute( TYPE, validAttributes, "priorityTo", "" );
    addValidAttribute( TYPE, validAttributes, "type", "" );
    for( int i = 0; i < DATE_CRITERIA.length; i++ )
    {
      addValidDateTimeAttributes( TYPE, validAttributes, DATE_CRITERIA[i][0] );
    }
  }
  
  /**
   * The name of the primary key column of task instances.
   */
  public static final String ID_COLUMN_NAME = "TKIID";

  /**
   * The entity is set as well as the list of valid attributes.
   */
  public TaskInstanceFilterAttributes()
  {
    // All instances share the static table of valid attributes.
    super(TYPE, validAttributes);
  }
  
  /**
   * Returns an empty filter of the same type, so the caller gets a task instance filter and not
   * the base type.
   */
  public BPCQueryFilterAttributes getNewInstance()
  {
    return new TaskInstanceFilterAttributes();
  }
  
  /**
   * This method returns the where condition rolled out based on the filter attributes. If no kinds
   * are set for an entity filter, the default kinds are used.
   * @return the where condition rolled out based on the attributes.
   */
  public StringBuffer getWhereFilterCondition()
  {
    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.entry();
    }
    // Conditions are appended with AND in a fixed order; when no attribute is set, the result
    // stays empty.
    StringBuffer where = new StringBuffer( 75 );
 
    if( getAttribute("taskInstanceName") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", QueryUtils.getStringCondition( "TASK.NAME", getAttribute("taskInstanceName") ) );
    }

    if( getAttribute("taskInstanceDisplayName") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", getWhereDisplayName( ) );
    }
    
    // Explicit kinds take precedence; the default kinds are only added for an entity filter that
    // has no kinds set.
    if( getAttribute("kinds") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.KIND IN(" + QueryUtils.convertToStringList((String[])getAttribute("kinds")) + ")" );
    }
    else if ( isEntityFilter() )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.KIND IN (" + getKindsDefault() + ")" );
    }
    if( getAttribute("states") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.STATE IN( " + QueryUtils.convertToStringList((String[])getAttribute("states")) + ")" );
    }
    if( getAttribute("startedAfter") != null )
    {
      // Date bounds are inclusive on both sides, so an equal After and Before value matches that
      // exact timestamp.
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.FIRST_ACTIVATED >= " + QueryUtils.convertToTSString((String) getAttribute("startedAfter")) );
    }
    if( getAttribute("startedBefore") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.FIRST_ACTIVATED <= " + QueryUtils.convertToTSString((String) getAttribute("startedBefore")) );
    }
    if( getAttribute("dueAfter") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.DUE >= " + QueryUtils.convertToTSString((String) getAttribute("dueAfter")) );
    }
    if( getAttribute("dueBefore") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.DUE <= " + QueryUtils.convertToTSString((String) getAttribute("dueBefore")) );
    }
    if( getAttribute("expiresAfter") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.EXPIRES >= " + QueryUtils.convertToTSString((String) getAttribute("expiresAfter")) );
    }
    if( getAttribute("expiresBefore") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.EXPIRES <= " + QueryUtils.convertToTSString((String) getAttribute("expiresBefore")) );
    }
    if( getAttribute("completedAfter") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.COMPLETED >= " + QueryUtils.convertToTSString((String) getAttribute("completedAfter")) );
    }
    if( getAttribute("completedBefore") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.COMPLETED <= " + QueryUtils.convertToTSString((String) getAttribute("completedBefore")) );
    }
    for( int i = 0; i < DATE_CRITERIA.length; i++ )
    {
      addDateTimeCondition( where, DATE_CRITERIA[i][0], DATE_CRITERIA[i][1] );
    }
    
    // The escalated, suspended and waitForSubTk flags are only evaluated when joinSubstates is
    // set; otherwise they are ignored. Any flag value other than "true" is treated as 0.
    if( getAttribute("joinSubstates") != null )
    {
      if( "false".equals( getAttribute("joinSubstates") ) )
      {
        if( getAttribute("escalated") != null )
        {
          QueryUtils.addConditionToWhereClause(where, "AND", "TASK.IS_ESCALATED = " + ("true".equals(getAttribute("escalated")) ? "1" : "0" ) );
        }
        if( getAttribute("suspended") != null )
        {
          QueryUtils.addConditionToWhereClause(where, "AND", "TASK.SUSPENDED = " + ("true".equals(getAttribute("suspended")) ? "1" : "0" ) );
        }
        if( getAttribute("waitForSubTk") != null )
        {
          QueryUtils.addConditionToWhereClause(where, "AND", "TASK.IS_WAIT_FOR_SUB_TK = " + ("true".equals(getAttribute("waitForSubTk")) ? "1" : "0" ) );
        }
      }
      else 
      {
        // With any joinSubstates value other than "false", the set flags are combined with OR and
        // enclosed, then added as a single AND term to keep the OR from binding across the whole
        // where clause.
        StringBuffer join = new StringBuffer( 75 );
        if( getAttribute("escalated") != null )
        {
          QueryUtils.addConditionToWhereClause(join, "OR", "TASK.IS_ESCALATED = " + ("true".equals(getAttribute("escalated")) ? "1" : "0" ) );
        }
        if( getAttribute("suspended") != null )
        {
          QueryUtils.addConditionToWhereClause(join, "OR", "TASK.SUSPENDED = " + ("true".equals(getAttribute("suspended")) ? "1" : "0" ) );
        }
        if( getAttribute("waitForSubTk") != null )
        {
          QueryUtils.addConditionToWhereClause(join, "OR", "TASK.IS_WAIT_FOR_SUB_TK = " + ("true".equals(getAttribute("waitForSubTk")) ? "1" : "0" ) );
        }
        QueryUtils.encloseCondition(join);
        QueryUtils.addConditionToWhereClause(where, "AND", join.toString() );
      }
    }

    if( getAttribute("tkiids") != null )
    {
      // The ID lists are inserted into the SQL unchanged, so they are expected to be converted by
      // the add methods into a ready made IN list.
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.TKIID IN (" + getAttribute("tkiids") + ")" );
    }
    if( getAttribute("tktids") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.TKTID IN (" + getAttribute("tktids") + ")" );
    }
    // Process instance IDs are matched against the containment context column, the same column as
    // containmentContextIds; setting both ANDs the two lists.
    if( getAttribute("piids") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.CONTAINMENT_CTX_ID IN (" + getAttribute("piids") + ")" );
    }
    if( getAttribute("containmentContextIds") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.CONTAINMENT_CTX_ID IN (" + getAttribute("containmentContextIds") + ")" );
    }
    if( getAttribute("parentContextIds") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.PARENT_CONTEXT_ID IN (" + getAttribute("parentContextIds") + ")" );
    }
    if( getAttribute("topLevelTaskIds") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.TOP_TKIID IN (" + getAttribute("topLevelTaskIds") + ")" );
    }
    if( getAttribute("excludeTKIIDs") != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.TKIID NOT IN (" + getAttribute("excludeTKIIDs") + ")" );
    }
    String priorityFrom = (String) getAttribute( "priorityFrom" );
    String priorityTo = (String) getAttribute( "priorityTo" );
        
    // Both bounds give an inclusive range; reversed bounds are swapped, so 5 and 2 give PRIORITY
    // >= 2 AND PRIORITY <= 5. A non numeric value makes parseInt throw NumberFormatException.
    if ( ( priorityFrom != null ) && ( priorityTo != null ) )
    {
      int priorityFromInt = Integer.parseInt( priorityFrom );
      int priorityToInt = Integer.parseInt( priorityTo );
    
      if ( priorityToInt < priorityFromInt )
      {
        int tmp = priorityFromInt;
        priorityFromInt = priorityToInt;
        priorityToInt = tmp;
      }
        
      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.PRIORITY >= " + priorityFromInt + " AND " +  "TASK" + ".PRIORITY <= " + priorityToInt );
    }
    else if ( ( priorityFrom != null ) || ( priorityTo != null ) )
    {
      int priorityFromTo;
      if ( priorityFrom != null )
      {
        priorityFromTo = Integer.parseInt( priorityFrom );
      }
      else
      {
        priorityFromTo = Integer.parseInt( priorityTo );
      }

      QueryUtils.addConditionToWhereClause(where, "AND", "TASK.PRIORITY IN (" + priorityFromTo + ")" );
    }
    if( getAttribute( "type" ) != null )
    {
      QueryUtils.addConditionToWhereClause(where, "AND", QueryUtils.getStringCondition( "TASK.TYPE", getAttribute("type") ) );
    }
    // The work item condition is taken from this filter's work item attributes; it is null when
    // none of them apply.
    String wiWhere = QueryUtils.getWorkItemFilterCondition( this );
    boolean excludePO4Claimed = getAttribute( "excludePO4Claimed" ) != null;
    if( ( wiWhere != null ) || excludePO4Claimed )
    {
      if( excludePO4Claimed )
      {
        // This condition refers to the WORK_ITEM table, so the query that uses this filter has to
        // join work items.
        QueryUtils.addConditionToWhereClause(where, "AND", "NOT ( TASK.STATE IN (8) AND WORK_ITEM.REASON IN (1))" );
      }
      if( wiWhere != null )
      {
        QueryUtils.addConditionToWhereClause(where, "AND", wiWhere );
      }
    }
    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.exit( "where " + where );
    }
    return where;
  }

  /**
   * This method compiles the where condition concerning all API provided locale and display names.
   * @return the where condition concerning all valid locale and display names.
   */
  private String getWhereDisplayName( )
  {
    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.entry( );
    }
    StringBuffer whereDisplayName = new StringBuffer( 75 );

    // A task name matches through three alternatives: the task's own display name in the locale,
    // or else the template display name when the task has none, or else the task name when neither
    // description has a display name.
    String name = (String) getAttribute("taskInstanceDisplayName");
    String descTableName = "TASK_DESC";
    String descTemplTableName = "TASK_TEMPL_DESC";

    if( name != null )
    {
      String whereDesc = QueryUtils.getWhereDescLocale( descTableName + ".LOCALE", getQueryAttributes().getLocale() );
      String whereDescTempl = QueryUtils.getWhereDescLocale( descTemplTableName + ".LOCALE", getQueryAttributes().getLocale() );
      
      QueryUtils.addConditionToWhereClause( whereDisplayName, "AND", QueryUtils.getStringCondition( descTableName + ".DISPLAY_NAME", name ) );
      QueryUtils.addConditionToWhereClause( whereDisplayName, "AND", whereDesc );      
      // Each alternative is enclosed before they are joined with OR, so each keeps its own AND
      // conditions.
      QueryUtils.encloseCondition( whereDisplayName );
      
      StringBuffer whereTemplDisplayName = new StringBuffer( 75 );
      
      // The template display name is only used when the task description has no display name for
      // the locale.
      QueryUtils.addConditionToWhereClause( whereTemplDisplayName, "AND", descTableName + ".DISPLAY_NAME IS NULL" );
      QueryUtils.addConditionToWhereClause( whereTemplDisplayName, "AND", whereDesc );      
      QueryUtils.addConditionToWhereClause( whereTemplDisplayName, "AND", QueryUtils.getStringCondition( descTemplTableName + ".DISPLAY_NAME", name ) );
      QueryUtils.addConditionToWhereClause( whereTemplDisplayName, "AND", whereDescTempl );      
      QueryUtils.encloseCondition( whereTemplDisplayName );
      
      StringBuffer whereName = new StringBuffer( 75 );
      // The plain task name is the fallback when neither the task nor the template description
      // gives a display name.
      QueryUtils.addConditionToWhereClause( whereName, "AND", descTableName + ".DISPLAY_NAME IS NULL" );
      QueryUtils.addConditionToWhereClause( whereName, "AND", whereDesc );
      QueryUtils.addConditionToWhereClause( whereName, "AND", descTemplTableName + ".DISPLAY_NAME IS NULL" );
      QueryUtils.addConditionToWhereClause( whereName, "AND", whereDescTempl );      
      QueryUtils.addConditionToWhereClause( whereName, "AND", QueryUtils.getStringCondition( "TASK.NAME", name ) );
      QueryUtils.encloseCondition( whereName );
      
      QueryUtils.addConditionToWhereClause( whereDisplayName, "OR", whereTemplDisplayName.toString() );
      QueryUtils.addConditionToWhereClause( whereDisplayName, "OR", whereName.toString() );      
      // The whole OR expression is enclosed so the caller can add it with AND.
      QueryUtils.encloseCondition( whereDisplayName );
    }
    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.exit( "whereDisplayName: " + whereDisplayName.toString() );
    }
    return whereDisplayName.toString();
  }

  /**
   * This method returns the comma separated value of all default kinds.
   * @return comma separated value of the default kinds.
   */
  public static String getKindsDefault()
  {
    // Used by getWhereFilterCondition when an entity filter has no kinds set.
    return "102,101,103,105";
  }

  /**
   * Sets an array of task instance resource kind values.
   * @param newKinds list of task instance resource kind values.
   */
  public void addKinds (int[] newKinds)
  {
    // Replaces any earlier kinds instead of adding to them; the same holds for every other setter
    // in this class.
    setAttribute( "kinds", QueryUtils.convertToStringArray(newKinds) );
  }

  /**
   * Sets an array of task instance resource state values.
   * @param newStates list of task instance resource state values.
   */
  public void addStates (int[] newStates)
  {
    setAttribute( "states", QueryUtils.convertToStringArray(newStates) );
  }

  /**
   * Sets the upper limit for the started date.
   * Hence the TaskInstances are found with started date before threshold.
   * @param before formatted string representation of the upper limit for the started date.
   */
  public void addStartedBefore (String before)
  {
    // The date value goes through addDateTimeAttributeValue and is later converted with
    // convertToTSString when the where clause is built.
    addDateTimeAttributeValue( "startedBefore", before );
  }

  /**
   * Sets the lower limit for the started date.
   * Hence the TaskInstances are found with started date after threshold.
   * @param after formatted string representation of the lower limit for the started date.
   */
  public void addStartedAfter (String after)
  {
    addDateTimeAttributeValue( "startedAfter", after );
  }

  /**
   * Sets the upper limit for the due date.
   * Hence the TaskInstances are found with due date before threshold.
   * @param before formatted string representation of the upper limit for the due date.
   */
  public void addDueBefore (String before)
  {
    addDateTimeAttributeValue( "dueBefore", before );
  }

  /**
   * Sets the lower limit for the due date.
   * Hence the TaskInstances are found with due date after threshold.
   * @param after formatted string representation of the lower limit for the due date.
   */
  public void addDueAfter (String after)
  {
    addDateTimeAttributeValue( "dueAfter", after );
  }

  /**
   * Sets the upper limit for the expires date.
   * Hence the TaskInstances are found with expires date before threshold.
   * @param before formatted string representation of the upper limit for the expires date.
   */
  public void addExpiresBefore (String before)
  {
    addDateTimeAttributeValue( "expiresBefore", before );
  }

  /**
   * Sets the lower limit for the expires date.
   * Hence the TaskInstances are found with expires date after threshold.
   * @param after formatted string representation of the lower limit for the expires date.
   */
  public void addExpiresAfter (String after)
  {
    addDateTimeAttributeValue( "expiresAfter", after );
  }

  /**
   * Sets the upper limit for the completed date.
   * Hence the TaskInstances are found with completed date before threshold.
   * @param before formatted string representation of the upper limit for the completed date.
   */
  public void addCompletedBefore (String before)
  {
    addDateTimeAttributeValue( "completedBefore", before );
  }

  /**
   * Sets the lower limit for the completed date.
   * Hence the TaskInstances are found with completed date after threshold.
   * @param after formatted string representation of the lower limit for the completed date.
   */
  public void addCompletedAfter (String after)
  {
    addDateTimeAttributeValue( "completedAfter", after );
  }

  /**
   * Sets how the substate conditions (escalated, suspended, wait for subtask) are combined.
   * With "false" they are combined with AND; with any other value they are combined
   * with OR. Without this attribute the substate conditions are not evaluated.
   * @param joinSubstates condition to join substates.
   */
  public void addJoinSubstates (String joinSubstates)
  {
    setAttribute( "joinSubstates", joinSubstates );
  }

  /**
   * List of task instance IDs (UUIDs) to exclude.
   * E.g. "id1,id2,id3,id4"
   * @param excludeTKIIDs list of task instance IDs.
   */
  public void addExcludeTKIIDs (String excludeTKIIDs)
  {
    // Converted into an ID list that is inserted into a NOT IN condition.
    setAttribute( "excludeTKIIDs", QueryUtils.convertToIDStringList( excludeTKIIDs ) );
  }

  /**
   * Defines the filtering of the escalated state of the task.
   * @param escalated condition to query escalated state: "true" or "false".
   */
  public void addEscalated (String escalated)
  {
    // Only takes effect when joinSubstates is also set.
    setAttribute( "escalated", escalated );  
  }

  /**
   * Defines the filtering of the suspended state of the task.
   * @param suspended condition to query suspended state: "true" or "false".
   */
  public void addSuspended (String suspended)
  {
    setAttribute( "suspended", suspended );  
  }

/**
 * Defines the filtering of the 'wait for subtask' state of the task.
 * @param waitForSubTk condition to query wait for subtask state: "true" or "false".
 */
  public void addWaitForSubtask (String waitForSubTk)
  {
    setAttribute( "waitForSubTk", waitForSubTk );
  }

  /**
   * Sets a list of task instance IDs (UUIDs).
   * Tasks for these IDs are queried.
   * The format is a comma separated list, e.g. "id1,id2,id3,id4".
   * @param ids id list of task instances.
   */
  public void addTaskInstanceIds (String ids)
  {
    setAttribute( "tkiids", QueryUtils.convertToIDStringList( ids ) );
  }

  /**
   * Sets a list of task instance IDs (UUIDs).
   * Tasks for these IDs are queried.
   * @param ids list of task instance IDs.
   */
  public void addTaskInstanceIds (List ids)
  {
    setAttribute( "tkiids", QueryUtils.convertToIDStringList( ids ) );
  }

  /**
   * Sets a list of task template IDs (UUIDs).
   * Tasks for these IDs are queried.
   * The format is a comma separated list, e.g. "id1,id2,id3,id4".
   * @param ids id list of task templates.
   */
  public void addTaskTemplateIds (String ids)
  {
    setAttribute( "tktids", QueryUtils.convertToIDStringList( ids ) );
  }

  /**
   * Sets a list of task template IDs (UUIDs).
   * Tasks for these IDs are queried.
   * @param ids list of task templates IDs.
   */
  public void addTaskTemplateIds (List ids)
  {
    setAttribute( "tktids", QueryUtils.convertToIDStringList( ids ) );
  }

  /**
   * Sets a list of process instance IDs (UUIDs).
   * Tasks for these IDs are queried.
   * The format is a comma separated list, e.g. "id1,id2,id3,id4".
   * @param ids id list of process instances.
   */
  public void addProcessInstanceIds (String ids)
  {
    setAttribute( "piids", QueryUtils.convertToIDStringList(ids) );
  }

  /**
   * Sets a list of process instance IDs (UUIDs).
   * Tasks for these IDs are queried.
   * @param ids list of process instances IDs.
   */
  public void addProcessInstanceIds (List ids)
  {
    setAttribute( "piids", QueryUtils.convertToIDStringList(ids) );
  }

  /**
   * Sets a list of containment context IDs (UUIDs).
   * Tasks for these IDs are queried.
   * The format is a comma separated list, e.g. "id1,id2,id3,id4".
   * @param ids id list of containment contextes.
   */
  public void addContainmentContextIds (String ids)
  {
    setAttribute( "containmentContextIds", QueryUtils.convertToIDStringList( ids ) );
  }

  /**
   * Sets a list of containment context IDs (UUIDs).
   * Tasks for these IDs are queried.
   * @param ids list of containment context IDs.
   */
  public void addContainmentContextIds (List ids)
  {
    setAttribute( "containmentContextIds", QueryUtils.convertToIDStringList( ids ) );
  }

  /**
   * Sets a list of parent context IDs (UUIDs).
   * Tasks for these IDs are queried.
   * The format is a comma separated list, e.g. "id1,id2,id3,id4".
   * @param ids id list of parent contextes.
   */
  public void addParentContextIds (String ids)
  {
    setAttribute( "parentContextIds", QueryUtils.convertToIDStringList( ids ) );
  }

  /**
   * Sets a list of parent context IDs (UUIDs).
   * Tasks for these IDs are queried.
   * @param ids list of parent context IDs.
   */
  public void addParentContextIds (List ids)
  {
    setAttribute( "parentContextIds", QueryUtils.convertToIDStringList( ids ) );
  }

  /**
   * Sets a list of top level task IDs (UUIDs).
   * Tasks for these IDs are queried.
   * The format is a comma separated list, e.g. "id1,id2,id3,id4".
   * @param ids id list of top level tasks.
   */
  public void addTopLevelTaskIds (String ids)
  {
    setAttribute( "topLevelTaskIds", QueryUtils.convertToIDStringList( ids ) );
  }

  /**
   * Sets an array of work item reason values.
   * @param reasons list of work item reason values.
   */
  public void addWorkItemReasons( int[] reasons )
  {
    setAttribute( "wiReasons", QueryUtils.convertToStringArray( reasons ) );
  }

  /**
   * Excludes claimed task instances that are found via potential owner work items.
   */
  public void addExcludePotentialOwnerForClaimedWorkItem()
  {
    // Any non null value enables the exclusion; the stored "true" is not compared.
    setAttribute( "excludePO4Claimed", "true" );
  }

  /**
   * Adds the owner attribute and corresponding value to a filter.
   * @param user user to be added to the query.
   */
  public void addWorkItemOwner( String user )
  {
    // Replaces the owner list with this single user.
    setAttribute( "wiOwners", new String[] {user} );
  }

  /**
   * Adds the owner attribute and corresponding list of values to a filter.
   * @param users list of users to be added to the query.
   */
  public void addWorkItemOwners( String[] users )
  {
    setAttribute( "wiOwners", users );
  }

  /**
   * Adds a list of access groups to query.
   * @param groupNames list of groups to be added to the filter.
   */
  public void addWorkItemGroups( String[] groupNames )
  {
    setAttribute( "wiGroups", groupNames );
  }
}
