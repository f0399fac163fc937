package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Builds lookup maps from constant values to resource-style keys by reflection.
 */
public class FieldMapCreator {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005.\n\n";
	
	/***
	 * Searches for public static final constants starting with the given prefix and creates a Map
	 * from the constant value to the key prefix followed by the constant name.
	 * Substitutes '_' with '.'.
	 * @param dataClass The class whose constants are read.
	 * @param fieldPrefix The prefix of the field.
	 * @param keyPrefix A prefix to add to all keys.
	 * @return A Hash Map from the constant value (Key) to field name (Value).
	 */
	public static HashMap createKeyMap(Class dataClass, String fieldPrefix,
			String keyPrefix) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Entry createKeyMap for "
					+ dataClass.getName() + ", " + fieldPrefix + ", "
					+ keyPrefix);
		}
		HashMap mapping = new HashMap();
		// getFields returns only public fields, including inherited ones.
		Field[] fields = dataClass.getFields();
		int length = fields.length;
		int modifiers;
		String key;

		for (int i = 0; i < length; i++) {
			modifiers = fields[i].getModifiers();
			key = fields[i].getName();
			// The modifier checks restrict the map to public static final constants; static access
			// to the field ignores the argument passed to get.
			if (key.startsWith(fieldPrefix) && Modifier.isStatic(modifiers)
					&& Modifier.isFinal(modifiers) && Modifier.isPublic(modifiers)) {
				try {
					// Example: field STATE_READY with keyPrefix "x." maps its value to
					// "x.STATE.READY". Constants with equal values overwrite each other, so the
					// last one read wins.
					mapping.put(fields[i].get(dataClass), keyPrefix
							+ fields[i].getName().replace('_', '.'));

					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> added "
								+ fields[i].get(dataClass) + ", "
								+ mapping.get(fields[i].get(dataClass)));
					}

				} catch (IllegalAccessException iae) {
					// only public fields are read
				}
			}
		}
		return mapping;
	}
	
}
