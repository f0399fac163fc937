package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Command;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.explorer.beans.DynamicQueryBean;
import com.ibm.bpc.explorer.beans.DynamicQueryContextBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.StoredQueryDefinitionsSchema;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base command for the modifying an existing dynamic query bean. 
 * The context sets the new values for the queries and the changes are applied to the selected
 * query beans from input list. 
 */
public abstract class DynamicQueryCommand implements Command {
    
    public static final String COPYRIGHT = "\n" +
	"\n" +
	"(C) Copyright Example Vendor 2010." + "\n" +
	"\n";


    // command actions on stored queries
    public static final String ACTION_PUBLISH = "publish";
    public static final String ACTION_MODIFY = "modify";
    public static final String ACTION_COPY = "copy";
    public static final String ACTION_MIGRATE = "migrate";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_EXPORT = "export";
    
    
    /**
     * One of the ACTION_ constants; modifyDynamicQuery treats any other value like copy.
     */
    String action = null;
    Object context = null;

    /**
     * Constructor
     * @param action - one of predefined actions types.
     */
    public DynamicQueryCommand(String action) {
	
	this.action = action;
    } 

    public void setContext(Object context) {
	this.context = context;
    }

    public Object getContext() {
	return context;
    }
   
    /**
     * Update the stored queries with the new values from the context
     * 
     * @param items a List of DynamicQueryBean to be modified
     * @return null
     * @exception ClientException
     * @exception NoObjectsSelectedException if items is null or empty
     * @exception NotAuthorizedException if views is in non editable status
     */
    public String execute(List items) throws ClientException {
	
	if (BPCClientTrace.isTracing) { BPCClientTrace.entry(action); }

	if (items == null || items.size() == 0) {
	    throw new NoObjectsSelectedException(new Object[]{this.getClass().getName()});
	}
	
	// get the context bean
	DynamicQueryContextBean dqContext = null;
	try {
	    // The cast accepts null, which the check below treats as "nothing to do" rather than an
	    // error.
	    dqContext = (DynamicQueryContextBean) context;
	} catch (ClassCastException ex) {
	    throw new InvalidContextException(new Object[] { getContext()
		    .getClass(), DynamicQueryContextBean.class, this.getClass() });
	}
	
	if (dqContext != null) {
	    
	    // we will need the direct bfm service api
	    BusinessFlowManagerService bfmService = 
		BFMUtils.getBusinessFlowManagerService();
	    Assert.assertion(bfmService != null,"BusinessFlowManagerService is null, but getting it did not cause an Exception");
	   
	    // export action collects the selected items in a string buffer
	    StringBuffer xmlStream = null;
	    // Only export builds XML; the buffer stays null for all other actions.
	    if (ACTION_EXPORT.equals(action)) {
		xmlStream = new StringBuffer();
	    }
	    
	    // environment
	    Map exceptionMap = new HashMap(); // collect exceptions for selected queries if any
	    DynamicQueryBean dqBean = null;
	    
	    Iterator it = items.iterator();
	    // Each item is checked and processed on its own, so one failing query does not stop the
	    // others.
	    while(it.hasNext()) {
		Object item = it.next();
		dqBean = null;
		
		try {
		    // get the selected item from the list
		    if (item instanceof DynamicQueryBean) {
			dqBean = (DynamicQueryBean) item;
		    } else {
			Assert.assertion(false,"Expecting a list of DynamicQueryBean objects! "+items.toString());
		    }
	    
		    if (dqBean != null) {
			
			if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, dqBean.toString()); }
			
			// only delete permitted for predefined views
			if (dqBean.isPredefined() && !ACTION_DELETE.equals(action)) {
		            if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_EVENT, "Action '"+action+" not allowed for predefined views!"); }
			    throw new NotAuthorizedException(new Object[]{});
			}
			
			// actions can be maded only for the supported query versions
			if (!dqBean.isSupportedVersion() 
			 && !ACTION_DELETE.equals(action)
			 && !ACTION_EXPORT.equals(action)) {
			    if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_EVENT, "Action '"+action+" not allowed for newer versions!"); }
			    throw new NotAuthorizedException(new Object[]{});
			}

			// action are allowed for query that have no parse errors
			if (dqBean.isParseError() && !ACTION_DELETE.equals(action)) {
			    if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_EVENT, "Action '"+action+" not allowed for views in error!"); }
			    throw new NotAuthorizedException(new Object[]{});
			}
			
			// public queries - only admins are allowed to handle them
			if (dqBean.isPublic() 
			 && !UserBean.getInstance().isAdminBFM() 
			 && !UserBean.getInstance().isAdminHTM()) {
			    throw new NotAuthorizedException(new Object[] {});
			}
			    
			if (ACTION_EXPORT.equals(action)) {
			    // add the query xml to stream buffer
			    xmlStream.append(dqBean.toXML());				
			} else if (ACTION_DELETE.equals(action)) {
			    deleteDynamicQuery(dqBean);
			} else {
			    modifyDynamicQuery(dqBean,dqContext,action);
			}			
		    }
		} catch (ClientException ce) {
		    // Only ClientException is collected; an assertion failure for a non-DynamicQueryBean
		    // item propagates and ends the loop.
		    if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Exception for "+dqBean.getID(), ce ); }
		    // collect the exception and proceed with the next item
		    exceptionMap.put(dqBean.getID(), ce);
		}
	    } 
	    // If any item failed, all collected failures are thrown together, and no export XML is set
	    // even for items that succeeded.
	    if (exceptionMap.size() != 0) {
		// throw exception if any of the selected query actions failed
		throw new ErrorsInCommandException(exceptionMap);

	    } else if (ACTION_EXPORT.equals(action) && xmlStream != null && xmlStream.length() > 0) {
		// add the stream begin and end and set the value to be visualized
		xmlStream.insert(0,StoredQueryDefinitionsSchema.getXMLStreamStart()); 
		// The stream start is inserted at the front and the end appended only when at least one
		// query was exported, so an empty selection produces no XML.
		xmlStream.append(StoredQueryDefinitionsSchema.getXMLStreamEnd());
		dqContext.setExportXML(xmlStream.toString());
	    }
	} else {
	    if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Context = null! Cannot modify dynamic queries!"); }
	}
	if (BPCClientTrace.isTracing) { BPCClientTrace.exit( null ); }
	return null;
    }

    /**
     * Index array elements that correspond to an enabled update action are set to true
     * @param itemsOnList a List where the selected indexes are set enabled in case the actions applies
     * @return result an array with the same size as itemsOnList with the selected items set to true
     */
    public boolean[] isApplicable(List itemsOnList) {

	int size = itemsOnList.size();
	boolean results[] = new boolean[size];
	for (int i = 0; i < size; i++)
	    results[i] = true;
	return results;
    }

    
    public boolean isMultiSelectEnabled() {

	return true;
    }

    /**
     * Deletes the stored query of the given bean.
     * @param dq DynamicQueryBean to be deleted
     */
    protected static void deleteDynamicQuery(DynamicQueryBean dq) throws ClientException {
	dq.deleteStoredQuery();
    }

    /**
     * 
     * Applies the action to a copy of the given query and saves it.
     * @param dqBean - the DynamicQueryBean
     * @param context - the DynamicQueryContextBean with the new values
     * @param action - the action to apply
     * @return true if the query properties were changed
     */
    private static boolean modifyDynamicQuery(DynamicQueryBean dqBean, DynamicQueryContextBean context, String action) throws ClientException {
	
	// Migrate skips all content updates, publish only sets the public flag, and every other action
	// applies the four context values.
	boolean publish = ACTION_PUBLISH.equals(action); 
	boolean copy = ACTION_COPY.equals(action); 
	boolean modify = ACTION_MODIFY.equals(action);
	boolean migrate = ACTION_MIGRATE.equals(action);
	
	boolean modified = false;
	
	// no content update is needed at migrate action, publish only changes the public flag
	
	DynamicQueryBean dqCopied = new DynamicQueryBean(dqBean);

	if (!migrate) {
	    if (publish) {
		// make the query public
		if (!dqCopied.isPublic()) {
		    modified = dqCopied.updatePublic(true);
		}
	    } else {
		// update display properties from the context
		modified = dqCopied.updateDisplayName(context.getNewDisplayName());
		// Non-short-circuit OR makes all four updates run even after one has already reported a
		// change.
		modified |= dqCopied.updateClientType(context.getNewClientType());
		modified |= dqCopied.updatePublic(context.getNewPublicQuery());
		modified |= dqCopied.updateOwner(context.getNewOwner());
	    }
	} 
	
	// save the modified query into xml
	if (modified || copy || migrate) {
	    
	    if (migrate) {
		dqCopied.saveStoredQuery(true);

	    } else if (modify || publish) {
		// Modify and publish replace the query: the copy is saved first and the old one deleted
		// afterwards, so a failed save leaves the original in place.
		dqCopied.saveStoredQueryFromXml(false);
		dqBean.deleteStoredQuery();
	    
	    } else {
		dqCopied.saveStoredQueryFromXml(false);
	    }
	}
	return modified;
    }
    
}
