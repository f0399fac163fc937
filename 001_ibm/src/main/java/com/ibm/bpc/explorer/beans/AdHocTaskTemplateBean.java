/*
 * Carries out start, stop and delete commands on one task template that was chosen elsewhere.
 * itemChanged stores the template and clears the delete-instances choice. Each action gets the
 * human task manager service from the connection and refuses templates that are not ad hoc. It
 * maps task, remote and EJB failures to client exceptions named after the command. Start and stop
 * reread the template and push a new wrapper to the details bean, while delete refreshes the
 * template list and redirects to the list view, so itemChanged and the injected beans must be in
 * place before any action runs.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskTemplateBeanExt;
import com.ibm.task.clientmodel.exception.AdHocTaskTemplateRequiredException;
import com.ibm.task.clientmodel.exception.HTMCommandException;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

public class AdHocTaskTemplateBean implements ItemListener {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n"; //$NON-NLS-1$

    private DialogResponseBean dialogResponseBean = null;
    private BPCListHandler taskTemplateListHandler = null;
	private TaskTemplateDetailsBean taskTemplateDetailsBean = null;
    private HTMConnection connection = null;
    /**
     * Sent with the delete call to choose whether the template's instances are deleted too; it
     * falls back to false on each new selection.
     */
    private boolean deleteInstances = false;
	/**
	 * The template every action works on; only itemChanged assigns it, and it stays null until
	 * then.
	 */
	private TaskTemplate taskTemplate = null;
	
	
	public AdHocTaskTemplateBean() {
	}

	public DialogResponseBean getDialogResponseBean() {
		return dialogResponseBean;
	}

	public void setDialogResponseBean(DialogResponseBean dialogResponseBean2) {
		dialogResponseBean = dialogResponseBean2;
	}
	 
	public BPCListHandler getListHandler() {
		return taskTemplateListHandler;
	}
	
	public void setListHandler(BPCListHandler taskTemplateListHandler) {
		this.taskTemplateListHandler = taskTemplateListHandler;
	}

    /**
     * Fetches the connection from HTMUtils on the first call and reuses it afterwards; a
     * connection given to setConnection is used instead, and setting null makes the next call
     * fetch again.
     */
    public HTMConnection getConnection() {
        if (this.connection == null) {
            this.connection = HTMUtils.getHTMConnection();
        }
        return this.connection;
    }
    
    public void setConnection(HTMConnection connection2) {
        this.connection = connection2;
    }

    public boolean isDeleteInstances() {
        return deleteInstances;
    }
	 
    public void setDeleteInstances(boolean deleteInstances2) {
        this.deleteInstances = deleteInstances2;
    }
    
	/**
	 * Returns null, so no navigation outcome is named and the current view stays in use.
	 */
	public String startTaskTemplate() throws ClientException {
		if (BPCClientTrace.isTracing) {BPCClientTrace.entry();}
		String commandName = "startTaskTemplate"; //$NON-NLS-1$;
		try {
			HTMConnection htmConnection = getConnection();
			HumanTaskManagerService hts = HTMUtils.getHumanTaskManagerService(htmConnection);
			
			// The ad-hoc check comes before any server call, so a non-ad-hoc template raises an
			// error carrying its localized display name and nothing is started.
			if (!taskTemplate.isAdHoc()) {
				String displayName = taskTemplate.getDisplayName(LocaleUtils.getLocale());
				throw new AdHocTaskTemplateRequiredException(new Object[] {displayName});
			}

			hts.startTaskTemplate(taskTemplate.getID());
			
			// Rereads the template by ID after the start, so the details bean shows the state the
			// server now reports rather than the object passed to itemChanged.
			TaskTemplate taskTemplate2 = hts.getTaskTemplate(taskTemplate.getID());
			taskTemplateDetailsBean.itemChanged(new TaskTemplateBeanExt(taskTemplate2, htmConnection));

			return null;
		}
		catch (TaskException ex) {
			// Task engine failures become HTMCommandException, while RemoteException and
			// EJBException both become CommunicationException; each carries the command name as
			// its only argument.
			throw new HTMCommandException(new Object[]{commandName}, ex);
		}
		catch (RemoteException ex) {
			throw new CommunicationException(new Object[]{commandName}, ex);
		}
		catch (EJBException ex) {
			throw new CommunicationException(new Object[]{commandName}, ex);
		}
		finally {
			if (BPCClientTrace.isTracing) {BPCClientTrace.exit();}
		}
	}

	/**
	 * Same steps as startTaskTemplate with the stop command: ad-hoc check, command, reread,
	 * details update and a null outcome.
	 */
	public String stopTaskTemplate() throws ClientException {
		if (BPCClientTrace.isTracing) {BPCClientTrace.entry();}
		String commandName = "stopTaskTemplate"; //$NON-NLS-1$;
		try {
			HTMConnection htmConnection = getConnection();
			HumanTaskManagerService hts = HTMUtils.getHumanTaskManagerService(htmConnection);
		
			if (!taskTemplate.isAdHoc()) {
				String displayName = taskTemplate.getDisplayName(LocaleUtils.getLocale());
				throw new AdHocTaskTemplateRequiredException(new Object[] {displayName});
			}

			hts.stopTaskTemplate(taskTemplate.getID());

			TaskTemplate taskTemplate2 = hts.getTaskTemplate(taskTemplate.getID());
			taskTemplateDetailsBean.itemChanged(new TaskTemplateBeanExt(taskTemplate2, htmConnection));

			return null;
		}
		catch (TaskException ex) {
			throw new HTMCommandException(new Object[]{commandName}, ex);
		}
		catch (RemoteException ex) {
			throw new CommunicationException(new Object[]{commandName}, ex);
		}
		catch (EJBException ex) {
			throw new CommunicationException(new Object[]{commandName}, ex);
		}
		finally {
			if (BPCClientTrace.isTracing) {BPCClientTrace.exit();}
		}
	}
	
	public String deleteTaskTemplate()  throws ClientException {
		if (BPCClientTrace.isTracing) {BPCClientTrace.entry();}
		String commandName = "deleteTaskTemplate"; //$NON-NLS-1$;
		try {
			HumanTaskManagerService hts = HTMUtils.getHumanTaskManagerService(getConnection());
		
			if (!taskTemplate.isAdHoc()) {
				String displayName = taskTemplate.getDisplayName(LocaleUtils.getLocale());
				throw new AdHocTaskTemplateRequiredException(new Object[] {displayName});
			}
			
			// Whether instances go too depends on deleteInstances as the user set it after the
			// last itemChanged.
			hts.delete(taskTemplate.getID(), deleteInstances);

			//refresh the task template list
			taskTemplateListHandler.refreshList(true);

			// Unlike start and stop, delete does not reread the template or update the details
			// bean; the list is refreshed, the response redirects to the template list view and
			// the outcome is "blank".
			getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskTemplateListView.jsp");

			return "blank";
		}
		catch (TaskException ex) {
			throw new HTMCommandException(new Object[]{commandName}, ex);
		}
		catch (RemoteException ex) {
			throw new CommunicationException(new Object[]{commandName}, ex);
		}
		catch (EJBException ex) {
			throw new CommunicationException(new Object[]{commandName}, ex);
		}
		finally {
			if (BPCClientTrace.isTracing) {BPCClientTrace.exit();}
		}
	}	

	/**
	 * Only names the deletion dialog outcome and checks no selection.
	 */
	public String showDeletionDialog() throws NoObjectsSelectedException  {
		return "deleteTaskTemplateDialog";
	} 

	public String performCancel() {
		if (BPCClientTrace.isTracing) {BPCClientTrace.entry();} 
		String outcome = "blank";
		if (BPCClientTrace.isTracing) {BPCClientTrace.entry(outcome);}
		return outcome;
	}

	/**
	 * Casts without a type check, so an item that is not a TaskTemplate throws ClassCastException;
	 * each new selection also clears the delete-instances choice.
	 */
	public void itemChanged(Object item) throws ClientException {
		taskTemplate = (TaskTemplate) item;
        deleteInstances = false;
	}
	 
	public TaskTemplateDetailsBean getTaskTemplateDetailsBean() {
		return taskTemplateDetailsBean;
	}
	
	public void setTaskTemplateDetailsBean(TaskTemplateDetailsBean tempalteDetailsBean) {
		this.taskTemplateDetailsBean = tempalteDetailsBean;
	}
}
