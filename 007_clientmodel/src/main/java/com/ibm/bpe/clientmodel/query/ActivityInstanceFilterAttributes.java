package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.util.ActivityInstanceSubStateMapper;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter attributes for activity instance queries.
 * It contains all filter attributes valid for activity instances and provides methods
 * for setting them.
 */
public class ActivityInstanceFilterAttributes extends BPCQueryFilterAttributes
{
  public static final String TYPE = QueryUtils.getEntityType(ActivityInstanceQuery.TYPE);

  /**
   * The view that holds the activity instances.
   */
  public static final String TABLE_NAME = "ACTIVITY";

  /**
   * The name of the primary key column of activity instances.
   */
  public static final String ID_COLUMN_NAME = "AIID";

  /**
   * Only names registered here are valid attributes of this filter. The last argument is the
   * default: an empty string for single values, an empty array for the attributes that the where
   * clause casts to String[].
   */
  private static Map validAttributes = new HashMap();
  static
  {
    addValidAttribute( TYPE, validAttributes, "activityInstanceName", "" );
    addValidAttribute( TYPE, validAttributes, "owner", "" );
    addValidAttribute( TYPE, validAttributes, "kinds", new String[0] );
    addValidAttribute( TYPE, validAttributes, "states", new String[0] );
    addValidAttribute( TYPE, validAttributes, "subStates", new String[0] );
    addValidAttribute( TYPE, validAttributes, "stopReasons", new String[0] );
    addValidAttribute( TYPE, validAttributes, "aiid", "" );
    addValidAttribute( TYPE, validAttributes, "piids", "" );
    addValidAttribute( TYPE, validAttributes, "activatedReference", "" );
    addValidAttribute( TYPE, validAttributes, "activatedReferenceOffset", "" );
    addValidAttribute( TYPE, validAttributes, "activatedEnd", "" );
    addValidAttribute( TYPE, validAttributes, "activatedEndOffset", "" );
    addValidAttribute( TYPE, validAttributes, "expiresReference", "" );
    addValidAttribute( TYPE, validAttributes, "expiresReferenceOffset", "" );
    addValidAttribute( TYPE, validAttributes, "expiresEnd", "" );
    addValidAttribute( TYPE, validAttributes, "expiresEndOffset", "" );
  }

  /**
   * The entity is set as well as the list of valid attributes, including the work item (user
   * role) attributes.
   */
  public ActivityInstanceFilterAttributes()
  {
    super(TYPE, validAttributes, true);
  }

  /**
   * Gives a new filter of the same type; it is built with the no-argument constructor.
   */
  public BPCQueryFilterAttributes getNewInstance()
  {
    return new ActivityInstanceFilterAttributes();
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
    // 75 is only the initial capacity; the buffer grows as conditions are added.
    StringBuffer where = new StringBuffer( 75 );

    // Each attribute that is set adds one condition joined with AND. If none is set, the buffer
    // stays empty.
    if( getAttribute("activityInstanceName") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", QueryUtils.getStringCondition( "ACTIVITY.NAME", getAttribute("activityInstanceName") ) );
    }
    if( getAttribute("owner") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", QueryUtils.getStringCondition( "ACTIVITY.OWNER", getAttribute("owner") ) );
    }
    if( getAttribute("kinds") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", "ACTIVITY.KIND IN (" + QueryUtils.convertToStringList((String[])getAttribute("kinds")) + ")" );
    }
    if( getAttribute("states") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", "ACTIVITY.STATE IN (" + QueryUtils.convertToStringList((String[])getAttribute("states")) + ")" );
    }
    if( getAttribute("subStates") != null )
    {
      // The sub state tells whether a skip was requested; with both sub states selected no
      // condition is needed.
      String[] subStates = (String[])getAttribute("subStates");
      // Example: {NONE} gives SKIP_REQUESTED = 0 and {SKIP_REQUESTED} gives = 1. Both, or neither
      // of the two values, give no condition at all.
      boolean none = false;
      boolean skipRequested = false;
      for( int i = 0; i < subStates.length; i++ )
      {
        none |= String.valueOf(ActivityInstanceSubStateMapper.SUB_STATE_NONE).equals(subStates[i]);
        skipRequested |= String.valueOf(ActivityInstanceSubStateMapper.SUB_STATE_SKIP_REQUESTED).equals(subStates[i]);
      }
      if( none != skipRequested )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", "ACTIVITY.SKIP_REQUESTED = " + (skipRequested ? "1" : "0") );
      }
    }
    if( getAttribute("stopReasons") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", "ACTIVITY.STOP_REASON IN (" + QueryUtils.convertToStringList((String[])getAttribute("stopReasons")) + ")" );
    }
    if( getAttribute("aiid") != null )
    {
      // aiid is converted to an ID list here, while piids is inserted unchanged because
      // addProcessInstanceIds converts it when it is set.
      QueryUtils.addConditionToWhereClause( where, "AND", "ACTIVITY.AIID IN (" + QueryUtils.convertToIDStringList((String)getAttribute("aiid")) + ")" );
    }
    if( getAttribute("piids") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", "ACTIVITY.PIID IN (" + getAttribute("piids") + ")" );
    }
    // Any one of the four activated attributes is enough to add the condition. The four names
    // share the prefix passed in.
    if( getAttribute("activatedReference") != null || getAttribute("activatedReferenceOffset") != null
        || getAttribute("activatedEnd") != null || getAttribute("activatedEndOffset") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", getDateTimeCondition( "activated", "ACTIVITY.ACTIVATED", DATE_TIME_CONDITION_BOTH ) );
    }
    if( getAttribute("expiresReference") != null || getAttribute("expiresReferenceOffset") != null
        || getAttribute("expiresEnd") != null || getAttribute("expiresEndOffset") != null )
    {
      QueryUtils.addConditionToWhereClause( where, "AND", getDateTimeCondition( "expires", "ACTIVITY.EXPIRES", DATE_TIME_CONDITION_BOTH ) );
    }
    // As the query's own entity, only work item conditions are added. Otherwise a join to the
    // query entity is added only if some activity condition exists, so an empty filter adds no
    // join.
    if( isEntityFilter() )
    {
      String wiWhere = QueryUtils.getWorkItemFilterCondition( this );
      if( wiWhere != null )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", wiWhere );
      }
    }
    else if( where.length() > 0 )
    {
      // Couple the activities to the process instances, templates or task templates of the query.
      String queryEntityType = getQueryAttributes().getEntityType();
      // For any other query entity type, no join condition is added.
      if( ProcessInstanceFilterAttributes.TYPE.equals(queryEntityType) )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", "ACTIVITY.PIID = PROCESS_INSTANCE.PIID" );
      }
      else if( ProcessTemplateFilterAttributes.TYPE.equals(queryEntityType) )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", "ACTIVITY.PTID = PROCESS_TEMPLATE.PTID" );
      }
      else if( TaskTemplateFilterAttributes.TYPE.equals(queryEntityType) )
      {
        QueryUtils.addConditionToWhereClause( where, "AND", "TASK_TEMPL.CONTAINMENT_CTX_ID = ACTIVITY.PTID" );
      }
    }
    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.exit( "where " + where );
    }
    return where;
  }

  /**
   * Sets an array of activity kind values.
   */
  public void addKinds( int[] newKinds )
  {
    // The ints are stored as strings because the where clause reads kinds as a String[].
    setAttribute( "kinds", QueryUtils.convertToStringArray(newKinds) );
  }

  /**
   * Sets an array of activity state values.
   */
  public void addStates( int[] newStates )
  {
    setAttribute( "states", QueryUtils.convertToStringArray(newStates) );
  }

  /**
   * Sets a list of process instance IDs, e.g. "PI1,PI2"; the activities of these instances are
   * queried.
   */
  public void addProcessInstanceIds( String ids )
  {
    // Stored already converted to an ID list, because the where clause puts piids into the IN list
    // as is.
    setAttribute( "piids", QueryUtils.convertToIDStringList(ids) );
  }

  public void addProcessInstanceIds( List ids )
  {
    // Same conversion as the string form, so both forms leave piids ready for the IN list.
    setAttribute( "piids", QueryUtils.convertToIDStringList(ids) );
  }
}
