/*
 * A servlet that runs a report query and returns its result as CSV, or an HTML error page. doPost
 * hands every request to doGet, which maps the "req" parameter to a command through getCommand.
 * For the export command it resolves a numeric query id, either parsed from "id" or looked up from
 * "name" through DynamicQueryProvider, and runs the export with the request locale. Each failure,
 * and any unknown command, becomes a text/html page with status 404 whose message passes through
 * escapeHtml; the ResponsePage built on each path then writes the response.
 */
package com.ibm.bpe.observer.servlet;

import com.ibm.bpe.observer.beans.DynamicQueryProvider;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.exception.ServiceException;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ResponsePage;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ObserverService extends HttpServlet implements Servlet
{
	private static final long serialVersionUID = 1L;
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2007, 2008.\n\n";
	/**
	 * The exact, case-sensitive "req" value that getCommand maps to command 1.
	 */
	public static final String EXPORT = "EXPORT"; //$NON-NLS-1$

	//////////////////////////////////////////
	// Methods
	//////////////////////////////////////////

	/**
	 * handle all incoming requests
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException 
	{
		// Absent parameters are concatenated as the text "null", so the trace line is still
		// written when "id" or "name" is missing.
		if (ObserverTrace.isTracing)
			ObserverTrace.entry("Request = "  //$NON-NLS-1$
					+ request.getParameter("req") //$NON-NLS-1$
					+ ","  //$NON-NLS-1$
					+ request.getParameter("id") //$NON-NLS-1$
					+ request.getParameter("name")); //$NON-NLS-1$
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, request.toString());

		ResponsePage result = null;
		int command = -1;
		
		// getCommand yields only 1 or 0, so the initial -1 is always replaced; 0 leads to the
		// default branch.
		command = getCommand(request.getParameter("req")); //$NON-NLS-1$
		
		StringBuffer answer = new StringBuffer();
		String query = null;
		String servletErrorText= null;
		DynamicQueryProvider provider = null;
		int queryId = -1;
		
		Locale locale = null;
		
		switch (command) 
		{
		case 1:
			// get Id from request
			try
			{
				query = request.getParameter("id"); //$NON-NLS-1$
				provider = new DynamicQueryProvider();
				// "id" takes precedence: when both "id" and "name" are sent, "name" is ignored.
				if (query != null) 
				{
					// A non-numeric id such as "abc" makes parseInt throw NumberFormatException,
					// which the first catch turns into a 404 page.
					queryId = Integer.parseInt(query);							
				}
				else
				{
					query = request.getParameter("name"); //$NON-NLS-1$
					if (query == null)
					{
						if (ObserverTrace.isTracing)
							ObserverTrace
									.trace(
											TraceLogger.TYPE_EVENT,
											"Report name/id missing. Invalid request: " + request); //$NON-NLS-1$

						servletErrorText= "Report name/id missing. Invalid request: " + request; //$NON-NLS-1$
						// Throwing NumberFormatException here sends a request that has neither
						// parameter to the same 404 handler, carrying this message.
						throw new NumberFormatException(servletErrorText);
					}
					else
					{
						queryId = provider.getQueryId(query);
					
						// getQueryId signals an unknown report name with a negative id, which
						// becomes a ServiceException and a 404 page.
						if (queryId < 0)
						{
							if (ObserverTrace.isTracing)
								ObserverTrace.trace(TraceLogger.TYPE_EVENT,
										"Report not found: " + query); //$NON-NLS-1$
							
							Object vars[] = { "Report not found: " + query }; //$NON-NLS-1$
							throw new ServiceException(vars);							
						}
					}
				} 
				// get the locale of the request
				locale = request.getLocale();
				
				String params = null;

				// params is always null on this path.
				String expResult = provider.executeAndExportId(queryId, params, locale);
				// StringBuffer.append would write the text "null" for a null String, so a null
				// export becomes an empty CSV body instead.
				if (expResult == null) expResult = ""; //$NON-NLS-1$
				answer.append(expResult);
				result = new ResponsePage(answer, "application/csv", 0); //$NON-NLS-1$
				break;				
			}
			catch (NumberFormatException xcpt)
			{
				if (ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Invalid queryId: " //$NON-NLS-1$
							+ query);
				// The message is escaped because it can echo request parameters and is sent as
				// text/html. parseInt normally supplies a message, so the fallback text is only
				// used when it is null.
				if (xcpt.getMessage() != null)
					answer = new StringBuffer(escapeHtml(xcpt.getMessage()));
				else
					answer = new StringBuffer("Invalid queryId: " + escapeHtml(query)); //$NON-NLS-1$
				result = new ResponsePage(answer, "text/html", 0); //$NON-NLS-1$
				result.setStatus(HttpServletResponse.SC_NOT_FOUND);
				break;
			}
			catch (EJBRemoteException xcpt)
			{
				if (ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "EJB Exception: " //$NON-NLS-1$
							+ xcpt.getCause());
				
				if (xcpt.getMessage() != null)
					answer = new StringBuffer(escapeHtml(xcpt.getMessage()));
				else
					answer = new StringBuffer("Some database error occurred! Check the application logfiles."); //$NON-NLS-1$
				result = new ResponsePage(answer, "text/html", 0); //$NON-NLS-1$
				result.setStatus(HttpServletResponse.SC_NOT_FOUND);
				break;
			}
			catch (ServiceException xcpt)
			{
				if (ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "EJB Exception: " //$NON-NLS-1$
							+ xcpt.getCause());
				
				if (xcpt.getMessage() != null)
					answer = new StringBuffer(escapeHtml(xcpt.getMessage()));
				else
					answer = new StringBuffer("Report Id not valid: " + escapeHtml(query)); //$NON-NLS-1$
				result = new ResponsePage(answer, "text/html", 0); //$NON-NLS-1$
				result.setStatus(HttpServletResponse.SC_NOT_FOUND);
				break;
			}
			catch (Throwable xcpt)
			{
				if (ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Servlet Error: " //$NON-NLS-1$
							+ xcpt.getCause());
				
				if (xcpt.getMessage() != null)
					answer = new StringBuffer(escapeHtml(xcpt.getMessage()));
				else
					answer = new StringBuffer("An unknown error occurred! Check the application logfiles."); //$NON-NLS-1$
				result = new ResponsePage(answer, "text/html", 0); //$NON-NLS-1$
				result.setStatus(HttpServletResponse.SC_NOT_FOUND);
				break;
			}
		// Every path in case 1 ends in break, so this branch runs only for command 0, i.e. a
		// missing or unrecognised "req".
		default:
			{
				// return unknown command message
				Object vars[] =
				{ "Servlet Error! Unknown request:"  //$NON-NLS-1$
						+ request.getParameter("req") }; //$NON-NLS-1$

				ServiceException tmp = new ServiceException(vars);
				if (ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, tmp);
				answer = new StringBuffer(escapeHtml(tmp.getMessage()));
				result = new ResponsePage(answer, "text/html", //$NON-NLS-1$
						0);
				result.setStatus(HttpServletResponse.SC_NOT_FOUND);
				break;
			}
		}
		// Every branch above assigns result, so it is never null here.
		result.postResponse(request, response);
	}

	/**
	 * get the command for the command String
	 * 
	 * @param commandString
	 * @return
	 */
	private int getCommand(String commandString) 
	{
		// Any value other than EXPORT, including null, yields 0; equals on the constant accepts a
		// null argument.
		int result = 0;

		if (EXPORT.equals(commandString)) 
		{
			result = 1;
		}

		return result;
	}

	/**
	 * escape the HTML special characters of a text
	 * 
	 * @param text
	 * @return the escaped text, or an empty string for null
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
			return ""; //$NON-NLS-1$
		// The buffer is sized to the input and grows as entities lengthen the text; for example
		// "a<b" becomes "a&lt;b".
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '&': escaped.append("&amp;"); break; //$NON-NLS-1$
			case '<': escaped.append("&lt;"); break; //$NON-NLS-1$
			case '>': escaped.append("&gt;"); break; //$NON-NLS-1$
			case '"': escaped.append("&quot;"); break; //$NON-NLS-1$
			case '\'': escaped.append("&#39;"); break; //$NON-NLS-1$
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * post Requests get converted to Get Requests
	 * 
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException 
	{
		// POST is answered exactly like GET, because getParameter reads both query-string and form
		// parameters.
		doGet(request, response);
	}
}
