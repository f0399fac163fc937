/*
 * Declares the filter attributes a work item query accepts and turns them into an SQL WHERE
 * fragment. A static map of attribute names and their defaults is filled once and handed to every
 * instance through the constructor. Typed inputs (TKIID lists, int arrays) are converted to String
 * arrays before they are stored. getWhereFilterCondition reads the stored values back and joins
 * each condition with AND, so the setters must run before the clause is built.
 */
package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.TKIID;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkItemFilterAttributes extends com.ibm.bpc.clientcore.BPCQueryFilterAttributes
{
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007.\n\n";

	public final static String TYPE = com.ibm.bpc.clientcore.util.QueryUtils.getEntityType(WorkItemQuery.TYPE);
	
	// valid filter attributes
	private static Map /*<String filterAttributeName, Object defaultValue>*/ validAttributes = new HashMap();
    static 
    {
    	// Each attribute default is a String array, except ownerExists, which defaults to the
    	// string "false".
    	addValidAttribute(TYPE, validAttributes, "tkiids", new String[0]);

    	addValidAttribute(TYPE, validAttributes, "ownerExists", "false");
    	
    	addValidAttribute(TYPE, validAttributes, "wiOwners", new String[0]);	
    	
    	addValidAttribute(TYPE, validAttributes, "wiReasons", new String[0]);
    	
    	addValidAttribute(TYPE, validAttributes, "taskInstanceStates", new String[0]);
    	
    	addValidAttribute(TYPE, validAttributes, "wiGroups", new String[0]);
    }    
	
	public WorkItemFilterAttributes()
	{
		super(TYPE, validAttributes);
	}

	public BPCQueryFilterAttributes getNewInstance() 
	{
		return new WorkItemFilterAttributes();
	}
	
	public StringBuffer getWhereFilterCondition() 
	{
		if (BPCClientTrace.isTracing) 
			BPCClientTrace.entry();
		
		StringBuffer where = new StringBuffer(75);
    
		String[] tkiids;
	
		// Limits work items to the given task instances by matching WORK_ITEM.OBJECT_ID against
		// the stored TKIID strings.
		if (getAttribute("tkiids") != null)
		{
			tkiids = (String[])getAttribute("tkiids");
			com.ibm.bpc.clientcore.util.QueryUtils.addConditionToWhereClause( where, "AND", 
      																  "WORK_ITEM.OBJECT_ID IN(" + com.ibm.bpc.clientcore.util.QueryUtils.convertToIDStringList(tkiids) + ")");
		}
		
		// Calling equalsIgnoreCase on the literal means a null attribute is simply not a match.
		// Any casing of "true" adds the EVERYBODY = 0 condition.
		if ("true".equalsIgnoreCase((String)getAttribute("ownerExists")))
		{
			com.ibm.bpc.clientcore.util.QueryUtils.addConditionToWhereClause( where, "AND", "WORK_ITEM.EVERYBODY = 0");
		}
	
		if (getAttribute("taskInstanceStates") != null)
		{
			String[] taskStates = (String[])getAttribute("taskInstanceStates");
			com.ibm.bpc.clientcore.util.QueryUtils.addConditionToWhereClause( where, "AND", "TASK.STATE IN (" + com.ibm.bpc.clientcore.util.QueryUtils.convertToStringList(taskStates) + ")");
		}
		
		// The owner, reason and group attributes are not read directly here; QueryUtils builds
		// their condition from this object, and it is joined with AND like the others.
		com.ibm.bpc.clientcore.util.QueryUtils.addConditionToWhereClause(where,
																		   "AND",  
																		   com.ibm.bpc.clientcore.util.QueryUtils.getWorkItemFilterCondition(this));
		
		if (BPCClientTrace.isTracing) BPCClientTrace.exit("where " + where);
		return where;
	}
	
	/**
	 * Sets a filter attribute. The value of "tkiids" must be a list of TKIIDs;
	 * other values for it are ignored.
	 */
	public void setAttribute(String name, Object value) 
	{
        // Routing "tkiids" through addTaskInstanceIds makes sure the stored value is always a
        // String array. A value that is not a List only produces a trace and is not stored.
        if ("tkiids".equals(name))
        {
        	if (value instanceof List)
        	{
        		addTaskInstanceIds((List) value);
        	}
        	else
        	{
        		if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, 
        				"Attribute value for 'tkiids' must be a list of " +
        					"TKIIDs, attribute is ignored!");
        	}
        }
        else
        {
        	super.setAttribute(name, value);
        }
	}
	
	public void addTaskInstanceIds( List list /*<TKIID>*/)
	{
        String[] result = null;
        if (list != null)
        {
            // For example, a list of two TKIIDs becomes a String array of length two holding their
            // toString values. A null list leaves result null, and null is what gets stored.
            result = new String[list.size()];
            for (int idx = 0; idx < list.size(); ++idx)
            {
            	Object current = list.get(idx);
            	if (current instanceof TKIID)
            		result[idx] = ((TKIID)current).toString();
            	else
            	{
            		if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, 
            				"List must contain TKIIDs, attribute is ignored!");
            		// Returning here stores nothing, so any earlier tkiids value stays in place.
            		return;
            	}
            }
        }
         
        super.setAttribute("tkiids", result);
	}

	/**
	 * <B>INTERNAL</B>
	 */
	public void addWorkItemOwnerExists()
	{
		setAttribute("ownerExists", "true");
	}
	 
	/**
     * <B>INTERNAL</B>
     */
    public void addWorkItemOwner(String user)
    {
        // Uses the same key as addWorkItemOwners, with the single user wrapped in a one-element
        // array.
        setAttribute("wiOwners", new String[]{user});
    }
     
	/**
	 * <B>INTERNAL</B>
	 */
	public void addWorkItemOwners(String[] user)
	{
        setAttribute("wiOwners", user);
	}
     
	/**
	 * <B>INTERNAL</B>
	 */
	public void addWorkItemReasons(int[] reason)
    {
        // The int reason codes are converted to strings so that the stored value has the same
        // String array type as the default.
        setAttribute("wiReasons", com.ibm.bpc.clientcore.util.QueryUtils.convertToStringArray(reason));
    }
     
    /**
     * <B>INTERNAL</B><br>
     * Add a set of TaskStates
     *
     */
	public void addTaskStates(int[] states)
	{
        setAttribute("taskInstanceStates", com.ibm.bpc.clientcore.util.QueryUtils.convertToStringArray(states));
	}
     
	/**
	 * <B>INTERNAL</B>
	 * @param groupNames
	 */
	public void setGroups(String[] groupNames)
	{
		setAttribute("wiGroups", groupNames);
	}
	
}
