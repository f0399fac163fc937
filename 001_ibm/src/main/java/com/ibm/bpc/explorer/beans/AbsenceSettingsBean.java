package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.JavaScriptObject;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.TimeStampJSFConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HtmConfiguration;
import com.ibm.task.api.ParameterNullException;
import com.ibm.task.api.SubstituteDoesNotExistException;
import com.ibm.task.api.SubstitutionEndDateIsNotAfterStartDateException;
import com.ibm.task.api.UserDoesNotExistException;
import com.ibm.task.api.UserSubstitutionDetail;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Encapsulates a user substitution details and provides methods for the UI
 * in order to manage user settings.    
 */

public class AbsenceSettingsBean {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Company 2006, 2009.\n\n"; //$NON-NLS-1$

	private String user = null;
	private String userSettingsRetrieved = null;
	private String currentUser = null;
	private DialogResponseBean dialogResponse = null;
	private List substitutes = null;
	private String substitutionEnabled = null;
	private boolean substitutionState = false;
	private boolean substitution4Admins = true;
	private String substitutionNotEnabledMsg = null;

	private UserSubstitutionDetail userDetails = null;

	private Integer absence = new Integer(0);

	private String fromDate = null;
	private String toDate = null;

	/**
	 * constructor called by frameworks
	 */
	public AbsenceSettingsBean() {
		currentUser = UserBean.getInstance().getName();
		user = currentUser;
	}

	/**
	 * Initialize absence bean.
	 * 
	 * @param user
	 * @throws UserDoesNotExistException
	 * @throws Exception
	 */
	public void initWithUser(String user) throws UserDoesNotExistException,
			Exception {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("init with user" + user); //$NON-NLS-1$
		}
		// userDetails, userSettingsRetrieved and substitutes are replaced together, so later calls
		// to isAbsent and getUserAbsenceState describe this user. If the service call throws, all
		// three keep their previous values.
		userDetails = HTMUtils.getHumanTaskManagerService()
				.getUserSubstitutionDetail(user);
		this.userSettingsRetrieved = user;
		substitutes = userDetails.getSubstitutes();
		// Must run after userDetails is replaced, because the radio value is derived from its
		// start and end dates.
		setAbsenceRadioButton();

		// The Calendar overloads write the dates back into userDetails and also refresh the
		// fromDate and toDate strings shown in the form.
		setFromDate(userDetails.getStartDate());
		setToDate(userDetails.getEndDate());
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(toString());
		}

	}

	/**
	 * @param substitutes
	 *            the substitutes to set
	 */
	public void setSubstitutes(List substitutes) {
		this.substitutes = substitutes;
	}

	/**
	 * Returns whether the current user is absent or not. 
	 * @return true if the user is not available
	 */
	public boolean isAbsent() {
		return AbsenceSettingsBean.isAbsent(this.userDetails);
	}

	/**
	 * Returns whether a given user is absent
	 * @param userDetails_
	 * @return true if the user is not available
	 */
	private static boolean isAbsent(UserSubstitutionDetail userDetails_) {

		boolean isAbsent = false;
		java.util.Calendar startDate = null;
		java.util.Calendar endDate = null;
		java.util.Calendar currentDate = null;

		if (userDetails_ != null) {
			if (userDetails_.getStartDate() != null) {
				currentDate = java.util.Calendar.getInstance();
				startDate = userDetails_.getStartDate();
				endDate = userDetails_.getEndDate();

				// check if current date is after the start date
				if (startDate.before(currentDate)) {
					// check if end date is not set
					if ((endDate == null)||// check if end date is after current date
							(endDate.after(currentDate))) {
						isAbsent = true;
					}

				}
			}
		}

		return isAbsent;
	}

	/**
	 * 
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * 
	 * @param user
	 *            The value to set the user to.
	 */
	public void setUser(String user) {
		this.user = user;
	}

	public String toString() {
		String ret = super.toString() + " [" + "User=" + user + "; isAbsent="
				+ isAbsent();
		if (fromDate != null && !fromDate.equals("")) {//$NON-NLS-1$
			ret += "; AbsentStart= " + fromDate;//$NON-NLS-1$
		}
		if (toDate != null && !toDate.equals("")) {//$NON-NLS-1$
			ret += "; AbsentEnd= " + toDate;//$NON-NLS-1$
		}
		ret += "; substitutes=" + substitutes + "]";//$NON-NLS-1$
		return ret;
	}

	/**
	 * Copies the form state (substitutes, fromDate, toDate) back into userDetails before save()
	 * sends it to the service. Does nothing while userDetails is null, for example before
	 * initWithUser has run.
	 */
	private void updateUserDetails() {
		if (userDetails != null) {
			java.util.Calendar cal = null;

			userDetails.setSubstitutes(substitutes);
			// A date string shorter than 19 characters is treated as no date, so an empty or
			// partly typed field clears the start date rather than being parsed. The string is
			// parsed with LONG date and LONG time styles in LocaleUtils' time zone.
			if (fromDate != null && fromDate.length() >= 19) {
				cal = LocaleUtils.parseDateTime(fromDate,
						DateFormat.LONG, DateFormat.LONG, LocaleUtils
								.getTimeZone());
				userDetails.setStartDate(cal);
			} else {
				userDetails.setStartDate(null);
			}

			// Same rule as for fromDate: a string shorter than 19 characters clears the end date,
			// leaving an open-ended absence if a start date is set.
			if (toDate != null && toDate.length() >= 19) {
				cal = LocaleUtils.parseDateTime(toDate, DateFormat.LONG,
						DateFormat.LONG, LocaleUtils.getTimeZone());
				userDetails.setEndDate(cal);
			} else {
				userDetails.setEndDate(null);
			}
		}
	}

	/**
	 * Action for save button pressed
	 * 
	 * @id save button on topic - absence substitution
	 * @throws Exception
	 * 
	 */
	public String save() throws Exception {

		String ret = null;
		FacesContext context = FacesContext.getCurrentInstance();
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(this.toString());
		}

		try {
			updateUserDetails();
			HTMUtils.getHumanTaskManagerService()
					.setUserSubstitutionDetail(user, userDetails);

			// Recorded only after a successful save, so getUserAbsenceState reports the user whose
			// settings were stored last.
			userSettingsRetrieved = user;
		} catch (SubstituteDoesNotExistException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
						"substitute user does not exists...\n"
								+ e.getLocalizedMessage());
			}
			context.addMessage(null, new FacesMessage(
					FacesMessage.SEVERITY_ERROR, e.getLocalizedMessage(), ""));
			return ret;

		}catch(SubstitutionEndDateIsNotAfterStartDateException e){
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
						"substitution end date if not after start date...\n"
								+ e.getLocalizedMessage());
			}
			context.addMessage(null, new FacesMessage(
					FacesMessage.SEVERITY_ERROR, e.getLocalizedMessage(), ""));
			return ret;
		}

		catch (final UserDoesNotExistException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "User " + //$NON-NLS-1$
						user + " does not exists..."); //$NON-NLS-1$
			}
			context.addMessage(null, new FacesMessage(
					FacesMessage.SEVERITY_ERROR, e.getLocalizedMessage(), ""));
			return ret;
		} catch (final ParameterNullException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace
						.trace(TraceLogger.TYPE_EVENT,
								"user can not be null. user:" + user + " substitutes: " + substitutes); //$NON-NLS-1$ //$NON-NLS-2$
			}

			context.addMessage(null, new FacesMessage(
					FacesMessage.SEVERITY_WARN, LocaleUtils
							.getLocalizedString("TOPIC.SETTINGS.ENTER.VALID.USER.NAMES"), "")); //$NON-NLS-1$ //$NON-NLS-2$

			return ret;

		} catch (Exception e) {

			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
						"something went wrong show error page: " + e); //$NON-NLS-1$
			}
			// we have to show the error page
			ErrorUtils.setException(e);
			ret = "error"; //$NON-NLS-1$

			return ret;
		}
		// Reached only when the save succeeded. The message names the edited user when an
		// administrator saved someone else's settings.
		String msg = null;
		if (user.equals(currentUser)) {
			msg = LocaleUtils.getLocalizedString("TOPIC.SETTINGS.SAVED"); //$NON-NLS-1$
		} else {
			msg = LocaleUtils.getLocalizedString(
					"TOPIC.SETTINGS.USER.SAVED", //$NON-NLS-1$
					new Object[] { user });
		}

		final FacesMessage finish = new FacesMessage(
				FacesMessage.SEVERITY_INFO, msg, ""); //$NON-NLS-1$
		context.addMessage(null, finish);

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit("keep on current page"); //$NON-NLS-1$
		}

		return ret;
	}

	/**
	 * Lookup user settings
	 * 
	 * @id refresh button on topic - absence substitution
	 * @return null to stay on the page, "error" to show the error page
	 */
	public String lookup() {
		String ret = null;

		try {
			final FacesMessage msg;
			// An empty or null user name skips the service call and only shows the warning.
			if ((user != null) && (!"".equals(user))) { //$NON-NLS-1$
				initWithUser(user);

				if (user.equals(currentUser)) {
					msg = new FacesMessage(FacesMessage.SEVERITY_INFO,
							LocaleUtils
									.getLocalizedString("TOPIC.SETTINGS.REFRESHED"), ""); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					msg = new FacesMessage(FacesMessage.SEVERITY_INFO,
							LocaleUtils
									.getLocalizedString(
											"TOPIC.SETTINGS.USER.REFRESHED", //$NON-NLS-1$
											new Object[] { user }), ""); //$NON-NLS-1$
				}

			} else {
				msg = new FacesMessage(FacesMessage.SEVERITY_WARN,
						LocaleUtils
								.getLocalizedString("TOPIC.SETTINGS.ENTER.VALID.USER.NAMES"), ""); //$NON-NLS-1$ //$NON-NLS-2$
			}

			final FacesContext context = FacesContext.getCurrentInstance();
			context.addMessage(null, msg);
		} catch (UserDoesNotExistException e) {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "user "
						+ user + " does not exists...");
			}
			final FacesMessage msg = new FacesMessage(
					FacesMessage.SEVERITY_WARN, LocaleUtils
							.getLocalizedString("TOPIC.SETTINGS.ENTER.VALID.USER.NAMES"), ""); //$NON-NLS-1$ //$NON-NLS-2$
			final FacesContext context = FacesContext.getCurrentInstance();
			context.addMessage(null, msg);

		} catch (Exception e) {

			// show the error page
			ret = "error"; //$NON-NLS-1$
			ErrorUtils.setException(e);

		}

		return ret;
	}

	public void setSubstitutionEnabled(boolean value) {
	}

	/**
	 * @return Returns if substitution is enabled.
	 */
	public boolean isSubstitutionEnabled() {

		// The configuration is read once per bean and cached as "true" or "false" in
		// substitutionEnabled. A failed read is cached as disabled, so it is not retried by this
		// bean.
		if (this.substitutionEnabled == null) {
			// check if substitution is enabled
			try {
				final HtmConfiguration htmConf = HTMUtils
						.getHumanTaskManagerService().getHtmConfiguration();
				if (htmConf.isSubstitutionEnabled()) {
					this.substitutionEnabled = "true"; //$NON-NLS-1$
					this.substitutionState = true;
					// The admin restriction is read only when substitution is enabled, so
					// otherwise it stays at its initial value of true.
					this.substitution4Admins = htmConf
							.isSubstitutionManagementRestrictedToAdministrators();
					if (BPCClientTrace.isTracing) {
						BPCClientTrace
								.trace(
										TraceLogger.TYPE_EVENT,
										"isSubstitutionManagementRestrictedToAdmin: " + this.substitution4Admins); //$NON-NLS-1$
					}

				} else {
					this.substitutionEnabled = "false"; //$NON-NLS-1$
					this.substitutionState = false;
				}
			} catch (Exception e) {
				this.substitutionEnabled = "false"; //$NON-NLS-1$
				this.substitutionState = false;
			}
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
					"isSubstitutionEnabled returns: " + this.substitutionEnabled); //$NON-NLS-1$
		}

		return (this.substitutionEnabled.equals("true")); //$NON-NLS-1$
	}

	/**
	 * @return Returns if substitution is enabled.
	 */
	public boolean isMySettingsViewEnabled() {
		return isSubstitutionEnabled();
	}

	/**
	 * @return Returns if substitution is enabled and the user may manage
	 *         absences (unrestricted, or the user is an administrator).
	 */
	public boolean isManageAbsenceViewEnabled() {
		boolean ret = false;
		if (isSubstitutionEnabled()) {
			// When management is restricted, only HTM administrators get the view.
			if (!this.substitution4Admins) {
				ret = true;
			} else {
				if (UserBean.getInstance().isAdminHTM()) {
					ret = true;
				}
			}
		}
		return ret;
	}

	public String getHiddenSubstitutes() {
		return JavaScriptObject.getObjectStringForArray(JavaScriptObject
				.getJavaScriptObjectPrefix(), substitutes);
	}

	public void setHiddenSubstitutes(String hiddenQvs) {
		substitutes = JavaScriptObject.getListObject(JavaScriptObject
				.getJavaScriptObjectPrefix(), hiddenQvs);
	}

	public static String getJavaScriptConstants() {
		final String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$
		final StringBuffer ret = new StringBuffer();

		ret.append("var PREFIX = \"" + JavaScriptObject.getJavaScriptObjectPrefix() + "\";" + lineSeparator); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
		return ret.toString();
	}

	public String getIsLoginPage() {

		// Returning "" lets a page bind this getter only to add the absence warning. The flag is
		// reset afterward, so the warning appears once after a substitution login.
		if (UserBean.getInstance().isLoginPageIsSubstitution()) {
			final FacesMessage msg = new FacesMessage(
					FacesMessage.SEVERITY_WARN, LocaleUtils
							.getLocalizedString("TOPIC.SETTINGS.ABSENT.WARNING"), ""); //$NON-NLS-1$ //$NON-NLS-2$
			final FacesContext context = FacesContext.getCurrentInstance();
			context.addMessage(null, msg);
			UserBean.getInstance().setLoginPageIsSubstitution(false);
		}
		return ""; //$NON-NLS-1$
	}

	public void setIsLoginPage(String value) {
		//This method has intentionally not been implemented.
		//This value is only displayed and never set again.
	}

	public String manageAbsenceView() {
		UserBean.getInstance().switchNavigatorExplorer();
		setNotEnabledMsg();
		return "manageAbsenceView"; //$NON-NLS-1$

	}

	private void setNotEnabledMsg() {
		if (substitutionNotEnabledMsg == null) {
			this.isAbsent();
		}
	}

	public String SubstitutionNotAvailableDialogSubmit() {
		getDialogResponseBean().setRedirectTarget("/faces/pages/Default.jsp");
		return "blank";
	}

	public String mySettingsView() {
		UserBean.getInstance().switchNavigatorExplorer();
		setNotEnabledMsg();
		return "mySettingsView"; //$NON-NLS-1$

	}

	public String getSubstitutionNotEnabledMsg() {
		return this.substitutionNotEnabledMsg;
	}

	public void setDialogResponseBean(DialogResponseBean dialogResponse) {
		this.dialogResponse = dialogResponse;
	}

	public DialogResponseBean getDialogResponseBean() {
		return this.dialogResponse;
	}

	public boolean isSubstitutionState() {
		return this.substitutionState;
	}

	public void setSubstitutionState(boolean value) {
		this.substitutionState = value;
	}

	/**
	 * 
	 * @return the user substitution detail
	 */
	public UserSubstitutionDetail getUserSubstitutionDetail() {
		return userDetails;
	}

	/**
	 * 
	 * @param userDetail
	 *            The value to set the user substitution detail to.
	 */
	public void setUserSubstitutionDetail(UserSubstitutionDetail userDetail) {
		this.userDetails = userDetail;
	}

	public static boolean isUserAbsent(String user) throws Exception {
		boolean absent = false;

		if (user != null && !"".equals(user)) { //$NON-NLS-1$
			final UserSubstitutionDetail userDetail = HTMUtils
					.getHumanTaskManagerService().getUserSubstitutionDetail(user);
			absent = isAbsent(userDetail);
		}

		return absent;
	}

	/**
	 * Gets the value of absenceRadioButton
	 * 
	 * @return the value of absenceRadioButton
	 */

	public int getAbsenceRadioButton() {
		return this.absence.intValue();
	}

	/**
	 * 
	 * @param value
	 *            The value to set absenceRadioButton to.
	 */
	public void setAbsenceRadioButton(int value) {
		this.absence = new Integer(value);
	}

	/**
	 * Sets the radio value from the stored dates: 2 means a start date with no end, 1 means both
	 * dates are set, and 0 means no start date. The start-only case is checked first; the two
	 * checks exclude each other anyway.
	 */
	public void setAbsenceRadioButton() {
		if (hasAbsentStartOnly()) {
			absence = new Integer(2);
		} else if (hasTemporaryAbsentInterval()) {
			absence = new Integer(1);
		} else {
			absence = new Integer(0);
		}
	}

	public boolean hasTemporaryAbsentInterval() {
		if (userDetails == null) {
			return false;
		} else {
			return userDetails.getStartDate() != null
					&& userDetails.getEndDate() != null;
		}

	}

	public boolean hasAbsentStartOnly() {
		if (userDetails == null) {
			return false;
		} else {
			return userDetails.getStartDate() != null
					&& userDetails.getEndDate() == null;
		}

	}

	/**
	 * Gets the value of the absence start date
	 * 
	 * @return the value of the absence start date
	 */
	public String getFromDate() {
		return fromDate;

	}

	/**
	 * 
	 * @param fromDate_
	 *            The value to set the absence start date to.
	 */
	public void setFromDate(String fromDate_) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(fromDate_);
		}
		fromDate = fromDate_;

	}

	/**
	 * 
	 * @param fromDate_
	 *            The value to set the absence start date to.
	 */
	public void setFromDate(Calendar fromDate_) {
		// Dereferences userDetails without a check, so this overload must only be called after
		// userDetails is set, as initWithUser does.
		this.userDetails.setStartDate(fromDate_);
		if (fromDate_ != null) {
			final Timestamp ts = new Timestamp(fromDate_.getTimeInMillis());
			fromDate = new TimeStampJSFConverter().getAsString(null, null, ts);
		} else {
			fromDate = null;
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(fromDate);
		}
	}

	/**
	 * Gets the value of the absence end date
	 * 
	 * @return the value of the absence end date
	 */
	public String getToDate() {
		return toDate;

	}

	/**
	 * 
	 * @param toDate_
	 *            The value to set the absence end date to.
	 */
	public void setToDate(String toDate_) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(toDate_);
		}
		toDate = toDate_;

	}

	/**
	 * 
	 * @param toDate_
	 *            The value to set the absence end date to.
	 */
	public void setToDate(Calendar toDate_) {
		// Same precondition as setFromDate(Calendar): userDetails must not be null.
		this.userDetails.setEndDate(toDate_);
		if (toDate_ != null) {
			final Timestamp ts = new Timestamp(toDate_.getTimeInMillis());
			toDate = new TimeStampJSFConverter().getAsString(null, null, ts);
		} else {
			toDate = null;
		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(toDate_);
		}
	}

	/**
	 * Get the absence state message of the retrieved user
	 * 
	 * @return the absence state message
	 */
	public String getUserAbsenceState() throws Exception {
		String retVal = null;

		// Loads the bean's user on the first call. If that fails, the exception propagates to the
		// caller.
		if (this.userSettingsRetrieved == null) {
			initWithUser(user);
		}

		if (currentUser.equals(this.userSettingsRetrieved)) {
			retVal = getMyAbsenceState();
		} else {
			if (isAbsent()) {
				retVal = LocaleUtils
						.getLocalizedString(
								"TOPIC.SCHEDULE.STATUS.USER.ABSENT", //$NON-NLS-1$
								new Object[] { userSettingsRetrieved });
			} else {
				retVal = LocaleUtils
						.getLocalizedString(
								"TOPIC.SCHEDULE.STATUS.USER.AVAILABLE", //$NON-NLS-1$
								new Object[] { userSettingsRetrieved });
			}
		}
		return retVal;
	}

	/**
	 * get the current user absence message
	 * 
	 * @return the absence state message of the current user
	 * @throws Exception
	 */
	public String getMyAbsenceState() throws Exception {

		// Reloads the current user's own settings whenever another user's settings are loaded.
		// This overwrites the administrator's selection in user and userDetails.
		if (!currentUser.equals(this.userSettingsRetrieved)) {
			try {
				initWithUser(currentUser);
				setUser(currentUser);
			} catch (UserDoesNotExistException e) {
				// A missing current user is logged and not rethrown. The state below is then
				// computed from the details loaded earlier, and it reports available if none were
				// loaded.
				this.userSettingsRetrieved = null;
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
							"substitute user " + currentUser + //$NON-NLS-1$
									"does not exists...\n" + e.getMessage()); //$NON-NLS-1$
				}
			} catch (Exception e) {
				this.userSettingsRetrieved = null;
				if (BPCClientTrace.isTracing) {
					BPCClientTrace
							.trace(TraceLogger.TYPE_EVENT,
									"Unexpected error: " + e.getMessage()); //$NON-NLS-1$
				}
				throw e;
			}

		}

		String retVal = null;
		if (isAbsent()) {
			retVal = LocaleUtils
					.getLocalizedString("TOPIC.SCHEDULE.STATUS.I.AM.ABSENT"); //$NON-NLS-1$
		} else {
			retVal = LocaleUtils
					.getLocalizedString("TOPIC.SCHEDULE.STATUS.I.AM.AVAILABLE"); //$NON-NLS-1$
		}
		return retVal;
	}

}
