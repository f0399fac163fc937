package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements all filter query methods for a new object instance of class {@link EscalationQuery}.
 * It is type-specific to the EscalationFilterAttributes type. 
 * <p> 
 * A filter specifies additional criteria on which a database query returns
 * matching items. Typically, a filter is used to achieve better performance
 * by limiting the number of database hits.
 * It is possible to select instances per work item reason, see
 * {@link #addWorkItemReasons(int[])} for details on possible reasons.
 * @see com.ibm.task.api.EscalationSummary
 * @see com.ibm.task.clientmodel.query.EscalationQueryAttributes
 * @see #EscalationFilterAttributes()
 */
public class EscalationFilterAttributes extends com.ibm.bpc.clientcore.BPCQueryFilterAttributes {

	public static final String COPYRIGHT = "\n\n" +
	  "(C) Copyright IBM Corporation 2007." + "\n\n";
	
	/** Fully qualified type name */
	public final static String TYPE = QueryUtils.getEntityType(EscalationQuery.TYPE);
	
	/** This is a private Map of valid attributes (derived
	 * from the parent class)*/
	private static Map validAttributes;
	
	// set valid user attributes
	static {
		// This map is filled once per class load and shared by every instance, so it must be
		// complete before any constructor passes it to the superclass.
		validAttributes = new HashMap();
		
		// add new attributes 
		addValidAttribute(TYPE, validAttributes, "wiReasons", new String[] {});
	}
	
    /**
     * Implements all filter query methods for a new object instance of 
     * class {@link EscalationQuery}. 
     * Per default, filters for work item reason 10. 
     * This can be changed with the {@link #setAttribute(String, java.lang.Object)}
     * method with the key "wiReasons".
     * @see com.ibm.task.api.EscalationSummary
     * @see com.ibm.task.clientmodel.query.EscalationQueryAttributes
     */
    public EscalationFilterAttributes() {
        // The shared static map of valid attributes is handed over, so "wiReasons" is accepted by
        // setAttribute.
        super(TYPE, validAttributes);
        // default work item reason filter
        addWorkItemReasons(new int [] {10});
    }
	
	/**
	 *
	 * To clone this FilterAttributes instance
	 * 
	 * @return A clone of this FilterAttributes*
	 */
	public  BPCQueryFilterAttributes getNewInstance() {
		// This returns a fresh instance with only the default reason 10. Any attribute set on this
		// object is not copied.
		return new EscalationFilterAttributes();
	}
	


	/** Returns a WHERE condition with filters configured on this
	 *  object.
	 * @return a StringBuffer with a fully formed WHERE condition
	 *  
	 */
	public StringBuffer getWhereFilterCondition() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		StringBuffer where = new StringBuffer(75);

		// If "wiReasons" has been cleared to null, no reason condition is added and the buffer
		// stays empty, meaning no filter is applied.
		if (getAttribute("wiReasons") != null) {
			// Construct WorkItem reason condition
            QueryUtils.addConditionToWhereClause(where, "AND",
                    QueryUtils.getWorkItemReasonsCondition(QueryUtils.convertToStringList((String[]) getAttribute("wiReasons"))));
		}
		
		if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit("where " + where);
        }
        return where;
	}
    
    /**
     * @param reasons a number of <code>int</code> variables
     */
    public void addWorkItemReasons(int[] reasons) {
        // The ints are stored as strings, which is why the attribute is read back as a String[]
        // when the WHERE clause is built.
        setAttribute("wiReasons", QueryUtils.convertToStringArray(reasons));
    }

}
