package com.ibm.bpc.explorer.component;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.ConnectionFactoryImpl;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;
import com.ibm.bpe.clientmodel.bean.EventActivityBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.EscalationBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.application.NavigationHandler;
import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * breadcrumb component that displays a stack of 
 * elements (processes, instances) which lead to 
 * specific task.
 *
 */
public class Breadcrumb extends UICommand {

	public static final String COPYRIGHT = "\n\n" +
							"(C) Copyright IBM Corporation 2005, 2006.\n\n";

	Object model;
	
	ConnectionFactoryImpl cf = new ConnectionFactoryImpl();
	
	/**
	 * returns the breadcrumbs for a given Bean object
	 * @return the crumbs list with the generated breadcrumbs for the given Process/Instance/Task
	 */
	public List getCrumbs() {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry();
		ValueBinding vb = getValueBinding("model");
		if (vb != null) {
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, vb.toString());
			Object obj = vb.getValue(FacesContext.getCurrentInstance());
			// Crumbs are rebuilt only when the bound value is a different object by identity. The
			// same object keeps the cached list, and a null value keeps the previous crumbs.
			if ((obj != null) && (obj != model)) {
				createCrumbs(obj);
			} 
		}
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(new Integer(crumbs.size()));
		return crumbs;
	}
	
	/**
	 * createCrumbs clears and refills this list in place, so a list passed to setCrumbs is changed
	 * by later rebuilds.
	 */
	private List crumbs = new ArrayList();
	
	/**
	 * sets the list of breadcrumbs
	 * @param crumbs the crumbs
	 */
	public void setCrumbs(List crumbs) {
		this.crumbs = crumbs;
	}
	
	/**
	 * sets the model object which is used to generate the breadcrumbs
	 * @param focus the model
	 */
	public void setModel(Object focus) {
		createCrumbs(focus);
	}

	/**
	 * returns a specific crumb, identified by the id
	 * @return the crumb {@link Crumb}
	 */
	protected Crumb getCrumb(String id) {
		// The crumbs are built again from the model: a restored view has none yet when decode asks.
		if (getCrumbs() != null) {
			Iterator iter = crumbs.iterator();
			while (iter.hasNext()) {
				Crumb c = (Crumb)iter.next();
				// IDs are compared with equals, and the first matching crumb wins if IDs repeat.
				if ((c!= null) && c.getId().equals(id)) {
					return c;
				}
			}
		}
		return null;
	}
	
	/**
	 * performs navigation for a given identifier of the breadcrumb
	 * @param id the id of the breadcrumb element that
	 * needs to be navigated to
	 * @throws ClientException 
	 */
	public void navigate(String id) throws ClientException {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry();
		Crumb c = getCrumb(id);
		if (c != null) {
			FacesContext ctx = FacesContext.getCurrentInstance();
			NavigationHandler navHandler = ctx.getApplication().getNavigationHandler();
			String outcome = c.getNavigationRule();
			// Crumbs without a rule, such as escalations, cannot be navigated. Navigation is also
			// skipped silently when no listener resolves.
			if (outcome != null) {
				ItemListener listener = getItemListener(ctx, c.getPage());
				if (listener != null) {
					// The listener is told the new object before navigating, so the target page
					// shows that object.
					listener.itemChanged(c.getObject());
					navHandler.handleNavigation(ctx, null, outcome);	
				} 
			}
		}
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit( ((c == null) ? "null" : c.toString()));
	}
	
	/**
	 * returns the itemListener
	 */
	private ItemListener getItemListener(FacesContext ctx, String page) {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry(ctx + page);
		
		ItemListener listener = null;
		
		try {
			// The page is a value expression such as "#{TaskInstanceDetailsBean}". Any failure, or
			// a value that is not an ItemListener, yields null.
			ValueBinding vb = ctx.getApplication().createValueBinding(page);
			Object value = vb.getValue(ctx);
			listener = (ItemListener)value;
		} catch (Exception e) {
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
		}
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(listener);
		return listener;
	}
	
	
	/**
	 * creates the breadcrumbs for a given task, which is associated with
	 * activity instance which resides also in a process instance and its
	 * process (its parent process and parent instance) 
	 */
	private List createCrumbs(Object focus) {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry(focus);
		
		model = focus;
		crumbs.clear();
		
		Object parent = model;
		// The loop walks up to the root and inserts each crumb at the front, so the list runs root
		// first and focus last. For example, an escalation gives [task, escalation], because a
		// task has no parent.
		while (parent != null) {
			Crumb c = createCrumb(parent); 
			crumbs.add(0, c);
			parent = getParent(parent);
		}
		
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(new Integer(crumbs.size()));
		return crumbs;
	}
	
	/**
	 * creates a single breadcrumb element for a given business flow manager object
	 */
	protected Crumb createCrumb(Object object) {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry((object != null) ? object.getClass().getName() : "null");
		
		// These placeholders remain for unrecognised types. A null object throws
		// NullPointerException here.
		String label = "TBD Label for " + object.toString();
		String id = "TBD Show Details for: " + object.toString();
		String page = "TBD Page Name";
		String rule = "TBD Navigation rule";
		
		if (object instanceof ProcessTemplateBean) {	
			label = ((ProcessTemplateBean)object).getDisplayName();
			id = ((ProcessTemplateBean)object).getID().toString();
			page = "#{ProcessTemplateDetailsBean}";
			rule = "processTemplateDetails";
		} 
		
		else if (object instanceof ProcessInstanceBean) {	
			label = ((ProcessInstanceBean)object).getName();
			id = ((ProcessInstanceBean)object).getID().toString();
			page = "#{ProcessInstanceDetailsBean}";
			rule = "processInstanceDetails";
		} 
		else if (object instanceof ActivityInstanceBean) {	
			label = ((ActivityInstanceBean)object).getDisplayName();
			id = ((ActivityInstanceBean)object).getID().toString();
			page = "#{ActivityInstanceDetailsBean}";
			rule = "activityInstanceDetails";
		}
		else if (object instanceof ActivityServiceTemplateBean) {	
			label = ((ActivityServiceTemplateBean)object).getActivityDisplayName();
			id = ((ActivityServiceTemplateBean)object).getID().toString();
			page = "#{ProcessInputMessageBean}";
			rule = "processInput";
		}
		
		else if (object instanceof TaskInstanceBean) {
			// The localized display name is used when a client locale is known; otherwise the
			// plain name is used.
			Locale clientLocale = LocaleUtils.getLocale();
			if (clientLocale != null)
				label = ((Task)object).getDisplayName(clientLocale);
			else
				label = ((Task)object).getName();
			id = ((Task)object).getID().toString();
			page = "#{TaskInstanceDetailsBean}";
			rule = "taskInstanceDetails";
		} 
		else if (object instanceof EscalationBean) {
			label = ((EscalationBean)object).getName();
			id =((EscalationBean)object).getID().toString();
			page = null; // no rule, not linked
			rule = null; // no rule, not linked
		}
		
	
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit("label:  " + label + " / action: " + id + " / page: " + page + " / rule:" + rule);
		
		return new Crumb(object, label, id, page, rule);
	}
	
	/**
	 * returns the parent of a given Business Flow Manager (BFM) or Human Task Manager
	 * (HTM) object
	 * @param object the object whose parent needs to be determined
	 * @return the parent object, depending on the object either process template,
	 * instance, or task
	 * 
	 */
	private Object getParent(Object object) {
		// Callers pass non-null objects only; createCrumbs stops the walk as soon as a parent is
		// null.
		Assert.assertion(object != null, "Object must not be null!");
		
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry("for object: " + object.getClass().getName());
		
		Object parent = null;
		
		try {
			BFMConnection bfmConnection = (BFMConnection) cf.getConnectionByName("BFMConnection");
			HTMConnection htmConnection = (HTMConnection) cf.getConnectionByName("HTMConnection");
			
			if (object instanceof ProcessTemplateBean) {
				return null;
			}
			
			else if (object instanceof ProcessInstanceBean) {
				//parent is the process template
				PTID ptid = ((ProcessInstanceBean)object).getProcessTemplateID();
				parent = BFMUtils.getProcessTemplateBean(ptid);
			}
			
			else if (object instanceof ActivityInstanceBean) {
				//get process instance
				PIID piid = ((ActivityInstanceBean)object).getProcessInstanceID();
				parent = BFMUtils.getProcessInstanceBean(piid);
			}
			else if (object instanceof ActivityServiceTemplateBean) {
				//get process template
				PTID ptid = ((ActivityServiceTemplateBean)object).getProcessTemplateID();
				parent = BFMUtils.getProcessTemplateBean(ptid);
			} 
			else if (object instanceof EventActivityBean) {
				//get process instance
				PIID piid = ((EventActivityBean)object).getPIID();
				parent = BFMUtils.getProcessInstanceBean(piid);
			}
			

			
			else if (object instanceof TaskInstanceBean) {
				// tasks are not linked to a parent
				TKIID tktid = (TKIID) ((TaskInstanceBean)object).getParentContextID();
			}
			
			else if (object instanceof EscalationBean) {
				TKIID tkiid = ((EscalationBean)object).getTaskInstanceID();
				parent = HTMUtils.getTaskInstanceBean(tkiid);
			}
			
			else {
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Type unknown: " + object);
			}
		} 
		catch (Exception e) {
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
		}
		finally {
			if (BPCClientTrace.isTracing)
				BPCClientTrace.exit("parent is: " + parent);
		}
		return parent;
	}

	
}
