/*
 * Maps a selection of activity template beans to their ATID values and passes that list to the
 * ActivityGraphByPeriodBean stored as context; the string its search returns is the page name this
 * command yields. setContext must run first, as execute casts the stored context and calls search
 * on it.
 */
package com.ibm.bpe.observer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Command;
import com.ibm.bpc.clientcore.StickySelection;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpe.observer.beans.ActivityGraphByPeriodBean;
import com.ibm.bpe.observer.model.beans.ActivityTemplateBean;
import com.ibm.bpe.observer.monitor.ObserverTrace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShowActivityGraphByPeriodCommand implements Command, StickySelection {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

	private Object context;

	public boolean[] isApplicable(List list) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpc.clientcore.Command#execute(java.util.List)
	 */
	public String execute(List data) throws ClientException {
		if (ObserverTrace.isTracing){ObserverTrace.entry();}
		String page = "errorObserver";
		List atIdList;
		// A null or empty selection is rejected with NoObjectsSelectedException, so search always
		// gets at least one ATID.
		if ((data == null) || (data.size()==0)) 
			throw new NoObjectsSelectedException(null); 

		atIdList = new ArrayList();
		Iterator iter = data.iterator();
		ActivityTemplateBean activityTemplateBean;
		while (iter.hasNext()) {
			// Any element other than an ActivityTemplateBean fails here with ClassCastException;
			// repeated templates are not merged, so each selected bean adds one ATID.
			activityTemplateBean = (ActivityTemplateBean) iter.next();
			atIdList.add(activityTemplateBean.getATID());
		}
		ActivityGraphByPeriodBean activityGraphByPeriodBean = (ActivityGraphByPeriodBean) this.context;
		page = activityGraphByPeriodBean.search(atIdList);
		return page;
	}

	public boolean isMultiSelectEnabled() {
		return false;
	}

	/**
	 *
	 * Setting the context for this command. 
	 *
	 * @param context
	 * 		The context is the bean (ActivityGraphByPeriodBean) 
	 * 		that performs the search.
	 */
	public void setContext(Object context) {
		this.context = context;
	}

}
