package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.task.clientmodel.bean.EscalationBeanExt;

import java.util.Map;

/**
 * It is type-specific to the <code>EscalationQueryAttributes</code> object.
 * The class <code>EscalationQueryAttributes</code> is an addition to the general class
 * {@link com.ibm.bpc.clientcore.BPCQueryAttributes}<br>
 * Escalation query attributes:
 * <ul><li>a specific type ({@link EscalationFilterAttributes#TYPE})
 * <li>filter attributes (see {@link EscalationFilterAttributes})
 * </ul>
 * @see com.ibm.task.clientmodel.query.EscalationFilterAttributes
 * @see com.ibm.task.clientmodel.query.EscalationQuery
 */
public class EscalationQueryAttributes extends BPCQueryAttributes {

	public final static String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2007." + "\n\n";
	
	/**
	 * Creates a new object instance of class <code> EscalationQueryAttributes </code>.
	 * Instantiate a specific query attributes to work with {@link EscalationFilterAttributes}.
	 * <p>A new {@link EscalationFilterAttributes} instance with its
	 * defaults (work item reason 10) is set as the filter attributes.
	 */
	public EscalationQueryAttributes() {
		// The filter attributes type is used as the query type. ESCALATION is the table and ESIID
		// the ID column.
		super(EscalationFilterAttributes.TYPE, "ESCALATION", "ESIID");
		// A fresh filter object is created for each instance, so changing the filter of one query
		// does not affect another.
		setFilterAttributes(new EscalationFilterAttributes());
	}


	/**
	 * @inheritDoc
	 */
	protected BPCQueryAttributes getNewInstance() {
		// This returns a new instance with default filters only. The settings of the current
		// instance are not copied.
		return new EscalationQueryAttributes();
	}




	/**
	 * @inheritDoc
	 * 
	 * Returns a related map between escalation attribute keys and database
	 * fields to be used for order by operations.
	 */
	protected Map getOrderColumnsMap() {
	    // Order-by keys are translated through the bean's mapping of property names to database
	    // columns. A key missing from that map cannot be ordered on.
	    return EscalationBeanExt.propertyNameToDBMap;
	}


}
