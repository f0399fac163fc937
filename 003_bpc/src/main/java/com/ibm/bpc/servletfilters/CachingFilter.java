/*
 * Adds a one-day Expires header to HTTP responses for image, script and stylesheet URIs, so the
 * browser can reuse them from its cache, then passes the request on to the chain when one is
 * given. The filter keeps no state between requests.
 */
package com.ibm.bpc.servletfilters;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class implements a servlet filter in order to optimize caching in the client.
 */

public class CachingFilter implements Filter
{	
  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007, 2009.\n\n";


  public CachingFilter()
  {
  }

  public void init(FilterConfig config) throws ServletException
  {	
 
  }

  public void destroy()
  {

  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
  {
	  if (TraceLog.isTracing) TraceLog.entry();
	 

	  if ((request != null) && (request instanceof HttpServletRequest)) 
	  {
		  if (response != null && response instanceof HttpServletResponse )
		  {
			  HttpServletResponse hsr = (HttpServletResponse) response;
			  String uri = ((HttpServletRequest)request).getRequestURI();
			  // Matches by suffix only, and the image endings carry no leading dot, so any URI
			  // ending in those letters also gets the header.
			  if ( uri.endsWith("gif") ||
					  uri.endsWith("jpg") ||
					  uri.endsWith("jpeg") ||
					  uri.endsWith("png") ||
					  uri.endsWith(".js") ||
					  uri.endsWith(".css") )
			  {
				  if (TraceLog.isTracing) TraceLog.trace(TraceLogger.TYPE_DEBUG, "Setting expiration header");
				  Date now = new Date();
				  // US English keeps day and month names in English, and GMT is forced, as HTTP
				  // date headers require.
				  DateFormat jakartaRFC1123Formatter = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", new Locale("en", "US"));
				  //force GMT time zone
				  jakartaRFC1123Formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				  // 1000*60*60*24 = 86,400,000 ms, one day ahead, which fits in an int.
				  now.setTime(now.getTime()+1000*60*60*24);				 
				  // The header is added before the chain runs, while the response is not yet
				  // committed.
				  hsr.addHeader("Expires", jakartaRFC1123Formatter.format(now));
				  if (TraceLog.isTracing) TraceLog.trace(TraceLogger.TYPE_DEBUG, "expiration header set to: " + jakartaRFC1123Formatter.format(now));
			  }
		  }
	  } 
	   // Runs for every request, whether or not the header was set.
	   if(chain != null) chain.doFilter(request,response);
	   if (TraceLog.isTracing) TraceLog.exit();
  }

}
