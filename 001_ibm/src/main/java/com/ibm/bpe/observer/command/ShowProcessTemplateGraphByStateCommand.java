/*
 * Takes the selected process template beans, extracts their PTID values into a list and calls
 * search on the ProcessTemplateGraphByStateBean held as context; that call's result is returned as
 * the page name. The context is set only through setContext and must be in place before execute.
 */
package com.ibm.bpe.observer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Command;
import com.ibm.bpc.clientcore.StickySelection;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpe.observer.beans.ProcessTemplateGraphByStateBean;
import com.ibm.bpe.observer.model.beans.ProcessTemplateBean;
import com.ibm.bpe.observer.monitor.ObserverTrace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShowProcessTemplateGraphByStateCommand implements Command, StickySelection {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";
	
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
		List ptIdList;
		// Throws NoObjectsSelectedException for null or empty input, so the context is never
		// touched for an empty selection.
		if ((data == null) || (data.size()==0)) 
			throw new NoObjectsSelectedException(null); 

		ptIdList = new ArrayList();
		Iterator iter = data.iterator();
		ProcessTemplateBean processTemplateBean;
		while (iter.hasNext()) {
			processTemplateBean = (ProcessTemplateBean) iter.next();
			ptIdList.add(processTemplateBean.getPTID());
		}
		// The stored context must be a ProcessTemplateGraphByStateBean; any other object fails
		// this cast at execute time, not when it is set.
		ProcessTemplateGraphByStateBean processTemplateGraphByStateBean = (ProcessTemplateGraphByStateBean) this.context;
		page = processTemplateGraphByStateBean.search(ptIdList);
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
	 * 		The context is the bean (ProcessTemplateGraphByStateBean) 
	 * 		that performs the search.
	 */
	public void setContext(Object context) {
		this.context = context;
	}

}
