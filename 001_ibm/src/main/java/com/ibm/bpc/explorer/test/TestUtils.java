/*
 * Reflects over the model bean class behind a list bean and writes its readable properties to the
 * debug trace as a table for a spreadsheet. traceListBeanProperties resolves the bean class from
 * the list handler's type, or from its query's type, then combines three lookups: the getters by
 * property name, the public static String fields naming each property, and the property keys of
 * the selectable columns. Results only reach the trace and nothing is returned, so with tracing
 * off the work has no visible effect.
 */
package com.ibm.bpc.explorer.test;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.exception.QueryTableMissingException;
import com.ibm.bpc.explorer.beans.ListBean;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.util.TraceLogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TestUtils {
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2008, 2010.\n\n"; //$NON-NLS-1$
	public static final boolean DEVELOPMENT = false;

	/**
	 * Traces the properties of the model bean behind the given list bean,
	 * found by reflection, as a table for the spreadsheet.
	 */
	public static void traceListBeanProperties(ListBean listBean) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Creating debug info for " + listBean.getClass().getName()); //$NON-NLS-1$
		}
		//MODELBEAN NAME
		Class beanClass = null;
		// The list bean must be non-null, since its class name is already read above; a null
		// handler leaves beanClass null and nothing further is traced.
		BPCListHandler listHandler = listBean.getListHandler();
		if (listHandler != null) {
			String type = listHandler.getType();
			if (type == null) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No type set for listHandler!"); //$NON-NLS-1$
				}
				// The query's type is only a fallback, consulted when the handler has no type of
				// its own.
				if (listHandler.getQuery() != null) {
					type = listHandler.getQuery().getType();
					if (type == null) {
						if (BPCClientTrace.isTracing) {
							BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No type set for query!"); //$NON-NLS-1$
						}
					}
				}
				else {
					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No query set for listHandler!"); //$NON-NLS-1$
					}
				}
			}
			if (type != null) {
				try {
					// A type naming no loadable class is only traced, leaving beanClass null so
					// the property table is skipped.
					beanClass = Class.forName(type);
				} catch (ClassNotFoundException e) {
					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No class found for type " + type); //$NON-NLS-1$
					}
				}
				if (BPCClientTrace.isTracing && beanClass != null) {
					BPCClientTrace.trace(
						TraceLogger.TYPE_DEBUG, 
						"Class for type " + type + " is " + beanClass.getSimpleName()); //$NON-NLS-1$ //$NON-NLS-2$
				}				
			}
		}

		//MODELBEAN PROPERTIES	
		List properties = null;
		if (beanClass != null) {
			// getters for properties of model bean class
			Map getters = getGetters(beanClass);
			// IDs for properties of model bean class
			Map propertiesToIds = getPropertiesToIds(beanClass, getters);
			// Selectable column list (for isColumnSelectable)
			List selectableColumnProperties = null;
			try {
				// A failure here only drops the selectable flags; the property table is still
				// built.
				selectableColumnProperties = getSelectableColumnProperties(listBean);
			} catch (ClientException e) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
				}
			}
			if (getters.size() > 0) {
				properties = new ArrayList(getters.size());
				List propNames = new ArrayList(getters.keySet());
				// Sorting by name gives a stable row order, since the map has no defined order.
				Collections.sort(propNames);
				Iterator it = propNames.iterator();
				while (it.hasNext()) {
					String propName = (String) it.next();
					// The id is null when no public static String field of the bean holds this
					// property name.
					String id = (String) propertiesToIds.get(propName);
					Method method = (Method) getters.get(propName);
					TestBeanProperty prop = new TestBeanProperty(propName, id, method.getReturnType());
					// When the selectable list could not be read, the flag is left at whatever
					// TestBeanProperty holds by default.
					if (selectableColumnProperties != null) {
						prop.setSelectableColumn(selectableColumnProperties.contains(propName));
					}
					properties.add(prop);
				}
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(
						TraceLogger.TYPE_DEBUG, 
						"\n*******************************************\n" + //$NON-NLS-1$
						"ListBean=" + listBean.getClass().getSimpleName() + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
						"ModelBean=" + beanClass.getSimpleName() + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
						"Properties for spreadsheet:" + //$NON-NLS-1$
						"\n============================================" + //$NON-NLS-1$
						TestBeanProperty.toTitleString() + "\n" + //$NON-NLS-1$
						"--------------------------------------------" + //$NON-NLS-1$
						properties.toString() +
						"\n============================================"); //$NON-NLS-1$
				}
			}
		}
	}
	
	/**
	 * Maps property names to the parameterless get/is methods of the bean class.
	 */
	private static Map getGetters(Class beanClass) {
		Map result = new HashMap();
		// getMethods also returns inherited public methods, so getClass shows up as a property
		// named "class".
		Method[] methods = beanClass.getMethods();
		Method method = null;
		String methodName = null;
		String propName = null;
		for (int i=0; i<methods.length; i++) {
			method = methods[i];
			// getters take no parameters
			if (method.getParameterTypes().length != 0) {
				continue;
			}
			methodName = method.getName();
			propName = null;
			// A parameterless method named exactly "get" or "is" yields an empty property name and
			// is stored under "".
			if (methodName.indexOf("get") == 0) { //$NON-NLS-1$
				propName = methodName.substring(3);
			}
			// isXXXX get methods
			else if (methodName.indexOf("is") == 0) { //$NON-NLS-1$
				propName = methodName.substring(2);
			}
			if (propName != null) {
				// The first letter is lowered only when the second is lowercase, so getName gives
				// "name" and isActive gives "active", while getURL keeps "URL" and getX keeps "X".
				if (propName.length() > 1 && Character.isLowerCase(propName.charAt(1))) {
					propName = propName.substring(0, 1).toLowerCase() +
						propName.substring(1);
				}
				// The first getter seen for a name wins; getMethods returns methods in no fixed
				// order, so with both getFoo and isFoo either one may be kept.
				if (result.get(propName) != null) {
					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(
								TraceLogger.TYPE_DEBUG, 
								"Duplicate Getter: " + methodName); //$NON-NLS-1$
					}
				}
				else {
					result.put(propName, method);
				}
			}
		}
		return result;
	}

	/**
	 * Maps property names to the names of the public static String fields
	 * whose value is that property name.
	 */
	private static Map getPropertiesToIds(Class beanClass, Map getters) {
		Map result = new HashMap();
		Field[] fields = beanClass.getFields();
		Field field = null;
		int modifiers;
		String fieldName;
		String fieldValue;
		for (int i=0; i<fields.length; i++) {
			field = fields[i];
			modifiers = field.getModifiers();
			// Only public static String fields are read, so field.get(null) needs no instance.
			if (Modifier.isStatic(modifiers) &&
					Modifier.isPublic(modifiers) &&
					String.class.equals(field.getType())) {
				fieldName = field.getName();
				try {
					fieldValue = (String) field.get(null);
					// sanity check
					if (fieldValue != null && getters.get(fieldValue) != null) {
						result.put(fieldValue, fieldName);
					}
				} catch (Exception e) {
					if (BPCClientTrace.isTracing) {
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Exception for field " + fieldName, e);
					}
				}
			}
		}
		return result;
	}
	
	private static List getSelectableColumnProperties(ListBean listBean) throws QueryTableMissingException, ClientException {
		List result = null;
		// Returns null rather than an empty list when the list bean supplies no column info, which
		// the caller treats as unknown.
		List selectableColumnInfoList = listBean.getSelectableColumnInfoList(null);
		if (selectableColumnInfoList != null) {
			result = new ArrayList(selectableColumnInfoList.size());
			Iterator it = selectableColumnInfoList.iterator();
			while (it.hasNext()) {
				result.add(((ColumnInfo) it.next()).getPropertyKey());
			}
		}
		return result;
	}
	
	/**
	 * Returns null when the method is missing or access is denied, after tracing the exception.
	 */
	private static Method getMethod(Class beanClass, String methodName, Class[] parms) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(beanClass.getName() + " - " + methodName + " - " + parms);
		}
		Method method = null;
		try {
			method = beanClass.getMethod(methodName, parms);
		} catch (SecurityException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
			}
		} catch (NoSuchMethodException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
			}
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(method);
		}
		return method;
	}
	
	/**
	 * The method must be static, because it is invoked with a null target; null comes back both
	 * for void methods and for any failure, and failures are only traced.
	 */
	private static Object invokeStaticMethod(Method method, Object[] parms) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(method.getName() + " - " + parms);
		}
		Object result = null;
		try {
			result = method.invoke(null, parms);
		} catch (IllegalArgumentException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
			}
		} catch (IllegalAccessException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
			}
		} catch (InvocationTargetException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
			}
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(result);
		}
		return result;
	}
}
