package com.ibm.bpc.explorer.servlet;

import com.ibm.bpc.explorer.ApplicationConfiguration;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class implements a proxy servlet for processing AJAX requests 
 * from browser clients of the Business Process Choreographer Explorer.
 * It forwards these requests to a REST web application, 
 * in particular the Business Flow Manager. 
 */
public class AjaxProxy extends HttpServlet implements Servlet {

    /* ************************* */
    /* Class Instance Variables  */
    /* ************************* */

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008, 2009.\n\n";
    private static final long serialVersionUID = 1L;

    /**
     * Indicates if the Host header of the forwarded request
     * is set to the host of the configured REST API URL.
     */
    private boolean rewriteHost = true;

    private int responseCode = 200;

    private class RequestType {
        /**
         * These values serve as switch labels in initConnection, so they must stay compile-time
         * constants and distinct.
         */
        private static final int PUT = 0;
        private static final int GET = 1;
        private static final int POST = 2;
    }

    /* ********************* */
    /* Servlet Overrides  */
    /* ********************* */

    /**
     * Invoked when the servlet is first loaded and ready to service requests.
     * 
     * @param config contains the initialization parameters
     */
    public void init(ServletConfig config) throws ServletException {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("Reading servlet configuration: ");

            /*
             * Trace the initialization parameters
             */
            // Iterate through all of the init parameters
            Enumeration paramNames = config.getInitParameterNames();
            String paramName = null;
            String paramValue = null;
            while (paramNames.hasMoreElements()) {
                paramName = (String) paramNames.nextElement();
                paramValue = config.getInitParameter(paramName);
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, paramName + " = " + paramValue);
            }
        }

        // super.init stores the config so that getServletConfig and init parameters work later. It
        // runs after the parameters are traced.
        super.init(config);
    }

    /**
     * Processes GET requests.
     * 
     * @param request contains the details of the request
     * @param response contains the details of the response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        if (BPCClientTrace.isTracing) {

            BPCClientTrace.entry();

            /*
             * Trace the request parameters
             */
            String name = null;
            String[] value = null;
            Map reqParams = request.getParameterMap();

            // Iterate through all parameters queries
            for (Iterator i = reqParams.keySet().iterator(); i.hasNext();) {
                // Each parameter is traced in its own try, so one bad entry does not stop the
                // others. Only the first value of each parameter is shown.
                try {
                    name = (String) i.next();
                    value = (String[]) reqParams.get(name);
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, name + " = " + value[0]);
                } catch (java.lang.ClassCastException e) {
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid value for " + name);
                } catch (Throwable e) {
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception in doGet tracing: " + e.getMessage());
                }
            }
        }

        doForward(request, response, RequestType.GET);
    }

    /**
     * This method forwards the various HTTP request types (GET, POST, PUT) 
     * to the web application hosting the REST APIs.
     * 
     * @param request the complete data from the browser clients request
     * @param response this contains the complete data to the browser client
     * @param method the HTTP method which should be used to forward
     * 
     * @return void
     */
    private void doForward(HttpServletRequest request, HttpServletResponse response, int method) throws ServletException,
        IOException {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "RequestURI = " + request.getRequestURI());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "ContextPath = " + request.getContextPath());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "LocalAddr = " + request.getLocalAddr());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "LocalName = " + request.getLocalName());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "LocalPort = " + request.getLocalPort());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "PathInfo = " + request.getPathInfo());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "PathTranslated = " + request.getPathTranslated());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "RemoteAdd = " + request.getRemoteAddr());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "RemoteHost = " + request.getRemoteHost());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "RemotePort = " + request.getRemotePort());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "ServerName = " + request.getServerName());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "ServletPath = " + request.getServletPath());
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "RequestURL = " + request.getRequestURL());
        }

        // These defaults (503 and "Connection lost!") are what the exit trace in finally reports
        // if no response code could be read from the server.
        HttpURLConnection connection = null;
        int responseCode = HttpURLConnection.HTTP_UNAVAILABLE;
        String message = "Connection lost!";

        try {
            // Build connection to the web application hosting the REST APIs
            connection = getConnectionToRequestURL(request);
            // Complete the connection header by adding some more information
            initConnection(connection, request, response, method);

            // Send the request and get the response from the server
            responseCode = connection.getResponseCode();

            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Response code from server: " + responseCode);
            }

            // Headers are copied before any content is written, because once the servlet output
            // stream is written the response may be committed and later header changes are
            // ignored.
            forwardResponseHeader(response, connection);
            forwardResponseContent(response, connection);
        } catch (MalformedURLException e) {

            // The URL is built before the connection exists, so the connection may still be null here
            String badRequestMessage = connection != null ? connection.getResponseMessage() : e.getLocalizedMessage();

            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getLocalizedMessage());
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, HttpServletResponse.SC_BAD_REQUEST + ": "
                    + badRequestMessage);
            }

            // getRequestURL throws before a connection exists, so connection is null here and the
            // exception text becomes the 400 message.
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, badRequestMessage);
            return;
        } catch (Exception e) {

            // Without a message on the exception, "Connection lost!" is kept.
            if (e.getLocalizedMessage() != null) {
                message = e.getLocalizedMessage();
            }

            try {
                if (connection != null) {
                    // If the server did answer, its code and message replace the 503 default.
                    // Otherwise the catch below keeps the default.
                    responseCode = connection.getResponseCode();
                    message = connection.getResponseMessage();
                }
            } catch (Exception ex) {
                // We were unable to even read the implicit response code. Already got the default code.
            }

            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getLocalizedMessage());
                StackTraceElement[] stack = e.getStackTrace();
                for (int i = 0; i < stack.length; i++) {
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, stack[i].getMethodName());
                }

                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Sending error " + responseCode + ": " + message);

            }

            // If we can, send back an error.

            if (null != connection) {
                // Without a connection, no error status is sent here and the method just returns.
                response.sendError(responseCode, message);
            }

            return;
        } finally {

            BPCClientTrace.exit(Integer.toString(responseCode) + " - " + message);

            if (connection != null) {
                try {
                    // For error statuses HttpURLConnection.getInputStream throws IOException, so
                    // the error stream is closed instead in that case.
                    connection.getInputStream().close();
                } catch (IOException e) {
                    InputStream errorStream = connection.getErrorStream();
                    if (errorStream != null) {
                        errorStream.close();
                    }
                }
            }
        }
    }

    /**
     * This is a helper method of doForward() which builds the connection to the web application.
     * This WAR application is responsible for processing the REST requests.
     * Furthermore the Host header of the request is set to the configured host.
     * 
     * @param request the complete data from the browser clients request
     * 
     * @return the HttpURLConnection instance back to the web application
     */
    private HttpURLConnection getConnectionToRequestURL(HttpServletRequest request) throws MalformedURLException,
        IOException {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // openConnection does not contact the server yet, so cookies, Host and method can still be
        // set until the request is sent.
        HttpURLConnection connection = (HttpURLConnection) getRequestURL(request).openConnection();

        // copy cookies from HttpServletRequest into URLConnection
        setCookies(connection, request);

        if (rewriteHost) {
            String hostsEntry = getRequestHost(request);
            // The Host header is set to the configured host:port, e.g. "hostname:9080", not to the
            // host the browser addressed.
            connection.setRequestProperty("Host", hostsEntry);

            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Establish connection to " + getRequestHost(request));
            }
        }

        return connection;
    }

    /**
     * This method sets some important information in the header of the web application connection
     * such as used, GET, POST or PUT methods.
     * 
     * @param connection the HttpURLConnection instance to the web application
     * @param request the complete data from the browser clients request
     * @param response this contains the complete data to the browser client
     * @param method the HTTP method which should be used to forward
     * 
     * @return void
     */
    private void initConnection(HttpURLConnection connection, HttpServletRequest request, HttpServletResponse response,
            int method) throws IOException {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(new Integer(method));

        }

        String methodName = null;

        // Only PUT and POST carry a body. GET falls through with the connection left at its
        // default method, GET.
        switch (method) {

            case RequestType.PUT:
            case RequestType.POST:

                // add the used request method, PUT & POST methods behave the same way

                methodName = request.getMethod();
                // The method name comes from the incoming request, not from the constant, so a PUT
                // is forwarded as PUT. All request properties must be set before getOutputStream
                // below, because that sends the request header.
                connection.setRequestMethod(methodName);
                connection.setRequestProperty("Content-Type", request.getContentType());

                // add  a POST override
                if (method == RequestType.POST) {
                    //check if the request header contains a method override attribute
                    String methodOverride = request.getHeader("X-Method-Override");
                    // The override header is forwarded only for POST and only when it is present
                    // and non-empty.
                    if (methodOverride != null && methodOverride.length() > 0) {
                        connection.addRequestProperty("X-Method-Override", methodOverride);
                    }
                }

                try {
                    // setDoOutput must be called before getOutputStream, or no request body can be
                    // written.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    // The browser's declared Content-Length decides how many bytes are copied. -1
                    // means copy until end of stream.
                    copyContent(request.getInputStream(), connection.getOutputStream(), request
                            .getContentLength());

                } catch (Exception e) {

                    if (BPCClientTrace.isTracing) {
                        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getLocalizedMessage());
                        StackTraceElement[] stack = e.getStackTrace();
                        for (int i = 0; i < stack.length; i++) {
                            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, stack[i].getMethodName());
                        }

                        if (connection != null) {
                            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Sending error " + connection.getResponseCode()
                                + ": " + connection.getResponseMessage());

                        }
                    }

                    // getResponseCode here may itself throw IOException, which then reaches the
                    // generic catch in doForward.
                    if (connection != null) {
                        response.sendError(connection.getResponseCode(), connection.getResponseMessage());
                    }

                } finally {
                    // The request body stream is closed whether or not the copy succeeded.
                    request.getInputStream().close();
                }
                break;
            default:
                // GET request

                break;
        }
    }

    /**
     * This method forwards the response stream of the web application 
     * belonging to the content of the servlet response stream.
     * 
     * @param response the response stream belonging to the servlet
     * @param connection the connection instance to the web application
     * 
     * @return void
     */
    private void forwardResponseContent(HttpServletResponse response, URLConnection connection) throws IOException {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        try {
            copyContent(connection.getInputStream(), response.getOutputStream(), connection
                    .getContentLength());
        } catch (Exception e) {
            // The content could not be copied completely
            HttpURLConnection hConnection = (HttpURLConnection) connection;

            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getLocalizedMessage());
                StackTraceElement[] stack = e.getStackTrace();
                for (int i = 0; i < stack.length; i++) {
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, stack[i].getMethodName());
                }

                if (connection != null) {
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Sending error " + hConnection.getResponseCode() + ": "
                        + hConnection.getResponseMessage());
                }
            }

            response.sendError(hConnection.getResponseCode(), hConnection.getResponseMessage());
        }
    }

    /**
     * This method forwards the response header of the web application 
     * back to the header of the servlet response stream.
     * 
     * @param response the response stream belonging to the servlet
     * @param connection the connection instance to the web application
     * 
     * @return void
     */
    private void forwardResponseHeader(HttpServletResponse response, URLConnection connection) {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        Set headerFields = null;

        try {
            // The key set of HttpURLConnection header fields can include null for the status line.
            headerFields = (Set) connection.getHeaderFields().keySet();
            for (Iterator iterator = headerFields.iterator(); iterator.hasNext();) {
                String name = (String) iterator.next();
                // getHeaderField returns only the last value of a repeated header, so one value
                // per name reaches the client.
                String value = connection.getHeaderField(name);

                response.setHeader(name, value);
            }

        } catch (Exception e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception in forwardResponseHeader: "
                    + e.getClass().getName() + ": " + e.getLocalizedMessage());
            }
        } catch (Throwable e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception in forwardResponseHeader: "
                    + e.getClass().getName() + ": " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * This method copies the cookies from the servlet request to the 
     * connection to the web application.
     * 
     * @param connection the connection instance to the web application
     * @param request contains the details of the request
     * 
     * @return void
     */
    private void setCookies(URLConnection connection, HttpServletRequest request) {
        StringBuilder cookies = new StringBuilder();

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // The cookies are joined as "a=1;b=2;" and the trailing semicolon is removed, giving
        // "a=1;b=2".
        Cookie[] reqCookies = request.getCookies();
        if (null != reqCookies) {

            String name = null;
            Cookie cookie = null;

            // Iterate through all cookies in the request.
            for (int i = 0; i < reqCookies.length; i++) {
                cookie = reqCookies[i];
                name = cookie.getName();

                // Append this cookie name and value to the cumulative cookie string.
                cookies.append(name).append("=").append(cookie.getValue()).append(";");
            }

            // Trim the last semi-colon off the cumulative string.
            cookies.setLength(cookies.length() - 1);

            // Add the cumulative cookie value to the connection
            connection.addRequestProperty("Cookie", cookies.toString());
        }
    }

    /**
     * This method reads the base URL of the web application from the configuration 
     * of the bfm rest API.
     * E.g. http://hostname:9080/bfm/bfmrest
     * 
     * @param request contains the details of the request
     * 
     * @return the host portion of the URL
     */
    private String getRequestHost(HttpServletRequest request) {

        String requestHost = ApplicationConfiguration.getInstance().getBfmRestApiUrl().split("/")[2];

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(requestHost);
        }

        return requestHost;
    }

    /**
     * This method reads the protocol (e.g. http or https) from the bfm rest api URL.
     * 
     * @param request contains the details of the request
     * 
     * @return the protocol portion of the bfm rest api URL. For e.g. http.
     */
    private String getRequestScheme(HttpServletRequest request) {

        String requestScheme = ApplicationConfiguration.getInstance().getBfmRestApiUrl().split(":")[0];

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(requestScheme);
        }

        return requestScheme;
    }

    /**
     * This involves taking the client's request and cloning it (as necessary) for usage in our outbound request. 
     * 
     * @param request contains the details of the request
     * 
     * @return URL the complete host stamp of the web application
     */
    private URL getRequestURL(HttpServletRequest request) throws MalformedURLException {
        int firstSlash;

        // Get the base URI from the configured bfm rest api URL, plus any path
        // info supplied with the request.
        StringBuilder requestURI = new StringBuilder(getRequestScheme(request)).append("://").append(
                getRequestHost(request)).append(request.getPathInfo());

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(requestURI);
        }

        // Test whether the request URI is an absolute URL
        boolean bIsAbsoluteURI = false;
        try {
            URI testURI = new URI(requestURI.toString());
            if (testURI.isAbsolute()) {
                bIsAbsoluteURI = true;
            }
        } catch (URISyntaxException e) {
            // Rethrown as MalformedURLException so that doForward answers with 400 Bad Request
            // instead of the generic error branch.
            throw new MalformedURLException(e.getLocalizedMessage());
        }

        if (!bIsAbsoluteURI) {
            // It's not a full URL - we need to figure out the intended scheme
            boolean bFoundScheme = false;
            String firstSection = null;
            firstSlash = requestURI.indexOf("/");

            if (firstSlash > 0) {
                // There is at least one slash in the URI and it's not in first position.
                // Get the initial string up to the first slash.
                firstSection = requestURI.substring(0, firstSlash);

                // We're only going to support "http" & "https". Not "rtsp", "ftp", "telnet", etc.
                if (firstSection.equals("http") || firstSection.equals("https")) {
                    // To get here implies that the First section of the requestURI is
                    // either "http" or "https".
                    bFoundScheme = true;

                    // Get rid of this first section. We'll replace it with explicit parts later
                    String remainder = requestURI.substring(firstSlash + 1);

                    // Build a new full URI beginning with a scheme and "://" then the remainder after the first slash.
                    requestURI = new StringBuilder(firstSection).append("://").append(remainder);

                }
            }

            if (!bFoundScheme) {
                // For whatever reason, we failed to find an explicit scheme. Deduce it.
                StringBuilder newURI = new StringBuilder(request.getScheme()).append("://").append(
                        request.getServerName()).append(":").append(request.getServerPort()).append("/").append(
                        requestURI);
                requestURI = newURI;
            }
        }

        URL url = new URL(requestURI.toString());

        BPCClientTrace.exit(url);

        return url;
    }

    /**
     * This method copies the given input stream to the given output stream.
     * 
     * @param in input stream
     * @param out output stream
     * @param contentLengthHeaderValue the value of the content length in the http head
     */
    private void copyContent(InputStream in, OutputStream out, int contentLengthHeaderValue) throws IOException {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("Content length: " + new Integer(contentLengthHeaderValue).toString());
        }

        byte[] bytes = null;
        int bytesRead = 1; // init with a value unequal -1 and 0
        int totalBytesCopied = 0;

        // Try to read until all bytes are received or the connection is interrupted
        if (contentLengthHeaderValue == -1) {

            // -1 is the content length reported when it is unknown. In that case bytes are read in
            // 256-byte chunks until read returns 0 or -1.
            bytes = new byte[256];

            // Read until the end of the stream.
            bytesRead = in.read(bytes);

            while (bytesRead > 0) {
                totalBytesCopied += bytesRead;
                out.write(bytes, 0, bytesRead);
                bytes = new byte[256];
                bytesRead = in.read(bytes);
            }
        } else {

            // With a known length, reading continues until the counted bytes reach it. For example
            // 1000 bytes take at least four reads of up to 256.
            while (totalBytesCopied < contentLengthHeaderValue) {

                bytes = new byte[256];

                // Read some data from the input stream
                bytesRead = in.read(bytes);

                // Increment our total by the number we found read
                totalBytesCopied += bytesRead;

                // Write what we read to the output stream
                out.write(bytes, 0, bytesRead);
            }
        }

        // Flushing pushes buffered bytes out before the caller reads the response or the servlet
        // finishes.
        out.flush();

        // This check can only be true for a known length, because with -1 the copied total is
        // never below it.
        if (totalBytesCopied < contentLengthHeaderValue) {


            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
                    "Cannot read all bytes from server response! Expected: " + contentLengthHeaderValue + ", Received: "
                        + totalBytesCopied);
            }

            throw new IOException("Cannot read all bytes from server response! Expected: " + contentLengthHeaderValue
                + ", Received: " + totalBytesCopied);
        }

        // Normal return
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit((new Integer(totalBytesCopied)).toString());
        }

    }

    /**
     * Processes POST requests.
     * 
     * @param request contains the details of the request
     * @param response contains the details of the response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("Request = " + request.toString());

            /*
             * Trace the request parameters
             */
            String name = null;
            String[] value = null;
            // For form-encoded bodies, reading the parameter map consumes the request body before
            // doForward copies it. This happens only while tracing is on.
            Map reqParams = request.getParameterMap();

            // Iterate through all parameters queries
            for (Iterator i = reqParams.keySet().iterator(); i.hasNext();) {
                try {
                    name = (String) i.next();
                    value = (String[]) reqParams.get(name);
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, name + " = " + value[0]);
                } catch (java.lang.ClassCastException e) {
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid value for " + name);
                } catch (Throwable e) {
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception in doPost tracing: " + e.getMessage());
                }
            }
        }

        doForward(request, response, RequestType.POST);
    }

    /**
     * Processes PUT requests.
     * 
     * @param request contains the details of the request
     * @param response contains the details of the response
     */
    protected void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("Request = " + request.toString());

            /*
             * Trace the request parameters
             */
            String name = null;
            String[] value = null;
            Map reqParams = request.getParameterMap();

            // Iterate through all parameters queries
            for (Iterator i = reqParams.keySet().iterator(); i.hasNext();) {
                try {
                    name = (String) i.next();
                    value = (String[]) reqParams.get(name);
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, name + " = " + value[0]);
                } catch (java.lang.ClassCastException e) {
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid value for " + name);
                } catch (Throwable e) {
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Exception in doGet tracing: " + e.getMessage());
                }
            }
        }

        doForward(request, response, RequestType.PUT);
    }
}
