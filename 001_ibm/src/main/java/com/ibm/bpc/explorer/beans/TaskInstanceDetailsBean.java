package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.EscalationBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanPropertyExt;
import com.ibm.task.clientmodel.bean.WorkItemBean;
import com.ibm.task.clientmodel.converter.TaskInstanceDurationConverter;
import com.ibm.task.clientmodel.exception.TaskDoesNotExistException;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;
import com.ibm.task.clientmodel.query.WorkItemFilterAttributes;
import com.ibm.task.clientmodel.query.WorkItemQuery;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

/**
 * 
 * Bean for the task instance details.
 * 
 * 
 */
public class TaskInstanceDetailsBean extends TaskMessageBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2009.\n\n";

    private BPCDetailsHandler taskInstanceDetails = null;
    private BPCListHandler customPropertyHandler = null;
    private BPCListHandler relatedTasksHandler = null;
    private Task foTask = null; // follow-on task

    /**
     * @see com.ibm.bpc.explorer.beans.TaskMessageBean#itemChanged(Object)
     */
    @Override
    public void itemChanged(Object selection) throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        TaskInstanceBeanExt taskInstance = null;

        // get the taskID
        TKIID taskID = null;
        // The instanceof checks are not exclusive, so if a selection matched several of these
        // types, the last matching check would decide the ID. A selection of any other type,
        // including null, leaves taskID null, and the call then only writes trace output.
        if (selection instanceof EscalationBean) {
            taskID = ((EscalationBean) selection).getTaskInstanceID();
        }

        if (selection instanceof WorkItemBean) {
            taskID = (TKIID) ((WorkItemBean) selection).getObjectID();
        }

        if (selection instanceof TaskInstanceBeanExt) {
            taskID = ((TaskInstanceBeanExt) selection).getID();
        }

        // get the task instance
        if (taskID != null) {
            taskInstance = HTMUtils.getTaskInstanceBean(taskID);
        }

        // If no task instance is found, the handlers and the follow-on task keep whatever they
        // held from the previous selection.
        if (taskInstance != null) {
            // set the task instance bean
            super.itemChanged(taskInstance);
            userRoles = "";

            // set the task instance
            if (taskInstanceDetails != null) {
                taskInstanceDetails.itemChanged(taskInstance);
            } else {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace
                        .trace(TraceLogger.TYPE_EVENT,
                               "Warning! Did not find task instance details handler and cannot show details for task instance.");
                }
            }

            // set the query for the custom properties
            if (customPropertyHandler != null) {
                // The custom properties query uses the ID taken from the selection, not the ID
                // read back from the loaded bean.
                customPropertyHandler.setQuery(QueryUtils.getCustomPropertiesQuery(getConnection(), taskID));

            } else {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace
                        .trace(TraceLogger.TYPE_EVENT,
                               "Warning! Did not find list handler for displaying the custom properties.");
                }
            }

            // get the related tasks
            if (relatedTasksHandler != null) {

                TaskInstanceQuery query = QueryUtils.getTaskInstanceQuery(getConnection());
                TKIID topLevelID = taskInstance.getTopLevelTaskID();
                // Filtering on the shared top-level task and then excluding this task's own ID
                // lists the other tasks in the same tree. A top-level task with no children
                // therefore gives an empty list.
                query.getTaskInstanceFilterAttributes().addTopLevelTaskIds(topLevelID.toString());
                query.getTaskInstanceFilterAttributes().addExcludeTKIIDs(taskID.toString());

                // set the query for the related tasks
                relatedTasksHandler.setQuery(query);

                // Use a Follow-on task
                TKIID foTKIID = taskInstance.getFollowOnTaskID();
                // The follow-on task is cleared before the lookup, so a task without a follow-on,
                // or a failed lookup, never shows the previous task's follow-on. It is only
                // cleared when the related tasks handler is set.
                foTask = null;

                // Get the Locale for this view (if ever needed)
                UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
                // Falls back to the JVM default locale when there is no view root, for example
                // outside a rendered request.
                Locale theLocale = Locale.getDefault();
                if (viewRoot != null) {
                    theLocale = viewRoot.getLocale();
                }

                // Lookup failures are swallowed, so the details page still renders, just without
                // the follow-on link.
                try {
                    if (foTKIID != null) {
                        HumanTaskManagerService hts = HTMUtils.getHumanTaskManagerService(getConnection());
                        Task jfoTask = hts.getTask(foTKIID);
                        foTask = new TaskInstanceBeanPropertyExt(jfoTask, getConnection(), theLocale);
                    }

                } catch (TaskException e) {
                    foTask = null;
                } catch (RemoteException e) {
                    foTask = null;
                }

            } else {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace
                        .trace(TraceLogger.TYPE_EVENT,
                               "Warning! Did not find list handler for displaying the related tasks.");
                }
            }
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }

    /**
     * Get the task instance details.
     * 
     * @return The task instance details.
     */
    public BPCDetailsHandler getTaskInstanceDetails() {
        return taskInstanceDetails;
    }

    /**
     * Sets the task instance details.
     * 
     * @param details The task instance details
     */
    public void setTaskInstanceDetails(BPCDetailsHandler details) {
        this.taskInstanceDetails = details;
    }

    /**
     * Get the custom properties.
     * 
     * @return The custom properties.
     */
    public BPCListHandler getCustomProperties() {
        return customPropertyHandler;
    }

    /**
     * Sets the custom properties.
     * 
     * @param customProperties The custom properties
     */
    public void setCustomProperties(BPCListHandler customProperties) {
        this.customPropertyHandler = customProperties;
    }

    /**
     * @return Get the related tasks.
     */
    public BPCListHandler getRelatedTasksList() {
        return relatedTasksHandler;
    }

    /**
     * Set the related tasks.
     * 
     * @param relatedTasksList The related tasks
     */
    public void setRelatedTasksList(BPCListHandler relatedTasksList) {
        this.relatedTasksHandler = relatedTasksList;
    }

    /**
     * Retrieve the list of task roles.
     * 
     * @return String containing the list of roles
     */
    public String getUserRoles() {
        TKIID taskInstanceID = getTaskInstanceBean().getID();

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(taskInstanceID);
        }

        // The roles string is cached once it is non-empty. An empty result, including one caused
        // by a failed query, triggers a new query on each call.
        if (userRoles.length() == 0) {
            try {
                WorkItemQuery query = QueryUtils.getWorkItemQuery(getConnection());
                List tkiids = new ArrayList();
                tkiids.add(taskInstanceID);
                WorkItemFilterAttributes filter = query.getWorkItemAdministrationFilterAttributes();
                filter.addTaskInstanceIds(tkiids);
                // The query is limited to work items of this task owned by the current user, so
                // the result lists only that user's own roles.
                filter.addWorkItemOwner(UserBean.getInstance().getName());
                List workItems = query.execute();
                // Any failure here is traced at most, and the getter then returns the empty string
                // instead of throwing.
                userRoles = getUserRoles(workItems);
            } catch (Exception e) {
                // do nothing return ""
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
                }
            }
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(userRoles);
        }

        return userRoles;
    }

    /**
     * Get the list of roles for the user
     * 
     * @param workItems List of work items
     * @return the list of roles as a String
     */
    private String getUserRoles(List workItems) {
        // Joins the converted reasons of the WorkItemBean entries with ", ". For example, two
        // items give "A, B" and no items give "". Entries of other types are skipped and do not
        // count toward the separator.
        String roles = "";
        int count = 0;
        for (Iterator it = workItems.iterator(); it.hasNext();) {
            Object wi = it.next();
            if (wi instanceof WorkItemBean) {
                if (count > 0) {
                    roles += ", ";
                }
                roles += map(new Integer(((WorkItemBean) wi).getReason()));
                count++;
            }
        }
        return roles;
    }

    /**
     * A single converter is shared by all instances, and the locale is supplied on each call.
     */
    static SimpleConverter converter = WorkItemBean.getConverter("reason");

    private String map(Integer value) {

        return converter.getAsString(value, LocaleUtils.getLocale());
    }

    public String getAdministrators() {
        return getUsersInRole(7);
    }

    public String getEditors() {
        return getUsersInRole(2);
    }

    public String getReaders() {
        return getUsersInRole(3);
    }

    public String getPotentialOwners() {
        return getUsersInRole(1);
    }

    public String getOwner() {
        return getTaskInstanceBean().getOwner();
    }

    public String getOriginator() {
        return getTaskInstanceBean().getOriginator();
    }

    /*
     * Retrieve the users in a given role.
     * 
     * @param Role
     * 
     * @return String containing the list of users in a given role
     */
    private String getUsersInRole(int role) {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("Role: " + role);
        }

        String users = HTMUtils.getUsersInRole(getTaskInstanceBean(), role);

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(users);
        }

        return users;
    }

    /**
     * Determines if the follow-on task is available
     * 
     * @return True of false
     */
    public boolean isFollowTaskAvailable() {
        // This is true only after itemChanged found and loaded a follow-on task for the current
        // selection.
        return foTask != null;
    }

    /**
     * Output the follow-on-task display name
     */
    public String getFODisplayName() {
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        if (viewRoot != null) {
            Locale theLocale = viewRoot.getLocale();
            // Both a missing view root and a missing follow-on task give "-".
            return (foTask != null) ? foTask.getDisplayName(theLocale) : "-";
        } else { // Something has gone wrong...no view root
            return "-";
        }
    }

    /**
     * Output the foTask's TKIID as a string.
     */
    public String getFOTKIID() {
        // Returns the empty string, rather than "-", when there is no follow-on task.
        return (foTask != null) ? foTask.getID().toString() : "";
    }

    /**
     * Action method. Navigate to the follow-on task's details page.
     * 
     * @return Outcome - taskInstanceDetails for the follow-on task instance, or error
     */
    public String gotoFollowOnTask() {
        try {
            // If foTask is null, itemChanged ignores it and the same task stays selected, yet the
            // details outcome is still returned.
            itemChanged(foTask);
        } catch (ClientException e) {
            FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
            return "error";
        }
        return "taskInstanceDetails";
    }

    /**
     * get the boolean value for rendering the "WORK ON" button
     * 
     * @return boolean
     */
    public boolean getRenderWorkOn() {
        boolean renderWorkOn = getTaskInstanceBean().isActionAvailable(3000);
        // In this state, the work-on action is also offered to the task owner or to an HTM
        // administrator, even when the action check fails.
        if (!renderWorkOn && getTaskInstanceBean().getState() == Task.STATE_CLAIMED) {
            UserBean userBean = UserBean.getInstance();
            renderWorkOn = userBean.getName().equals(getOwner()) || userBean.isAdminHTM();
        }
        return renderWorkOn;
    }

    /**
     * get the boolean value for rendering the "TERMINATE" button
     * 
     * @return boolean
     */
    public boolean getRenderTerminate() {
        return getTaskInstanceBean().isActionAvailable(3058);
    }

    /**
     * get the boolean value for rendering the "DELETE" button
     * 
     * @return boolean
     */
    public boolean getRenderDelete() {
        return getTaskInstanceBean().isActionAvailable(3037);
    }

    /**
     * get the boolean value for rendering the "SUSPEND" button
     * 
     * @return boolean
     */
    public boolean getRenderSuspend() {
        return (getTaskInstanceBean().isActionAvailable(3057) || getTaskInstanceBean().isActionAvailable(3062));
    }

    /**
     * get the boolean value for rendering the "RESUME" button
     * 
     * @return boolean
     */
    public boolean getRenderResume() {
        return getTaskInstanceBean().isActionAvailable(3053);
    }

    /**
     * get the boolean value for rendering the "OWNER TRANSFER" button
     * 
     * @return boolean
     */
    public boolean getRenderOwnerTransfer() {
        // Owner transfer requires both the state check and the action to be available. The work
        // items bar below uses the same action on its own.
        return getTaskInstanceBean().getState() == Task.STATE_CLAIMED && getTaskInstanceBean().isActionAvailable(3025);
    }

    /**
     * get the boolean value for rendering the "RELEASE" button
     * 
     * @return boolean
     */
    public boolean getRenderRelease() {
        return getTaskInstanceBean().isActionAvailable(3002);
    }

    /**
     * get the boolean value for rendering the "START" button
     * 
     * @return boolean
     */
    public boolean getRenderStart() {
        return getTaskInstanceBean().isActionAvailable(3051);
    }

    /**
     * get the boolean value for rendering the "RESTART" button
     * 
     * @return boolean
     */
    public boolean getRenderRestart() {
        return getTaskInstanceBean().isActionAvailable(3052);
    }

    /**
     * get the boolean value for rendering the change priority commands
     * 
     * @return boolean
     */
    public boolean getRenderChangePriority() {
        return getTaskInstanceBean().isPriorityUpdateable();
    }

    public boolean getRenderChangeType() {
        return getTaskInstanceBean().isTypeUpdateable();
    }

    /**
     * get the boolean value for rendering the change work items facet bar
     * 
     * @return boolean
     */
    public boolean getRenderWorkItems() {
        return getTaskInstanceBean().isActionAvailable(3024) || getTaskInstanceBean().isActionAvailable(3025);
    }

    /**
     * get the boolean value for rendering the create work items command
     * 
     * @return boolean
     */
    public boolean getRenderCreateWorkItems() {
        // Creating work items is hidden in state 1 even when the action is available.
        return (getTaskInstanceBean().isActionAvailable(3023) && getTaskInstanceBean().getState() != Task.STATE_INACTIVE);
    }

    /**
     * Method to get the deletes item to show in the details.
     * 
     * @return The deletes message
     */
    public String getDeletes() {

        String deletes = "";
        Calendar deletesTime = getTaskInstanceBean().getDeletionTime();
        // An explicit deletion time takes precedence over any auto-deletion duration.
        if (deletesTime != null) // there is a deletes date, simply show it
        {
            deletes = LocaleUtils.getLocalizedDate(deletesTime);
        } else // no deletes date, check for auto deletes
        {
            String duration = getTaskInstanceBean().getDurationUntilDeleted();
            // An infinite duration means the task is never auto-deleted, so the message stays
            // empty.
            if (duration == null || !duration.equals("DURATION_INFINITE")) {
                if (duration == null || duration.equals("DURATION_ZERO")) {
                    /*
                     * no duration provided (the default) or a dueBefore of zero should both result in task being "deleted" on completion of the task
                     */
                    switch (getTaskInstanceBean().getAutoDeletionMode()) {
                        case Task.AUTO_DELETE_ON_COMPLETION:
                            deletes = LocaleUtils.getLocalizedString("TASK.INSTANCE.DETAIL.DELETES.ON.COMPLETION");
                            break;
                        case Task.AUTO_DELETE_ON_SUCCESSFUL_COMPLETION:
                            deletes = LocaleUtils.getLocalizedString("TASK.INSTANCE.DETAIL.DELETES.ON.SUCCESSFUL.COMPLETION");
                            break;
                        default:
                            break;
                    }
                } else {
                    /*
                     * task will deleted a certain duration after completion
                     */
                    String deletesDuration = duration;
                    switch (getTaskInstanceBean().getAutoDeletionMode()) {
                        case Task.AUTO_DELETE_ON_COMPLETION:
                            // The raw duration string is passed as the message argument without
                            // any conversion.
                            deletes = LocaleUtils
                                .getLocalizedString("TASK.INSTANCE.DETAIL.DELETES.ON.COMPLETION.ARG", new String[] { deletesDuration });
                            break;
                        case Task.AUTO_DELETE_ON_SUCCESSFUL_COMPLETION:
                            deletes = LocaleUtils.getLocalizedString("TASK.INSTANCE.DETAIL.DELETES.ON.SUCCESSFUL.COMPLETION.ARG",
                                                                     new String[] { deletesDuration });
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return deletes;

    }

    /**
     * Method to get the due item to show in the details.
     * 
     * @return The due message
     */
    public String getDue() {

        TaskInstanceBean task = getTaskInstanceBean();
        String due = "";
        Calendar dueTime = task.getDueTime();
        // Unlike expiry, a missing due time always falls back to the formatted duration, whatever
        // the state.
        if (dueTime != null) {
            due = LocaleUtils.getLocalizedDate(dueTime);
        } else {
            TaskInstanceDurationConverter conv = (TaskInstanceDurationConverter) TaskInstanceBean.getConverter("durationUntilDue");
            due = conv.getAsString(task.getDurationUntilDue(), LocaleUtils.getLocale());
        }
        return due;
    }

    /**
     * Method to get the expires item to show in the details.
     * 
     * @return The expires message
     */
    public String getExpires() {

        TaskInstanceBean task = getTaskInstanceBean();
        String expires = "";
        Calendar expiresTime = task.getExpirationTime();
        if (expiresTime != null) // there is an expiration date, simply show it
        {
            expires = LocaleUtils.getLocalizedDate(expiresTime);
        } else if (task.getState() == 1) {
            TaskInstanceDurationConverter conv = (TaskInstanceDurationConverter) TaskInstanceBean.getConverter("durationUntilExpires");
            expires = conv.getAsString(task.getDurationUntilExpires(), LocaleUtils.getLocale());
        }
        return expires;
    }

    /**
     * @return true if timers are editable, false otherwise.
     */
    public boolean isTimerChangeable() {
        return (getTaskInstanceBean().isTimerChangeable());
    }

    // user roles of a task
    private String userRoles = "";

    /**
     * Refresh the task instance details
     * 
     * @return String containing the outcome value.
     */
    public String refresh() throws NotAuthorizedException, TaskDoesNotExistException, ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        String outcome = "taskInstanceDetails";
        TaskInstanceBeanPropertyExt task = null;
        try {
            // reload the task instance and update the handlers
            task = HTMUtils.getTaskInstanceBean(this.getTaskInstanceBean());
            // A reload that returns null leaves the displayed details unchanged and still returns
            // the details outcome.
            if (task != null) {
                itemChanged(task);
            }
        } catch (ClientException e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e.getMessage());
            }
            // Failures are shown on the error page rather than thrown, even though the method
            // declares these exceptions.
            ErrorUtils.showErrorPage(e);
            outcome = "error";
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(outcome);
        }
        return outcome;
    }
}
