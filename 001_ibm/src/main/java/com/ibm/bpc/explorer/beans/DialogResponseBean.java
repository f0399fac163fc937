package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import javax.faces.context.ExternalContext;

/**
 * This bean is used to contain the data that is needed when a dialog is closed and a data driven redirect should happen.
 *
 */
public class DialogResponseBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005, 2009.\n\n";

    /* this is used as navigation target. */
    String redirectTarget = null;

    /**
     * Returns a navigation target that is a forced target. It is not handled by JSF navigation rules but is performed
     * as a redirect call.
     *
     * @return a navigation target that is a forced target.
     */
    public String getRedirectTarget() {
        return redirectTarget;
    }

    /**
     * Reset the redirect target to an empty string
     */
    public void resetRedirectTarget() {
        // After a reset the target is "" rather than null, so callers can tell "reset" apart from
        // "never set".
        redirectTarget = "";
    }

    /**
     * Set the forced target to the given value, prefixed with the request context path and encoded as resource URL.
     *
     * @param target
     *            to set as forced target.
     */
    public void setRedirectTarget(String target) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, target);
        ExternalContext context = FacesUtils.getExternalContext();
        // The context path is prepended before encoding, so target must be an application-relative
        // path starting with "/"; for example "/pages/x.jsp" with context "/bpc" becomes
        // "/bpc/pages/x.jsp" plus any session encoding.
        redirectTarget = context.encodeResourceURL(context.getRequestContextPath() + target);
    }

    /**
     * Sets the forced target to the URL of the given navigation target.
     *
     * @param navigationTarget
     *            the navigation target to look up the URL for.
     */
    public void setRedirectTargetForNavigationTarget(String navigationTarget) {
        // The URL is resolved through Constants and then goes through the same prefixing and
        // encoding as setRedirectTarget.
        setRedirectTarget(Constants.getUrlForNavigationTarget(navigationTarget));
    }

}
