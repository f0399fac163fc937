package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.DynamicQuery;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;

/**
 * Bean class for managing the parameters for saving a query.
 */
public class SaveBean {

	public static final String COPYRIGHT = 
	"\n\n" +
	"(C) Copyright IBM Corporation 2006, 2007.\n\n";

	/* ###########
	 *   FIELDS
	 * ###########
	 */
	
	private boolean userIsAdmin    = false;
	/**
	 * Reset to false by initialize() only when the caller passes false; otherwise it is carried
	 * over as given.
	 */
	private boolean replaceQuery   = false;
	private boolean saveAsNew      = false;
	// The query to be stored
	// Initialized in the initialize() method. Should be called by the corresponding
	// List/CardView bean.
	private DynamicQuery query        = null;
	// The initial query; only used to reset the data.
	// Set to a copy of the query each time the query is initialized.
	private DynamicQuery initialQuery = null;
	
	
	/* #################
	 *  PUBLIC METHODS
	 * #################
	 */
	
	/**
	 * Resets data to the initial value (e.g. On calling the cancel method). Different from
	 * the query's reset method this method takes the initial query and resets its data to
	 * the initial values. 
	 * 
	 * Example: Initally the query has the property name P1
	 * Changing the property name to P2 on the save view (after query has been stored),
	 * pressing cancel => P is P1
	 */
	public void reset(){
		if(BPCClientTrace.isTracing){ BPCClientTrace.entry(); }
		// Reinitializes from the saved copy; the copy becomes the live query and a new copy is
		// taken, so repeated resets keep working.
		initialize(this.initialQuery, getReplaceQuery());
		if(BPCClientTrace.isTracing){ BPCClientTrace.exit(); }
	}
	
	public void initialize(DynamicQuery aQuery, boolean _replaceQuery){
		if(BPCClientTrace.isTracing){ BPCClientTrace.entry(); }
		
		// A null query fails here, and reset() before any initialize() fails the same way.
		Assert.assertion(aQuery != null, "Query must be initialized!");
		
		this.query = aQuery;
		// The copy keeps the state from before the user's edits, so edits made on the save view
		// can be discarded by reset().
		this.initialQuery = this.query.getCopy(); // this call makes this method as well as this class
		// dependent on DynamicQuery, thus whenever introducing or replacing an own dynamic query object,
		// adapt this method.
		this.replaceQuery = _replaceQuery;

		// Each initialize clears the admin and save-as-new flags, so they never carry over from an
		// earlier save.
		this.userIsAdmin  = false;
		this.saveAsNew    = false;
		if(BPCClientTrace.isTracing){ BPCClientTrace.exit(); }
	}
	
	/* #################
	 *   GETTERS AND
	 *   SETTERS
	 * #################
	 */
	
	public boolean getUserIsAdmin(){
		return this.userIsAdmin;
	}
	
	public void setUserIsAdmin(boolean userIsAdmin){
		this.userIsAdmin = userIsAdmin;
	}
	
	
	/** Selector method. */
	public boolean getReplaceQuery(){
		return this.replaceQuery;
	}
	
	public void setReplaceQuery(boolean replaceQuery){
		this.replaceQuery = replaceQuery;
	}
	
	/**
	 * Selector method. 
	 * */
	public boolean getSaveAsNew(){
		return this.saveAsNew;
	}
	
	/**
	 * Executor method.
	 */
	public void setSaveAsNew(boolean saveAsNew){
		this.saveAsNew = saveAsNew;
	}
	
	/**
	 * Executor method.
	 */
	public void setPublicQuery(boolean isPublic){
		// The name, description, public and display-name accessors act on the live query and throw
		// NullPointerException before initialize().
		query.setPublic(isPublic);
	}
	
	/**
	 * Selector method.
	 * 
	 * @return Whether the query which shall be stored is public or not.
	 */
	public boolean getPublicQuery(){
		return query.isPublic();
	}

	/**
	 * Selector method.
	 * 
	 * @return The name which has been set for the stored query.
	 */
	public String getStoredQueryName(){
		return this.query.getName();
	}
	
	/** Executor method. */
	public void setStoredQueryName(String aName){
		query.setName(aName);
	}
	
	/**
	 * Selector method.
	 * 
	 * @return The description which has been set for the stored query.
	 */
	public String getStoredQueryDescription(){
		return this.query.getDescription();
	}
	
	public void setStoredQueryDescription(String aDescription){
		this.query.setDescription(aDescription);
	}
	
	/**
	 * Selector method.
	 * 
	 * @return The display name which has been set for the stored query.
	 */
	public String getStoredQueryDisplayName(){
		return this.query.getDisplayName();
	}
	
	public void setStoredQueryDisplayName(String aDisplayName){
		query.setDisplayName(aDisplayName);
	}
	
	public DynamicQuery getQuery(){
		return this.query;
	}

}
