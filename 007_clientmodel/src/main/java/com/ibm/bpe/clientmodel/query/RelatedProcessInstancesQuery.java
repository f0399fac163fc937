package com.ibm.bpe.clientmodel.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the process instances that are related to given process instances: those that
 * belong to the same top-level process instance, optionally without some instances.
 */
public class RelatedProcessInstancesQuery extends ProcessInstanceQuery {

	/**
	 * Default constructor.
	 */
	public RelatedProcessInstancesQuery() {
		super();
	}

	/**
	 * Restricts the query to the instances of the top-level process instances with these names;
	 * null entries are left out.
	 */
	public void addTopLevelNames(String[] names) {
		// Null entries are dropped. A null array throws a NullPointerException.
		List topLevelNames = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null) {
				topLevelNames.add(names[i]);
			}
		}
		// If every entry was null, or the array was empty, no top-level name restriction is added
		// at all.
		if (topLevelNames.size() > 0) {
			getProcessInstanceFilterAttributes().addTopLevelNames((String[]) topLevelNames.toArray(new String[0]));
		}
	}

	/**
	 * Restricts the query to the instances of the top-level process instance with this name.
	 */
	public void addTopLevelNames(String name) {
		// A null name therefore adds no restriction.
		addTopLevelNames(new String[] { name });
	}

	/**
	 * Leaves the given process instances out, e.g. "PI1,PI2".
	 */
	public void addExcludeProcessInstanceIds(String ids) {
		getProcessInstanceFilterAttributes().addExcludeProcessInstanceIds(ids);
	}
}
