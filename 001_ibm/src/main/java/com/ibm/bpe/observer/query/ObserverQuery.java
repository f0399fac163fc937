package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.DynamicalQuery;
import com.ibm.bpe.observer.model.query.QueryDefinition;

/**
 * Abstract Observer query.
 */
public abstract class ObserverQuery implements DynamicalQuery {
  
  /** The copyright statement */
  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2008.\n\n"; //$NON-NLS-1$

	/** Bundle name to look resources up for client query. */
	public static final String BUNDLE_NAME = "com.ibm.bpe.jsf.application.resources.ClientUI";

	/** Holds the query definition provided by the query builder UI. */
	private QueryDefinition queryDefinition;

	/**
	 * Constructor.
	 */
	public ObserverQuery() {
	}

	/**
	 * @return getter for this.queryDefinition
	 */
	public QueryDefinition getQueryDefinition() {
		// Stays null until setQueryDefinition is called; subclasses that cast and dereference it
		// need it set before execute.
		return this.queryDefinition;
	}

	/**
	 * @param queryDefinition query definition derived from the criteria provided by the UI layer
	 */
	public void setQueryDefinition(QueryDefinition queryDefinition) {
		this.queryDefinition = queryDefinition;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		// Subclasses that override this also return null.
		return null;
	}

	/**
	 * @return The key of the resource bundle
	 */
	public String getBundleName() {
		// All queries share one bundle unless a subclass overrides this method.
		return BUNDLE_NAME;
	}
}
