package com.ibm.bpe.explorer.widget;

import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.component.CommandTracer;
import com.ibm.bpe.util.TraceLogger;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Managed bean intended for usage within BusinessSpace environment.
 * Supports a corresponding Business Space widget.
 */
public class BusinessSpaceBean implements CommandTracer{

	public static final String COPYRIGHT = 
		"\n\n(C) Copyright IBM Corporation 2009.\n\n";

	/**
	 * indicates if BusinessSpaceBean is used or not
	 */
	private boolean used = false;

	/**
	 * used for callbacks: name of function inside Business Space to be excuted 
	 */
	private String callback = "callback";
	
	/**
	 * used for communication with Business Space widget: command trace
	 */
	private String message = "{commandID : \"noCommand\", items : []}";

	/**
	 * list of rows for viewRow component (normal mode)
	 */
	private final String viewRowClasses = "banner,menubar,pageBody,footer";

	/**
	 * list of rows for viewRow component (Business Space mode)
	 */
	private final String viewRowClassesBusinessSpace = "pageBody";

	/**
	 * number of columns for viewColumn components (normal mode)
	 */
	private final int	viewColumns = 3;

	/**
	 * number of columns for viewColumn components (Business Space mode)
	 */
	private final int 	viewColumnsBusinessSpace = 1;

	/**
	 * list of columns for viewColumn components (normal mode)
	 */
	private final String viewColumnClasses = "pageBodyNavigator,navigatorSlider,pageBodyContent";

	/** 
	 * list of columns for viewColumn components (Business Space mode)
	 */
	private final String viewColumnClassesBusinessSpace = "pageBodyContent";
	
	/**
	 * reference to bean for Business Space
	 * @return Business Space bean
	 */
	public static BusinessSpaceBean getInstance(){
		// Resolves the bean registered under the expression name "bspace"; callers receive
		// whatever object the faces context holds under that name.
		return (BusinessSpaceBean) FacesUtils.getValue("#{bspace}");
	}
	
	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Every new message is written to the debug trace before it replaces the old one.
	 */
	private void setMessage(String message) {
		if (BPCClientTrace.isTracing){
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, message);
		}
		this.message = message;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
	
	/**
	 * property for column "used" within viewRow component in layout definition
	 * @return set of rows depending on "BusinessSpace" mode
	 */
	public String getViewRowClasses(){
		// The three layout getters switch together on the used flag; in Business Space mode only
		// the page body row and content column remain, so the layout definition must keep the
		// class lists and column counts consistent.
		if (isUsed()){
			return viewRowClassesBusinessSpace;
		} else {
			return viewRowClasses;
		}
	}

	/**
	 * property for column "columns" within viewRow component in layout definition
	 * @return number of columns depending on "BusinessSpace" mode
	 */
	public int getViewColumns(){
		if (isUsed()){
			return viewColumnsBusinessSpace;
		} else {
			return viewColumns;
		}
	}

	/**
	 * property for column "size" within viewColumn components in layout definition
	 * @return set of columns depending on "BusinessSpace" mode
	 */
	public String getViewColumnClasses(){
		if (isUsed()){
			return viewColumnClassesBusinessSpace;
		} else {
			return viewColumnClasses;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.bpe.jsf.component.CommandTracer#addCommandTrace(java.lang.String, java.util.List)
	 */
	public void addCommandTrace(String commandID, List items) {
		// Builds a JavaScript object literal, e.g. {commandID : "open",items : ["a","b"]}. Neither
		// the command ID nor the item IDs are escaped, so a quote inside them ends up verbatim in
		// the literal.
		StringBuffer message = new StringBuffer();
		message.append("{");
		message.append("commandID : \"" + commandID + "\",");
		message.append("items : [");
		int count = 0;
		// A null list yields an empty items array rather than an error.
		if (items != null){
			for (Object item : items){
				String itemID = getID(item);
				// Items without a usable ID are dropped, and count only tracks appended IDs, so a
				// comma is written only between IDs that were actually added.
				if (itemID != null){
					if (count > 0){
						message.append(",");
					}
					message.append("\"" + itemID + "\"");
					count++;
				}
			}
		}
		message.append("]");
		message.append("}");

		// The new literal replaces the previous message; only the latest command trace is kept.
		setMessage(message.toString());
	}
	
	/**
	 * get ID of arbitrary object
	 * @param object object
	 * @return id of object or null
	 */
	private String getID(Object object){
		// Looks up a public no-argument getID by reflection, so any object type can be passed. A
		// missing method, an access failure or an exception thrown by getID all end in null
		// instead of propagating.
		try {
			if (object == null){
				return null;
			}
			// get the getID method with Java reflection
			Class beanClass = object.getClass();
			Method idMethod = beanClass.getMethod("getID");
	
			// obtain the id of the object by invocation of the idMethod 
			Object id = idMethod.invoke(object);
			if (id == null){
				return null;
			} else {
				return id.toString();
			}
		} catch (Exception ex){
			return null;
		}
	}

}
