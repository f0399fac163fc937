/*
 * Backs the pages that list, run, edit, copy, export and asynchronously prepare user-defined
 * queries, and converts between the report wizard's form state and a query's XML component tree.
 * Link events enter through executeDynamicLink, which records a navigation source on the
 * DynamicQueryProvider and then calls prepareExecute, execute or executeAsync. execute uses that
 * source to choose between building a new definition with createQueryDefinition and running a
 * stored query by id. parseXMLQuery goes the other way and fills the wizard from stored XML. The
 * parsed DOM document, queryID, exportMode and the navigation target are instance state shared
 * across these calls.
 */
package com.ibm.bpe.observer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.exporter.CsvExporter;
import com.ibm.bpc.exporter.ResultExport;
import com.ibm.bpe.jsf.event.DynamicLinkEvent;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.exception.InvalidVersionException;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.exception.QueryFormatException;
import com.ibm.bpe.observer.exception.ServiceException;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.beans.QuerySchema;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.observer.model.query.AbstractUserDefinedQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.model.query.UDColumnComp;
import com.ibm.bpe.observer.model.query.UDColumnFunctionComp;
import com.ibm.bpe.observer.model.query.UDConstantComp;
import com.ibm.bpe.observer.model.query.UDCurrentTSComp;
import com.ibm.bpe.observer.model.query.UDDescriptionComp;
import com.ibm.bpe.observer.model.query.UDExpressionComp;
import com.ibm.bpe.observer.model.query.UDMaximumRowsComp;
import com.ibm.bpe.observer.model.query.UDOperatorComp;
import com.ibm.bpe.observer.model.query.UDParamListComp;
import com.ibm.bpe.observer.model.query.UDParamRefComp;
import com.ibm.bpe.observer.model.query.UDQueryComp;
import com.ibm.bpe.observer.model.query.UDSelectComp;
import com.ibm.bpe.observer.model.query.UDTimeSettingComp;
import com.ibm.bpe.observer.model.query.UDTimeSliceCountComp;
import com.ibm.bpe.observer.model.query.UDTimeSliceLengthComp;
import com.ibm.bpe.observer.model.query.UDValueComp;
import com.ibm.bpe.observer.model.query.UDWhereComp;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.ObserverQuery;
import com.ibm.bpe.observer.query.UserDefinedQuery;
import com.ibm.bpe.observer.util.DateTimeBean;
import com.ibm.bpe.observer.util.GenericParameterBean;
import com.ibm.bpe.observer.util.ResponsePage;
import com.ibm.bpe.observer.util.ResultAttributeBean;
import com.ibm.bpe.observer.util.SimpleFilterExpressionBean;
import com.ibm.bpe.observer.util.Util;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * List bean for user-defined queries. Its dynamicQueryProvider and reportWizardBean must be
 * injected through the setters before any action method runs, because almost every method
 * dereferences them without a null check.
 */
public class UserDefinedQueryListBean extends ListBean
{
	public static final String COPYRIGHT =
	  "\n\n" + "(C) Copyright IBM Corporation 2006, 2009." + "\n\n"; //$NON-NLS-1$ //$NON-NLS-2$	

	/**
	 * Localization key for the page title. setTitle later appends the report name in parentheses,
	 * e.g. the localized title plus " (My report)".
	 */
	private static final String TITLE = "DYNAMIC.RESULT.TITLE";

	/**
	 * Localization key for the inline help text, handed to the ListBean constructor together with
	 * the title.
	 */
	private static final String PANEL_HELP = "DYNAMIC.RESULT.IHELP";

	/* time slice for aggregate evaluation */
	private static final int TIMESLICE = 0;

	/* timestamp for aggregate evaluation */
	private static final int TO_DATE = 1;

	/**
	 * These three codes only steer the switch over timeSetting elements in parseXMLQuery. A type
	 * attribute matching none of the three strings keeps the code of the previous element, or
	 * TIMESLICE for the first one.
	 */
	private static final int FROM_DATE = 2;

	/**
	 * Held per instance: each call to parseXMLQuery or createParamList replaces it, and
	 * obtainParamValue resolves "paramRef" names against the document this bean parsed last.
	 */
	private Document document = null;

	/**
	 * Id of the query being worked on. It is set from the link name for stored queries, -1 for a
	 * copy or an XML string that is not stored yet, and null for a new wizard query.
	 * storeAsyncParameters and cancel call toString on it, so it must be set before they run.
	 */
	private Integer queryID = null;

	/**
	 * Holds the navigation source that execute and prepareExecute branch on, plus per-query async
	 * states, stored query XML, parameters and names.
	 */
	private DynamicQueryProvider dynamicQueryProvider = null;

	/**
	 * Shared wizard state: createQueryDefinition reads it to build XML, and parseXMLQuery resets
	 * and refills it from XML.
	 */
	private ReportWizardBean reportWizardBean = null;

	/* neccessary for routing to new pages */
	private String navigationTarget = null;

	/**
	 * When true, execute writes the result as CSV into the response instead of navigating, and
	 * rethrows failures as ServletException. Each call to executeDynamicLink clears it first, and
	 * only the EXPORT branch sets it.
	 */
	private boolean exportMode = false;

	/**
	 * Resolves the title and help keys in the current locale once, at construction.
	 */
	public UserDefinedQueryListBean()
	{
		super(LocaleUtils.getLocalizedString(TITLE), LocaleUtils.getLocalizedString(PANEL_HELP));
	}

	/**
	 * Dispatches a link click. An empty action runs the query named by the link. Any other action
	 * first goes to performAction, then to the EXPORT, MODIFY or COPY branch. PREPARE_ASYNC and
	 * SHOW_ASYNC are tested by separate ifs after that chain, and an unknown action only reaches
	 * performAction. Events that are not DynamicLinkEvent do nothing beyond the reset below.
	 */
	public void executeDynamicLink(ActionEvent event) throws AbortProcessingException,
	  ClientException
	{
		// Clears the outcome of the previous event, so a branch that sets no target leaves null
		// rather than a stale page.
		setNavigatorTarget(null);
		exportMode = false;

		if (null != event && event instanceof DynamicLinkEvent)
		{
			DynamicLinkEvent thisEvent = (DynamicLinkEvent) event;
			String linkName = thisEvent.getQueryName();
			String linkAction = thisEvent.getLinkAction();
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "after event: linkAction: " + linkAction //$NON-NLS-1$ 	
				  + " - linkName: " + linkName); //$NON-NLS-1$ 
			// ****************************************************************
			// EVENT = DynamicLinkEvent.RUN
			// ****************************************************************
			if (null == linkAction || linkAction.equals(""))
			{
				// A query whose async run is done, either ASYNC_OK or ASYNC_FAILED, shows its
				// stored result through executeAsync. Any other state runs it afresh.
				// String.valueOf turns a null name into the text "null".
				if ("ASYNC_OK".equals(dynamicQueryProvider.getAsyncState(String.valueOf(linkName))))
				{
					setNavigatorTarget(executeAsync(linkName));
				}
				else if ("ASYNC_FAILED".equals(dynamicQueryProvider.getAsyncState(String.valueOf(linkName))))
				{
					setNavigatorTarget(executeAsync(linkName));
				}else
				{
					// Fresh run: the wizard is reset and the source set to LINK_RUN before the id
					// is parsed. new Integer rejects a non-numeric link name with
					// NumberFormatException, which this branch does not catch.
					reportWizardBean.init();
					dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.LINK_RUN);
					queryID = new Integer(linkName);
					setNavigatorTarget(prepareExecute(Integer.parseInt(linkName), true));
				}
			}
			else
			{
				// Called for every non-empty action, before any branch below acts on it.
				dynamicQueryProvider.performAction(linkName, linkAction);
				// ****************************************************************
				// EVENT = DynamicLinkEvent.EXPORT
				// ****************************************************************
				if (linkAction.equals("EXPORT"))
				{
					try
					{
						dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.LINK_EXPORT);
						queryID = new Integer(linkName);
						// A null parameter list means the stored query can run at once. The
						// handler's query gets the id and execute runs with exportMode set, so it
						// writes the CSV. Otherwise prepareExecute routes to the parameter page
						// and exportMode stays set, so the export happens when the report runs
						// with the entered values.
						String parmList = dynamicQueryProvider.queryParameters(queryID);
						if (parmList == null)
						{
							UserDefinedQuery query = null ;
							// With no list handler the query id is not set, but execute still runs
							// with queryID.
							if(getListHandler()!=null){
								query = (UserDefinedQuery) this.getListHandler().getQuery();
							}
							if (query != null)
								query.setQueryId(queryID);
							exportMode = true;
							execute();
						}
						else
						{
							reportWizardBean.init();
							exportMode = true;
							setNavigatorTarget(prepareExecute(Integer.parseInt(linkName), false, true));
						}
					}
					catch (NumberFormatException nfe)
					{
						// A link name that is not a number becomes a QueryFormatException carrying
						// that name.
						if(ObserverTrace.isTracing)
                            ObserverTrace.trace(TraceLogger.TYPE_EVENT, nfe);
                        Util.setException(nfe);
						throw new QueryFormatException(
								new Object[]
	  					                           { linkName });
					}
					catch(ServletException se){
						if(ObserverTrace.isTracing)
                            ObserverTrace.trace(TraceLogger.TYPE_EVENT, se);
                        Util.setException(se);

                        // execute in export mode wraps failures in ServletException. The message
                        // of its cause, or null when there is none, becomes the ServiceException
                        // argument.
                        Object args[] = {se.getCause() == null ?  null : se.getCause().getLocalizedMessage()};
                        throw new ServiceException(args);
					}
				}// ****************************************************************
				// EVENT = DynamicLinkEvent.MODIFY
				// ****************************************************************
				else if (linkAction.equals("MODIFY"))
				{
					try
					{
						// Edit: the stored XML is parsed into the wizard. The id then goes to both
						// the wizard and the handler's query, so a later save can update the
						// stored query instead of creating a new one.
						dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.WIZARD_EDIT);
						queryID = new Integer(linkName);
						if (parseXMLQuery(dynamicQueryProvider.getQuery(Integer.parseInt(linkName))))
						{
							reportWizardBean.setQueryId(this.queryID);
							if (getListHandler() != null){
								UserDefinedQuery query = (UserDefinedQuery) this.getListHandler().getQuery();
								query.setQueryId(this.queryID);
							}
							setNavigatorTarget(reportWizardBean.editQuery());
						}
						else
						{
							if (ObserverTrace.isTracing)
								ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Error during parsing of a query!"); //$NON-NLS-1$
							// parseXMLQuery has already recorded the reason with Util.setException
							// before returning false, so only the error page is set here.
							setNavigatorTarget("errorObserver"); //$NON-NLS-1$
						}
					}
					catch (EJBRemoteException ejbre)
					{
						if(ObserverTrace.isTracing)
	                        ObserverTrace.trace(TraceLogger.TYPE_EVENT, ejbre);
	                    Util.setException(ejbre);
						throw ejbre;
					}

				}// ****************************************************************
				// EVENT = DynamicLinkEvent.COPY
				// ****************************************************************
				else if (linkAction.equals("COPY"))
				{
					try
					{
						dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.WIZARD_EDIT);
						// the copy is not stored yet
						queryID = new Integer(-1);
						if (parseXMLQuery(dynamicQueryProvider.getQuery(Integer.parseInt(linkName))))
						{
							// After parsing, the wizard holds the source name. It becomes the
							// argument of the localized copy-name pattern, so the copy gets a
							// distinct name.
							Object args[] = {reportWizardBean.getReportName()};
							reportWizardBean.setReportName(LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.COPY", args, LocaleUtils.getLocale())); //$NON-NLS-1$
							setNavigatorTarget(reportWizardBean.createQuery());
						}
						else
						{
							if (ObserverTrace.isTracing)
								ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Error during parsing of a query!"); //$NON-NLS-1$
							setNavigatorTarget("errorObserver"); //$NON-NLS-1$
						}
					}
					catch (EJBRemoteException ejbre)
					{
						if (ObserverTrace.isTracing)
							ObserverTrace.trace(TraceLogger.TYPE_EVENT, ejbre);
						Util.setException(ejbre);
						throw ejbre;
					}
				}// ****************************************************************
				// EVENT = DynamicLinkEvent.PREPARE_ASYNC
				// ****************************************************************
				if (linkAction.equals("PREPARE_ASYNC"))
				{
					// Only a query in the NONE state is prepared. A repeated request, such as a
					// page refresh, finds another state and is only traced.
					if (dynamicQueryProvider.getAsyncState(linkName) == "NONE")
					{
						try
						{
							queryID = new Integer(linkName);
							dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.LINK_RUN_ASYNC);
							String parmList = dynamicQueryProvider.queryParameters(Integer.parseInt(linkName));

							String nextPage = null;
							// A query with parameters moves to ASYNC_PREPARING and opens the
							// parameter page with isAsync true. storeAsyncParameters later moves
							// it on to ASYNC_PREPARED. A query without parameters skips straight
							// to ASYNC_PREPARED with a null target.
							if (parmList != null)
							{
								dynamicQueryProvider.setAsyncState(linkName, "ASYNC_PREPARING");
								nextPage = prepareExecute(Integer.parseInt(linkName), true, true);
							}
							else
							{
								// we have a saved query without parameter, we can execute it directly
								dynamicQueryProvider.setAsyncState(linkName, "ASYNC_PREPARED");								
							}
							setNavigatorTarget(nextPage);
							
						}
						catch (EJBRemoteException ejbre)
						{
							if(ObserverTrace.isTracing)
		                            ObserverTrace.trace(TraceLogger.TYPE_EVENT, ejbre);
		                        Util.setException(ejbre);
								throw ejbre;
						}
					}
					else
					{					
							if (ObserverTrace.isTracing)
							{
								ObserverTrace.trace(TraceLogger.TYPE_DEBUG,"User clicked refresh. Do not execute query " + linkName + " twice.");
							}					
					}
				}// ****************************************************************
				// EVENT = DynamicLinkEvent.SHOW_ASYNC
				// ****************************************************************
				if (linkAction.equals("SHOW_ASYNC"))
				{
					// Shows the stored async result regardless of the current async state.
					setNavigatorTarget(executeAsync(linkName));
				}
			}
		}
	}

	/**
	 * Builds the XML component tree of a query from the wizard. Children go under the query node
	 * in this order: description, parameterList, maximumRows, select, where. Any exception,
	 * including index or null errors from incomplete wizard data, is traced and swallowed, so
	 * callers get null instead of a definition. execute turns that null into a
	 * QueryFormatException, and prepareExecute leaves the query unchanged.
	 */
	@Override
	protected QueryDefinition createQueryDefinition()
	{
		if (ObserverTrace.isTracing)
			ObserverTrace.entry();
		QueryDefinition queryDefinition = null;
		try
		{
			/* init the parsing process */
			UDQueryComp queryComp = null;
			String name = reportWizardBean.getReportName();

			/* create the query component node */
			queryComp = new UDQueryComp(name, QueryConstants.QUERY_TYPE_NAME[reportWizardBean
			  .getType() - 1], "BPCObserver 6100");
			// set the query description
			if (reportWizardBean.getDescription() != null
			  && reportWizardBean.getDescription().length() > 0)
			{
				UDDescriptionComp descriptionComp = new UDDescriptionComp(reportWizardBean
				  .getDescription());
				queryComp.addChild(descriptionComp);
			}

			/* create and add the <parameterList> node */
			UDParamListComp paramListComp = null;

			/* create and add the <maximumRows> node */
			UDMaximumRowsComp maxRowsComp = null;
			// -1 means no row limit. The maximumRows node is emitted only for a positive limit or
			// a parameterized threshold.
			int maxRows = -1;

			/* create the where node */
			UDTimeSettingComp timeSettingComp = null;
			UDTimeSettingComp startDateComp = null;
			UDTimeSettingComp endDateComp = null;
			UDConstantComp constantComp = null;
			/*
			 * Create and add the <where> node and it's childrens
			 */
			UDWhereComp whereComp = null;
			DateTimeBean startDate = reportWizardBean.getStartDate();
			DateTimeBean endDate = reportWizardBean.getEndDate();
			if (whereComp == null)
			{
				whereComp = new UDWhereComp();
			}
			// The fromDate and toDate nodes are created up front but joined to the where node only
			// when the wizard has the matching date.
			startDateComp = new UDTimeSettingComp("fromDate");
			endDateComp = new UDTimeSettingComp("toDate");
			// This constant holds the end date or the current timestamp. The filter loop below
			// reuses the variable for its own constants.
			constantComp = new UDConstantComp("timestamp", null);

			// set end date or current date (end date hasn't been set)
			if (ObserverTrace.isTracing)
			{
				String edCurr = "EndDate = ";
				if (endDate == null)
				{
					edCurr += " - ";
				}
				else
				{
					if(reportWizardBean.isCurrentDate())
					{
						edCurr += "current date"; 
					}
					else
					{
						edCurr+= endDate.getQueryValue();
					}
						
				}
				ObserverTrace.trace(TraceLogger.TYPE_DEBUG, edCurr);
			}

			// A current-date schedule takes priority: the explicit end date is ignored, and the
			// current timestamp is written as a constant even when dates are parameterized.
			if(reportWizardBean.isCurrentDate()){ //currentTimestamp
				constantComp.addChild(new UDCurrentTSComp());
				endDateComp.addChild(constantComp);
				whereComp.addChild(endDateComp);
			}else if (endDate != null)
			{
				UDParamRefComp paramRefComp = null;
				UDValueComp vc = null;
			
				// In parameter mode only a reference named "toDate" is written. The date value
				// itself must come from the query's parameter list.
				if(reportWizardBean.getDatesAsParameter())
				{
					paramRefComp = new UDParamRefComp("toDate");
					endDateComp.addChild(paramRefComp);
				}
				else
				{
					// The value is stored in UTC form. parseXMLQuery reads it back with
					// setUTCValue.
					vc = new UDValueComp(endDate.getUTCValue());
					constantComp.addChild(vc);
					endDateComp.addChild(constantComp);
				}
				whereComp.addChild(endDateComp);
			}
			// set start date
			if (startDate != null)
			{
				if (ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "StartDate = "
					  + startDate.getQueryValue());
				UDParamRefComp paramRefComp = null;
				UDValueComp vc = null;
				if(reportWizardBean.getDatesAsParameter())
				{
					paramRefComp = new UDParamRefComp("fromDate");
					startDateComp.addChild(paramRefComp);
				}
				else
				{
					// A separate constant is needed because constantComp may already hang under
					// the end-date node.
					UDConstantComp constantComp2 = new UDConstantComp("timestamp", null);
					vc = new UDValueComp(startDate.getUTCValue());
					constantComp2.addChild(vc);
					startDateComp.addChild(constantComp2);
				}
				whereComp.addChild(startDateComp);
			}
			// set Interval attributes
			if (reportWizardBean.getIntervalLength() != null)
			{
				timeSettingComp = new UDTimeSettingComp("timeSlice");
				UDTimeSliceLengthComp timeSliceLengthComp = new UDTimeSliceLengthComp();
				UDTimeSliceCountComp timeSliceCountComp = new UDTimeSliceCountComp();
				UDParamRefComp paramRefComp = null;
				if(reportWizardBean.getDatesAsParameter()){
					paramRefComp = new UDParamRefComp("timeSliceLength");
					timeSliceLengthComp.addChild(paramRefComp);
				}else
				{
					// A constant length is written as a duration constant with the unit as an
					// attribute and the number as its value, e.g. unit "day" and value "3".
					String str = reportWizardBean.getIntervalUnit();
					UDConstantComp constantComp2 = new UDConstantComp("duration", str);
					str = String.valueOf(reportWizardBean.getIntervalValue());
					UDValueComp vc = new UDValueComp(str);
					constantComp2.addChild(vc);			
					timeSliceLengthComp.addChild(constantComp2);
				}
				timeSettingComp.addChild(timeSliceLengthComp);
				// The slice count is optional. Without it only the length goes into the timeSlice
				// node, which parseXMLQuery accepts.
				if(reportWizardBean.getNumberOfIntervals() != null) 
				{
					if(reportWizardBean.getDatesAsParameter())
					{
						paramRefComp = new UDParamRefComp("timeSliceCount");
						timeSliceCountComp.addChild(paramRefComp);
					}
					else
					{
						UDConstantComp constantComp2 = new UDConstantComp("integer", null);
						String str = String.valueOf(reportWizardBean.getNumberOfIntervals().intValue());
						UDValueComp vc = new UDValueComp(str);
						constantComp2.addChild(vc);			
						timeSliceCountComp.addChild(constantComp2);	
					}		
					
					timeSettingComp.addChild(timeSliceCountComp);
				}
				
				whereComp.addChild(timeSettingComp);
			}
			/* create Filter Expressions */
			List filterList = reportWizardBean.getFilters();
			if (filterList != null)
			{
				UDOperatorComp expression = null;
				Iterator filterIterator = filterList.iterator();
				SimpleFilterExpressionBean filterBean = null;
				/* filter expression nodes */
				UDOperatorComp and = null;
				UDOperatorComp newExpression = null;
				/* constant/parameter nodes */
				UDValueComp vc;
				UDParamRefComp paramReferenceNode;
				/* variables to handle parameter */
				String internalName = null;
				String value = null;
				String type = null;
				String operator = null;
				// will be incremented to assure valid parameter names
				int paramCounter = 0;
				while (filterIterator.hasNext())
				{
					filterBean = (SimpleFilterExpressionBean) filterIterator.next();
					/* Edit: no more parameters for aggregates */
					if (!(isAggregate(filterBean.getName())))
					{
						/* create outer filter node */
						boolean handleValuePair = false;
						value = filterBean.getQueryValue();
						operator = filterBean.getOperator();
						internalName = filterBean.getName();
						// strip the _SECONDARY suffix of an aggregate name
						internalName = setAggregateName(internalName);
						// These operators compare against a list, so their value is split into
						// several value nodes.
						if ("in".equals(operator) || "notIn".equals(operator))
						{
							handleValuePair = true;
						}
						UDOperatorComp expressionComp = new UDOperatorComp(operator);
						/* handle column comp node */
						UDColumnComp columnComp = new UDColumnComp(internalName);
						expressionComp.addChild(columnComp);
						/* handle values & parameter */
						type = filterBean.getTypeName();
						// Parameter names are numbered per call, counting only parameterized
						// filters: the first becomes "@PARAM1", the second "@PARAM2".
						// setInternalName writes that name back onto the filter bean.
						if (filterBean.isParameter())
						{
							/* build a unique name for the parameter */
							paramCounter++;
							value = "@PARAM" + String.valueOf(paramCounter);
							filterBean.setInternalName(value);
							paramReferenceNode = new UDParamRefComp(value);
							expressionComp.addChild(paramReferenceNode);
						}
						else
						{
							/* handle only value, unit - 'constant' has no content */
							if (!operator.startsWith("is"))
							{
								/*
								 * operator =(equals,notEquals,...) and type =(string,timestamp,duration)
								 * <expression name='SECOND()' type='integer' description='Sekunde'
								 * level='1'> <operator name='equals'> <paramRef
								 * name='SECOND(MORE_STARTED)'/> <constant dataType='string'
								 * unit='second'> <value>00</value> </constant> </operator> </expression>
								 */
								String duration = null;
								/* add constant node to expression node */
								/* duration has an attached unit */
								if ("duration".equals(type))
								{
									// A duration value carries its unit after a space: "5 days"
									// gives value "5" and unit "days". A value with no space makes
									// the second nextToken throw, which ends in a null definition.
									StringTokenizer st = new StringTokenizer(value, " ");
									value = st.nextToken().trim();
									duration = st.nextToken().trim();
									if (value == null)
									{
										throw new QueryFormatException(null, null);
									}
								}
								constantComp = new UDConstantComp(type, duration);
								if (!handleValuePair)
								{
									/* no list of elements, just another node in the hierarchy */
									vc = new UDValueComp(value);
									constantComp.addChild(vc);
								}
								else
								{
									/* handle comma separated values */
									if ("timestamp".equals(type))
									{
										// Timestamp lists are split only on commas and trimmed, so
										// spaces inside a timestamp survive. Other lists split on
										// any comma or space, e.g. "a, b c" gives the three values
										// a, b and c.
										StringTokenizer st = new StringTokenizer(value, ",");
										/* handle comma separated values */
										while (st.hasMoreElements())
										{
											vc = new UDValueComp(st.nextToken().trim());
											constantComp.addChild(vc);
										}
									}
									else
									{
										StringTokenizer st = new StringTokenizer(value, ", ");
										/* handle comma separated values */
										while (st.hasMoreElements())
										{
											vc = new UDValueComp(st.nextToken());
											constantComp.addChild(vc);
										}
									}
								}
								expressionComp.addChild(constantComp);
							}// 'is' operator
						}// no parameter
						// Trace for filters A, B and C: A is held alone, then and(A, B), then
						// and(and(A, B), C). parseXMLQuery reads descendants in document order and
						// so recovers A, B and C in their original order.
						if (expression != null)
						{
							/* create a new expression for multiple filtes */
							if (and == null)
							{
								/* this is the first operator */
								and = new UDOperatorComp("and");
								and.addChild(expression);
								and.addChild(expressionComp);
							}
							else
							{
								newExpression = new UDOperatorComp("and");
								newExpression.addChild(and);
								newExpression.addChild(expressionComp);
								and = newExpression;
							}
						}
						else
						{
							expression = expressionComp;
						}
					}// for-create a filter expression
				}// filter iterator
				// When set, the and-node already contains the first expression. Otherwise the
				// single expression goes into the where node directly.
				if (and != null)
				{
					if (whereComp == null)
						whereComp = new UDWhereComp();
					whereComp.addChild(and);
				}
				else if (expression != null)
				{
					if (whereComp == null)
						whereComp = new UDWhereComp();
					whereComp.addChild(expression);
				}
			}// 'for' all filter expressions
			if (ObserverTrace.isTracing)
			{
				ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Temp where XML string: ");
				if (whereComp != null)
				{
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, whereComp.getXMLStream()
					  .toString());
				}
			}
			/* Create maximum row */
			maxRows = -1;
			maxRowsComp = new UDMaximumRowsComp();
			// In parameter mode the reference is always written, and maxRows only records whether
			// the threshold is positive. In constant mode a threshold of 0 or less writes nothing,
			// and the maximumRows node is then left out.
			if(reportWizardBean.getThresholdAsParameter()){
				if(reportWizardBean.getThreshold().intValue() > 0)
					maxRows = reportWizardBean.getThreshold().intValue();
				UDParamRefComp paramReferenceNode = new UDParamRefComp("threshold");
				maxRowsComp.addChild(paramReferenceNode);							
			}else{
				maxRows = reportWizardBean.getThreshold().intValue();
				if (maxRows > 0)
				{
					UDConstantComp tempComp = new UDConstantComp("integer",null);
					UDValueComp vc = new UDValueComp(String.valueOf(maxRows));
					tempComp.addChild(vc);
					maxRowsComp.addChild(tempComp);
				}
			}
			// Add select node and all result attributes
			UDSelectComp selectDefinitionComp = null;
			UDExpressionComp expressionComp = null;
			UDColumnComp columnComp = null;
			String columnName = null;

			List results = reportWizardBean.getResultAttributes();
			ResultAttributeBean bean = null;
			List aggregateResults = reportWizardBean.getAggregates();

			// Query kind 1 is what parseXMLQuery sets for a select from "snapshotView". It selects
			// index 0 of QUERY_KIND_NAME, and kind 2 selects index 1.
			selectDefinitionComp = new UDSelectComp(null,
					QueryConstants.QUERY_KIND_NAME[reportWizardBean.getQueryKind().intValue() - 1]);
			SimpleFilterExpressionBean aggBean = null;
			for (Iterator iter = results.iterator(); iter.hasNext();)
			{
				bean = (ResultAttributeBean) iter.next();
				// For an aggregate column, the first aggregate filter with the same name supplies
				// its condition. With no match, aggBean stays null and the aggregate is built
				// without a where clause.
				if (isAggregate(bean.getColumnName()))
				{
					/* iterate over bean to get the matching aggregate expression */
					Iterator itr = aggregateResults.iterator();
					SimpleFilterExpressionBean temp = null;
					aggBean = null;
					while (aggBean == null && itr.hasNext())
					{
						temp = (SimpleFilterExpressionBean) itr.next();
						if ((bean.getColumnName()).equals(temp.getName()))
							aggBean = temp;
					}
					expressionComp = createAggregateExpression(bean, aggBean);
				}
				else
				{
					columnName = bean.getColumnName();
					// set FILTER.COLUMN.TIMESLICE_STATE
					String columnKey = "FILTER.COLUMN." + columnName;
					// The TIMESLICE column takes a kind-specific key: kind 1 gives
					// "FILTER.COLUMN.TIMESLICE_STATE", and any other kind gives
					// "FILTER.COLUMN.TIMESLICE_EVENT".
					if ("TIMESLICE".equals(columnName))
					{
						if (reportWizardBean.getQueryKind().intValue() == 1)
							columnKey += "_STATE";
						else
							columnKey += "_EVENT";
					}
					columnComp = new UDColumnComp(columnName);
					expressionComp = new UDExpressionComp(columnName, bean.getColumnDisplayName(), columnKey, bean.getSortInfo());
					expressionComp.addChild(columnComp);
				}
				selectDefinitionComp.addChild(expressionComp);
			}
			// The list handler is not null-checked here. Without one the resulting exception is
			// swallowed and null is returned.
			UserDefinedQuery query = (UserDefinedQuery) this.getListHandler().getQuery();
			/* Add Parameter List */
			paramListComp = query.setParams(reportWizardBean.getParameters());
			query.setQueryId(reportWizardBean.getQueryId());
			/*
			 * Process the Nodes ==================
			 */
			if (paramListComp != null)
				queryComp.addChild(paramListComp);
			// This matches the maxRows rule above: the row limit appears only when it is
			// parameterized or positive.
			if (reportWizardBean.getThresholdAsParameter() || maxRows > 0)
				queryComp.addChild(maxRowsComp);
			queryComp.addChild(selectDefinitionComp);
			if (whereComp != null)
				queryComp.addChild(whereComp);
			if (ObserverTrace.isTracing)
			{
				ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Submit XML query: "
				  + queryComp.getXMLStream().toString());
			}
			queryDefinition = queryComp;
			if (ObserverTrace.isTracing)
				ObserverTrace.exit();
		}
		catch (QueryFormatException qfe)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, qfe.getMessage());
		}
		catch (Throwable t)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, t.toString());
		}
		return queryDefinition;

	}

	/**
	 * Refills the wizard from a stored XML query and keeps the parsed DOM in the document field
	 * for obtainParamValue. Parse, version, time-setting and threshold problems are recorded with
	 * Util.setException and return false. Runtime exceptions from required elements that are
	 * missing, such as the where node or a type attribute, are not caught here and reach the
	 * caller.
	 */
	@Override
	protected boolean parseXMLQuery(String queryDefinition)
	{
		if (ObserverTrace.isTracing)
			ObserverTrace.entry("XML String: " + queryDefinition);
		StringReader reader = new StringReader(queryDefinition);
		InputSource inputSource = new InputSource(reader);
		Element root = null;
		NodeList nodes = null;
		String version;
		String type;
		String displayName;
		int maxVersion = 0;
		int thresh = -1;
		StringTokenizer tok;
		StringTokenizer tok2;

		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// Validating mode lets the QuerySchema resolver supply the schema. Whitespace between
		// elements is dropped only when validating, so getChildNodes below mostly sees elements.
		builderFactory.setValidating(true);
		builderFactory.setIgnoringElementContentWhitespace(true);
		DocumentBuilder builder;

		// parse using builder to get DOM representation of the XML file
		try
		{
			// do not resolve external general entities
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder = builderFactory.newDocumentBuilder();
			QuerySchema resolver = new QuerySchema();
			builder.setEntityResolver(resolver);
			// Replaces the document of any earlier parse. paramRef lookups made later in this
			// method, and in later calls, resolve against this document.
			document = builder.parse(inputSource);
			root = document.getDocumentElement();
		}
		catch (SAXException sxe)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, sxe);
			// we are done, discard the document
			reader.close();
			Util.setException(new QueryFormatException(null, sxe));
			return false;
		}
		catch (ParserConfigurationException pce)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, pce);
			reader.close();
			Util.setException(new QueryFormatException(null, pce));
			return false;
		}
		catch (IOException ioe)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, ioe);
			reader.close();
			Util.setException(new QueryFormatException(null, ioe));
			return false;
		}
		// reset the wizard bean to provide a clean backplane for filling :-)
		reportWizardBean.init();
		version = root.getAttribute("editorVersion");
		type = root.getAttribute("type");
		displayName = root.getAttribute("displayName");

		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, " displayName = " + displayName
			  + " editorVersion = " + version + " type = " + type);

		// get the editorVersion tags and test the maximum available version
		try
		{
			// Both strings are split on a space and their second tokens compared as integers. If
			// the constant's number is N, a stored "X M" passes only when M is at most N. A
			// version with one token is rejected, and a non-numeric one is reported as "???".
			tok = new StringTokenizer("BPCObserver 6100", " ");
			tok.nextToken();
			maxVersion = Integer.parseInt(tok.nextToken());
			tok2 = new StringTokenizer(version, " ");
			tok2.nextToken();
			if (!tok2.hasMoreTokens() || Integer.parseInt(tok2.nextToken()) > maxVersion)
			{
				throw new InvalidVersionException(new Object[]
				  { version.toString() });
			}
			reportWizardBean.setReportName(displayName);
			// "activityInstances" maps to type 1, and every other type attribute maps to 2.
			// createQueryDefinition relies on this when it indexes QUERY_TYPE_NAME.
			if ("activityInstances".equals(type))
			{
				reportWizardBean.setType(1);
			}
			else
			{
				reportWizardBean.setType(2);
			}
		}
		catch (NumberFormatException nfe)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, nfe);
			Util.setException(new InvalidVersionException(new Object[]
			  { "???" }));
			return false;
		}
		catch (InvalidVersionException ive)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, ive);
			Util.setException(ive);
			return false;
		}
		// All descendant elements, walked here only to build the trace text.
		nodes = root.getElementsByTagName("*");

		String children = "";
		if (ObserverTrace.isTracing)
		{
			for (int i = 0; i < nodes.getLength(); i++)
				children += nodes.item(i).getNodeName() + " ";
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "All query elements: " + children);
		}
		// check for empty Nodes
		if (nodes == null)
		{
			Util.setException(new QueryFormatException(null, null));
			return false;
		}

		/*
		 * =============== Get Description
		 */
		Node description = getNamedChild(root, "description");
		if (description != null)
		{
			// The description text is taken from the element's first child node.
			reportWizardBean.setDescription(description.getChildNodes().item(0).getNodeValue());
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_DEBUG, " Description "
				  + description.getNodeName() + " = "
				  + description.getChildNodes().item(0).getNodeValue());
		}

		List filterExpressions = null;
		Node whereClause = null;
		List whereElements = null;
		SimpleFilterExpressionBean filterBean = null;
		Vector simpleExpressions = new Vector();
		/*
		 * =============== Get Where clause
		 */
		whereClause = getNamedChild(root, "where");
		/* parse time settings and add to where clause if any */
		/* there are 3 timeSetting elements types: fromDate, toDate and timeSlice */
		filterExpressions = parseTimeSettings(whereClause.getChildNodes());
		String timeSettingDEBUG = "";
		// need array for obtainParamValue function
		// index = 0: value; index = 1: description; index = 2: unit
		String[] value_description_unit = { null, null, null };
		Node constant = null;
		Node paramRef = null;
		int element = TIMESLICE;
		for (Iterator salamiIterator = filterExpressions.iterator(); salamiIterator.hasNext();)
		{
			Node thisElement = (Node) salamiIterator.next();
			String type_tst = thisElement.getAttributes().getNamedItem("type").getNodeValue();
			if (type_tst.equals("toDate"))
				element = TO_DATE;
			if (type_tst.equals("fromDate"))
				element = FROM_DATE;
			if (type_tst.equals("timeSlice"))
				element = TIMESLICE;
			if (ObserverTrace.isTracing)
			{
				timeSettingDEBUG += type_tst + " ";
			}
			switch (element)
			{
				case FROM_DATE :
					constant = getNamedChild(thisElement, "constant");

					// With no constant, the start date is a parameter reference. Its value comes
					// from the matching parameter definition in the document, and the wizard is
					// switched to parameterized dates.
					if (constant == null)
					{
						paramRef = getNamedChild(thisElement, "paramRef");
						// since value is parameterized we have to get parameter definition
						value_description_unit = obtainParamValue(paramRef);
						reportWizardBean.setDatesAsParameter(new Boolean(true));
					}
					else
					{
						reportWizardBean.setDatesAsParameter(new Boolean(false));
						// there is a construct like <value>2007-03-01T00:00Z</value>
						value_description_unit[0] = getNamedChild(constant, "value").getFirstChild().getNodeValue();
					}
						
					if (value_description_unit[0] != null)
					{
						DateTimeBean startDate = new DateTimeBean("STARTDATE");
						startDate.setUTCValue(value_description_unit[0]);
						reportWizardBean.setStartDate(startDate);
						timeSettingDEBUG += value_description_unit[0] + " ";
					}
					break;
				case TO_DATE :
					constant = getNamedChild(thisElement, "constant");
					if (constant == null)
					{
						paramRef = getNamedChild(thisElement, "paramRef");
						// since value is parameterized we have to get parameter definition
						value_description_unit = obtainParamValue(paramRef);
						// A toDate parameter whose definition holds a currentTimestamp element
						// sets the CURRENT schedule and does not switch dates to parameter mode.
						if("currentTimestamp".equals( value_description_unit[0] )){
							reportWizardBean.setSchedule("CURRENT");
						}
						else{
							reportWizardBean.setDatesAsParameter(new Boolean(true));}
					}
					else
					{
						reportWizardBean.setDatesAsParameter(new Boolean(false));
						/* Edit: Handle minimum queries that contain no values */
						/* There could be a currentTimestamp Element instead of <value>CURRENT_TIMESTAMP</value>*/
						if (getNamedChild(constant, "currentTimestamp")==null)
						{
							value_description_unit[0] =  getNamedChild(constant, "value").getFirstChild().getNodeValue();
						}else{
							reportWizardBean.setSchedule("CURRENT");
							value_description_unit[0] = "currentTimestamp";
						}
							
					}
					if (value_description_unit[0] != null)
					{
						// The marker is not a date, so no end-date bean is created for it.
						if("currentTimestamp"
								.equals(value_description_unit[0]))
						{
							reportWizardBean.setSchedule("CURRENT");
							timeSettingDEBUG += value_description_unit[0] + " ";
						}
						else
						{
							DateTimeBean endDate = new DateTimeBean("ENDDATE");
							endDate.setUTCValue(value_description_unit[0]);
							reportWizardBean.setEndDate(endDate);
							timeSettingDEBUG += value_description_unit[0] + " ";
						}
					}
					break;
				case TIMESLICE :
					try
					{
						String timeSliceUnitParameter;
						// The length element is required. A paramRef inside it takes the unit from
						// the parameter definition's unit attribute, which obtainParamValue
						// returns at index 2.
						constant = getNamedChild(thisElement, "timeSliceLength");
						paramRef = getNamedChild(constant, "paramRef");
						if (paramRef != null)
						{
							value_description_unit = obtainParamValue(paramRef);
							timeSliceUnitParameter = value_description_unit[2];
							reportWizardBean.setDatesAsParameter(new Boolean(true));
						}
						else
						{
							reportWizardBean.setDatesAsParameter(new Boolean(false));
							constant = getNamedChild(constant, "constant");
							// A constant length must carry a unit attribute, otherwise the query
							// is refused through the catch below.
							Node namedItem = constant.getAttributes().getNamedItem("unit");
							// be aware of null value for attrs
							if (namedItem == null)
							{
								if (ObserverTrace.isTracing)
									ObserverTrace.trace(TraceLogger.TYPE_DEBUG,
									  " Malformed query: time unit missing!");
								throw new QueryFormatException(null, null);
							}
							timeSliceUnitParameter = namedItem.getNodeValue();
							/*
							 * =======================================================
							 * 
							 * Get Time Slice Length
							 * 
							 * CONSTANT
							 * =======================================================
							 */
							/*
							 * Get the element child nodes: invariant there is only one
							 */
							value_description_unit[0] = getNamedChild(constant, "value")
							  .getChildNodes().item(0).getNodeValue();
						}
						if (value_description_unit != null && value_description_unit[0] != null
						  && timeSliceUnitParameter != null)
						{
							// The wizard stores length and unit as one string, e.g. value "3" and
							// unit "day" give "3 day".
							reportWizardBean.setIntervalLength(value_description_unit[0] + " "
							  + timeSliceUnitParameter);
							timeSettingDEBUG += "timeSliceLength = " + value_description_unit[0]
							  + " ";
						}
					}
					catch (QueryFormatException qfe)
					{
						if (ObserverTrace.isTracing)
							ObserverTrace.trace(TraceLogger.TYPE_EVENT, qfe);
						// we have to discard the query, throw an exception
						Util.setException(new QueryFormatException(null, qfe));
						return false;
					}
					/*
					 * ========================================================
					 * 
					 * Get Time Slice Count (optional element)
					 * ========================================================
					 */
					constant = getNamedChild(thisElement, "timeSliceCount");
					// The count element is optional. When it is absent the wizard keeps its reset
					// count.
					if (constant != null)
					{
						paramRef = getNamedChild(constant, "paramRef");
						/*
						 * Get the element child nodes: invariant there is only one
						 */
						if (paramRef != null)
						{
							value_description_unit = obtainParamValue(paramRef);
							reportWizardBean.setDatesAsParameter(new Boolean(true));
						}
						else
						{
							constant = getNamedChild(constant, "constant");
							reportWizardBean.setDatesAsParameter(new Boolean(false));
							Node valueNode = getNamedChild(constant, "value");
							value_description_unit[0] = valueNode.getChildNodes().item(0)
							  .getNodeValue();
						}
						if (value_description_unit != null && value_description_unit[0] != null)
						{
							// The count text is parsed as a whole number, e.g. "12" becomes 12
							// intervals.
							reportWizardBean.setNumberOfIntervals(new Integer(
							  value_description_unit[0]));
							timeSettingDEBUG += "timeSliceCount = " + value_description_unit[0]
							  + " ";
						}
					}
					break;
				default :
					if (ObserverTrace.isTracing)
						ObserverTrace.trace(TraceLogger.TYPE_EVENT,
						  "Unexpected Element in TimeSettings: " + element);
					Util.setException(new QueryFormatException(null, new NumberFormatException(new Integer(element)
					  .toString())));
					return false;
			}
		}
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "time settings in filter expression: "
			  + timeSettingDEBUG);
		// Collects all descendant operators except "and", plus time settings. Because descendants
		// come in document order, and(and(A, B), C) yields A, B, C, the order in which
		// createQueryDefinition chained them.
		whereElements = parseWhereClause(((Element) whereClause).getElementsByTagName("*"));
		/*
		 * =================== Filter Expressions
		 */
		/*
		 * select nodes from whereClause relevant for further processing
		 */
		String exps = "";
		for (Iterator iter = whereElements.iterator(); iter.hasNext();)
		{
			Node o = (Node) iter.next();
			if (o.getNodeType() == Node.ELEMENT_NODE)
			{
				// Only operator nodes become filters here; time settings were handled in the loop
				// above.
				if (o.getNodeName().equals("operator"))
				{
					filterBean = parseFilterExpression(o);
					if (ObserverTrace.isTracing)
						ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "adding filter expression: "
						  + filterBean.getName() + ", " + filterBean.getOperator() + ", "
						  + filterBean.getQueryValue() + ", " + filterBean.isParameter());
					simpleExpressions.add(filterBean);
					String ops = o.getAttributes().getNamedItem("name").getNodeValue();
					exps += ops + " ";
				}
			}
		}

		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "operator expressions in filter: " + exps);
		reportWizardBean.setFilters(simpleExpressions);
		/*
		 * ===============Parameter List
		 */
		nodes = root.getElementsByTagName("parameterList");
		String nodestr = "";
		if (nodes != null && nodes.getLength() > 0)
		{
			/*
			 * Get the element child nodes: invariant there is only one
			 */
			NodeList nodesByName = nodes.item(0).getChildNodes();
			if (nodesByName != null)
			{
				for (int i = 0; i < nodesByName.getLength(); i++)
				{
					if (nodesByName.item(i).getNodeType() == Node.ELEMENT_NODE)
					{
						nodestr += nodesByName.item(i).getNodeName()
						  + (nodesByName.item(i).getAttributes().getNamedItem("name"))
						  + " ";
					}
				}
			}
		}
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "parmlist: " + nodestr);
		/*
		 * =============== Limit
		 */
		nodes = root.getElementsByTagName("maximumRows");
		// Without a maximumRows node the threshold stays -1, which createQueryDefinition treats as
		// no limit, and the threshold-parameter flag keeps its reset value.
		thresh = -1;
		if (nodes != null && nodes.getLength() > 0)
		{
			Node maxRows = nodes.item(0);
			constant = getNamedChild(maxRows, "constant");
			if (constant != null)
			{
				/*
				 * Get the element child nodes: invariant there is only one
				 */
				Node nodeTwo = getNamedChild(constant, "value");
				if (nodeTwo == null)
				{
					if (ObserverTrace.isTracing)
						ObserverTrace.trace(TraceLogger.TYPE_DEBUG, " Threshold Error!!! "
						  + maxRows.getNodeName());
					Util.setException(new QueryFormatException(null, new NumberFormatException("threshold")));
					// we have to discard the query, throw an exception
					return false;
				}
				else
					thresh = Integer.parseInt(nodeTwo.getChildNodes().item(0).getNodeValue());
			}
			// A parameter reference overrides any constant and flags the threshold as a parameter.
			Node NodeOne = getNamedChild(maxRows, "paramRef");
			if (NodeOne != null)
			{
				reportWizardBean.setThresholdAsParameter(new Boolean(true));
				String[] valuesOne = obtainParamValue(NodeOne);
				try
				{
					if ((valuesOne != null))
					{
						// A parameter definition without a value element gives null, which
						// parseInt rejects, so the query is refused.
						thresh = Integer.parseInt(valuesOne[0]);
					}
				}
				catch (NumberFormatException nfe)
				{
					// we have to discard the query, throw an exception
					if (ObserverTrace.isTracing)
						ObserverTrace.trace(TraceLogger.TYPE_EVENT, nfe);
					Util.setException(new QueryFormatException(null, nfe));
					return false;
				}
			}else
				reportWizardBean.setThresholdAsParameter(new Boolean(false));
			
		}
		reportWizardBean.setThreshold(new Integer(thresh));
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, " Threshold = " + thresh);
		/*
		 * =============== Get Select Clause
		 */
		Node selectClause = getNamedChild(root, "select");
		Vector resultAttributeBeans = new Vector();
		Vector aggregateExpressions = new Vector();
		// and now populate reportWizardBean with the results
		if (selectClause != null)
		{
			// QueryFormat if
			if("snapshotView".equals(selectClause.getAttributes().getNamedItem("from").getNodeValue()))
				reportWizardBean.setQueryKind(new Integer(1));
			else
				reportWizardBean.setQueryKind(new Integer(2));
				
			nodes = selectClause.getChildNodes();
			ResultAttributeBean resultAttributeBean = null;
			if (nodes != null)
			{
				String name = "";
				for (int i = 0; i < nodes.getLength(); i++)
				{
					name += nodes.item(i).getNodeName() + " ";
					// Children that are neither expression nor column, such as text nodes, give
					// null and are skipped.
					resultAttributeBean = parseSelectExpression(nodes.item(i));
					/*
					 * <select from="activityInstances" qualifier=""
					 * orderBy="PROCESS_TEMPLATE_ID desc, ACTIVITY_NAME asc"> <expression
					 * name="AVG(AVG_DUR)" type="timestamp" description="Durchschn.Dauer"
					 * level="1" order="desc"> <select from="activityInstances" qualifier="">
					 * <columnFunction name="avg"> <column name="AVG_DUR"/> </columnFunction>
					 * </select> <where dataType="string"> <parameterList> <parameter name="name"
					 * dataType="string" description="Filter Parameter"/> </parameterList>
					 * <operator name="equals"> <column name="ACTIVITY_NAME"/> <paramRef
					 * name="name"/> </operator> </where> </expression> <expression
					 * name="PROCESS_TEMPLATE_ID" type="string" description="Vorlage" level="1"/>
					 * <expression name="ACTIVITY_NAME" type="string" description="Aktivität"
					 * level="1" order="asc"/> </select>
					 */
					if (resultAttributeBean != null)
					{
						// An aggregate adds its column bean plus the filter from its nested where.
						// parseAggregateExpression returns zero or one bean for that.
						if (isAggregate(resultAttributeBean.getColumnName()))
						{
							// Store the columnName like TOTAL_RUN_TIME in the reportWizardBean
							resultAttributeBeans.add(resultAttributeBean);
							// store the filter expression
							aggregateExpressions.addAll(parseAggregateExpression(nodes.item(i)));
						}
						else
						{
							if (ObserverTrace.isTracing)
								ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "adding select expression: "
								  + resultAttributeBean.getColumnName() + " "
								  + resultAttributeBean.getSortName());
							resultAttributeBeans.add(resultAttributeBean);
						}
					}
				}
				// Both lists are set only when a select node exists. Otherwise the wizard keeps
				// its reset values.
				reportWizardBean.setResultAttributes(resultAttributeBeans);
				reportWizardBean.setAggregates(aggregateExpressions);
			}
		}
		return true;
	}

	/**
	 * Starts a blank wizard for a type-2 query, the type parseXMLQuery gives to anything other
	 * than "activityInstances". The null queryID marks it as not stored.
	 */
	public String newProcessQuery()
	{
		// Set new modi
		this.dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.WIZARD_EDIT);
		this.queryID = null;
		reportWizardBean.init();
		reportWizardBean.setType(2);
		return reportWizardBean.newQuery();
	}

	/**
	 * Same as newProcessQuery but for type 1, the type of an "activityInstances" query.
	 */
	public String newActivityQuery()
	{
		this.dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.WIZARD_EDIT);
		this.queryID = null;
		reportWizardBean.init();
		reportWizardBean.setType(1);
		return reportWizardBean.newQuery();
	}

	/**
	 * Entry from the wizard's parameter step. The WIZARD_PARAM source routes prepareExecute to
	 * build the definition from the wizard instead of loading a stored query.
	 */
	public String prepareExecute()
	{
		this.dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.WIZARD_PARAM);
		setTitle(LocaleUtils.getLocalizedString(TITLE) + " (" + reportWizardBean.getReportName()
		  + ")");
		return prepareExecute(reportWizardBean.getQueryId(), false);
	}

	/**
	 * Non-async variant: isAsync is false.
	 */
	public String prepareExecute(int qid, boolean modifyMode)
	{
		return prepareExecute(qid, false, modifyMode);
	}

	/**
	 * Decides the next page before a run. For WIZARD_PARAM it builds the definition if needed and
	 * lets the wizard run. For any other source it loads the stored parameter list: with
	 * parameters the wizard shows the parameter page, and without them nextPage stays null and
	 * execute runs at once. Any exception leads to "errorObserver".
	 */
	public String prepareExecute(int qid, boolean isAsync, boolean modifyMode)
	{
		String parmList = null;
		UserDefinedQuery query = null;
		String nextPage = null;
		try
		{
			/* Add Parameter List */
			if (this.getListHandler() != null){
				query = (UserDefinedQuery) this.getListHandler().getQuery();
			}
			if (query != null && dynamicQueryProvider.getNavigationSource() == DynamicQueryProvider.WIZARD_PARAM)
			{
				query.setQueryId(qid);
				// An existing definition is kept, so a second prepare does not rebuild it from the
				// wizard.
				if (query.getQueryDefinition() == null)
				{
					QueryDefinition queryDefinition = createQueryDefinition();
					if (queryDefinition != null)
						query.setQueryDefinition(queryDefinition);
				}
				this.getListHandler().setQuery(query);
			}
			if (dynamicQueryProvider.getNavigationSource() == DynamicQueryProvider.WIZARD_PARAM)
			{
				nextPage = reportWizardBean.executeQuery(null, false);
				reportWizardBean.setCreate(true);
			}
			else
			// if real query
			{
				parmList = dynamicQueryProvider.queryParameters(qid);
				if (parmList != null)
				{
					dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.LINK_PARAM);
					// The source switches to LINK_PARAM before this call, so a later execute
					// passes the entered parameter values to the query. createParamList returns
					// null if the parameter XML fails to parse.
					nextPage = reportWizardBean.executeQuery(createParamList(parmList), modifyMode);
					reportWizardBean.setType(dynamicQueryProvider.getQueryType(
					  new Integer(qid).toString()));
					reportWizardBean.setReportName(dynamicQueryProvider.getQueryName(qid));
					reportWizardBean.setQueryKind(null);
					reportWizardBean.setTitle("editDynamicSearchExecute");
					reportWizardBean.setAsync(isAsync);
				}
				reportWizardBean.setCreate(false);
			}
			// Reached when neither branch produced a page, e.g. a stored query without parameters.
			if (nextPage == null)
				nextPage = execute();
		}
		catch (Exception e)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);

			Util.setException(e);

			nextPage = "errorObserver";
		}
		// Export mode ends after every prepare call, unless the parameter page comes next: the
		// export then follows when the report runs with the values entered there.
		if (!"editDynamicSearchExecute".equals(nextPage))
			exportMode = false;
		return nextPage;
	}

	/**
	 * Second half of async preparation: the parameters entered on the parameter page are stored
	 * under the current queryID. The initial error page is always replaced, so this returns
	 * "simpleStatistics".
	 */
	public String storeAsyncParameters()
	{
		String nextPage = "errorObserver";
		if (ObserverTrace.isTracing)
			ObserverTrace.entry("store parameters for: " + queryID.toString()); //$NON-NLS-1$
		String saveID = queryID.toString();

		List paramList = reportWizardBean.getParameters();

		dynamicQueryProvider.storeAsyncQueryParams(saveID, paramList);
		// this enables the refresh button
		dynamicQueryProvider.setAsyncState(saveID, "ASYNC_PREPARED");

		nextPage = "simpleStatistics";
		if (ObserverTrace.isTracing)
			ObserverTrace.exit(nextPage);
		return nextPage;
	}

	/**
	 * Shows the result of a stored query by id. The parameter shadows the field, so the queryID
	 * field is left unchanged. A parse or handler failure records the exception and returns
	 * "errorObserver".
	 */
	public String executeAsync(String queryID)
	{
		String name = null;
		String nextPage = "errorObserver"; //$NON-NLS-1$
		if (ObserverTrace.isTracing)
			ObserverTrace.entry();

		try
		{
			UserDefinedQuery query = (UserDefinedQuery) this.getListHandler().getQuery();
			query.setQueryId(Integer.parseInt(queryID));
			this.getListHandler().setQuery(query);
			nextPage = this.getListHandler().refreshList();
			name = query.getDynamicQueryProvider().getQueryName(Integer.parseInt(queryID));
			setTitle(LocaleUtils.getLocalizedString(TITLE) + " (" + name + ")");
		}
		catch (Exception e)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
			Util.setException(e);
			nextPage = "errorObserver";
		}
		// rename to <successview></successview>
		if (!"errorObserver".equals(nextPage) && !"definitionError".equals(nextPage))
		{
			nextPage = getSuccessView();
		}
		if (ObserverTrace.isTracing)
			ObserverTrace.exit(nextPage);
		return nextPage;
	}

	/**
	 * Returns the query to the NONE state so PREPARE_ASYNC may prepare it again. queryID must be
	 * set.
	 */
	public String cancel() throws ServletException
	{
		if (ObserverTrace.isTracing)
			ObserverTrace.entry("cancel query: " + queryID.toString());
		String tempKey = queryID.toString();
		String nextPage = "errorObserver"; //$NON-NLS-1$

		dynamicQueryProvider.setAsyncState(tempKey, "NONE");
		nextPage = "simpleStatistics";
		if (ObserverTrace.isTracing)
			ObserverTrace.exit(nextPage);
		return nextPage;
	}

	/**
	 * Runs the current query based on the navigation source. Sources at or above WIZARD_EDIT get a
	 * new definition built from the wizard with id -1. LINK_PARAM copies the entered parameters
	 * into the query. Sources below WIZARD_EDIT refresh the stored query with queryID. In export
	 * mode the result is then written as CSV.
	 */
	public String execute() throws ServletException
	{
		UserDefinedQuery query = null;
		String nextPage = "errorObserver"; //$NON-NLS-1$
		if (ObserverTrace.isTracing)
			ObserverTrace.entry();
		try
		{
			/* skip wizard if we are ready for execution */
			if (reportWizardBean.getAsync())
				{
				// The async path returns before any query runs and before the export check.
				nextPage = storeAsyncParameters();
				return nextPage;
				}
			if (this.getListHandler() != null){
				query = (UserDefinedQuery) this.getListHandler().getQuery();
			}
			/* first run for the new query after wizard operation */
			if (dynamicQueryProvider.getNavigationSource() >= DynamicQueryProvider.WIZARD_EDIT)
			{
				QueryDefinition queryDefinition = createQueryDefinition();
				// A null definition means createQueryDefinition failed. It is reported as a format
				// error and leads to "definitionError".
				if (queryDefinition == null)
					throw new QueryFormatException(null, null);
				query.setQueryDefinition(queryDefinition);
				query.setQueryId(-1);
				this.getListHandler().setQuery(query);
				nextPage = this.getListHandler().executeQuery();
				setTitle(LocaleUtils.getLocalizedString(TITLE) + " ("
				  + reportWizardBean.getReportName() + ")");
			}
			// Tested before the stored-query block, so the parameters are on the query before
			// refreshList reads it there.
			if (dynamicQueryProvider.getNavigationSource() == DynamicQueryProvider.LINK_PARAM)
			{
				query.setParams(reportWizardBean.getParameters());
			}
			if (dynamicQueryProvider.getNavigationSource() < DynamicQueryProvider.WIZARD_EDIT)
			{
				query.setQueryId(queryID.intValue());
				this.getListHandler().setQuery(query);
				nextPage = this.getListHandler().refreshList();
				setTitle(LocaleUtils.getLocalizedString(TITLE) + " ("
				  + dynamicQueryProvider.getQueryName(query.getQueryId()) + ")");
			}
			// The flag is cleared before exporting so one export request writes the file once.
			// Returning null stays on the current view, whose rendering is skipped because
			// exportResult completes the response.
			if(exportMode){
				this.exportMode = false;
				exportResult();
				return null;
			}
		}
		catch (QueryFormatException qfe)
		{
			if(ObserverTrace.isTracing){
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, qfe);
			}
			// do not leave the page if we are in export mode

			if (exportMode)
				throw new ServletException(qfe.fillInStackTrace());
			Util.setException(qfe);

			nextPage = "definitionError";
		}
		catch (Exception e)
		{
			if (ObserverTrace.isTracing)
			{
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			}
			
			if (exportMode)
				throw new ServletException(e.fillInStackTrace());
			Util.setException(e);
			
			nextPage = "errorObserver";
		}
		// rename to <successview></successview>
		if (!"errorObserver".equals(nextPage) && !"definitionError".equals(nextPage))
		{
			nextPage = getSuccessView();
		}
		if (ObserverTrace.isTracing)
			ObserverTrace.exit(nextPage);
		return nextPage;
	}

	/**
	 * Rebuilds the list handler's query. An update keeps the stored parameter definition through
	 * updateQueryDefinition, and otherwise a new definition comes from the wizard. Without a list
	 * handler it returns false without recording an error. After a successful refresh the
	 * handler's error map is replaced by an empty one.
	 */
	@Override
	protected boolean updateQuery(boolean asUpdate)
	{
		if (ObserverTrace.isTracing)
			ObserverTrace.entry();
		ObserverQuery query = null;
		QueryDefinition queryDef = null;
		boolean success = false;
		try
		{
			if (this.getListHandler() != null){
				query = (ObserverQuery) this.getListHandler().getQuery();			
				if (query == null)
					throw new PropertyNotSetException(
					  new Object[]
					    { "query", this.getClass() }); //$NON-NLS-1$
				// do not delete the parameter definition, call as update
				if (asUpdate)
					queryDef = updateQueryDefinition(query.getQueryDefinition());
				// no parameter definition needed for a new query
				else
					queryDef = createQueryDefinition();
				query.setQueryDefinition(queryDef);
				this.getListHandler().setQuery(query);
				this.getListHandler().refreshList();
				this.getListHandler().setErrors(new HashMap());
				success = true;
			}
		}
		catch (Exception e)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			Util.setException(e);
			success = false;
		}
		if (ObserverTrace.isTracing)
			ObserverTrace.exit();
		return success;
	}

	/**
	 * Saves the query currently in the list handler under the wizard's report name. A missing or
	 * empty name returns immediately without saving. The id is then looked up by name, so the
	 * title and queryID follow the saved query. It always returns null, staying on the page, and
	 * failures are only recorded with Util.setException.
	 */
	public String saveQueryDirect()
	{
		if (ObserverTrace.isTracing)
			ObserverTrace.entry();
		dynamicQueryProvider.setNavigationSource(DynamicQueryProvider.WIZARD_EDIT);
		ReportWizardBean bean = getReportWizardBean();
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "reportName: " + bean.getReportName());
		// no name, no save
		if (bean.getReportName() == null || bean.getReportName().length() == 0)
			return null;
		try
		{
			if (this.getListHandler() != null){
				ObserverQuery query = (ObserverQuery) this.getListHandler().getQuery();
				// set the query definition ...
				
				((UDQueryComp) query.getQueryDefinition()).setName(bean.getReportName());
				saveQueryDefinition((AbstractUserDefinedQueryDefinition) query
						.getQueryDefinition());
				queryID = new Integer(
						dynamicQueryProvider.getQueryId(bean.getReportName()));
				setTitle(LocaleUtils.getLocalizedString(TITLE) + " ("
						+ bean.getReportName() + ")");
			}
		}
		catch (Exception e)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			Util.setException(e);
		}
		if (ObserverTrace.isTracing)
			ObserverTrace.exit();
		return null;
	}

	/**
	 * Stores the query definition: updates the existing query in update mode,
	 * otherwise creates a new one and remembers its id.
	 * 
	 * @param querySQL
	 *            the query definition to store
	 * @throws EJBRemoteException
	 * @throws AuditLogEJBException
	 */
	protected void saveQueryDefinition(AbstractUserDefinedQueryDefinition querySQL)
	  throws EJBRemoteException, AuditLogEJBException
	{
		if (ObserverTrace.isTracing)
			ObserverTrace.entry();
		DynamicQueryProvider dp = getDynamicQueryProvider();
		ReportWizardBean wb = getReportWizardBean();

		// In update mode the stored query keeps its id. Otherwise the id returned by createQuery
		// is stored in the wizard.
		if (wb.getUpdateMode())
		{
			dp.updateQuery(wb.getQueryId(), wb.getReportName(), querySQL.getXMLStream()
			  .toString());
		}
		else
		{
			wb.setQueryId(new Integer(dp.createQuery(querySQL.getXMLStream().toString())));
		}
		if (ObserverTrace.isTracing)
			ObserverTrace.exit();
	}

	/**
	 * Parses stored parameter XML and turns each parameter element into an input bean chosen by
	 * its description. The parsed DOM replaces the document field. It returns null when parsing
	 * fails and an empty list when there is no parameterList.
	 */
	public Vector<Parameterisable> createParamList(String xmlString)
	{
		Vector parameterList = new Vector();
		Parameterisable parameter = null;
		Element root = null;
		StringReader reader = null;
		NodeList nodes = null;
		Node tempNode = null;

		if (ObserverTrace.isTracing)
			ObserverTrace.entry();

		// load and parse the query XML string
		reader = new StringReader(xmlString);
		InputSource inputSource = new InputSource(reader);
		
		// Unlike parseXMLQuery this parser is not validating, so whitespace text nodes stay among
		// the children. The loop below keeps only nodes named "parameter".
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;

		// parse using builder to get DOM representation of the XML file
		try
		{
			// do not resolve external general entities
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			QuerySchema resolver = new QuerySchema();
			builder = builderFactory.newDocumentBuilder();
			builder.setEntityResolver(resolver);
			document = builder.parse(inputSource);
			root = document.getDocumentElement();
		}
		catch (SAXException sxe)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, sxe);
			// we are done, discard the document
			reader.close();
			return null;
		}
		catch (ParserConfigurationException pce)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, pce);
			reader.close();
			return null;
		}
		catch (IOException ioe)
		{
			if (ObserverTrace.isTracing)
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, ioe);
			reader.close();
			return null;
		}

		nodes = root.getElementsByTagName("parameterList");
		if (nodes != null && nodes.getLength() > 0)
		{
			String parameter_name = null;
			String parameter_data = null;
			String parameter_attribute = null;
			String parameter_description = null;
			String parameter_value = null;
			String parameter_unit = null;
			String[] returnString = { null, null };
			NodeList nodesByName = nodes.item(0).getChildNodes();
			for (int i = 0; i < nodesByName.getLength(); i++)
			{
				tempNode = nodesByName.item(i);
				if (tempNode.getNodeName().equals("parameter"))
				{
					parameter_name = tempNode.getAttributes().getNamedItem("name").getNodeValue();
					parameter_data = tempNode.getAttributes().getNamedItem("dataType")
					  .getNodeValue();
					// an attribute can be optional
					if (tempNode.getAttributes().getNamedItem("unit") != null)
						parameter_unit = tempNode.getAttributes().getNamedItem("unit")
						  .getNodeValue();
					else
						parameter_unit = null;
					if (tempNode.getAttributes().getNamedItem("operatorName") != null)
						parameter_attribute = tempNode.getAttributes()
						  .getNamedItem("operatorName").getNodeValue();
					else
						parameter_attribute = "";
					// description element is optional
					Node descriptionNode = getNamedChild(tempNode, "description");
					if (descriptionNode != null)
						parameter_description = descriptionNode.getFirstChild().getNodeValue();
					else
						parameter_description = "";
					if (ObserverTrace.isTracing)
						ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Adding parameter "
						  + parameter_name + " " + parameter_data + " " + parameter_attribute
						  + " " + parameter_description + " " + parameter_unit);
					// The parameter node itself is passed, so no paramRef lookup happens. Several
					// value children join into one string.
					returnString = obtainParamValue(tempNode);
					parameter_value = returnString[0];
					// Reserved descriptions map to fixed beans. timeSliceLength adds the unit,
					// e.g. value "3" with unit "day" gives PERIODLENGTH "3 day". fromDate and
					// toDate become date beans set from the UTC value.
					if (parameter_description.equals("timeSliceCount"))
					{
						parameter = new GenericParameterBean("PERIODS");
						parameter.setQueryValue(parameter_value);
					}
					else if (parameter_description.equals("timeSliceLength"))
					{
						parameter_value = parameter_value + " " + parameter_unit;
						parameter = new GenericParameterBean("PERIODLENGTH");
						parameter.setQueryValue(parameter_value);
					}
					else if (parameter_description.equals("fromDate"))
					{
						parameter = new DateTimeBean("STARTDATE");
						((DateTimeBean) parameter).setUTCValue(parameter_value);
					}
					else if (parameter_description.equals("toDate"))
					{
						parameter = new DateTimeBean("ENDDATE");
						((DateTimeBean) parameter).setUTCValue(parameter_value);
					}else if(parameter_description.equals("threshold"))
					{
						parameter = new GenericParameterBean("THRESHOLD");
						parameter.setQueryValue(parameter_value);
					}
					else
						parameter = new SimpleFilterExpressionBean(
							parameter_description, parameter_attribute , parameter_value, parameter_name, true);
					parameterList.add(parameter);
					parameter = null;
				}
			}
		}
		return parameterList;
	}

	/**
	 * extract paramRef and in some way description and unit fields
	 */

	private String[] obtainParamValue(Node tempNode)
	{
		// Returns {value, description, unit}. A paramRef is resolved by name against the first
		// parameterList of the last parsed document, and any other node is read as the definition
		// itself. The result is null when no document is parsed, and all-null entries when no
		// definition matches.
		String[] returnString = { null, null, null };
		Node paramNode = null;
		/*
		 * likely paramRef name
		 */
		if (tempNode.getNodeName().equals("paramRef"))
		{
			if (document == null)
				return null;
			String likely = tempNode.getAttributes().getNamedItem("name").getNodeValue();
			NodeList root = document.getElementsByTagName("parameterList");
			NodeList nodes = root;
			if (root != null)
				nodes = (root.item(0)).getChildNodes();
			/* iterate over all parameter list */
			for (int i = 0; i < nodes.getLength(); i++)
			{
				if ((nodes.item(i)).getNodeType() == Node.ELEMENT_NODE)
				{
					tempNode = nodes.item(i);
					if (likely.equals(tempNode.getAttributes().getNamedItem("name").getNodeValue()))
					{
						paramNode = tempNode;
						// Setting the index to the length ends the loop at the first parameter
						// with the matching name.
						i = nodes.getLength();
					}
				}
			}
		}
		else
		{
			paramNode = tempNode;
		}
		if (paramNode == null)
			return returnString;
		/* save description */
		if ((tempNode = getNamedChild(paramNode, "description")) != null)
		{
			returnString[1] = tempNode.getFirstChild().getNodeValue();
		}
		Node unitNode;
		if ((unitNode = paramNode.getAttributes().getNamedItem("unit")) != null)
		{
			// The unit comes from the unit attribute's text child.
			returnString[2] = unitNode.getFirstChild().getNodeValue();
		}
		if (getNamedChild(paramNode, "currentTimestamp") != null)
		{// value given as currentTimestamp element
			// A currentTimestamp element yields this marker, which parseXMLQuery tests for instead
			// of a date.
			returnString[0] = "currentTimestamp";
			
		}
		else
		{
			/*
			 * Get the element child nodes: there can be more than one
			 */
			NodeList nodesByName = paramNode.getChildNodes();
			for (int i = 0; i < nodesByName.getLength(); i++)
			{
				tempNode = nodesByName.item(i);
				/* handle list elements */
				if (tempNode.getNodeName().equals("value"))
				{
					if (returnString[0] == null)
					{
						returnString[0] = tempNode.getFirstChild().getNodeValue();
					}
					else
					{
						// Several value children are joined with ", ", e.g. "a" and "b" give "a,
						// b".
						returnString[0] += (", " + tempNode.getFirstChild().getNodeValue());
					}
				}
			}
		}
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, " obtainParamValue: "
			  + paramNode.getAttributes().getNamedItem("name").getNodeValue() + " = "
			  + returnString[0] + " description = " + returnString[1] + " unit = " + returnString[2]);
		return returnString;
	}

	private List<Node> parseTimeSettings(NodeList children)
	{
		// Keeps only nodes named timeSetting from the given list, in the list's order.
		Node tempNode = null;
		List retValue = new ArrayList();
		/*
		 * gather the time settings
		 */
		for (int i = 0; i < children.getLength(); i++)
		{
			tempNode = children.item(i);
			if (tempNode.getNodeName().equals("timeSetting"))
			{			
				retValue.add(tempNode);
			}
		}
		return retValue;
	}

	private List<Node> parseWhereClause(NodeList children)
	{
		// The list passed in holds all descendants of the where node. Dropping "and" nodes leaves
		// the leaf comparisons in document order.
		Node tempNode;
		List whereClause = new ArrayList();
		/*
		 * gather the non-'and' operators and the time settings
		 */
		for (int i = 0; i < children.getLength(); i++)
		{
			tempNode = children.item(i);
			if (tempNode.getNodeName().equals("operator"))
			{
				if (!("and".equals(tempNode.getAttributes().getNamedItem("name").getNodeValue())))
					whereClause.add(tempNode);
			}
			if (tempNode.getNodeName().equals("timeSetting"))
			{
				whereClause.add(tempNode);
			}
		}
		return whereClause;
	}

	private SimpleFilterExpressionBean parseFilterExpression(Node node)
	{
		// Turns one operator node into a filter bean holding the operator name, column, value and
		// parameter flag.
		String operator = null;
		String columnName = null;
		/* return values */
		String queryValue = null;
		boolean parameter = false;
		String query = "";
		SimpleFilterExpressionBean filterBean = null;
		// retrieve operator
		operator = node.getAttributes().getNamedItem("name").getNodeValue();
		Node nodeChild = getNamedChild(node, "column");
		if (nodeChild != null)
		{
			columnName = nodeChild.getAttributes().getNamedItem("name").getNodeValue();
		}
		/* value or unit */
		nodeChild = getNamedChild(node, "constant");
		if (nodeChild != null)
		{
			parameter = false;
			String unit = null;
			Node carrier = null;
			if (
			  ((carrier = nodeChild.getAttributes().getNamedItem("unit")) != null)
			  && "duration".equals(nodeChild.getAttributes().getNamedItem("dataType")
			    .getNodeValue()))
			{
				// Only a duration constant with a unit attribute gets the unit appended, with a
				// leading space.
				unit = " " + carrier.getNodeValue();
			}
			NodeList nodesByName = nodeChild.getChildNodes();
			for (int i = 0; i < nodesByName.getLength(); i++)
			{
				carrier = nodesByName.item(i);
				/* handle list elements */
				if (carrier.getNodeName().equals("value"))
				{
					if (queryValue == null)
					{
						queryValue = carrier.getFirstChild().getNodeValue();
					}
					else
					{
						// Values are joined with " ," and the unit follows each value, e.g.
						// duration values "2" and "5" in unit "day" give "2 day ,5 day".
						queryValue += (" ," + carrier.getFirstChild().getNodeValue());
					}
					/* need to add the unit if there is one */
					if (unit != null)
					{
						queryValue += unit;
					}
				}
			}
		}
		/* value =< paramRef name="COMP_TIME" /> */
		nodeChild = getNamedChild(node, "paramRef");
		if (nodeChild != null)
		{
			// For a parameter, the reference name is kept as the query name. The definition's
			// value and description replace the value and the column name read above.
			query = nodeChild.getAttributes().getNamedItem("name").getNodeValue();
			/*
			 * <parameterList> <parameter name="name" dataType="string" description="Filter
			 * Parameter" /> </parameterList> <operator name="partiallyEquals"> <column
			 * name="PROCESS_NAME" /> <paramRef name="name" /> </operator> </where>
			 * 
			 * get the parameter definition and retrieve the value
			 */

			String returnStr[] = obtainParamValue(nodeChild);
			queryValue = returnStr[0];
			columnName = returnStr[1];
			parameter = true;
		}
		/* get the translated hash object */
		String internal;
		// The six aggregate names get a _SECONDARY suffix, e.g. "AVG_DUR_ACT" becomes
		// "AVG_DUR_ACT_SECONDARY". createQueryDefinition strips it again.
		internal = getAggregateName(columnName);
		filterBean = new SimpleFilterExpressionBean(internal, operator, queryValue, query,
			parameter);
		return filterBean;
	}

	private ResultAttributeBean parseSelectExpression(Node node)
	{
		// Builds a result column bean from an expression or column node, and returns null for any
		// other node or one without a usable name.
		ResultAttributeBean bean = null;
		String sortOrder = null;
		// sort info no columnDefinition, but in columnOrder Info
		if ("expression".equals(node.getNodeName()))
		{
			Node sortInformation = node.getAttributes().getNamedItem("order");
			bean = new ResultAttributeBean();
			if (sortInformation != null)
			{
				// Only "desc" sorts descending; any other order value sorts ascending, and a
				// missing attribute means NOSORT.
				if ("desc".equals(sortInformation.getNodeValue()))
				{
					sortOrder = "DESCENDING";
				}
				else
				{
					sortOrder = "ASCENDING";
				}
			}
			else
			{
				sortOrder = "NOSORT";
			}
			bean.setSortName(sortOrder);
			// if <select> child: column function
			if (null != getNamedChild(node, "select")
			  || null != getNamedChild(node, "columnFunction"))
			{
				bean.setColumnName(node.getAttributes().getNamedItem("name").getNodeValue());
			}
			else
			{
				Node columnChild = getNamedChild(node, "column");
				if (columnChild != null)
				{
					columnChild = columnChild.getAttributes().getNamedItem("name");
				}
				if (columnChild != null)
					bean.setColumnName(columnChild.getNodeValue());
				else
					bean = null;
			}
		}
		else if ("column".equals(node.getNodeName()))
		{
			bean = new ResultAttributeBean();
			Node columnChild = node.getAttributes().getNamedItem("name");
			if (columnChild != null)
			{
				bean.setColumnName(columnChild.getNodeValue());
				bean.setSortName("NOSORT");
			}
			else
			{
				if (ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG,
					  " Column Error!!! Node has no name item with name ");
				bean = null;
			}
		}
		return bean;
	}
	
	private Vector<SimpleFilterExpressionBean> parseAggregateExpression(Node node)
	{
		// Reads the filter nested in an aggregate's where clause and returns a list holding at
		// most one bean.
		String columnName = null;
		// retrieve operator
		columnName = node.getAttributes().getNamedItem("name").getNodeValue();
		SimpleFilterExpressionBean instance = null;
		boolean parameter = false;
		/* where clause is not necessarily there, must be checked before accessing it */
		Node whereClause = getNamedChild(node, "where");

		// there is only one operator in an aggregate expression
		if (whereClause != null)
		{
			// Only the first operator under the where node is read.
			Node operator = getNamedChild(whereClause, "operator");
			String comparator = operator.getAttributes().getNamedItem("name").getNodeValue();
			/* for Parameter references */
			String name_or_operand = null;
			String value = null;
			Node paramRefNode = getNamedChild(operator, "constant");
			if (paramRefNode != null)
			{
				parameter = false;
				// Constant values are joined with " ," and the bean is tied to the aggregate's own
				// name.
				name_or_operand = columnName;
				NodeList nodesByName = paramRefNode.getChildNodes();
				for (int i = 0; i < nodesByName.getLength(); i++)
				{
					if ((nodesByName.item(i)).getNodeName().equals("value"))
					{
						if (value == null)
						{
							value = (nodesByName.item(i)).getFirstChild().getNodeValue();
						}
						else
						{
							value += (" ," + (nodesByName.item(i)).getFirstChild().getNodeValue());
						}
					}
				}
			}
			paramRefNode = getNamedChild(operator, "paramRef");
			if (paramRefNode != null)
			{
				// A parameter reference replaces the operand with the reference name. It replaces
				// the value and the column name with the definition's value and description.
				name_or_operand = paramRefNode.getAttributes().getNamedItem("name").getNodeValue();
				String returnStr[] = obtainParamValue(paramRefNode);
				value = returnStr[0];
				columnName = returnStr[1];
				parameter = true;
			}

			// Checked last, so a column child overrides both cases above and marks the filter as
			// not parameterized.
			if ((getNamedChild(operator, "column") != null))
			{
				parameter = false;
				name_or_operand = columnName;
			}
			instance = new SimpleFilterExpressionBean(columnName, comparator, value,
			  name_or_operand, parameter);
		}
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Parsing aggregate: " + columnName
			  + (parameter ? " with " : " without ") + " parameters");
		Vector selectExpression = new Vector();
		if (instance != null)
			selectExpression.add(instance);
		return selectExpression;
	}

	/* Get a child by name */
	private Node getNamedChild(Node container, String name)
	{
		// Only direct children are searched. The first node with that name wins, and null comes
		// back when none matches.
		Node returnValue = null;
		Node tempNode = null;
		NodeList nodesByName = container.getChildNodes();
		for (int i = 0; i < nodesByName.getLength(); i++)
		{
			tempNode = nodesByName.item(i);
			/* handle list elements */
			if (tempNode.getNodeName().equals(name))
			{
				return tempNode;
			}
		}
		return returnValue;
	}

	/* check for aggregates */
	private boolean isAggregate(String column)
	{
		// Exact matches only, so the _SECONDARY forms and null are not aggregates.
		if ("NR_ACT_EVENT".equals(column))
			return true;
		else if ("NR_PRC_EVENT".equals(column))
			return true;
		else if ("NR_ACT_IN_STATE".equals(column))
			return true;
		else if ("NR_PRC_IN_STATE".equals(column))
			return true;
		else if ("AVG_DUR_ACT".equals(column))
			return true;
		else if ("AVG_DUR_PRC".equals(column))
			return true;
		else
			return false;
	}

	private String setAggregateName(String column)
	{
		// Removes one trailing _SECONDARY, e.g. "NR_PRC_EVENT_SECONDARY" becomes "NR_PRC_EVENT".
		// Other names pass unchanged.
		final String SUFFIX = "_SECONDARY";
		if (column.endsWith(SUFFIX))
			return column.substring(0, column.lastIndexOf(SUFFIX));
		else
			return column;
	}

	private String getAggregateName(String column)
	{
		// Inverse of setAggregateName for the six aggregate names. Other names, and null, pass
		// unchanged.
		String internal = column;
		if ("NR_ACT_EVENT".equals(column))
			internal = column + "_SECONDARY";
		else if ("NR_PRC_EVENT".equals(column))
			internal = column + "_SECONDARY";
		else if ("NR_ACT_IN_STATE".equals(column))
			internal = column + "_SECONDARY";
		else if ("NR_PRC_IN_STATE".equals(column))
			internal = column + "_SECONDARY";
		else if ("AVG_DUR_ACT".equals(column))
			internal = column + "_SECONDARY";
		else if ("AVG_DUR_PRC".equals(column))
			internal = column + "_SECONDARY";
		return internal;
	}

	private UDExpressionComp createAggregateExpression(ResultAttributeBean bean,
	  SimpleFilterExpressionBean filterBean)
	{
		if (ObserverTrace.isTracing)
			ObserverTrace.entry(bean.getTypeDisplayName()); //$NON-NLS-1$	

		// Builds the select expression for one of the six aggregates. The four counts count ids
		// inside a sub-select and may add an "in" filter on an event or state column. The two
		// averages use a column function over durations. A column name that matches none of the
		// six gets only the empty sub-select.
		UDExpressionComp aggregateComp = null;
		UDSelectComp selectComp = null;

		UDColumnFunctionComp func = null;
		UDColumnComp column = null;
		UDWhereComp where = null;
		UDOperatorComp expr = null;
		UDValueComp constant = null;
		UDConstantComp constr = null;
		String sortInfo = bean.getSortInfo();

		boolean isFunction = false;
		aggregateComp = new UDExpressionComp(bean.getColumnName(), bean.getColumnDisplayName(),
				"FILTER.COLUMN." + bean.getColumnName(), sortInfo);
		
		// The where node is dropped again whenever there is no filter to put into it.
		selectComp = new UDSelectComp(null, null);
		where = new UDWhereComp();
		// fill in the columns
		if ("NR_ACT_EVENT".equals(bean.getColumnName()))
		{
			aggregateComp.addChild(new UDDescriptionComp("Number of activity events"));
			func = new UDColumnFunctionComp("count");
			column = new UDColumnComp("AIID");
			func.addChild(column);
			selectComp.addChild(func);
			// A missing filter, or the value "ALL", means no restriction. A parameterized filter
			// is referenced as its name plus "_Param". Constant values split on commas and spaces,
			// e.g. "a, b" gives values a and b.
			if (filterBean != null && !"ALL".equals(filterBean.getQueryValue()))
			{
				expr = new UDOperatorComp("in");
				column = new UDColumnComp("ACT_EVENT");
				expr.addChild(column);
				if (filterBean.isParameter())
				{
					UDParamRefComp ref = new UDParamRefComp(filterBean.getName() + "_Param");
					expr.addChild(ref);
				}
				else
				{
					constr = new UDConstantComp("string", null);
					StringTokenizer st = new StringTokenizer(filterBean.getQueryValue(), ", ");
					while (st.hasMoreElements())
					{
						constant = new UDValueComp(st.nextToken());
						constr.addChild(constant);
					}
					expr.addChild(constr);
				}
				where.addChild(expr);
			}
			else
			{
				where = null;
			}
		}
		if ("NR_PRC_EVENT".equals(bean.getColumnName()))
		{
			aggregateComp.addChild(new UDDescriptionComp("Number of process events"));
			func = new UDColumnFunctionComp("count");
			column = new UDColumnComp("PIID");
			func.addChild(column);
			selectComp.addChild(func);
			if (filterBean != null && !"ALL".equals(filterBean.getQueryValue()))
			{
				expr = new UDOperatorComp("in");
				column = new UDColumnComp("PRC_EVENT");
				expr.addChild(column);
				if (filterBean.isParameter())
				{
					UDParamRefComp ref = new UDParamRefComp(filterBean.getName() + "_Param");
					expr.addChild(ref);
				}
				else
				{
					constr = new UDConstantComp("string", null);
					StringTokenizer st = new StringTokenizer(filterBean.getQueryValue(), ", ");
					while (st.hasMoreElements())
					{
						constant = new UDValueComp(st.nextToken());
						constr.addChild(constant);
					}
					expr.addChild(constr);
				}
				where.addChild(expr);
			}
			else
			{
				where = null;
			}
		}
		if ("NR_ACT_IN_STATE".equals(bean.getColumnName()))
		{
			aggregateComp.addChild(new UDDescriptionComp("Number of activity instances"));
			func = new UDColumnFunctionComp("count");
			column = new UDColumnComp("AIID");
			func.addChild(column);
			selectComp.addChild(func);
			if (filterBean != null && !"ALL".equals(filterBean.getQueryValue()))
			{
				expr = new UDOperatorComp("in");
				column = new UDColumnComp("ACT_STATE");
				expr.addChild(column);
				if (filterBean.isParameter())
				{
					UDParamRefComp ref = new UDParamRefComp(filterBean.getName() + "_Param");
					expr.addChild(ref);
				}
				else
				{
					constr = new UDConstantComp("string", null);
					StringTokenizer st = new StringTokenizer(filterBean.getQueryValue(), ", ");
					while (st.hasMoreElements())
					{
						constant = new UDValueComp(st.nextToken());
						constr.addChild(constant);
					}
					expr.addChild(constr);
				}
				where.addChild(expr);
			}
			else
			{
				where = null;
			}
		}
		if ("NR_PRC_IN_STATE".equals(bean.getColumnName()))
		{
			aggregateComp.addChild(new UDDescriptionComp("Number of process instances"));
			func = new UDColumnFunctionComp("count");
			column = new UDColumnComp("PIID");
			func.addChild(column);
			selectComp.addChild(func);
			if (filterBean != null && !"ALL".equals(filterBean.getQueryValue()))
			{
				expr = new UDOperatorComp("in");
				column = new UDColumnComp("PRC_STATE");
				expr.addChild(column);
				if (filterBean.isParameter())
				{
					UDParamRefComp ref = new UDParamRefComp(filterBean.getName() + "_Param");
					expr.addChild(ref);
				}
				else
				{
					constr = new UDConstantComp("string", null);
					StringTokenizer st = new StringTokenizer(filterBean.getQueryValue(), ", ");
					while (st.hasMoreElements())
					{
						constant = new UDValueComp(st.nextToken());
						constr.addChild(constant);
					}
					expr.addChild(constr);
				}
				where.addChild(expr);
			}
			else
			{
				where = null;
			}
		}
		// handle the two duration aggregates seperately
		if ("AVG_DUR_ACT".equals(bean.getColumnName()))
		{
			// Averages completion minus start, where coalesce substitutes the current timestamp
			// for a missing completion time. An instance without a completion time is therefore
			// measured up to now. Any filter bean is ignored for these two aggregates.
			isFunction = true;
			aggregateComp.addChild(new UDDescriptionComp("Average activity duration"));
			func = new UDColumnFunctionComp("avg");
			UDOperatorComp minus = new UDOperatorComp("minus");
			UDOperatorComp coalesce = new UDOperatorComp("coalesce");
			column = new UDColumnComp("ACT_COMPLETED");
			coalesce.addChild(column);
			UDConstantComp timestamp = new UDConstantComp("timestamp", null);
			timestamp.addChild(new UDCurrentTSComp());
			coalesce.addChild(timestamp);
			column = new UDColumnComp("ACT_STARTED");
			minus.addChild(coalesce);
			minus.addChild(column);
			func.addChild(minus);
			where = null;
		}
		if ("AVG_DUR_PRC".equals(bean.getColumnName()))
		{
			isFunction = true;
			aggregateComp.addChild(new UDDescriptionComp("Average process duration"));
			func = new UDColumnFunctionComp("avg");
			UDOperatorComp minus = new UDOperatorComp("minus");
			UDOperatorComp coalesce = new UDOperatorComp("coalesce");
			column = new UDColumnComp("PRC_COMPLETED");
			coalesce.addChild(column);
			UDConstantComp timestamp = new UDConstantComp("timestamp", null);
			timestamp.addChild(new UDCurrentTSComp());
			coalesce.addChild(timestamp);
			column = new UDColumnComp("PRC_STARTED");
			minus.addChild(coalesce);
			minus.addChild(column);
			func.addChild(minus);
			where = null;
		}
		// add the function to the expression or select
		if (isFunction)
		{
			aggregateComp.addChild(func);
		}
		else
		{
			aggregateComp.addChild(selectComp);
		}
		// add where clause if available
		if (where != null)
			aggregateComp.addChild(where);
		if (ObserverTrace.isTracing)
			ObserverTrace.exit(aggregateComp.toString()); //$NON-NLS-1$
		return aggregateComp;
	}

	public void setNavigatorTarget(String navigatorTarget)
	{
		// Stores the outcome that navigatorTarget later returns.
		this.navigationTarget = navigatorTarget;
	}

	public String navigatorTarget()
	{
		// Returns the outcome chosen by the last link event or executeQuery call, which may be
		// null.
		if (ObserverTrace.isTracing)
		{
			ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "navigatorTarget -> navigating to: "
			  + navigationTarget);
		}
		return navigationTarget;
	}

	public DynamicQueryProvider getDynamicQueryProvider()
	{
		return dynamicQueryProvider;
	}

	public void setDynamicQueryProvider(DynamicQueryProvider dynamicQueryProvider)
	{
		this.dynamicQueryProvider = dynamicQueryProvider;
	}

	public ReportWizardBean getReportWizardBean()
	{
		return reportWizardBean;
	}

	public void setReportWizardBean(ReportWizardBean reportWizardBean)
	{
		this.reportWizardBean = reportWizardBean;
	}
	/**
	 * Writes the current result set as CSV straight into the servlet response, using the client UI
	 * bundle for the current locale. An empty header, or else empty content, is replaced by the
	 * localized no-items message so the file is never blank. Any failure is rethrown to the
	 * caller.
	 */
	public void exportResult(){
					
		// get an exporter controller to export the current result set 
		if(ObserverTrace.isTracing)
			ObserverTrace.entry();
	   try{		    
	    ResultExport exporter;
	    ResultSetBean resultSet;
	    List content;
	    List header;
	    Locale locale = LocaleUtils.getLocale();
	    ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.bpe.jsf.application.resources.ClientUI",locale);	        
	    CsvExporter csv = new CsvExporter();
	    exporter= csv.getExport(bundle);
	    resultSet = ((UserDefinedQuery)getListHandler().getQuery()).getResult();
	    header = resultSet.exportHeader(locale);
	    content = resultSet.exportContent(locale);
	    if(header.isEmpty())
	    	header.add(new NoItemsFoundException(null).getLocalizedMessage());
	    else if(content.isEmpty())
	    	content.add(new NoItemsFoundException(null).getLocalizedMessage());
	    	        
	   exporter.setHeader(header); 
	   exporter.setContent(content);
	   //  export the header and the content 
	   String stream = exporter.export();
	   StringBuffer strBuffer = new StringBuffer(stream);
	   ResponsePage responsePage = new ResponsePage(strBuffer,"application/csv", 0L);
	   String myName = null;
	   // A stored name is used when queryID is set. Otherwise the name falls back to a localized
	   // default chosen by wizard type, e.g. a type-1 wizard gives the new-activity name plus
	   // ".csv".
	   if (null != queryID)
		   myName = dynamicQueryProvider.getQueryName(queryID);
	   if (null == myName) {
		    if (reportWizardBean != null) {
		        if (reportWizardBean.getType() == 1) {
		        	myName = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.NEW.ACTIVITY");
		        } else {
		        	myName = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.NEW.PROCESS");
		        }
		} else {
			myName = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.UNSAVED");
		    }		    
	   }
	   myName += ".csv";
	   responsePage.setName(myName);
	   if(ObserverTrace.isTracing)
		   ObserverTrace.trace(TraceLogger.TYPE_DEBUG,"Exporting "+myName+ "...");
	   HttpServletResponse resp = (HttpServletResponse) (FacesContext.getCurrentInstance().getExternalContext().getResponse());
	   HttpServletRequest req = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
	   responsePage.postResponse(req,resp);
	   // Marks the response complete so the JSF lifecycle does not render a page over the file.
	   FacesContext.getCurrentInstance().responseComplete();
	   }catch(Throwable e){
		   if(ObserverTrace.isTracing)
			   ObserverTrace.trace(TraceLogger.TYPE_DEBUG,"Servlet Error: "+e.getCause());
		   throw (RuntimeException) e;
		   
	   }
	}

	@Override
	public List getContent(BPCListHandler listHandler)
	{
		// This bean supplies no list content itself. Results are reached through the list
		// handler's query, as exportResult does.
		return null;
	}
	
	/**
	 * Runs a query given as an XML string. The string is parsed into the wizard with id -1, so it
	 * is treated as unsaved, and then goes through the wizard's parameter path. The outcome of
	 * prepareExecute is not used: the target stays "userDefinedQueryList" after a successful
	 * parse. Exceptions are only traced, so the target set before the failure is kept.
	 */
	public String executeQuery(String xmlString){
		if(ObserverTrace.isTracing) ObserverTrace.entry();
		try
		{
			this.queryID = new Integer(-1);
			if (parseXMLQuery(xmlString))
			{
				reportWizardBean.createQuery();
				setNavigatorTarget("userDefinedQueryList");
				this.prepareExecute();
			}
			else
			{
				if (ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Error during parsing of a query!"); //$NON-NLS-1$
				setNavigatorTarget("errorObserver"); //$NON-NLS-1$
			}
		}catch(Exception e){
			if(ObserverTrace.isTracing)
				  ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
		}		
		if(ObserverTrace.isTracing)
			  ObserverTrace.exit(navigationTarget);
		return navigatorTarget();
	}
}
