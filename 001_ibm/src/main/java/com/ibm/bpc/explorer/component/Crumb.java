/*
 * Holds one crumb-trail entry: a target object, its display label, an id, a page and a navigation
 * rule, each set once in the constructor and only read afterwards through getters.
 */
package com.ibm.bpc.explorer.component;

/**
 * Crumb represents an entry in a crumb trail.
 */
public class Crumb {

    public final static String COPYRIGHT = "\n" + //$NON-NLS-1$
                                           "\n" + //$NON-NLS-1$
                                           "(C) Copyright Example Vendor 2005.\n" + //$NON-NLS-1$
                                           "\n" + //$NON-NLS-1$
                                           ""; //$NON-NLS-1$

    private Object object;
    private String label;
    private String id;
    private String page;
    private String navRule;

    /**
     * Stores each argument as given, with no null checks, so any getter may return null.
     */
    public Crumb(Object object, String label, String id, String page, String rule) {
        this.object = object;
        this.label = label;
        this.id = id;
        this.page = page;
        navRule = rule;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Object getObject() {
        return object;
    }

    public String getPage() {
        return page;
    }

    /**
     * Returns the value passed as the constructor's rule argument.
     */
    public String getNavigationRule() {
        return navRule;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null" and renders the object through its own
        // toString.
        return getClass().getName() + " [ " + "id: " + id + ", " + "label: " + label + ", " + "page: " + page + ", "
               + "navigationRule: " + navRule + ", " + "object: " + object;
    }

}
