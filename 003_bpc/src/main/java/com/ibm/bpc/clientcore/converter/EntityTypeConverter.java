/*
 * Turns an entity type string from the BFM and HTM query constants into localized display text. A
 * static table maps each of the seven entity types to a resource key. getAsString looks up that
 * key and localizes it through LocaleUtils, falling back to the key itself when no text is
 * returned.
 */
package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.HTMQueryConstants;

import java.util.HashMap;
import java.util.Locale;

/**
 * Converter for entity types.
 * 
 */
public class EntityTypeConverter implements SimpleConverter {
	
	/**
	 * Filled once by the static block and only read afterwards. Keys are the query entity-type
	 * constants, and values are resource keys passed to LocaleUtils.
	 */
	static HashMap _mapping = new HashMap(7);
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008.\n\n";
	
	static {
		_mapping.put(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE, "ENTITY.TYPE.PROCESS.TEMPLATE");
		_mapping.put(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE, "ENTITY.TYPE.PROCESS.INSTANCE");
		_mapping.put(BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE, "ENTITY.TYPE.ACTIVITY.INSTANCE");
		_mapping.put(HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE, "ENTITY.TYPE.TASK.TEMPLATE");
		_mapping.put(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE, "ENTITY.TYPE.TASK.INSTANCE");
		_mapping.put(HTMQueryConstants.ESCALATION_ENITITYTYPE, "ENTITY.TYPE.ESCALATION");
		_mapping.put(HTMQueryConstants.WORKITEM_ENITITYTYPE, "ENTITY.TYPE.WORK.ITEM");
	}
	
	public String getAsString(Object obj, Locale l) {	
		
		if (obj != null) {
			if (obj instanceof String) {
				String nlsKey = (String) _mapping.get(obj);
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> nlsKey for enitity type " + (String) obj + " is " + nlsKey);
				if (nlsKey != null) {
					String ret = LocaleUtils.getLocalizedString(nlsKey, l);
					// When localization returns null, the raw key, for example
					// ENTITY.TYPE.WORK.ITEM, is shown instead.
					return (ret!= null) ? ret : nlsKey;
				} 
			}
			// Reached both for non-String objects and for Strings with no mapping. An unknown type
			// string therefore throws with a message naming java.lang.String as the encountered
			// class.
			throw new IllegalArgumentException("String expected but "
		                                               + obj.getClass().getName()
		                                               + " encountered");
		} else {
		    return null;
		    }		
    }
    
    public Object getAsObject(String displayableString, Locale l)
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "This SimpleConverter does not support getAsObject()");
        }
        return null;
    }

}
