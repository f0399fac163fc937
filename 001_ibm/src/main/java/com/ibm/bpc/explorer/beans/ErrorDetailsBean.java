/*
 * Builds the error page's data from a caught exception or from the servlet container's error
 * attributes, on top of the superclass's exception storage. Either setException variant records
 * the exception and a title. getServletError reads the request, picks the exception to show and
 * the message, and then calls the three-argument setException. The stack and message getters turn
 * the superclass's data into lists for the view. getHelpURL chains keys from the stored exception
 * and its causes onto a fixed search URL. The title and servlet message fields are shared between
 * these paths and are filled lazily when nothing has set them.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.ErrorBeanImplExt;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class ErrorDetailsBean extends ErrorBeanImplExt {
    
    public static final String COPYRIGHT =
    	"\n\n(C) Copyright Acme Software 2005, 2007.\n\n"; //$NON-NLS-1$
    
    /**
     * Set by both setException variants and lazily by getErrorTitle; getExceptionMessage returns
     * it when no exception is stored.
     */
    private String errorTitle = null;
    /**
     * Filled by getServletError; getServletErrorMessage falls back to the localized no-message
     * text while it is still null.
     */
    private String servletErrorMessage = null;
    
    /**
     * Resource keys that LocaleUtils resolves to localized text.
     */
    private static final String ERROR_TITLE_KEY = "ERROR.TITLE"; //$NON-NLS-1$
    private static final String ERROR_TITLE_UNHANDLED_KEY = "ERROR.TITLE.UNHANDLED"; //$NON-NLS-1$
    private static final String ERROR_TITLE_UNHANDLED_ARGS_KEY = "ERROR.TITLE.UNHANDLED.ARGS"; //$NON-NLS-1$
    private static final String ERROR_NO_MESSAGE = "ERROR.NO.MESSAGE"; //$NON-NLS-1$

    private static final String EHELP_URL = "http://support.example/search.wss?rs=2307&tc=SSQH9M&dc=&r=10&rankprofile=8&q=BPCUNKNOWN"; //$NON-NLS-1$
    
    /**
     * Uses the standard localized title in the given locale.
     */
    public void setException(Exception exception, Locale locale) {
    	super.setException(exception, locale);
        errorTitle = LocaleUtils.getLocalizedString( ERROR_TITLE_KEY, locale );
    }

    /**
     * Keeps the title exactly as the caller passes it; getServletError passes its status-code
     * title here.
     */
    public void setException(Exception exception, String errortitle, Locale locale) {
        super.setException(exception, locale);
        errorTitle = errortitle;
    }

    public String getExceptionMessage() {
        // With no exception stored, the title stands in for the message, so the page still shows
        // text.
        if (super.getException() == null)
            return errorTitle;
        return super.getExceptionMessage();
    }
    
    public List getStackItems() {
        return ErrorUtils.transformToList(getStack());
    }
    
    public List getNestedExceptionStackItems() {
        return ErrorUtils.transformToList(getNestedExceptionStack());
    }
    
    public List getRootExceptionStackItems() {
        return ErrorUtils.transformToList(getRootExceptionStack());
    }

    /**
     * Uses the combined stacks when a nested exception is reported, otherwise only the
     * nested-exception stack.
     */
    public List getAllExceptionStackItems() {
        if (isNestedExceptionAvailable())
            return ErrorUtils.transformToList(getAllExceptionStacks());
        return ErrorUtils.transformToList(getNestedExceptionStack());
    }
    
    public List getAllExceptionMessagesAsList() {
        // When a nested exception is reported, the superclass's combined messages are returned as
        // a flat list.
        if (isNestedExceptionAvailable()==true)
            return ErrorUtils.transformToList(getAllExceptionMessages());
	    
	    // Both the messages of the exception and the message of the 
	    // nested exception go into one list. The last element of the 
	    // list is not a string, but a list on its own.
	    List l = ErrorUtils.transformToList(getAllExceptionMessages());
	    l.add(ErrorUtils.transformToList(getNestedExceptionMessage()));
	    return l;
    }
    
    public String getErrorTitle() {
        // Looked up without an explicit locale when no setException call has set a title.
        if ( errorTitle == null )
            errorTitle = LocaleUtils.getLocalizedString( ERROR_TITLE_KEY );
        return errorTitle;
    }
    
    public String getServletErrorMessage() {
        if ( servletErrorMessage == null )
            servletErrorMessage = LocaleUtils.getLocalizedString( ERROR_NO_MESSAGE );
        return servletErrorMessage;
    }

    public String getServletError (HttpServletRequest request ) {
        if(BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Servlet Error Status Code = "+request.getAttribute("javax.servlet.error.status_code")); //$NON-NLS-1$ //$NON-NLS-2$
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Servlet Error Exception Type = "+request.getAttribute("javax.servlet.error.exception_type")); //$NON-NLS-1$ //$NON-NLS-2$
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Servlet Error Error Message = "+request.getAttribute("javax.servlet.error.message"));       //$NON-NLS-1$ //$NON-NLS-2$
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Servlet Error Exception = "+request.getAttribute("javax.servlet.error.exception"));         //$NON-NLS-1$ //$NON-NLS-2$
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Servlet Error Jsp Exception = "+request.getAttribute("javax.servlet.jsp:jspException"));   //$NON-NLS-1$ //$NON-NLS-2$
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Servlet Error Request URI = "+request.getAttribute("javax.servlet.error.request_uri"));     //$NON-NLS-1$ //$NON-NLS-2$
        }
        // The attribute names read below are the standard servlet and JSP error attributes that
        // the container sets before it forwards to an error page.
        try {
            Locale locale = request.getLocale();
            LocaleUtils.getLocalizedString( ERROR_TITLE_UNHANDLED_KEY, locale );
            Exception exception = null;
            
            // Set new exception context
            setException(null);
            // A missing status code or exception type is replaced by an empty string. For status
            // 500 with no type, the title is formatted with the arguments {"500", ""}.
            String statuscode = "", exceptionType = ""; //$NON-NLS-1$ //$NON-NLS-2$
            Object objstatuscode = request.getAttribute("javax.servlet.error.status_code");           //$NON-NLS-1$
            if ( objstatuscode != null ) {
                statuscode = objstatuscode.toString();
            }
            Object objexception_type = request.getAttribute("javax.servlet.error.exception_type");   //$NON-NLS-1$
            if (objexception_type != null ) {
                exceptionType = objexception_type.toString();
            }
            String errorTitleUnhandled = LocaleUtils.getLocalizedString( ERROR_TITLE_UNHANDLED_ARGS_KEY, new Object[] { statuscode, exceptionType }, locale );

            // Starts from the localized no-message text and replaces it only when the container
            // supplied an error message.
            servletErrorMessage = LocaleUtils.getLocalizedString( ERROR_NO_MESSAGE, locale );
            Object objmessage = request.getAttribute("javax.servlet.error.message");//$NON-NLS-1$
            if( objmessage != null)
                servletErrorMessage = objmessage.toString();

            if(BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>>>> retrieving exception details"); //$NON-NLS-1$
            }
            
            // The servlet exception attribute is tried first and the JSP exception second. A value
            // that is not a Throwable makes the cast throw, and the catch below then returns the
            // fallback text.
            Throwable servletEx = (Throwable)request.getAttribute("javax.servlet.error.exception");
            if (servletEx == null)
                servletEx = (Throwable)request.getAttribute("javax.servlet.jsp:jspException");
            
            if (servletEx != null) {
                Throwable e = servletEx;
                if(BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>>>> servlet exception"); //$NON-NLS-1$
                // For an Exception, the cause chain is walked with getCause up to the first
                // ClientException. If one is found it becomes the shown exception, otherwise the
                // top-level exception is shown.
                if (servletEx instanceof Exception) {
                    // look for a ClientException in the cause chain
                    while (e != null) {
                        if (e instanceof ClientException)
                            break;
                        e = getCause(e);
                    }
                    if (e != null) {
                        exception = (Exception)e;
                        // Use the localized message of the client exception
                        servletErrorMessage = ((ClientException)e).getMessage( LocaleUtils.getLocale() );
                    } else
                        exception = (Exception)servletEx;
                }
                // For an Error, only a direct cause that is itself an Exception is kept. Otherwise
                // the exception stays null and the title stands in for the message.
                if (servletEx instanceof Error) {
                    if (BPCClientTrace.isTracing)
                        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>>>> servlet exception is of type Error"); //$NON-NLS-1$
                    Throwable innerCause = ((Error)servletEx).getCause();
                    if (innerCause instanceof Exception) {
                        exception = (Exception)innerCause;
                    }
                }
            }

            if(BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>>>> set Exception in ErrorBean"); //$NON-NLS-1$
            // Stores the chosen exception with the status-code title, so the getters above return
            // what this request produced.
            setException(exception, errorTitleUnhandled, locale);
            if (BPCClientTrace.isTracing)
                BPCClientTrace.exit();
            return errorTitleUnhandled;
        } catch (Exception e) {
            if(BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
            }            
        }
        // Reached only when a step above throws; the bean state may then be only partly updated.
        return "Error in error handling"; //$NON-NLS-1$
    }
    
    
    public String getHelpURL() {
        if(BPCClientTrace.isTracing) {
        	BPCClientTrace.entry();
        }
        
        // The key of the stored exception comes first, then the keys of each cause in chain order.
        // With key A on the exception, none on its cause and B on the next cause, the suffix is
        // "+OR+A+OR+B".
        Exception e = getException();
        String keys = "";
        keys = addKey(e);
        
        // Add additional keys for any nested exceptions
        Throwable nested = getCause(e);
        while (nested != null) {
            String addKey = addKey(nested);
            keys = keys + addKey;
            nested = getCause(nested);
        }
        
        String url = EHELP_URL + keys;

        if(BPCClientTrace.isTracing) {
        	BPCClientTrace.exit(url);
        }
	
        return url;
    }
    
    private String addKey(Throwable exception) {
        String key = super.getExceptionKey(exception);
        // Exceptions for which the superclass finds no key add nothing to the URL.
        if (key != null) {
            return "+OR+" + key; //$NON-NLS-1$
        }
        return ""; //$NON-NLS-1$
    }

}
