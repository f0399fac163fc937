/*
 * Holds one HTTP response body, as either a text buffer or a byte array, together with its MIME
 * type, status, expiry time and an optional download file name, and writes it out through
 * postResponse. The constructors fill one kind of body, or none for the status-only form, and the
 * setters adjust headers before posting. postResponse sets the content type, attachment header,
 * UTF-8 encoding, status and expiry headers, then streams the bytes if present, otherwise the
 * text. Text length is counted in UTF-8 bytes so that it matches the declared encoding.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class ResponsePage {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2008.\n\n";
	
	/**
	 * Common MIME types
	 */
	public static final String MIMETYPE_HTML = "text/html";
	
	public static final String MIMETYPE_XML = "text/xml";
	
	public static final String MIMETYPE_WML = "text/vnd.wap.wml";
	
	public static final String MIMETYPE_JPEG = "image/jpeg";
	
	public static final String MIMETYPE_CSV = "application/csv";
	
	
	/**
	 * Constructors
	 */

	public ResponsePage( int status ){
		// Leaves both bodies null, so postResponse sends an empty text body with a content length
		// of 0.
		this.status= status;
	}
	
	public ResponsePage( final StringBuffer strContents, final String mimeType, final long expiryDate ){
		this.strContents= strContents;
		this.mimeType= mimeType;
		this.expiryDate= expiryDate;
	}
	/**
	 * Byte content takes precedence over text in both postResponse and getDataLength.
	 */
	public ResponsePage( final byte[] binContents, final String mimeType, final long expiryDate ){
		this.binContents= binContents;
		this.mimeType= mimeType;
		this.expiryDate= expiryDate;
	}
	
	/**
	 * Used by Constructor
	 * 
	 */
	private int status= HttpServletResponse.SC_OK;
	private StringBuffer strContents= null;
	private byte[] binContents= null;

	private Object context= null;
	private String urlname= null;

	/**
	 * Interface methods
	 */
	
	public void setMimeType( final String mimeType ){
		this.mimeType= mimeType;
	}
	
	public void setExpiryDate( final long expiryDate ){
		this.expiryDate= expiryDate;
	}

	
	public void setName(String reportName) {
        this.reportName=reportName;
    }
    
    private String reportName=null;
	
	
	protected final int getStatus() {
		return status;
	}
	
	/**
	 * @param status
	 */
	public void setStatus(final int status) {
		this.status= status;
	}
	
	protected final StringBuffer asStringBuffer() {
		return( strContents );
	}

	protected final byte[] asByteArray() {
		return( binContents );
	}
	
	/**
	 * Returns the body size in bytes: the array length for binary content, otherwise the UTF-8
	 * encoded length of the text, and 0 when there is no body. For example the text "é" is one
	 * character but yields 2.
	 */
	protected int getDataLength() {
		int len= 0;
		if(binContents != null){
			len= binContents.length;
		} else if(strContents != null) {
			try {
				len= asStringBuffer().toString().getBytes("UTF-8").length;
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always available
			}
		}
		return len;
	}

	protected final Object getContext() {
		return( context );
	}

	protected final String getURL() {
		return( urlname );
	}

	
	private String mimeType= null;
	
	/*
	 * Return the MIME type that internet application may expect for the 
	 * response content
	 */
	protected final String getMimeType() {
		return( mimeType );
	}

	private long expiryDate= 0L;

	/*
	 * Return the time when the response is expired
	 */
	protected final long getExpiryDate() {
		return( expiryDate );
	}
	
	/**
	 * Utility methods
	 */
	
	/*
	 * Writes the accumulated content to the HttpServletResponse object.
	 * 
	 */
	public void postResponse( HttpServletRequest request, HttpServletResponse response) {
		try {
		
			/*
			 * Add the headers, and get a writer to write the body with
			 * 
			 */
			response.setContentType( mimeType);
			
			if(	reportName!= null){
	            // Spaces become underscores because the filename value below is not quoted, e.g.
	            // "Monthly Report.csv" becomes "Monthly_Report.csv"; the field itself is
	            // rewritten, so a second call leaves it unchanged.
	            reportName=reportName.replace(' ','_');
	            
	            if( ObserverTrace.isTracing ) {
	                ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Setting response header: attachment; filename=" + reportName  );
	            }
	            
	            response.setHeader("Content-Disposition","attachment; filename=" + reportName);
			}
			
			// Set UTF-8 encoding explicitly
			response.setCharacterEncoding("UTF-8");
			/*
			 * The other headers are always the same
			 * 
			 */
			response.setStatus( status);

			long expiryDate= getExpiryDate();
			response.setDateHeader("Expires", expiryDate);
			// An expiry of 0 puts the epoch start, a time already past, into the Expires header,
			// and the headers below are added to discourage caching.
			if( expiryDate == 0L ) {
				/* 
				 * These should turn off caching
				 */
				response.setHeader("Pragma", "no-cache");
				response.setHeader("Cache-Control","no-cache");
				response.setHeader("Pragma", "public");
				response.setHeader("Cache-Control", "max-age=0");
			}
				
			byte[] binary= asByteArray();
			
			if( binary != null ) {
				if( ObserverTrace.isTracing ) {
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Export servlet posting " 
							+ binary.length + " bytes.");
				}
				
				// Length and headers are set before the stream is opened and written, since the
				// response commits once body data goes out.
				response.setContentLength( binary.length);
				OutputStream out= response.getOutputStream();
				out.write(binary);
				out.close();
			} else {
				if( ObserverTrace.isTracing ) {
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Export servlet posting " 
							+ (this.asStringBuffer() == null ? 0 : this.asStringBuffer().length()) + " characters.");
				}
				// The header carries the UTF-8 byte count from getDataLength, while the trace
				// above counts characters, so the two differ for non-ASCII text.
				response.setContentLength( getDataLength());
				StringBuffer sb= asStringBuffer();
				PrintWriter out= response.getWriter();
				if( sb != null ) {
					out.print(sb);
				}
				out.flush();
				out.close();
			} 
		} catch( Throwable t ) {
			if( ObserverTrace.isTracing ) {
				ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Servlet Error: " + t.getCause() );
			}
			// RuntimeExceptions and Errors are rethrown unchanged; checked ones such as an
			// IOException from the stream are wrapped in a RuntimeException, since the method
			// declares no throws clause.
			if( t instanceof RuntimeException ) {
				throw ( RuntimeException )t;
			}
			if( t instanceof Error ) {
				throw ( Error )t;
			}
			throw new RuntimeException( t );
	    } 
	}
};
