/*
 * Base class for named properties that can be written as XML; the name also serves as the key. The
 * static maps of label keys and converters are shared by all subclasses, and each class adds its
 * own entries in a static initialiser. The static getters look entries up in those maps. The
 * nested comparator sorts beans by name with a locale-aware collator.
 */
package com.ibm.bpc.clientcore.bean;

import com.ibm.bpc.clientcore.XMLSerializable;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.Collator;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PropertyBean implements XMLSerializable {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";
	
	/**
	 * Read from the system property when each instance is built; subclasses end each XML line with
	 * it.
	 */
	public final String eol = System.getProperty("line.separator");

	/*
	 * Static members
	 */

	protected static Map converters = new HashMap();

	/**
	 * isValid reports a property as existing only if it has a label here, so a property that is
	 * registered only in converters counts as invalid.
	 */
	protected static Map labels = new HashMap();

	/*
	 * Static constants to access the properties initializes the
	 * converters and the labels as well
	 */
	public final static String NAME_PROPERTY = "name";

	static {
		labels.put(NAME_PROPERTY, "CUSTOM.PROPERTY.NAME");
	}

	/**
	 * Returns null for an unregistered name. Because the method is static, a subclass with the
	 * same signature hides it rather than overriding it.
	 */
	public static SimpleConverter getConverter(String propertyName) {
		SimpleConverter converter = (SimpleConverter) converters
				.get(propertyName);
		return converter;
	}

	public static String getLabel(String propertyName) {
		String label = (String) labels.get(propertyName);
		return label;
	}

	public static String getLabel(String propertyName, Locale locale) {
		String label = LocaleUtils.getLocalizedString((String) labels
				.get(propertyName), locale);
		return label;
	}

	public static boolean isValid(String propertyName) {
		boolean propertyExists = labels.get(propertyName) != null;
		return propertyExists;
	}

	/*
	 * member
	 */
	private String name = null;

	/*
	 * default constructor
	 */
	public PropertyBean() {
	}

	public PropertyBean(String name) {
		this.name = name;
	}

	/*
	 * Getter
	 */
	public String getName() {
		return name;
	}

	/*
	 * Setter
	 */
	public void setName(String name) {
		this.name = name;
	}

	/*
	 * getKey (name)
	 */
	public String getKey() {
		// EntityPropertyBean overrides this and puts the entity type and ":" in front of the name.
		return getName();
	}

	/*
	 * static getKey method
	 */
	public static String getKey(String name) {
		return name;
	}

	/*
	 * XMLSerializable interface
	 */
	public abstract StringBuffer toXML(String ident);

	/*
	 * Comparator class for property beans
	 */
	public static class PropertyBeanComparator implements Comparator {
		public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";

		/**
		 * Starts as the default locale when the comparator is built; a null argument to the
		 * constructor keeps it.
		 */
		private Locale locale = Locale.getDefault();

		public PropertyBeanComparator(Locale locale) {
			if (locale != null)
				this.locale = locale;
		}

		public int compare(Object obj1, Object obj2) {
			// Null arguments, objects that are not PropertyBean, and beans with a null name all
			// compare as equal (0).
			if (obj1 == null || obj2 == null)
				return 0;

			if (obj1 instanceof PropertyBean && obj2 instanceof PropertyBean) {
				String name1 = ((PropertyBean) obj1).getName();
				String name2 = ((PropertyBean) obj2).getName();

				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "name1:" + name1);
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "name2:" + name2);
				}
				if (name1 == null || name2 == null) {
					return 0;
				} else {
					// Gets a collator for the locale on each call, so names are ordered by that
					// locale's collation rules rather than by raw character codes.
					return Collator.getInstance(locale).compare(name1, name2);
				}
			} else {
				return 0;
			}
		}
	}
}
