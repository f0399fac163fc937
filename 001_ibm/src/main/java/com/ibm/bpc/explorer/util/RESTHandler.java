/*
 * Intercepts JSF requests whose view id contains "ajax" right after the restore-view phase and
 * answers them directly instead of rendering a page. The request parameter "action" picks one
 * private handler, and each handler returns the text to send back. Navigator and stored-query
 * actions update user or query beans. Process-repair actions call the ProcessStateBean and reply
 * with "OK" plus a localized message, with "Warning" plus a not-found message, or with plain error
 * text. Query, type-ahead and export actions go through the DynamicQueryProvider and usually reply
 * in XML. A non-empty reply is written and the JSF lifecycle is ended; an empty reply lets normal
 * page processing continue.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpc.explorer.beans.ProcessStateBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.beans.VariableBean;
import com.ibm.bpe.api.EngineActivityDoesNotExistException;
import com.ibm.bpe.api.EngineProcessDoesNotExistException;
import com.ibm.bpe.api.ObjectDoesNotExistException;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.converter.ProcessInstanceExecutionStateConverter;
import com.ibm.bpe.clientmodel.exception.ActivityDoesNotExistException;
import com.ibm.bpe.clientmodel.exception.ProcessDoesNotExistException;
import com.ibm.bpe.observer.beans.DynamicQueryProvider;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * This PhaseListener can handle REST requests and XMLHttpRequest from the client.
 *
 */
public class RESTHandler implements PhaseListener {
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2009.\n\n";
	private static final long serialVersionUID = 1L;
	/**
	 * Matched as a substring anywhere in the view id, so both "/ajax/request.jsp" and
	 * "/myajaxpage.jsp" count as REST requests.
	 */
	private static final String AJAX_LOOKUP = "ajax";
	/**
	 * One converter shared by all requests; getExecutionState uses it to turn the engine's integer
	 * execution state into a localized label.
	 */
	private static final ProcessInstanceExecutionStateConverter processStateConverter = new ProcessInstanceExecutionStateConverter();

	/**
	 * Nothing happens before the phase; all work is done in afterPhase, once the view root exists.
	 */
	public void beforePhase(PhaseEvent event) {
	}

	/**
	 * The view root, and so the view id that isRESTRequest tests, is only available after restore
	 * view. Handling the request here also lets responseComplete skip every later phase.
	 */
	public PhaseId getPhaseId() {
		return PhaseId.RESTORE_VIEW;
	}

	/**
	 * Requests that are not REST pass through untouched and follow the normal JSF lifecycle.
	 */
	public void afterPhase(PhaseEvent event) {
		if (isRESTRequest(event.getFacesContext())) {
			handleAjaxRequest(event);
		}
	}

	/**
	 * Dispatches on the "action" parameter. Each branch fills responseValue, and only a non-empty
	 * value is written back as the reply.
	 */
	private void handleAjaxRequest(PhaseEvent event) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		String action = null;
		FacesContext facesContext = event.getFacesContext();
		HttpServletResponse response = (HttpServletResponse) facesContext
				.getExternalContext().getResponse();

		// ExternalContext returns the request as a plain Object. Anything that is not an
		// HttpServletRequest ends handling here, with no reply written and the lifecycle left
		// running.
		Object requestObject = facesContext.getExternalContext().getRequest();

		// exit if not a http request
		if (!(requestObject instanceof HttpServletRequest))
			return;

		HttpServletRequest httpRequest = (HttpServletRequest) requestObject;

		// get type of request
		action = httpRequest.getParameter("action");

		// The empty string means "not handled". It stays empty when "action" is missing, when it
		// is unknown, or when it is "showDetails".
		String responseValue = "";

		if (action != null) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: " + action);
			}
			if (action.equalsIgnoreCase("setNavigatorWidth")) {
				responseValue = setNavigatorWidth(facesContext, httpRequest, action);
			} else if (action.indexOf("NavigatorCollapsed") > 0) {
				responseValue = changeNavigatorCollapsed(facesContext, httpRequest, action);
			} else if (action.equalsIgnoreCase("moveUp")
					|| action.equalsIgnoreCase("moveDown")) {
				responseValue = moveUpDown(facesContext, httpRequest, action);
			} else if ("showDetails".equals(action)) {
				// showDetails produces no response here
			} else if ("setupTask".equals(action)) {
				responseValue = setupTask(facesContext, httpRequest, action);
			} else if ("setupActivity".equals(action)) {
				responseValue = setupActivity(facesContext, httpRequest, action);
			} else if ("setupCompleteAndJump".equals(action)) {
				responseValue = setupCompleteAndJump(facesContext, httpRequest, action);
			} else if ("setupForceCompleteAndJump".equals(action)) {
				responseValue = setupForceCompleteAndJump(facesContext, httpRequest, action);
			} else if ("skipAndJump".equals(action)) {
				responseValue = skipAndJump(facesContext, httpRequest, action);
			} else if ("skip".equals(action)) {
				responseValue = skip(facesContext, httpRequest, action);
			} else if ("cancelSkip".equals(action)) {
				responseValue = cancelSkip(facesContext, httpRequest, action);
			} else if ("getExecutionState".equals(action)) {
				responseValue = getExecutionState(facesContext, httpRequest, action);
			} else if ("typeAhead".equals(action)) {
				responseValue = typeAhead(facesContext, httpRequest, action);
			} else if ("asyncRequest".equals(action)) {
				responseValue = asyncReport(facesContext, httpRequest, action);
			} else if ("export".equals(action)) {
				responseValue = export(facesContext, httpRequest, action);
			} else if ("executeExport".equals(action)) {
				responseValue = executeExport(facesContext, httpRequest, action);
			} else if ("setupActivityVariables".equals(action)) {
				responseValue = setupActivityVariables(facesContext, httpRequest, action);
			} else if ("getJumpTargets".equals(action)) {
				responseValue = getJumpTargets(facesContext, httpRequest, action);
			} else if ("forceCaseExecution".equals(action)) {
				responseValue = forceCaseNavigation(facesContext, httpRequest, action);
			} else if ("forceNavigation".equals(action)) {
				responseValue = forceNavigation(facesContext, httpRequest, action);
			} else if ("setupRepairJoin".equals(action)) {
				// Join and for-each repair both use one handler; the action name itself is not
				// passed on to the bean.
				responseValue = setupRepairJoinOrForEach(facesContext, httpRequest, action);
			} else if ("setupRepairForEach".equals(action)) {
				responseValue = setupRepairJoinOrForEach(facesContext, httpRequest, action);
			} else if ("repairLoopEndLoop".equals(action)) {
				// The boolean selects the repair: true ends the loop, false starts the next
				// iteration.
				responseValue = repairLoop(facesContext, httpRequest, action, true);
			} else if ("repairLoopNextIteration".equals(action)) {
				responseValue = repairLoop(facesContext, httpRequest, action, false);
			}
		}

		// Handlers that fail replace an empty or null message with a fallback text, so a reply
		// that has been started does not come back empty.
		if (!responseValue.equals("")) {
			try {

				// Every handled reply is marked text/xml, including plain "OK…" strings and the
				// bracketed lists from getJumpTargets. The no-cache header keeps browsers from
				// reusing an old answer to a repeated identical request.
				response.setContentType("text/xml");
				response.setHeader("Cache-Control", "no-cache");
				response.getWriter().write(responseValue);

			} catch (IOException e) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
							"Error in AJAX response: " + e);
				}
			}
			// Tells JSF to skip the remaining phases, including render response, so the text
			// written above is the whole reply.
			event.getFacesContext().responseComplete();
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.exit("action: " + action + " response: " + responseValue);
			}
		} else {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.exit("action: " + action + " not handled.");
			}
		}

	}

	/**
	 * Invokes StoredQueryBean.moveUpDown through a method binding with three String arguments. The
	 * action string itself ("moveUp" or "moveDown") is passed through as the direction. The reply
	 * is "OK" once the call returns.
	 */
	private String moveUpDown(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		String queryName = httpRequest.getParameter("queryName");
		String publicQuery = httpRequest.getParameter("publicQuery");
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: " + action
					+ " queryName: " + queryName + " public: " + publicQuery);
		}

		MethodBinding methodBinding = facesContext.getApplication()
				.createMethodBinding("#{StoredQueryBean.moveUpDown}",
						new Class[] { String.class, String.class, String.class });

		((Boolean) methodBinding.invoke(facesContext,
				new Object[] { action, queryName, publicQuery })).booleanValue();
		// create response string
		return "OK";
	}

	/**
	 * Stores the raw "navigatorWidth" parameter string on the current user's navigator bean; no
	 * parsing or range check happens here.
	 */
	private String setNavigatorWidth(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		String navigatorWidth = httpRequest.getParameter("navigatorWidth");
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: " + action
					+ " navigatorWidth: " + navigatorWidth);
		}

		UserBean.getInstance().getNavigatorBean().setNavigatorWidth(navigatorWidth);

		// create response string
		return "OK";
	}

	/**
	 * Adds or removes a section id in the user's set of collapsed navigator sections, depending on
	 * the action prefix.
	 */
	private String changeNavigatorCollapsed(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		String sectionId = httpRequest.getParameter("sectionId");
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: " + action
					+ " sectionId: " + sectionId);
		}

		// Prefix test: "addNavigatorCollapsed" adds the section; any other matching action, such
		// as "removeNavigatorCollapsed", removes it.
		if (action.indexOf("add") == 0) {
			UserBean.getInstance().getNavigatorBean().addNavigatorCollapsed(sectionId);
		} else {
			UserBean.getInstance().getNavigatorBean().removeNavigatorCollapsed(sectionId);
		}

		// create response string
		return "OK";
	}

	/**
	 * Asks the ProcessStateBean to prepare the task for activity instance "aiid". Result 0 and
	 * result -1 append a localized notice after "OK"; any other result replies with plain "OK".
	 */
	private String setupTask(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String aiid = FacesUtils.getRequestParameter("aiid");

		String responseValue = "OK";

		int result = 0;
		try {
			result = bean.setupTask(aiid);
			// For example, result 0 gives "OK" followed by the NO.TASK.AVAILABLE text, and -1
			// gives "OK" followed by the NO.TASK.AUTHORIZED text.
			if (result == 0)
				responseValue = "OK"
						+ LocaleUtils.getLocalizedString("RESTHANDLER.NO.TASK.AVAILABLE");
			else if (result == -1)
				responseValue = "OK"
						+ LocaleUtils
								.getLocalizedString("RESTHANDLER.NO.TASK.AUTHORIZED");
		} catch (Exception e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
			}

			// set exception
			ErrorUtils.setException(e);

			// The exception has already been handed to ErrorUtils above, so even a not-found
			// cause, which getExceptionMessage turns into a warning without recording, is kept for
			// the error page.
			responseValue = getExceptionMessage(e, aiid, httpRequest.getLocale());

			if (responseValue == null)
				responseValue = LocaleUtils
						.getLocalizedString("RESTHANDLER.SHOW.TASK.ERROR");

		}
		return responseValue;
	}

	/**
	 * Prepares the ProcessStateBean for the activity "aiid". The reply is "OK", or an error text
	 * built by getExceptionMessage or from the fallback key.
	 */
	private String setupActivity(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String activityName = FacesUtils
				.getRequestParameter("activityName");
		String responseValue = "OK";
		// Messages name the activity by its display name when the client sent one, and fall back
		// to the raw id otherwise.
		String context = activityName != null ? activityName : activityId;
		try {
			bean.setupActivity(activityId);
		} catch (Exception e) {

			responseValue = getExceptionMessage(e, context, httpRequest.getLocale());

			if (responseValue == null)
				responseValue = LocaleUtils
						.getLocalizedString("RESTHANDLER.SHOW.ACTIVITY.ERROR");

		}
		return responseValue;
	}

	/**
	 * Prepares a complete-and-jump from activity "aiid" to the named target. The target name is
	 * both passed to the bean and used in any error text.
	 */
	private String setupCompleteAndJump(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean processBean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String activityTargetName = FacesUtils
				.getRequestParameter("activityTargetName");
		String responseValue = "OK";
		String context = activityTargetName != null ? activityTargetName : activityId;
		try {
			processBean.setupCompleteAndJumpContext(activityId, activityTargetName);
		} catch (Exception e) {

			responseValue = getExceptionMessage(e, context, httpRequest.getLocale());

			// The fallback inserts the target name, or the id if no target was given, into the {0}
			// slot of the JUMP.ERROR pattern.
			if (responseValue == null)
				responseValue = MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.JUMP.ERROR"), context);
		}
		return responseValue;
	}

	/**
	 * Same flow as setupCompleteAndJump but calls the forcing variant on the bean; both share the
	 * JUMP.ERROR fallback text.
	 */
	private String setupForceCompleteAndJump(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean processBean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String activityTargetName = FacesUtils
				.getRequestParameter("activityTargetName");
		String responseValue = "OK";
		String context = activityTargetName != null ? activityTargetName : activityId;
		try {
			processBean.setupForceCompleteAndJumpContext(activityId, activityTargetName);
		} catch (Exception e) {

			responseValue = getExceptionMessage(e, context, httpRequest.getLocale());

			if (responseValue == null) {
				responseValue = MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.JUMP.ERROR"), context);
			}
		}
		return responseValue;

	}

	/**
	 * Skips activity "aiid" and jumps to "activityTargetName". The two display-name parameters are
	 * only used in the messages, never passed to the bean.
	 */
	private String skipAndJump(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");

		String activityId = FacesUtils.getRequestParameter("aiid");
		String sourceActivityName = FacesUtils
				.getRequestParameter("sourceDisplayName");
		String targetActivityName = FacesUtils
				.getRequestParameter("targetDisplayName");
		String activityTargetName = FacesUtils
				.getRequestParameter("activityTargetName");
		// The success text is built before the engine call and replaced if the call throws, so
		// "OK" is only sent when the bean returned normally.
		String responseValue = "OK"
				+ MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.SKIP.AND.JUMP.SUCCESSFUL"),
						sourceActivityName, targetActivityName);
		try {
			bean.executeSkipAndJumpActivity(activityId, activityTargetName);
		} catch (Exception e) {

			responseValue = getExceptionMessage(e, sourceActivityName, httpRequest
					.getLocale());

			if (responseValue == null)
				responseValue = MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.SKIP.AND.JUMP.ERROR"),
						sourceActivityName);

		}
		return responseValue;
	}

	/**
	 * Skips one activity. An activity-not-found exception thrown directly by the bean becomes a
	 * "Warning" reply naming the id. Any other failure goes through getExceptionMessage using the
	 * display name.
	 */
	private String skip(FacesContext facesContext, HttpServletRequest httpRequest,
			String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String activityName = FacesUtils
				.getRequestParameter("activityName");
		String displayName = FacesUtils.getRequestParameter("displayName");
		String responseValue = "OK"
				+ MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.SKIP.SUCCESSFUL"), displayName);
		try {
			bean.executeSkipActivity(activityId, activityName);
		} catch (EngineActivityDoesNotExistException e) {
			// This catch must come before the general Exception catch, because Java rejects a
			// catch for a subclass placed after one for its superclass.
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
			}

			// Here the warning names the activity id, not the display name used by the other
			// messages.
			String[] args = { activityId };
			ProcessException exception = new ActivityDoesNotExistException(args);
			responseValue = "Warning" + exception.getMessage(httpRequest.getLocale());
			return responseValue;

		}

		catch (Exception e) {

			responseValue = getExceptionMessage(e, displayName, httpRequest.getLocale());
			if (responseValue == null)
				responseValue = MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.SKIP.ERROR"), displayName);

		}
		return responseValue;
	}

	/**
	 * Cancels a pending skip. The activity instance id "aiid" is used when present; otherwise the
	 * activity is located by process id "piid" plus "activityName".
	 */
	private String cancelSkip(FacesContext facesContext, HttpServletRequest httpRequest,
			String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String processId = FacesUtils.getRequestParameter("piid");
		String activityName = FacesUtils
				.getRequestParameter("activityName");
		String displayName = FacesUtils.getRequestParameter("displayName");
		String responseValue = "OK"
				+ MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.CANCEL.SKIP.SUCCESSFUL"),
						displayName);
		try {
			if (activityId != null) {
				bean.executeCancelSkipActivity(activityId);
			} else {
				bean.executeCancelSkipActivity(processId, activityName);
			}
		} catch (Exception e) {

			responseValue = getExceptionMessage(e, displayName, httpRequest.getLocale());
			if (responseValue == null)
				responseValue = MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.CANCEL.SKIP.ERROR"), displayName);

		}
		return responseValue;
	}

	/**
	 * Forces the bean to follow one case of a choice activity. The case number arrives as text and
	 * is parsed inside the try block.
	 */
	private String forceCaseNavigation(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityName = FacesUtils
				.getRequestParameter("activityName");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String caseId = FacesUtils.getRequestParameter("caseNumber");
		String responseValue = "OK"
				+ MessageFormat
						.format(LocaleUtils
								.getLocalizedString("RESTHANDLER.REPAIR.CASE.EVALUATION.SUCCESSFUL"),
								activityName);
		try {
			// A missing or non-numeric "caseNumber" throws NumberFormatException into the catch
			// below. For "abc", getExceptionMessage finds no cause and returns the exception's own
			// message, 'For input string: "abc"'.
			int caseNumber = Integer.parseInt(caseId);
			bean.forceCaseNavigation(activityId, caseNumber);
		} catch (Exception e) {
			responseValue = getExceptionMessage(e, activityName, httpRequest.getLocale());
			if (responseValue == null)
				responseValue = MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.REPAIR.CASE.EVALUATION.ERROR"),
						activityName);

		}

		return responseValue;
	}

	/**
	 * Forces navigation along the links named in "selectedLinks". The string is passed unchanged,
	 * so its format is whatever the bean expects.
	 */
	private String forceNavigation(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityName = FacesUtils
				.getRequestParameter("activityName");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String links = FacesUtils.getRequestParameter("selectedLinks");

		String responseValue = "OK"
				+ MessageFormat
						.format(LocaleUtils
								.getLocalizedString("RESTHANDLER.EXECUTE.NAVIGATION.SUCCESSFUL"),
								activityName);
		try {
			bean.forceNavigation(activityId, links);
		} catch (Exception e) {

			responseValue = getExceptionMessage(e, activityName, httpRequest.getLocale());

			if (responseValue == null)
				responseValue = MessageFormat.format(LocaleUtils
						.getLocalizedString("RESTHANDLER.EXECUTE.NAVIGATION.ERROR"),
						activityName);

		}

		return responseValue;
	}

	/**
	 * Looks up the process execution state. Success replies "OK" plus the localized state name. A
	 * missing process gives a "Warning" reply, and any other error gives the ERROR.REASON text.
	 * getExceptionMessage is not used, so nothing is handed to ErrorUtils here.
	 */
	private String getExecutionState(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String processId = FacesUtils.getRequestParameter("piid");
		String responseValue = "";

		try {
			int executionState = bean.lookupProcessExecutionState(processId);
			// The converter takes an Object, so the int state is boxed first.
			responseValue = "OK"
					+ processStateConverter.getAsString(new Integer(executionState),
							httpRequest.getLocale());

		} catch (ObjectDoesNotExistException e) {

			String[] args = { processId };
			// The warning names the process the bean currently holds, when there is one, and
			// otherwise the raw "piid".
			ProcessInstanceBean pi = bean.getProcess();
			if (pi != null) {
				args[0] = pi.getName();
			}
			ProcessException exception = new ProcessDoesNotExistException(args);
			responseValue = "Warning" + exception.getMessage(httpRequest.getLocale());
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, responseValue);
			}

		}

		catch (Exception e) {
			String errorReason;
			// ProcessException can render its message for a given locale, so the browser's locale
			// is used; other exceptions give their default message.
			if (e instanceof ProcessException)
				errorReason = ((ProcessException) e).getMessage(httpRequest.getLocale());
			else
				errorReason = e.getMessage();

			responseValue = MessageFormat
					.format(LocaleUtils.getLocalizedString("RESTHANDLER.ERROR.REASON"),
							errorReason);
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, responseValue);
			}

		}

		return responseValue;
	}

	/**
	 * Fills the VariableBean managed bean with the variables of activity "aiid", so a later page
	 * can show them. The reply is "OK" or an error text.
	 */
	private String setupActivityVariables(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		VariableBean variableBean = (VariableBean) FacesUtils
				.getValue("#{VariableBean}");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String activityName = FacesUtils
				.getRequestParameter("activityName");

		String responseValue = "OK";
		try {
			bean.setupActivityVariables(variableBean, activityId, activityName);
		} catch (Exception e) {

			responseValue = getExceptionMessage(e, activityName, httpRequest.getLocale());
			if (responseValue == null)
				responseValue = LocaleUtils
						.getLocalizedString("RESTHANDLER.SHOW.ACTIVITY.VARIABLES.FAILED");
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, responseValue);
		}

		return responseValue;
	}

	/**
	 * Returns the jump targets as a bracketed list of quoted labels. For example, labels A and B
	 * give ["A","B"], and an empty list gives []. A not-found activity gives a one-element list
	 * holding a quoted "Warning…" string, and other failures give []. Every path returns a
	 * bracketed list.
	 */
	private String getJumpTargets(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String responseValue = "OK";
		try {
			List jumpTargets = bean.getJumpTargets(activityId);
			StringBuffer responseBuffer = new StringBuffer();

			responseBuffer.append("[");
			for (Iterator i = jumpTargets.iterator(); i.hasNext();) {
				String label = (String) i.next();
				responseBuffer.append("\"" + label + "\"");
				// A comma is added only when another label follows, so there is no trailing
				// separator.
				if (i.hasNext()) {
					responseBuffer.append(",");
				}
			}
			responseBuffer.append("]");
			return responseBuffer.toString();
		} catch (ObjectDoesNotExistException e) {
			String errString = null;
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
			}
			String[] args = { activityId };
			ProcessException exception = new ActivityDoesNotExistException(args);
			StringBuffer errBuffer = new StringBuffer();
			errString = "\"Warning" + exception.getMessage(httpRequest.getLocale())
					+ "\"";
			errBuffer.append("[");
			errBuffer.append(errString);
			errBuffer.append("]");
			return errBuffer.toString();

		} catch (Exception e) {

			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
			}

			// The bean may wrap the not-found exception; only the direct cause is examined, not
			// deeper levels of the chain.
			Throwable cause = e.getCause();
			if (cause != null && cause instanceof ObjectDoesNotExistException) {
				String[] args = { activityId };
				ProcessException exception = new ActivityDoesNotExistException(args);
				StringBuffer errBuffer = new StringBuffer();
				String errString = "\"Warning" + exception.getMessage(httpRequest.getLocale())
						+ "\"";
				errBuffer.append("[");
				errBuffer.append(errString);
				errBuffer.append("]");
				return errBuffer.toString();
			} else {
				responseValue = "[]";
			}
		}
		return responseValue;

	}

	/**
	 * Starts stored query "queryId" asynchronously through DynamicQueryProvider.executeIdAsync.
	 * The reply is XML of the form
	 * <bpcObserverResponse><asyncRequest><queryId>…</queryId><result>OK or
	 * FAILED</result></asyncRequest></bpcObserverResponse>.
	 */
	private String asyncReport(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		boolean result = false;
		StringBuffer xmlResponse = new StringBuffer("<bpcObserverResponse>");
		String queryId = httpRequest.getParameter("queryId");

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: " + action
					+ " queryId: " + queryId);
		}

		MethodBinding methodBinding = facesContext.getApplication()
				.createMethodBinding("#{DynamicQueryProvider.executeIdAsync}",
						new Class[] { String.class });

		result = ((Boolean) methodBinding.invoke(facesContext, new Object[] { queryId }))
				.booleanValue();

		xmlResponse.append("<asyncRequest>");
		xmlResponse.append("<queryId>");
		// The id comes from the client and is escaped so markup characters stay text. A null id
		// makes escapeXml return null, which StringBuffer appends as "null".
		xmlResponse.append(escapeXml(queryId));
		xmlResponse.append("</queryId>");
		xmlResponse.append("<result>");
		if (!result) {
			xmlResponse.append("FAILED");

			if (ObserverTrace.isTracing) {
				ObserverTrace.exit("asyncReport: FAILED");
			}
		} else {
			xmlResponse.append("OK");
			if (ObserverTrace.isTracing) {
				ObserverTrace.exit("asyncReport: OK");
			}
		}
		xmlResponse.append("</result>");
		xmlResponse.append("</asyncRequest>");
		xmlResponse.append("</bpcObserverResponse>");

		return xmlResponse.toString();
	}

	/**
	 * Returns activity-name suggestions for the text typed so far. It builds a prefix query from
	 * "input", runs it with DynamicQueryProvider.executeText, flattens the result to strings and
	 * wraps each one in an <item> element. The "type" parameter is only traced.
	 */
	private String typeAhead(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		// TypeAhead
		ResultSetBean typeAheadResponse = null;
		StringBuffer xmlResponse = new StringBuffer("<bpcObserverResponse>");
		String type = httpRequest.getParameter("type");
		String input = httpRequest.getParameter("input");

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: " + action + " type: "
					+ type + " input: " + input);
		}

		MethodBinding methodBinding = facesContext.getApplication()
				.createMethodBinding("#{DynamicQueryProvider.executeText}",
						new Class[] { String.class, String.class });

		// The generated XML query is the first argument; the second String argument is passed as
		// null.
		typeAheadResponse = (ResultSetBean) methodBinding.invoke(facesContext, new Object[] {
				getXMLQuery(input), null });

		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "TypeAhead result: "
					+ typeAheadResponse);
		}

		xmlResponse.append("<typeAhead>");
		String[] typeAheadValues = parseResultSet(typeAheadResponse);
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "TypeAhead parsed results: "
					+ typeAheadValues.length);
		}

		// With zero matches the reply still contains an empty <typeAhead></typeAhead> element.
		if (typeAheadValues.length > 0) {
			for (int i = 0; i < typeAheadValues.length; i++) {
				xmlResponse.append("<item>" + escapeXml(typeAheadValues[i]) + "</item>");
			}
		}
		xmlResponse.append("</typeAhead>");
		xmlResponse.append("</bpcObserverResponse>");
		return xmlResponse.toString();
	}

	/**
	 * Flattens the result set row by row, reading only columns whose field type has major code 0;
	 * other columns and null cells are dropped. For example, 2 rows with one such column holding
	 * "a" and null give ["a"]. A null type or value array gives an empty array.
	 */
	private String[] parseResultSet(ResultSetBean result) {
		// parse response in a String array
		Vector resultArray = new Vector();
		if ((result.fieldType != null) && (result.fieldValue != null)) {
			for (int i = 0; i < result.fieldValue.length; i++) {
				for (int n = 0; n < result.fieldType.length; n++) {
					String value = null;
					// only String values supported in query
					if (result.fieldType[n].getMajor() == 0) {
						value = (String) result.fieldValue[i][n];
					}
					if (value != null) {
						resultArray.add(value);
					}
				}
			}
		}

		// Vector.copyInto fills the array in insertion order, so the query's ascending name order
		// is kept.
		String[] returnValue = new String[resultArray.size()];
		resultArray.copyInto(returnValue);

		return returnValue;
	}

	/**
	 * Builds a query for distinct activity names in ascending order, capped at 10 rows. Names must
	 * be "like" the input followed by "%", within a time window from a fixed start timestamp to
	 * the current timestamp.
	 */
	private String getXMLQuery(String input) {
		// create the XML query
		StringBuilder xmlQuery = new StringBuilder();
		xmlQuery
				.append("<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">\n<query displayName=\"TypeAheadQuery\" type=\"activityInstances\" editorVersion=\"BPCObserver 6020\">\n ");
		xmlQuery
				.append("<maximumRows>\n  <constant dataType=\"integer\">\n   <value>10</value>\n  </constant>\n </maximumRows>\n");
		xmlQuery
				.append(" <select consolidationType=\"distinct\" from=\"periodView\">\n  <expression name=\"ACT_NAME_EXP\" displayName=\"Activity name\" order=\"asc\">\n   <column name=\"ACT_NAME\"/>");
		xmlQuery.append("\n  </expression>\n </select>\n <where>\n");
		xmlQuery
				.append("  <timeSetting type=\"toDate\">\n   <constant dataType=\"timestamp\">\n    <currentTimestamp/>\n   </constant>\n  </timeSetting>\n");
		xmlQuery
				.append("  <timeSetting type=\"fromDate\">\n   <constant dataType=\"timestamp\">\n    <value>2000-01-01 00:00:00.000</value>\n   </constant>\n  </timeSetting>\n");
		xmlQuery.append("  <operator name=\"like\">\n   <column name=\"ACT_NAME\"/>\n");
		xmlQuery.append("   <constant dataType=\"string\">\n");
		// The input is escaped so that markup characters cannot end the value element. The
		// appended "%" turns it into a prefix match; for example, input "Rev" becomes
		// <value>Rev%</value>.
		xmlQuery.append("    <value>" + escapeXml(input) + "%</value>\n");
		xmlQuery.append("   </constant>\n");
		xmlQuery.append("  </operator>\n");
		xmlQuery.append(" </where>\n");
		xmlQuery.append("</query>");
		return xmlQuery.toString();

	}

	// escapes XML markup characters so values stay text inside the generated XML
	private static String escapeXml(String value) {
		// Null stays null; callers that concatenate the result will then see the text "null".
		if (value == null)
			return null;
		// Sized to the input length, since escaping only ever adds characters.
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Other characters are
			// copied unchanged.
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&apos;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Exports the stored result of query "queryId" using the user's locale from UserBean, not the
	 * request locale. The reply is "OK" once the export call returns.
	 */
	private String export(FacesContext facesContext, HttpServletRequest httpRequest,
			String action) {
		String queryId = httpRequest.getParameter("queryId");
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: " + action
					+ " queryId: " + queryId);
		}

		UserBean user = UserBean.getInstance();
		DynamicQueryProvider dynamicQueryProvider = (DynamicQueryProvider) FacesUtils
				.getValue("#{DynamicQueryProvider}");
		ResultSetBean rSB = (ResultSetBean) dynamicQueryProvider
				.getStoredResult(queryId);
		dynamicQueryProvider.exportResult(rSB, user.getLocale());
		// create response string
		return "OK";
	}

	private String executeExport(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		String queryIdA = httpRequest.getParameter("queryId");
		// "queryId" must be a decimal integer string. Parsing happens before the try block, so
		// only failures of the export itself are turned into a reply text.
		int queryId = new Integer(queryIdA).intValue();
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: " + action
					+ " queryId: " + queryId);
		}

		UserBean user = UserBean.getInstance();
		DynamicQueryProvider dynamicQueryProvider = (DynamicQueryProvider) FacesUtils
				.getValue("#{DynamicQueryProvider}");
		try {
			dynamicQueryProvider.executeAndExportId(queryId,
					dynamicQueryProvider.queryParameters(queryId), user.getLocale());
		} catch (Exception e) {
			String errorMessage = getExceptionMessage(e, queryIdA, httpRequest.getLocale());
			// When getExceptionMessage finds no message, toString gives at least the exception
			// class name, so the reply is never empty.
			return errorMessage != null ? errorMessage : e.toString();
		}

		// create response string
		return "OK";
	}

	/**
	 * Prepares repair of a join or a for-each activity. Both actions call the same bean method,
	 * which works from the activity id and name alone.
	 */
	private String setupRepairJoinOrForEach(FacesContext facesContext,
			HttpServletRequest httpRequest, String action) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String activityName = FacesUtils
				.getRequestParameter("activityName");

		String responseValue = "OK";
		try {
			bean.setupRepairJoinOrForEach(activityId, activityName);
		} catch (Exception e) {

			responseValue = getExceptionMessage(e, activityName, httpRequest.getLocale());
			if (responseValue == null)
				responseValue = LocaleUtils
						.getLocalizedString("RESTHANDLER.SHOW.REPAIR.FAILED");
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, responseValue);
		}

		return responseValue;
	}

	/**
	 * Forces a loop activity either to end (endLoop true) or to start its next iteration (false).
	 * The success text is chosen up front and replaced if the bean throws.
	 */
	private String repairLoop(FacesContext facesContext,
			HttpServletRequest httpRequest, String action, boolean endLoop) {
		ProcessStateBean bean = (ProcessStateBean) FacesUtils
				.getValue("#{ProcessStateBean}");
		String activityId = FacesUtils.getRequestParameter("aiid");
		String activityName = FacesUtils
				.getRequestParameter("activityName");
		String displayName = FacesUtils
				.getRequestParameter("displayName");

		String responseValue = "OK";
		if (endLoop) {
			responseValue += MessageFormat
					.format(LocaleUtils
							.getLocalizedString("RESTHANDLER.END.LOOP.SUCCESSFUL"),
							displayName);
		} else {
			responseValue += MessageFormat
					.format(LocaleUtils
							.getLocalizedString("RESTHANDLER.NEXT.ITERATION.SUCCESSFUL"),
							displayName);
		}

		try {
			bean.executeActivityForceLoop(activityId, endLoop);
		} catch (Exception e) {

			// getExceptionMessage is given the activity name, while the fallback texts below use
			// the display name.
			responseValue = getExceptionMessage(e, activityName, httpRequest.getLocale());
			if (responseValue == null) {
				if (endLoop)
					responseValue = MessageFormat
							.format(LocaleUtils
									.getLocalizedString("RESTHANDLER.END.LOOP.ERROR"),
									displayName);
				else
					responseValue = MessageFormat
							.format(LocaleUtils
									.getLocalizedString("RESTHANDLER.NEXT.ITERATION.ERROR"),
									displayName);
			}
		}

		return responseValue;
	}

	/**
	 * Turns a handler exception into reply text. If the direct cause is one of the three not-exist
	 * types, it returns "Warning" plus an activity-not-found message built from the given string,
	 * which callers fill with names, ids or query ids. Otherwise it records the exception with
	 * ErrorUtils and returns the cause's localized message, or e's own. That message may be null,
	 * and callers then substitute their own fallback.
	 */
	private String getExceptionMessage(Exception e, String activityId, Locale loc) {
		String responseValue = null;
		ProcessException exception = null;

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
		}

		Throwable cause = e.getCause();
		// Only e.getCause() is tested, so a not-exist exception thrown directly as e takes the
		// else branch and is reported by its message.
		if (cause != null
				&& (cause instanceof ObjectDoesNotExistException
						|| cause instanceof EngineProcessDoesNotExistException || cause instanceof EngineActivityDoesNotExistException)) {
			String[] args = { activityId };
			exception = new ActivityDoesNotExistException(args);
			responseValue = "Warning" + exception.getMessage(loc);
		} else {
			// set exception
			ErrorUtils.setException(e);

			// get the exception message
			if (cause != null)
				responseValue = cause.getLocalizedMessage();
			else
				responseValue = e.getLocalizedMessage();
		}

		return responseValue;
	}

	/*
	 * Utils
	 */

    /**
     * Checks if the given FacesContext represents an AJAX request.
     * 
     * @param context
     *                   the faces context
     * @return true, if the request belongs to an ajax action
     */
	public static boolean isRESTRequest(FacesContext context) {
		// A null context or a context with no view root counts as not REST; otherwise the answer
		// comes from the view id check below.
		boolean rest = false;
		if (context != null) {
			UIViewRoot viewRoot = context.getViewRoot();
			if (viewRoot != null) {
				rest = isRESTRequest(viewRoot.getViewId());
			}
		}
		return rest;
	}

    /**
     * Checks if the given viewID represents an AJAX request
     * 
     * @param viewId
     * @return true, if the request to the given view is an ajax action
     */
	public static boolean isRESTRequest(String viewId) {
		boolean rest = false;
		if (viewId != null) {
			// Plain substring search on AJAX_LOOKUP, case-sensitive, with no check of position or
			// path segment.
			rest = viewId.indexOf(AJAX_LOOKUP) != -1;
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, Boolean.toString(rest)
						+ ", viewId: " + viewId);
			}
		}
		return rest;
	}

}
