package com.ibm.bpc.explorer.component;

import java.util.Map;

import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.webapp.UIComponentTag;

/**
 * Tag implementation for the Breadcrumb component.
 * @ibm-not-implement
 */
public class BreadcrumbTag extends UIComponentTag
{
	public static final String COPYRIGHT = 
		"\n\n" +
		"(C) Copyright IBM Corporation 2005.\n\n";

	private String prefix;
	private String styleClass;
	/**
	 * Default separator; release restores it, so pooled tag instances start with it again.
	 */
	private String seperator = " > ";
	
	// value binding
	private String modelvb;
			
	/**
	 * @see javax.faces.webapp.UIComponentTag#getComponentType()
	 */
	public String getComponentType()
	{
		return "Breadcrumb";
	}
	
	/**
	 * @see javax.faces.webapp.UIComponentTag#getRendererType()
	 */
	public String getRendererType()
	{
		return "BreadcrumbRenderer";
	}
	
	
	public String getPrefix()
	{
		return prefix;
	}

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public String getStyleClass()
	{
		return this.styleClass;
	}

	public void setStyleClass(String property)
	{
		this.styleClass = property;
	}
	
	public String getSeperator()
	{
		return this.seperator;
	}

	public void setSeperator(String property)
	{
		this.seperator = property;
	}

	public String getModel()
	{
		return this.modelvb;
	}

	public void setModel(String property)
	{
		this.modelvb = property;
	}



	/**
	 * Sets the properties to the component.
	 * @param component
	 */
	protected void setProperties(UIComponent component)
	{
		super.setProperties(component);
		this.setString(component, "styleClass", this.styleClass);
		this.setString(component, "prefix", this.prefix);
		this.setString(component, "seperator", this.seperator);

		// The model is always set as a value binding, so Breadcrumb.getCrumbs can re-evaluate it
		// on each request.
		this.setValueBinding(component, "model", this.modelvb);
	}


	/**
	 * Resets the tag members for the next usage.
	 * 
	 * @see javax.faces.webapp.UIComponentTag#release()
	 */
	public void release()
	{
		super.release();		
		this.prefix = null;
		this.styleClass = null;
		// Tag handlers may be reused, so every field goes back to its default here.
		this.seperator = " > ";
		this.modelvb = null;
	}

	
	/**
	 * Sets a String to an attribute of a component, or a value binding if the String is a value reference.
	 * @param component
	 * @param object
	 * @param string
	 */
	private void setString(UIComponent component, String object, String string)
	{
		// Unset tag attributes leave the component attribute untouched.
		if (null == string)
			return;
		
		// Strings written as value references become bindings and are evaluated at render time;
		// other strings are stored as literal attributes.
		if (this.isValueReference(string))
		{
			this.setValueBinding(component, object, string);
		}
		else
		{
			Map map = component.getAttributes();
			map.put(object, new String(string));
		}
	}
	
	/**
	 * Sets a value binding expression to an attribute of a component.
	 * @param component
	 * @param object
	 * @param string
	 */
	private void setValueBinding(UIComponent component, String object, String string)
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		Application application = facesContext.getApplication();
		ValueBinding valueBinding = application.createValueBinding(string);
		component.setValueBinding(object, valueBinding);
	}
}
