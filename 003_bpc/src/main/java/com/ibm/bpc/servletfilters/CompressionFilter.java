package com.ibm.bpc.servletfilters;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet filter is used to compress pages and resources before returning to
 * the client. The filter checks the header field "accept-encoding" to determine whether
 * the client can accept compressed content (that is if "gzip" (and possibly other algorithms)
 * are contained in the comma-separated list). If so, it will use the GZIPOutputStream to
 * compress the payload.
 */

public class CompressionFilter implements Filter
{
  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007, 2009.\n\n";
	
  public CompressionFilter()
  {
  }

  public void init(FilterConfig config) throws ServletException
  {	
 
  }

  public void destroy()
  {
	  // method left empty on purpose
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
  {
	  if (TraceLog.isTracing) TraceLog.entry();


	  if ((request != null) && (request instanceof HttpServletRequest)) 
	  {
		  if (response != null && response instanceof HttpServletResponse )
		  {
			  HttpServletResponse hsr = (HttpServletResponse) response;
			  HttpServletRequest hreq = (HttpServletRequest)request;

			  // first we make sure that the request does not come in compressed!
			  if (hreq.getHeader("Content-Encoding") != null)
			  {
				  hsr.sendError(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
				  if (TraceLog.isTracing) TraceLog.exit("Request content encoding is not supported");
				  return;
			  }
			  
			  String uri = hreq.getRequestURI();
			  String acceptEncoding = hreq.getHeader("accept-encoding");
			  if (TraceLog.isTracing) TraceLog.trace(TraceLogger.TYPE_DEBUG, "Accept-encoding header is set to: " + acceptEncoding);
			  // A substring test, so any accept-encoding header containing "identity" disables
			  // compression, even if it also lists gzip.
			  if ((acceptEncoding != null) && (acceptEncoding.indexOf("identity") >= 0))
			  {
				  //client asks for no compression
				  if (chain != null) chain.doFilter(request, response);
				  if (TraceLog.isTracing) TraceLog.exit("No compression required");
				  return;		            			  
			  }
			  else
			  {
				  if ((acceptEncoding != null) && (acceptEncoding.indexOf("gzip") >= 0) && canBeCompressed(uri))
				  {

					  if (TraceLog.isTracing) TraceLog.trace(TraceLogger.TYPE_DEBUG, "Compressing content");				  
					  // The body is written through the wrapper and must be finished after the
					  // chain returns, or the compressed bytes are never sent.
					  ZipWrapper zipWrapper = new ZipWrapper(hsr);
					  if (chain != null) chain.doFilter(request, zipWrapper);
					  zipWrapper.finishResponse();
					  if (TraceLog.isTracing) TraceLog.exit();
					  return;
				  }
				  else
				  {
					  // A header that lacks gzip gets 406, and the chain is skipped. A missing
					  // header, or gzip with an image URI, falls through to the uncompressed chain
					  // below.
					  if ((acceptEncoding != null) && (acceptEncoding.indexOf("gzip") < 0))
					  {
						if (!hsr.isCommitted())
						{
							hsr.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE);
						}
						if (TraceLog.isTracing) TraceLog.exit("Requested encoding is not supported");
						return;
					  }
				  }
			  }
		  }
	  } 
	   if(chain != null) chain.doFilter(request,response);
	   if (TraceLog.isTracing) TraceLog.exit();
  }

  /**
   * Images are already compressed. The suffix test matches without a dot, as in CachingFilter.
   */
  private boolean canBeCompressed(String uri)
  {
	  return !(uri.endsWith("gif") ||
			  uri.endsWith("jpg") ||
			  uri.endsWith("jpeg") ||
			  uri.endsWith("png"));
  }
}
