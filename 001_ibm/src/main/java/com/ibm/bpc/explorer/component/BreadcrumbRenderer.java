package com.ibm.bpc.explorer.component;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.event.ActionEvent;
import javax.faces.render.Renderer;

/**
 * Renders output for a breadcrumb component, which displays a list of objects 
 * (process templates, instances, tasks) that relate to a given task, so that the
 * user can navigate up the hierarchy.
 * 
 *
 */
public class BreadcrumbRenderer extends Renderer {

	public static final String COPYRIGHT = "\n\n" +
														    "(C) Copyright IBM Corporation 2005.\n\n";

	/**
	 * @see javax.faces.render.Renderer#decode(javax.faces.context.FacesContext, javax.faces.component.UIComponent)
	 */
	public void decode(FacesContext ctx, UIComponent component) {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry(component);
		
		// retrieve the map of all current parameters
		Map requestParams = ctx.getExternalContext().getRequestParameterMap();
		
		// retrieve the field value for this component from the map
		String clientId = component.getClientId(ctx);
		// This is null when the request carries no value under this client id.
		String action = (String)requestParams.get(clientId);
		if (action == null || action.length() == 0) {
			if (BPCClientTrace.isTracing)
				BPCClientTrace.exit();
			return;
		}
		
		// create object from the string
		Object object = decodeObject(component, action);
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "decoded action: " + action);
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "decoded object: " + object);
		}
		// queue an action event 
		component.queueEvent(new ActionEvent(component));
		
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit();
	}
	

	/**
	 * @see javax.faces.render.Renderer#encodeBegin(javax.faces.context.FacesContext, javax.faces.component.UIComponent)
	 */
	public void encodeBegin(FacesContext ctx, UIComponent component) throws IOException {
		ResponseWriter writer = ctx.getResponseWriter();
		writer.write("\n<!-- Breadcrumb begins here -->");
		writer.startElement("div", component);

		// if styleClass attribute is defined -> render it
		String styleClass = (String) getAttribute(component, "styleClass");
		if (styleClass != null) {
			writer.writeAttribute("class", styleClass, null);
		}
		writer.write("\n");

	}

	/**
	 * @see javax.faces.render.Renderer#encodeEnd(javax.faces.context.FacesContext, javax.faces.component.UIComponent)
	 */
	public void encodeEnd(FacesContext ctx, UIComponent component) throws IOException {

		//Standard html rendering stuff
		ResponseWriter writer = ctx.getResponseWriter();
		
		// render the crumbs with their links
		encodeCrumbs(ctx, writer, component);
		
		writer.endElement("div");

		// render hidden field
		encodeHiddenField(ctx, writer, component);
		
		writer.write("\n<!-- Breadcrumb ends here -->\n");
	}

	/**
	 * renders the hidden field which carries the id of the selected
	 * crumb when the form is submitted
	 * @param ctx the faces context
	 * @param writer writer used to render
	 * @param component the breadcrumb component
	 * @throws IOException
	 */
	private void encodeHiddenField(FacesContext ctx, ResponseWriter writer, UIComponent component) throws IOException {
		writer.startElement("input", component);
		writer.writeAttribute("type", "hidden", null);
		// The name must equal the client id that decode reads back from the request parameters.
		writer.writeAttribute("name", component.getClientId(ctx), null);
		writer.endElement("input");
	}
	
	/**
	 * renders the crumbs for a given rendering of bread crumbs.
	 * each element except the last is written as a link whose onclick
	 * sets the hidden field to the crumb id and submits the form.
	 */
	private void encodeCrumbs(FacesContext ctx, ResponseWriter writer, UIComponent component) throws IOException {
		if (component instanceof Breadcrumb) {
			String formId = getFormId(ctx, component);
			String clientId = component.getClientId(ctx);
			Breadcrumb breadcrumb = (Breadcrumb) component;
			List crumbs = breadcrumb.getCrumbs();
			Iterator iter = crumbs.iterator();
			while(iter.hasNext()) {
				Crumb crumb = (Crumb)iter.next();

				String action = crumb.getId();
				// The last crumb, the current object, is rendered as plain text. Earlier crumbs
				// become links only when a form and an id exist.
				if (iter.hasNext() && formId != null && action != null) {
					writer.startElement("a", component.getParent());
					writer.writeAttribute("href", "#", "href");
					// On click, the hidden field is set to the crumb id and the form is submitted,
					// so decode receives that id.
					writer.writeAttribute("onclick", "document.forms['" + formId + "'].elements['" + clientId + "'].value='" + action + "'; "
							+ "document.forms['" + formId + "'].submit(); ", null);					
				}
				// render the crumb itself
				String label = crumb.getLabel();
				if (label != null) {
					writer.writeText(crumb.getLabel(), null);
				}
					
				if (iter.hasNext() && formId != null && action != null) {
					writer.endElement("a");
				}
				
				if (iter.hasNext()) {
					// The attribute only switches the separator on; the literal " > " is written
					// whatever its value.
					String seperator = (String) getAttribute(component, "seperator");
					if (seperator != null) {
						writer.write(" > ");
					}
				}
			}
		}
	}
	

	/**
	 * Find the parent element form for this component.
	 * @param component component to get the form for
	 * @return clientId client identifier of the parent form element
	 */
	private static String getFormId(FacesContext context, UIComponent component) {
		UIComponent parent = component;
		// Without a UIForm ancestor, getParent eventually returns null and null is returned.
		while ( parent != null && !(parent instanceof UIForm) ) {
			parent = parent.getParent();
		}
		return parent == null ? null : parent.getClientId(context);
	}	
	
	/**
	 * Reads an attribute of the component.
	 * @param component component to read the attribute from
	 * @param attrName name of the attribute to read
	 * @return <code>null</code> or value of the attribute
	 */
	private Object getAttribute(UIComponent component, String attrName) {
		Object attribute = null;
		if (component != null) {
			attribute = component.getAttributes().get(attrName);
		}
		return attribute;
	}

	/**
	 * returns the item listener for an action; always null
	 * @param action
	 * @return null
	 */
	private ItemListener getListener(String action) {
		return null;
	}

	
	/**
	 * decodes the submitted crumb id by navigating the breadcrumb to it
	 * @param input the id of the selected crumb
	 * @return null
	 */
	protected Object decodeObject(UIComponent component, String input) {
		try {
			if (component instanceof Breadcrumb) {
				// call model to process the action
				Breadcrumb breadcrumb = (Breadcrumb) component;
				breadcrumb.navigate(input);
			}
		} catch (ClientException e) {
			// A ClientException from navigation is shown on the error page instead of being
			// propagated.
			FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
		}
		return null;
	}
	
}
