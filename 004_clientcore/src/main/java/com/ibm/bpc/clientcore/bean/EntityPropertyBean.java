/*
 * Adds an entity type to a named property and builds keys of the form "entityType:name", which the
 * static helpers split back into parts. Its static blocks add the entity-type label and converter
 * to the label and converter maps inherited from PropertyBean. They also fix the five supported
 * entity types and map some instance types to the related types they belong to. Subclasses supply
 * the XML form, the table name and the value column.
 */
package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.converter.EntityTypeConverter;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.task.clientmodel.query.HTMQueryConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EntityPropertyBean extends PropertyBean {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008.\n\n";

	/*
	 * Static constants to access the properties initializes the
	 * converters and the labels as well
	 */
	public final static String ENTITYTYPE_PROPERTY = "entityType";

	static {
		// The maps are static in PropertyBean, so these entries are shared with every other
		// subclass and exist only once this class has been initialised.
		labels.put(ENTITYTYPE_PROPERTY, "ENTITY.TYPE");
		converters.put(ENTITYTYPE_PROPERTY, new EntityTypeConverter());
	}

	/*
	 * member
	 */
	private String entityType = null;

	/*
	 * supported entity type list
	 */
	private static final String[] ENTITY_TYPES = new String[] {
			BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE,
			BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE,
			BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE,
			HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE,
			HTMQueryConstants.TASKINSTANCE_ENITITYTYPE
	};

	/*
	 * maps many-to-one entity types, that is, if specified property bean is
	 * correlated to any of the mapped entity types so do, the property bean.
	 */
	private static final Map ENTITY_TYPES_MANY_TO_ONE = new HashMap();

	static {

		// Maps each instance type to the types it belongs to: a process instance to its template,
		// an activity instance to its process instance and template, and a task instance to its
		// template.
		ENTITY_TYPES_MANY_TO_ONE.put(
				BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE,
				new String[] { BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE });
		ENTITY_TYPES_MANY_TO_ONE.put(
				BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE, new String[] {
						BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE,
						BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE });
		ENTITY_TYPES_MANY_TO_ONE.put(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE,
				new String[] { HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE });
	}

	public static List getEntityTypes() {
		// Arrays.asList returns a fixed-size view of the private array, so callers cannot add or
		// remove entries.
		return Arrays.asList(ENTITY_TYPES);
	}

	/**
	 * Builds a new list with the given type first and then its mapped types. For example, an
	 * activity instance gives [activity instance, process instance, process template]; a type with
	 * no mapping gives only itself.
	 */
	public static List getManyToOneEntityTypes(String entityType) {
		List types = new ArrayList();
		types.add(entityType);

		String[] manyToOne = (String[]) ENTITY_TYPES_MANY_TO_ONE
				.get(entityType);
		if (manyToOne != null)
			types.addAll(Arrays.asList(manyToOne));

		return types;
	}

	/*
	 * constructor
	 */
	public EntityPropertyBean(String entityType, String name) {
		super(name);
		this.entityType = entityType;
	}

	/**
	 * copy constructor
	 */
	public EntityPropertyBean(EntityPropertyBean property) {
		// Copies only the entity type and the name, not any state a subclass adds, such as a
		// value.
		this(property.getEntityType(), property.getName());
	}

	/*
	 * Getter
	 */
	public String getEntityType() {
		return entityType;
	}

	/*
	 * Setter
	 */
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	/*
	 * Key (entityType:name)
	 */
	public final static String SEPARATOR = ":";

	public String getKey() {
		// For example, entity type T and name n give "T:n", because super.getKey() returns the
		// name.
		return getEntityType() + SEPARATOR + super.getKey();
	}

	/*
	 * static methods to split a key into its parts
	 */
	public static String getEntityType(String key) {
		// Splits at the first separator. A key with no ":" makes indexOf return -1, and
		// substring(0, -1) then throws.
		return key.substring(0, key.indexOf(SEPARATOR));
	}

	public static String getName(String key) {
		// Keeps everything after the first separator, so a name that contains ":" is kept whole.
		// With no separator the whole key is returned.
		return key.substring(key.indexOf(SEPARATOR) + 1);
	}

	/*
	 * XMLSerializable interface
	 */
	public abstract StringBuffer toXML(String ident);

	/**
	 * CustomPropertyBean answers this by looking up its entity type in a static map, which gives
	 * null for an unknown type.
	 */
	public abstract String getTableName();

	public abstract String getColumnNameValue();

}
