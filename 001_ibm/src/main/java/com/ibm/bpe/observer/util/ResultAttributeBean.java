/*
 * Describes one selectable result column: its name, a kind value, the chosen sort direction and
 * whether it is editable. Type names and sort flags come from two static tables, filled from the
 * QueryConstants column arrays by whichever constructor runs first and then shared by all
 * instances. isSortable and isDeprecated read bits of the flag string, and getSortName,
 * getSortInfo and the display-name methods build on these lookups and on localized resource keys.
 * TIMESLICE is added to both tables by hand, and isMandatory reports true only for it.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpe.observer.model.beans.QueryConstants;

import java.util.Hashtable;

/**
 * This class stores the configuration for a given result field.
 */
public class ResultAttributeBean implements QueryConstants{
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";


	
	private String columnName ;
	private String sortName;
	private int kind=0;
	private static Hashtable typeMapper=null;
	private static Hashtable sortMapper=null;
	private boolean editable=false;
	private boolean deprecated=false;
	/**
	 * Construct a bean with default settings
	 */
	public ResultAttributeBean () {
		// Defaults to the first activity column with kind 0 and no sort.
		this.columnName = SELECTABLE_ACTIVITY_COLUMNS[0][0];
		this.sortName	= "NOSORT";
        initTypeMapper();
        initSortMapper();
	}
	

	public ResultAttributeBean (String columnName, int kind) {
		this.columnName = columnName;
		this.kind = kind;
		this.sortName	= "NOSORT";
        initTypeMapper();
        initSortMapper();
	}
    
	
	public void initTypeMapper(){
	    // The table is built once and kept for the class, so later calls return here. Rows map the
	    // column name at index 0 to a type name; a name found in several arrays keeps the value
	    // put last.
	    if (typeMapper!=null){
	    		return;
	    }
		typeMapper=new Hashtable();
		for ( int n = 0; n < SELECTABLE_ACTIVITY_COLUMNS.length; n++ ) {
			typeMapper.put(SELECTABLE_ACTIVITY_COLUMNS[n][0],SELECTABLE_ACTIVITY_COLUMNS[n][1]);
       }
	   for ( int n = 0; n < SELECTABLE_PROCESS_COLUMNS.length; n++ ) {
					typeMapper.put(SELECTABLE_PROCESS_COLUMNS[n][0],SELECTABLE_PROCESS_COLUMNS[n][1]);
		}
	   for ( int n = 0; n < SELECTABLE_AGGREGATE_COLUMNS.length; n++ ) {
							typeMapper.put(SELECTABLE_AGGREGATE_COLUMNS[n][0],SELECTABLE_SECONDARY_AGGREGATE_COLUMNS[n][1]);
		}
	   typeMapper.put("TIMESLICE", "integer");
	}
    public void initSortMapper(){
	    if (sortMapper!=null){
	    		return;
	    }
	    	sortMapper=new Hashtable();
	    	for ( int n = 0; n < SELECTABLE_ACTIVITY_COLUMNS.length; n++ ) {
	    		sortMapper.put(SELECTABLE_ACTIVITY_COLUMNS[n][0],SELECTABLE_ACTIVITY_COLUMNS[n][3]);
	    }
	   for ( int n = 0; n < SELECTABLE_PROCESS_COLUMNS.length; n++ ) {
					sortMapper.put(SELECTABLE_PROCESS_COLUMNS[n][0],SELECTABLE_PROCESS_COLUMNS[n][3]);
		}
	   for ( int n = 0; n < SELECTABLE_AGGREGATE_COLUMNS.length; n++ ) {
							sortMapper.put(SELECTABLE_AGGREGATE_COLUMNS[n][0],SELECTABLE_AGGREGATE_COLUMNS[n][3]);
		}
	   // Flag "1" sets only bit 1, so TIMESLICE is sortable but not deprecated.
	   sortMapper.put("TIMESLICE","1");
	}
	public boolean isAggregate(){
		//	determine if a given column is in the list of Aggregate results
		for ( int n = 0; n < SELECTABLE_AGGREGATE_COLUMNS.length; n++ ) {
			if (SELECTABLE_AGGREGATE_COLUMNS[n][0].equals(this.columnName)){
					return true;
			}
		}
		return false;
	}
	public String getColumnName(){
		return this.columnName;
	}
	public String getColumnDisplayName(){
		// TIMESLICE has two labels: kind 1 uses key FILTER.COLUMN.TIMESLICE_STATE, any other kind
		// FILTER.COLUMN.TIMESLICE_EVENT.
		if (this.columnName.equals("TIMESLICE")){
			if (this.kind==1)
				return com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.COLUMN."+this.columnName+"_STATE");
			else
				return com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.COLUMN."+this.columnName+"_EVENT");

		}
		return com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.COLUMN."+this.columnName);
	}
	public String getTypeDisplayName(){
		// The type name is uppercased into the key, e.g. "integer" gives TYPE.INTEGER.
		return com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("TYPE."+this.getTypeName().toUpperCase());
	}
	public String getSortDisplayName(){
		return com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("SELECT.SORT."+this.sortName.toUpperCase());
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public String getTypeName(){
			//lookup the column name in the Selectable type
				if (this.typeMapper.get(this.columnName)!=null){
						return (String)this.typeMapper.get(this.columnName);
				}
			
			// Columns missing from the table fall back to their own name as the type.
			return this.columnName;
	}
	public String getSortName() {
		// A column that is not sortable always reports NOSORT, whatever sortName holds.
		if (isSortable()){
			return this.sortName;
		} else{
			return ("NOSORT");
		}
	}
	public String getSortInfo(){
		// Only ASCENDING and DESCENDING map to asc and desc; NOSORT, unsortable columns and any
		// other value give null.
		if ((this.getSortName()).equals("ASCENDING")){
			return "asc";
		}
		else if ((this.getSortName()).equals("DESCENDING")){
			return "desc";
		}
		else {
			return null;
		}

	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	public void setEditable(boolean editable){
		this.editable=editable;
	}
	public boolean isEditable(){
		return this.editable;
	}
	public boolean isSortable(){
		if (this.sortMapper.get(this.columnName)!=null){
			// Bit 1 of the flag marks a sortable column and bit 2, checked in isDeprecated, a
			// deprecated one; e.g. "3" sets both, "2" only deprecated, and a column with no entry
			// is neither. A flag that is not a number makes parseInt throw.
			if ((Integer.parseInt((String) this.sortMapper.get(this.columnName))&1)>0){
				return true;
			}
		}
		return false;
	}
	public boolean isDeprecated(){
		if (this.sortMapper.get(this.columnName)!=null){
				if ((Integer.parseInt((String) this.sortMapper.get(this.columnName))&2) >0){
					return true;
				}
		}

	     return false;
		}
		public String getTypeFieldID() {
			if (this.editable){
				return "editable";
			} else{
				return "static";
			}
		}
		/** methods for logic in xhtml
		 * 
		 * @return the boolean indicating if the column can't be deleted at runtime from the selected result columns
		 */
		public boolean isMandatory(){
			if (this.columnName.equals("TIMESLICE")){
				return true;
			 }
				return false;
		}
		public void setKind(int aKind){
			this.kind=aKind;
		}

}
