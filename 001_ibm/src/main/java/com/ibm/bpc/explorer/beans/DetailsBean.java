package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.ACOID;
import com.ibm.task.api.TKIID;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;

import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * Bean handling the navigation to detail pages.<br/>
 */
public class DetailsBean implements ItemListener {

    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005, 2009.\n\n";

    /** initialized by the latest call of {@link #itemChanged(Object)} */
    private Object selectedObject = null;

    // ----------------------------------------------------------------------------------------------------
    // Startup
    // ----------------------------------------------------------------------------------------------------

    public static DetailsBean getInstance() {
       // The instance is looked up through Constants rather than created here, so all callers
       // share the one bean it returns.
       return Constants.getDetailsBean();
    }

    /**
     * extract Key and OId of incoming request parameter.
     *
     * @return String the keyOID found.
     */
    public static String getParameterKeyOid() {
        Map<String, String> params = FacesUtils.getRequestParameterMap();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "parameters: " + params);

        String key = null;
        // Iteration order of the request parameter map decides which key wins when a request
        // carries more than one recognised id parameter; only the first match is returned.
        for (String parameterKey : params.keySet()) {
            if (!Constants.REQUEST_PARAM_IDS.containsKey(parameterKey)) {
                continue;
            }
            key = parameterKey;
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "keyOid: " + key);
            }
            break;
        }
        // Null when no parameter name is a key of REQUEST_PARAM_IDS, which makes show() return
        // null without initializing or redirecting.
        return key;
    }

    /**
     * Initializes the request and returns the target details view. If the target view differs from the requested view,
     * a redirect to the target view is performed.
     *
     * @param keyOid
     *            the search key OId, used for lookup in REQUEST_PARAM_IDS.
     * @param requestedView
     *            indicates the view this method is originally called from.
     *
     * @throws ClientException
     *             if something went wrong.
     */
    public String show(String keyOid, String requestedView) throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("keyOid=" + keyOid + ", requestedView=" + requestedView);
        }

        // The view is resolved before initialize() so that an unknown or null key leaves every
        // details bean untouched.
        String targetView = getTargetView(keyOid);

        if (targetView != null) {
            initialize(keyOid);
        }

        if (targetView != null) {
            // Target views carry the "/faces" prefix while requestedView does not, so the prefix
            // is added before comparing; a mismatch triggers the redirect.
            if (!targetView.equals("/faces" + requestedView)) {
                String redirectUrl = FacesUtils.getRequestContextPath() + targetView;

                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Redirecting to details view: " + targetView);

                // After the redirect is sent the render phase must be skipped, otherwise JSF would
                // also write the requested page into the already committed response.
                FacesUtils.redirect(redirectUrl, true);

                // tell to bypass the Render Response phase
                indicateTriggeredNavigation();

            } else {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Continue with requested details view: " + requestedView);
                }
            }
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(targetView);
        }

        return targetView;
    }

    /**
     * Looks up the required details view.
     *
     * @param keyOid
     *            to look up REQUEST_PARAM_IDS
     * @return String target view.
     */
    private String getTargetView(String keyOid) {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        String targetView = null;
        Map<String, String> params = FacesUtils.getRequestParameterMap();
        // A null key yields a null view, which callers treat as "nothing to show".
        if (keyOid != null) {
            // get standard target
            targetView = Constants.REQUEST_PARAM_IDS.get(keyOid);

            // ...but if this is an aiid request with variables expected
            if ("aiid".equals(keyOid) && "showVariables".equals(params.get("action"))) {
                // set to expected variable display view
                targetView = "/faces/pages/layouts/views/DisplayActivityVariablesView.jsp";
            }
        }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(targetView);
        }
        return targetView;
    }

    /**
     * Each recognised key fills the matching details bean from the id in the request parameter of
     * the same name; an unrecognised key leaves initialized false and only shows up in the trace.
     */
    private void initialize(String keyOid) throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        Map<String, String> params = FacesUtils.getRequestParameterMap();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "parameters: " + params.toString());

        boolean initialized = false;
        if ("aiid".equals(keyOid)) {
            String aiid = getIdValue(params, "aiid");
            initActivityInstanceContext(aiid);
            initialized = true;

            // The bean is filled through itemChanged first, so showVariables() runs on the
            // activity that was just loaded.
            if (params.containsKey("action") && "showVariables".equals(params.get("action"))) {
                Constants.getActivityInstanceDetailsBean().showVariables();
            }
        } else if ("piid".equals(keyOid)) {
            String id = getIdValue(params, "piid");
            initProcessInstanceContext(id);
            initialized = true;
        } else if ("ptid".equals(keyOid)) {
            String id = getIdValue(params, "ptid");
            initProcessTemplateContext(id);
            initialized = true;
        } else if ("tkiid".equals(keyOid)) {
            String id = getIdValue(params, "tkiid");
            initTaskInstanceContext(id);
            initialized = true;
        } else if ("tktid".equals(keyOid)) {
            String id = getIdValue(params, "tktid");
            initTaskTemplateContext(id);
            initialized = true;
        } else if ("esiid".equals(keyOid)) {
            String id = getIdValue(params, "esiid");
            initEscalationContext(id);
            initialized = true;
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit("Context initialized: " + Boolean.toString(initialized));
        }
    }

    /**
     * The parameter named by keyId must be present: a missing value makes trim() throw a
     * NullPointerException. Surrounding blanks are removed before the id is parsed, so " 123 "
     * becomes "123".
     */
    private String getIdValue(Map<String, String> params, String keyId) {
        String id = params.get(keyId).trim();
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Name: " + keyId + " value: " + id);
        }
        return id;
    }

    // functionality is encapsulated in context initialization methods.
    private void initActivityInstanceContext(String aiid) throws ClientException {
        Constants.getActivityInstanceDetailsBean().itemChanged(BFMUtils.getActivityInstanceBean(aiid));
    }

    private void initProcessInstanceContext(String piid) throws ClientException {
        Constants.getProcessInstanceDetailsBean().itemChanged(BFMUtils.getProcessInstanceBean(piid));
    }

    private void initProcessTemplateContext(String ptid) throws ClientException {
        Constants.getProcessTemplateDetailsBean().itemChanged(BFMUtils.getProcessTemplateBean(ptid));
    }

    private void initTaskInstanceContext(String tkiid) throws ClientException {
        Constants.getTaskInstanceDetailsBean().itemChanged(HTMUtils.getTaskInstanceBean(tkiid));
    }

    private void initTaskTemplateContext(String tktid) throws ClientException {
        Constants.getTaskTemplateDetailsBean().itemChanged(HTMUtils.getTaskTemplateBean(tktid));
    }

    private void initEscalationContext(String esiid) throws ClientException {
        Constants.getEscalationDetailsBean().itemChanged(HTMUtils.getEscalationBean(esiid));
    }

    // ----------------------------------------------------------------------------------------------------
    // ItemListener or actions triggered
    // ----------------------------------------------------------------------------------------------------
    /**
     * see interface {@link ItemListener}.
     */
    @Override
    public void itemChanged(Object selectedObject) throws ClientException {
        // The trace call dereferences selectedObject, so a null argument throws only while tracing
        // is on; with tracing off null is stored.
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry("Selected object:" + selectedObject.getClass().getName());

        // Only the latest selection is kept; the show* actions below pass it on to the matching
        // details bean.
        this.selectedObject = selectedObject;

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
    }

    /**
     * Get the selected object
     *
     * @return selected object
     */
    public Object getSelectedObject() {
        return selectedObject;
    }

    /**
     * Opens the search page on the selected view of the view management (DynamicQueryBean).
     *
     * @return navigation token
     */
    public String showDynamicQueryEdit() {
        return ((DynamicQueryBean) selectedObject).showDynamicQueryEdit();
    }

    /**
     * Shows the details of the selected view of the view management (DynamicQueryBean).
     *
     * @return navigation token
     */
    public String showDynamicQuery() {
        String outcome = "dynamicQueryDetails";
        try {
            ((DynamicQueryDetailsBean) FacesUtils.getValue("#{DynamicQueryDetailsBean}")).itemChanged(selectedObject);
        } catch (ClientException ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }
        return outcome;
    }

    /**
     * Shows detail information about an activity instance.
     *
     * @return navigation token
     */
    public String showActivityInstance() {
        // The show* actions share one pattern: hand the selection to a details bean, map any
        // failure to the "error" outcome via ErrorUtils, and always flag the navigation as
        // triggered, even on error.
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";
        try {
            Constants.getActivityInstanceDetailsBean().itemChanged(selectedObject);
            outcome = "activityInstanceDetails";
        } catch (Exception ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Shows detail information about failed undo operation
     *
     * @return navigation token
     */
    public String showFailedUndoOperation() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";
        try {
            Constants.getFailedUndoOperationDetailsBean().itemChanged(selectedObject);
            outcome = "failedUndoOperationDetails";
        } catch (Exception ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Shows detail information about a task template.
     *
     *
     * @return navigation token
     */
    public String showTaskTemplate() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";
        try {
            Constants.getTaskTemplateDetailsBean().itemChanged(selectedObject);
            outcome = "taskTemplateDetails";
        } catch (Exception ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Shows detail information about a task instance.
     *
     *
     * @return navigation token
     */
    public String showTaskInstance() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";
        try {
            Constants.getTaskInstanceDetailsBean().itemChanged(selectedObject);
            outcome = "taskInstanceDetails";
        } catch (Exception ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Puts the flag "bpcCalledRenderResponse" with value "true" into the request map to indicate that navigation
     * was already triggered and the Render Response phase of the current page is to be bypassed.
     */
    private void indicateTriggeredNavigation() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        FacesContext.getCurrentInstance().getExternalContext().getRequestMap().put("bpcCalledRenderResponse", "true");
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
    }

    /**
     * Shows details of the selected escalation
     *
     * @return navigation token
     */
    public String showEscalation() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";
        try {
            Constants.getEscalationDetailsBean().itemChanged(selectedObject);
            outcome = "escalationDetails";
        } catch (Exception ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }

        // Here the exit trace comes before the flag is set; the returned outcome is the same
        // either way.
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        return outcome;
    }

    /**
     * Show details of a process template.
     *
     * @return navigation token
     */
    public String showProcessTemplate() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";
        try {
            Constants.getProcessTemplateDetailsBean().itemChanged(selectedObject);
            outcome = "processTemplateDetails";
        } catch (Exception ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Show details of a process instance.
     *
     * @return navigation token
     */
    public String showProcessInstance() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";
        try {
            // initialize the ProcessInstanceDetailsBean
            Constants.getProcessInstanceDetailsBean().itemChanged(selectedObject);
            outcome = "processInstanceDetails";
        } catch (Exception ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Show details of a process instance.
     *
     * @return navigation token
     */
    public String setupProcessInstance() {
        // Unlike showProcessInstance this does not flag triggered navigation, so the current
        // page's Render Response phase still runs.
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";
        try {
            // initialize the ProcessInstanceDetailsBean
            Constants.getProcessInstanceDetailsBean().itemChanged(selectedObject);
            outcome = "processInstanceDetails";
        } catch (Exception ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Show Top-Level Process of a Process.
     *
     * @return navigation token
     */
    public String showTopLevelProcess() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";
        ProcessInstanceBean procInstDetailsBean;
        // A selection that is not a ProcessInstanceBean, or a process with no top-level id, yields
        // the empty outcome "" while the navigation flag is still set.
        if (null != selectedObject && selectedObject instanceof ProcessInstanceBean) {
            procInstDetailsBean = (ProcessInstanceBean) selectedObject;
            try {
                PIID topLevPId = procInstDetailsBean.getTopLevelProcessInstanceID();

                if (null != topLevPId) {
                    Constants.getProcessInstanceDetailsBean().itemChanged(BFMUtils.getProcessInstanceBean(topLevPId));
                    outcome = "processInstanceDetails";
                }
            } catch (Exception ex) {
                ErrorUtils.setException(ex);
                outcome = "error";
            }
        }

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Show the parent context of a process instance: the parent process instance or, if there is none, the parent
     * activity instance.
     *
     * @return the outcome for the JSF navigation handler.
     */
    public String showParent() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";

        // we handle a selectedObject of type ProcessInstanceBean
        ProcessInstanceBean procInstDetailsBean;
        // The parent process instance wins over the parent activity instance; if neither id is set
        // the outcome stays "".
        if (null != selectedObject && selectedObject instanceof ProcessInstanceBean) {
            procInstDetailsBean = (ProcessInstanceBean) selectedObject;
            try {
                // try to get the parent pi
                PIID parentPiid = procInstDetailsBean.getParentProcessInstanceID();

                if (parentPiid != null) {
                    Constants.getProcessInstanceDetailsBean().itemChanged(BFMUtils.getProcessInstanceBean(parentPiid));
                    outcome = "processInstanceDetails";
                } else {
                    // try to get the parent ai
                    AIID parentAiid = procInstDetailsBean.getParentActivityInstanceID();
                    if (parentAiid != null) {
                        Constants.getActivityInstanceDetailsBean().itemChanged(BFMUtils.getActivityInstanceBean(parentAiid));
                        outcome = "activityInstanceDetails";
                    }
                }

            } catch (Exception ex) {
                ErrorUtils.setException(ex);
                outcome = "error";
            }
        }

        // notify caller NOT to render response .. because of redirection
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Shows detailed information about the context stored for a given context id.<br/>
     * A context id can be one of the following:
     * <ul>
     * <li>PIID</li>
     * <li>PTID</li>
     * <li>AIID</li>
     * <li>TKIID</li>
     * <li>ACOID</li>
     * </ul>
     * A context id is used in the data structure of a task instance or a task template.
     *
     * @return String navigation outcome
     */
    public String showContainmentContext() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";

        // Assert.assertion is expected to stop here for a null selection; any other selection type
        // leaves contextOID null, and showContext then asserts on it.
        Assert.assertion(selectedObject != null, "No Object selected, check item listener!");
        try {
            OID contextOID = null;

            if (selectedObject instanceof TaskInstanceBean) {
                TaskInstanceBean tiDetails = (TaskInstanceBean) selectedObject;
                contextOID = tiDetails.getContainmentContextID();
            } else if (selectedObject instanceof TaskTemplateBean) {
                TaskTemplateBean ttDetails = (TaskTemplateBean) selectedObject;
                contextOID = ttDetails.getContainmentContextID();
            }
            outcome = showContext(contextOID);

        } catch (ClientException ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     * Shows detailed information about the context stored for a given context id.
     *
     * @return String navigation outcome
     */
    public String showParentContext() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        String outcome = "";

        Assert.assertion(selectedObject != null, "No Object selected, check item listener!");

        // Only task instances carry a parent context id; task templates are rejected by this
        // assertion.
        Assert.assertion(selectedObject instanceof TaskInstanceBean, "Expecting TaskInstanceBean object!");
        // we handle a selectedObject with getParentContextID()
        TaskInstanceBean tiDetails = (TaskInstanceBean) selectedObject;

        try {
            // try to get the parent context id
            OID parentOID = tiDetails.getParentContextID();

            outcome = showContext(parentOID);

        } catch (Exception ex) {
            ErrorUtils.setException(ex);
            outcome = "error";
        }

        // tell execution to render calling page
        // because a redirect to this page will be executed.
        indicateTriggeredNavigation();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }

    /**
     *
     * @param contextId
     *            the context id which can be one of the following:
     *            <ul>
     *            <li>PIID</li>
     *            <li>PTID</li>
     *            <li>AIID</li>
     *            <li>TKIID</li>
     *            <li>ACOID</li>
     *            </ul>
     *            A context id is used in the data structure of a task instance or a task template.
     *
     * @return the navigation outcome for the given contextOID.
     * @throws ClientException
     *             if the details cannot be retrieved or the context id has an unsupported type.
     */
    private String showContext(OID contextId) throws ClientException {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry(contextId);
        String outcome = "";

        Assert.assertion(contextId != null, "No Object id!");

        // The order of the instanceof checks matters only if an id type extends another; each
        // branch fills the details bean that the returned outcome navigates to.
        if (contextId instanceof PIID) {
            Constants.getProcessInstanceDetailsBean().itemChanged(BFMUtils.getProcessInstanceBean((PIID) contextId));

            outcome = "processInstanceDetails";
        } else if (contextId instanceof PTID) {
            Constants.getProcessTemplateDetailsBean().itemChanged(BFMUtils.getProcessTemplateBean((PTID) contextId));

            outcome = "processTemplateDetails";
        } else if (contextId instanceof AIID) {
            Constants.getActivityInstanceDetailsBean().itemChanged(BFMUtils.getActivityInstanceBean((AIID) contextId));

            outcome = "activityInstanceDetails";
        } else if (contextId instanceof TKIID) {
            Constants.getTaskInstanceDetailsBean().itemChanged(HTMUtils.getTaskInstanceBean((TKIID) contextId));

            outcome = "taskInstanceDetails";
        } else if (contextId instanceof ACOID) {
            ACOID aCOID = (ACOID) contextId;
            Constants.getApplicationComponentDetailsBean().itemChanged(HTMUtils.getApplicationComponentBean(aCOID));

            outcome = "applicationComponentDetails";
        } else {
            // The supported-type list in the message names only PIID, AIID and ACOID, although
            // PTID and TKIID are handled above.
            throw new WrongTypeForCommandException(new Object[] { getClass(), contextId.getClass(),
                    PIID.class + ", " + AIID.class + ", " + ACOID.class });
        }

        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit(outcome);
        return outcome;
    }
}
