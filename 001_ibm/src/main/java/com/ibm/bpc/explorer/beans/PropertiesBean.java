package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.bean.QueryPropertyBean;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.HTMQueryConstants;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Super class for query property bean classes. It provides basic methods for getting language dependent labels
 * and for handling entity types in custom property queries.
 */
public abstract class PropertiesBean {

	public static final String COPYRIGHT = 
	"\n\n" +
	"(C) Copyright IBM Corporation 2006, 2009.\n\n";


	/* ###########
	 *   FIELDS
	 * ###########
	 */

	//##################################################################
	// Search Bean stuff
	//##################################################################
	// The entity type the search is done over. The value is
	// set in the setSearchEntityType method.
	private String searchEntityType = null;
	// Whether to do an instance search or not. Initialized and updated
	// with the searchEntityType field each time a user selects a different task information type.
	private boolean isInstanceSearch = false;

	//##################################################################
	// END Search Bean stuff
	//##################################################################

	/* ####################
	 *  GETTERS & SETTERS
	 * ####################
	 */
	
	//##################################################################
	// Search Bean stuff
	//##################################################################

	public String getSearchEntityType(){
		// Null until a search entity type has been selected.
		return this.searchEntityType;
	}

	/**
	 * Selector method. Also updates whether an instance search is done.
	 * 
	 * @param entityType entity type the search is done over
	 */
	public void setSearchEntityType(String entityType) {
		this.searchEntityType = entityType;
		
		if(BPCClientTrace.isTracing){
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, getClass().getSimpleName() +": "+ this.searchEntityType);
		}
		
		// Instance search is true only for process, activity and task instance types; any other
		// value, including null, makes it false.
		setInstanceSearch((ProcessInstanceFilterAttributes.TYPE.equals(entityType)) ||
								 (ActivityInstanceFilterAttributes.TYPE.equals(entityType))||
								 (TaskInstanceFilterAttributes.TYPE.equals(entityType)));
	}


	/** Selector method. */
	private void setInstanceSearch(boolean isInstanceSearch) {
		this.isInstanceSearch = isInstanceSearch;
		
		if(BPCClientTrace.isTracing){
			BPCClientTrace.trace(
					TraceLogger.TYPE_DEBUG,
					getClass().getSimpleName() +": "+
					"instanceSearch = " + Boolean.toString(isInstanceSearch));
		}
	}

	/** Selector method */
	public boolean getInstanceSearch() {
		// Traces with exit() without a matching entry() and logs the returned flag.
		if(BPCClientTrace.isTracing){
			BPCClientTrace.exit(getClass().getSimpleName() +": "+
									Boolean.toString(isInstanceSearch));
		}
		return this.isInstanceSearch;
	}
	
	//##################################################################
	// END Search Bean stuff
	//##################################################################

	public String getLabelCustomPropertyEntityType() {
		return CustomPropertyBean.getLabel(
				"entityType", LocaleUtils.getLocale());
	}

	/**
	 * Returns whether the entity types drop down list should
	 * be displayed or not.
	 * 
	 * @return <code>true</code> for activity instance and task instance searches
	 */
	public boolean getRenderEntityTypes() {
		
		if(BPCClientTrace.isTracing){
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, getClass().getSimpleName() +": "+"searchEntityType="+searchEntityType);
		}
		
		// additional search for process instance custom property
		// (for the default entity type = template) for the following list views
		boolean renderEntityTypes =
			BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE.equals(searchEntityType) || // instance activities
			HTMQueryConstants.TASKINSTANCE_ENITITYTYPE.equals(searchEntityType);  // task list


		// Traces only when the drop-down is rendered; a false result is not logged here.
		if(renderEntityTypes && BPCClientTrace.isTracing){
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, getClass().getSimpleName() +": "+
					Boolean.toString(renderEntityTypes));
		}
		return renderEntityTypes;

	}

	/**
	 * One extra column holds the entity type drop-down, so the count is 4 when it is rendered and
	 * 3 otherwise.
	 */
	public int getCustomPropertyFilterColumnCount() {
		
		// If we render the enitity type drop down the column count is increased.
		return (getRenderEntityTypes() ? 4 : 3);
	}

	/**
	 * Returns all select items which are valid for the given entity types.
	 * If the entity type selection is not rendered, then an empty list is returned.
	 * 
	 * @return list of select items for the entity type drop down list
	 */
	public List getSelectItemsCustomPropertyEntityTypes() {

		// create list of initial size 2
		List list = new ArrayList(2);
		
		// add select items of the custom property entity type drop down list 
		if(getRenderEntityTypes()){
			// add default entity type
			list.add(getSelectItemEntityType(searchEntityType));
			// add process instance as entity type
			list.add(getSelectItemEntityType(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE));
		}
		// The current search type comes first as the default choice, then process instance; the
		// list is empty when the drop-down is hidden.
		return list;
	}
	
	/**
	 * Creates a select item for the given entity type.
	 * 
	 * @param entityType valid entity type for the custom property query, e.g.
	 * 		  <code>bfm.activityinstance</code>
	 * @return Select item having the given entity type as value and its converted name as label and description
	 */
	private SelectItem getSelectItemEntityType(String entityType) {
		
		// convert the entity type into a human readable form as a string and
		// use it for label and description
		String name = CustomPropertyBean.getConverter("entityType")
			.getAsString(entityType, LocaleUtils.getLocale());
		// The converted entity type name is used both as the label and as the description.
		SelectItem item = new SelectItem(entityType, name, name);	
		return item;
	}

	public String getLabelCustomPropertyName() {
		return CustomPropertyBean.getLabel(
				"name", LocaleUtils.getLocale());
	}

	public String getLabelCustomPropertyValue() {
		return CustomPropertyBean.getLabel(
				"value", LocaleUtils.getLocale());
	}
	
	/**
	 * @return Label of the query property attribute for a query property <code>name</code>.
	 */
	public String getLabelQueryPropertyName() {
		return QueryPropertyBean.getLabel(
				"name", LocaleUtils.getLocale());
	}
	
	/**
	 * @return Label of the variable name of query property for an activity instance specific
	 * query property <code>name</code>.
	 */
	public String getLabelQueryPropertyVariableName() {
		return QueryPropertyBean.getLabel(
				"variableName", LocaleUtils.getLocale());
	}
	
	/**
	 * @return Label of the namespace of query property for an activity instance specific
	 * query property <code>name</code>.
	 */
	public String getLabelQueryPropertyNamespace() {
		return QueryPropertyBean.getLabel(
				"namespace", LocaleUtils.getLocale());
	}
	
	/**
	 * @return Label of the value of query property for a query property <code>name</code>.
	 */
	public String getLabelQueryPropertyValue() {
		return QueryPropertyBean.getLabel(
				"value", LocaleUtils.getLocale());
	}
	
	/**
	 * @return Label of the string value of query property for an activity instance specific
	 * query property <code>name</code>.
	 */
	public String getLabelQueryPropertyStringValue() {
		return QueryPropertyBean.getLabel(
				"stringValue", LocaleUtils.getLocale());
	}
}
