/*
 * Builds a map from the values of a class's public static final constants to resource key strings
 * made from the constant names. Constants are selected by a name prefix.
 */
package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class FieldMapCreator {

  public static final String COPYRIGHT = 
    "\n\n(C) Copyright IBM Corporation 2005.\n\n";
  
  public static HashMap createKeyMap(Class dataClass,
                                     String fieldPrefix,
                                     String keyPrefix)
  {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
        "Entry createKeyMap for "+dataClass.getName()+", "+fieldPrefix+
        ", "+keyPrefix);
    }
	    
    HashMap mapping = new HashMap();
	    
    Field[] fields = dataClass.getFields();
    int modifiers;
    for (int i=0; i<fields.length; i++) {
      modifiers = fields[i].getModifiers();
	      
      // Example: field STATE_READY holding 2, with fieldPrefix STATE_ and keyPrefix msg., gives 2
      // mapped to msg.STATE.READY. Constants sharing a value overwrite earlier entries, and an
      // empty fieldPrefix matches every public field.
      if (fields[i].getName().startsWith(fieldPrefix) &&
          Modifier.isStatic(modifiers) &&
          Modifier.isFinal(modifiers) &&
          Modifier.isPublic(modifiers) )
      {
        try {
          mapping.put(fields[i].get(dataClass),
	          keyPrefix+fields[i].getName().replace('_','.'));
          if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> added "+fields[i].get(dataClass)+", "+mapping.get(fields[i].get(dataClass)));
          }
        }
        catch (IllegalAccessException iae) {
            // ignore at the moment
        }
      }
    }
	    
    return mapping;
  }
	  
}
