package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpc.clientcore.util.FieldMapCreator;
import com.ibm.bpc.clientcore.util.FieldMapper;

import java.util.HashMap;

/**
 * Maps escalation at least expected state to nls key and vice versa 
 */
public class EscalationAtLeastExpectedStateConverter extends FieldConverter {

	public static final String COPYRIGHT   = 
	  "\n\n(C) Copyright IBM Corporation 2005.\n\n";

	/**
	 * @see com.ibm.bpc.clientcore.converter.FieldConverter#getFieldMapper(java.lang.Object)
	 */
	protected FieldMapper getFieldMapper(Object object) {
		return MAPPER;
	}

	/**
	 * Field mapping implementation for the escalation at least expected state field.
	 */
	static class Mapper extends FieldMapper {
		public static final String COPYRIGHT   = 
		  "\n\n(C) Copyright IBM Corporation 2005.\n\n";

		private HashMap mapping = null;

		/**
		 * @see HashMap
		 */ 
		public Mapper() {
			// Builds the map from the Escalation constants whose names start with
			// "AT_LEAST_EXPECTED_STATE_", using the "ESCALATION." key prefix.
			mapping = FieldMapCreator.createKeyMap(escalationClass == null ?
                                            (escalationClass = lookupClass("com.ibm.task.api.Escalation")) : escalationClass,
													"AT_LEAST_EXPECTED_STATE_", "ESCALATION.");
		}

		/**
		 * @see FieldMapper
		 */
		public Integer getFieldValue(Object object) {
			// Always returns null, so any value lookup goes through getMapping.
			return null;
		}

		/**
		 * @see HashMap
		 */
		public HashMap getMapping() {
			return mapping;
		}
	}

	/**
	 * One shared mapper, built while the class initializes, serves every converter instance
	 * whatever object is passed.
	 */
	static FieldMapper MAPPER = new Mapper();

	// deferred class object initializer for class com.ibm.task.api.Escalation
	static Class escalationClass;



	// loads the class object for the given class name
	static Class lookupClass(String className)
	{
		try
		{
			return Class.forName(className) ;
		}
		catch (ClassNotFoundException ex)
		{
			// Wraps ClassNotFoundException as an Error, so a missing Escalation class fails class
			// initialization.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex) ;
		}
	}
}
