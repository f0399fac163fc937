/*
 * Holds one HTTP response (status, mime type, expiry time, optional attachment name, and either a
 * byte array or a character buffer) and writes it to a servlet response in postResponse.
 * Constructors and setters fill this state, and postResponse reads it once, setting every header
 * before any body is written. postResponse checks the byte contents first and the string buffer
 * second; with neither set, only the status and headers are sent. Any failure while posting is
 * traced and rethrown unchecked.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class ResponsePage {
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corporation 2007, 2010.\n\n";

    public static final String MIMETYPE_HTML = "text/html";
    public static final String MIMETYPE_XML = "text/xml";
    public static final String MIMETYPE_WML = "text/vnd.wap.wml";
    public static final String MIMETYPE_JPEG = "image/jpeg";
    public static final String MIMETYPE_CSV = "application/csv";

    /**
     * Status-only page: with no contents set, postResponse sends the status and headers with
     * no body.
     */
    public ResponsePage(int status) {
        this.status = status;
    }

    /**
     * The status stays at its default 200. A date of 0 makes postResponse add the no-cache
     * headers.
     */
    public ResponsePage(
        StringBuffer contents,
        String mimeType,
        long date) {
        strContents = contents;
        this.mimeType = mimeType;
        expiryDate = date;
    }

    public ResponsePage(byte[] contents, String mimeType, long date) {
        binContents = contents;
        this.mimeType = mimeType;
        expiryDate = date;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setExpiryDate(long time) {
        expiryDate = time;
    }
    
    public void setName(String reportName) {
    	this.reportName = reportName;
    }

    protected final int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    protected final StringBuffer asStringBuffer() {
        return strContents;
    }

    protected final byte[] asByteArray() {
        return binContents;
    }

    // Length in bytes of the UTF-8 encoded contents
    protected int getDataLength() {
        int length = 0;
        if( binContents != null )
            length = binContents.length;
        else if( strContents != null )
            try {
                // The length is counted in UTF-8 bytes rather than characters, because
                // postResponse sets UTF-8 as the response encoding. For example, "é" is 1
                // character but 2 bytes. UTF-8 is a charset every Java platform must support, so
                // the length stays 0 only for empty contents.
                length = asStringBuffer().toString().getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
            }
        return length;
    }
    
    protected final Object getContext() {
        return context;
    }

    protected final String getURL() {
        return urlname;
    }

    protected final String getMimeType() {
        return mimeType;
    }

    protected final long getExpiryDate() {
        return expiryDate;
    }

    public void postResponse(
        HttpServletRequest request,
        HttpServletResponse response) {

        OutputStream output;
        PrintWriter bin;

        try {

            response.setContentType(mimeType);
            // The cleaned name is stored back into the field, so a later call works on the already
            // replaced name.
            if(reportName != null) {
            	// replace spaces with underscores
            	reportName = reportName.replace(' ','_');
            	// line breaks must not reach the response header
            	reportName = reportName.replace('\r','_').replace('\n','_');
            	
            	if( BPCClientTrace.isTracing )
                  BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Setting response header: attachment; filename=" + reportName );
                response.setHeader("Content-Disposition","attachment; filename=" + reportName);
            }
            // This is set before getWriter is called below, since the writer's encoding is fixed
            // when it is obtained. The byte count from getDataLength depends on this encoding.
            response.setCharacterEncoding("UTF-8"); //$NON-NLS-1$
            response.setStatus(status);
            long date = getExpiryDate();
            response.setDateHeader("Expires", date); //$NON-NLS-1$
            // Expiry 0 is the default for status-only pages and for callers that pass 0.
            if (date == 0) {
                response.setHeader("Pragma", "no-cache");  //$NON-NLS-1$//$NON-NLS-2$
                response.setHeader("Cache-Control", "no-cache");  //$NON-NLS-1$//$NON-NLS-2$
                response.setHeader("Pragma", "public");  //$NON-NLS-1$//$NON-NLS-2$
                response.setHeader("Cache-Control", "max-age=0");  //$NON-NLS-1$//$NON-NLS-2$
            }
            byte[] binary = asByteArray();
            if (binary != null) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace( TraceLogger.TYPE_DEBUG,"Export servlet posting " + binary.length + " bytes.");
                }
                // For binary contents the length is simply the array size, written in one call.
                response.setContentLength(binary.length);
                output = response.getOutputStream();
                output.write(binary);
                output.close();
            } else if (asStringBuffer() != null) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace( TraceLogger.TYPE_DEBUG,"Export servlet posting " + asStringBuffer().length() + " characters.");
                }
                // The length header must be the encoded byte count from getDataLength, not the
                // character count traced above. Otherwise non-ASCII text would be cut short or
                // padded.
                response.setContentLength(getDataLength());
                StringBuffer result = asStringBuffer();
                bin = response.getWriter();
                bin.print(result);
                bin.flush();
                bin.close();
            }
        } catch (Throwable xcpt) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace( TraceLogger.TYPE_DEBUG,"Servlet Error: " + xcpt.getCause());
            }
            if (xcpt instanceof RuntimeException) {
                throw (RuntimeException) xcpt;
            }
            if (xcpt instanceof Error) {
                throw (Error) xcpt;
            }
            throw new RuntimeException(xcpt);
        }
    }

    /**
     * Defaults give a 200 status, no body and an expiry of 0.
     */
    private int status = 200;
    private StringBuffer strContents = null;
    private byte[] binContents = null;
    private Object context = null;
    private String urlname = null;
    private String mimeType = null;
    private long expiryDate = 0;
    private String reportName = null;
}
