package com.ibm.bpc.explorer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.clientcore.exception.QueryException;
import com.ibm.bpc.explorer.ApplicationConfiguration;
import com.ibm.bpc.explorer.beans.DynamicQueryBean;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.EngineNotAuthorizedException;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.StoredQueryData;
import com.ibm.bpe.api.UnexpectedFailureException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.BFMQuery;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;

/**
 * This BFMQuery returnes query beans of all available stored queries.
 */
public class DynamicQueryQuery extends BFMQuery {
	public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2010.\n\n"; //$NON-NLS-1$

	/** the result bean type */
	private static final String TYPE = DynamicQueryBean.class.getName();

	/** The optional client type filter property. If the filter property is <code>null</code> all stored queries are returned. */
	private String filterClientType = null;

	/** The optional version filter property. If the filter property is <code>null</code> all stored queries are returned. */
	private String filterVersion = null;

	/** The optional owner filter property. If the filter property is <code>null</code> all stored queries are returned. */
	private String filterOwner = null;

	/**
	 * The optional public query filter property. If the filter property is <code>null</code> all
	 * stored queries are returned.
	 */
	private Boolean filterPublicQuery = null;

	/**
	 * Construct a new query and initialize all properties with default values.
	 */
	public DynamicQueryQuery() {
		filterClientType = null;
		filterVersion = null;
		filterOwner = null;
		filterPublicQuery = null;
	}

	/**
	 * Execute the query. Retrieve the stored queries by the defined filters, wrap all returned
	 * stored queries into a dynamic query bean and returned the result as list.
	 * 
	 * @return a list with dynamic query beans.
	 */
	public List executeBFMQuery() throws ClientException {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		List dynamicQueryBeans = new ArrayList();

		// retrieve all stored queries
		List queries = getStoredQueries();

		// Filtering by client type and version, and dropping predefined or unparsable queries,
		// happens here after retrieval, not on the server.
		dynamicQueryBeans = transform(dynamicQueryBeans, queries);

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(dynamicQueryBeans);
		}
		return dynamicQueryBeans;
	}

	/**
	 * Gets stored queries by filter expressions and returned all retrieved queries.
	 * 
	 * @see BusinessFlowManagerService#getStoredQueryNames(String)
	 * @see BusinessFlowManagerService#getStoredQueryNames(int)
	 * @see BusinessFlowManagerService#getStoredQuery(String)
	 * @see BusinessFlowManagerService#getStoredQuery(int, String)
	 * @see BusinessFlowManagerService#getStoredQuery(String, String)
	 * @return list with all retrieved stored queries. If no query was found an empty list is returned
	 * @throws ClientException
	 */
	private List getStoredQueries() throws ClientException {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry("Filters: clientType=" + filterClientType + " version=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ filterVersion + " owner=" + filterOwner + " publicQuery="//$NON-NLS-1$ //$NON-NLS-2$
					+ filterPublicQuery);
		}

		// init result of the method
		List storedQueries = new ArrayList();

		// get BFM service
		BusinessFlowManagerService bfmService = BFMUtils.getBusinessFlowManagerService();

		// determine names of all stored queries
		String[] storedQueryNames = new String[0];
		String exceptionDetails = "BusinessFlowManagerService.getStoredQueryNames"; //$NON-NLS-1$
		// kind of stored queries: 2 for public, 1 for private ones
		int kind = 2;

		// A kind of 1 selects private stored queries, 2 public ones; kind is only used when the
		// public filter is set and no owner-specific lookup applies.
		if (filterPublicQuery != null && !filterPublicQuery)
			kind = 1;

		try {
			// The lookup used to fetch the names must match the one used for each query below, so
			// both branches test the same conditions in the same order: no public filter means all
			// queries, private with an owner means that owner's queries, otherwise by kind.
			if (filterPublicQuery == null)
				storedQueryNames = bfmService.getStoredQueryNames();
			else if (!filterPublicQuery && filterOwner != null)
				storedQueryNames = bfmService.getStoredQueryNames(filterOwner);
			else
				storedQueryNames = bfmService.getStoredQueryNames(kind);
		}
		catch (UnexpectedFailureException e)
		{
			if (BPCClientTrace.isTracing)
			{
				BPCClientTrace
					.trace(
							TraceLogger.TYPE_EVENT,
							"getting stored query names failed, an internal exception occured " + e.getMessage(), //$NON-NLS-1$
							e);
			}
			// Engine failures become QueryException and transport failures (RemoteException,
			// EJBException) become CommunicationException, with the failing service call named as
			// detail.
			throw new QueryException(new Object[] {exceptionDetails}, e);
		}
		catch (EngineNotAuthorizedException e)
		{
			throw new NotAuthorizedException(new Object[0], e);
		}
		catch (ProcessException pe)
		{
			throw new QueryException(new Object[] {exceptionDetails}, pe);
		}
		catch (RemoteException re)
		{
			throw new CommunicationException(new Object[] {exceptionDetails},
					re);
		}
		catch (EJBException e)
		{
			throw new CommunicationException(new Object[] {exceptionDetails},
					e);
		}

		// determine each stored query
		exceptionDetails = "BusinessFlowManagerService.getStoredQuery"; //$NON-NLS-1$
		// Any failure fetching a single query aborts the whole retrieval; no partial list is
		// returned.
		for (int i = 0; i < storedQueryNames.length; i++) {
			try {
				StoredQueryData storedQuery = null;
				if (filterPublicQuery == null)
					storedQuery = bfmService.getStoredQuery(storedQueryNames[i]);
				else if (!filterPublicQuery && filterOwner != null)
					storedQuery = bfmService.getStoredQuery(filterOwner, storedQueryNames[i]);
				else
					storedQuery = bfmService.getStoredQuery(kind, storedQueryNames[i]);
				storedQueries.add(storedQuery);
			}
			catch (EngineNotAuthorizedException e)
			{
				throw new NotAuthorizedException(new Object[0], e);
			}
			catch (ProcessException pe)
			{
				throw new QueryException(new Object[] {exceptionDetails}, pe);
			}
			catch (RemoteException re)
			{
				throw new CommunicationException(new Object[] {exceptionDetails},
						re);
			}
			catch (EJBException e)
			{
				throw new CommunicationException(new Object[] {exceptionDetails},
						e);
			}
		}

		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.exit(storedQueries.size());
		}
		return storedQueries;
	}

	/**
	 * Transforms a list of {@link StoredQueryData} into a list of {@link DynamicQueryBean}s.
	 * Predefined or queries with errors are skipped and queries that do not match to the declared
	 * filters are filtered.
	 * 
	 * @param dynamicQueryBeans
	 * @param storedQueries
	 * @return the list with filtered and converted queries
	 */
	private List transform(List dynamicQueryBeans, List storedQueries) throws ClientException {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		// Both patterns are built once before the loop; a null filter yields a null pattern, which
		// accepts every value.
		String filterExprClientType = getFilterExpression(getFilterClientType());
		String filterExprVersion = getFilterExpression(getFilterVersion());

		for (Iterator it = storedQueries.iterator(); it.hasNext();) {
			StoredQueryData storedQueryData = (StoredQueryData) it.next();

			// Every stored query is wrapped first because the skip checks read the bean's
			// predefined, parse error, client type and version state.
			DynamicQueryBean query = new DynamicQueryBean(storedQueryData, getConnection(), true);
			// filter predefined queries
			if (query.isPredefined()) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
							"Ignoring predefined query " + query.toString()); //$NON-NLS-1$
				}
			}
			// filter queries with a parse error
			else if (query.isParseError() && !ApplicationConfiguration.getInstance().getManageViewsExt()) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
							"Ignoring query with parse error " + query.getExceptionMessage() + " - " + query.toString()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			// filter by client type
			else if (!isValidResult(filterExprClientType, query.getClientType())) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
							"Ignoring query due to filter clientType " + getFilterClientType() //$NON-NLS-1$
								+ " - " + query.toString()); //$NON-NLS-1$
				}
			}
			// filter by version
			else if (!isValidResult(filterExprVersion, query.getVersion())) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
							"Ignoring query due to filter version " + getFilterVersion() + " - " + query.toString()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			// accept query
			else {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
							"Added query " + query.toString()); //$NON-NLS-1$
				}
				dynamicQueryBeans.add(query);
			}
		}
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
		return dynamicQueryBeans;
	}

	/**
	 * Takes a filter expression and converts it into a java regular expression. The wildcard
	 * <code>*</code> matches 0..n characters (java equivalent: <code>.*</code>); the characters
	 * <code>.</code>, <code>?</code> and <code>\</code> are escaped and match literally.
	 * 
	 * @param filter the filter expression, may be <code>null</code>
	 * @return the filter expression as java regular expression
	 */
	private String getFilterExpression(String filter) {
		String expr = null;
		if (filter != null) {
			// Builds a regex from the wildcard filter: "*" becomes ".*", while ".", "?" and "\"
			// are escaped. For example "v1.*" becomes "v1\..*", which matches "v1.2". Other regex
			// metacharacters such as "[" or "+" pass through unescaped.
			expr = ""; //$NON-NLS-1$
			for (int i = 0; i < filter.length(); i++) {
				char c = filter.charAt(i);
				switch (c)
				{
				case '*':
					expr += ".*"; //$NON-NLS-1$
					break;
				case '?':
					expr += "\\?"; //$NON-NLS-1$
					break;
				case '.':
					expr += "\\."; //$NON-NLS-1$
					break;
				case '\\':
					expr += "\\\\"; //$NON-NLS-1$
					break;
				default:
					expr += c;
				}
			}
		}
		return expr;
	}

	/**
	 * Checks if the value is valid by matching the regular expression.
	 * 
	 * @param filter the filter regular expression, may be <code>null</code> then the match returns
	 *            always <code>true</code>
	 * @param value the value to validate, may be <code>null</code> then the match returns always
	 *            <code>true</code>
	 * @return true if the source value match, else false. The special case is "<code>filter</code>
	 *         <tt>==</tt> <code>null</code>" is declared as valid, independent of the value.
	 */
	private boolean isValidResult(String filter, String value) {
		boolean valid = false;
		// A null value is accepted even when a filter is set, so queries lacking a client type or
		// version are never filtered out.
		if (filter == null || value == null) {
			valid = true;
		}
		else {
			// String.matches requires the whole value to match, so the filter "web" does not match
			// "webclient"; "web*" does.
			if (value.matches(filter)) {
				valid = true;
			}
		}
		return valid;
	}

	/**
	 * Checks if filter is null or value value has some significance, that's mean it corresponds with
	 * the filter.
	 * 
	 * @param filter
	 * @param value
	 * @return true if filter is <code>null</code> or filter corresponds with value
	 */
	private boolean isValidResult(Boolean filter, boolean value) {
		return (filter == null || filter.booleanValue() == value);
	}

	@Override
	public String getType() {
		return TYPE;
	}

	/**
	 * 
	 * @return a string which describes this query
	 */
	public String traceQueryString() {
		return toString();
	}

	/**
	 * To string
	 */
	@Override
	public String toString() {
		return "StoredQueryQuery(filterClientType=" + filterClientType + ", filterVersion=" //$NON-NLS-1$ //$NON-NLS-2$
				+ filterVersion + ", filterKind=" + filterPublicQuery + ", filterOwner=" //$NON-NLS-1$ //$NON-NLS-2$
				+ filterOwner + ")"; //$NON-NLS-1$
	}

	public String getFilterClientType() {
		return filterClientType;
	}

	public void setFilterClientType(String clientType) {
		// Blank or whitespace-only input clears the filter, and kept values are trimmed, so the
		// filter is either null or non-empty.
		if (clientType == null || "".equals(clientType.trim())) { //$NON-NLS-1$
			this.filterClientType = null;
		}
		else {
			this.filterClientType = clientType.trim();
		}
	}

	public String getFilterVersion() {
		return filterVersion;
	}

	public void setFilterVersion(String version) {
		// Blank input clears the filter; otherwise the trimmed value is kept.
		if (version == null || "".equals(version.trim())) { //$NON-NLS-1$
			this.filterVersion = null;
		}
		else {
			this.filterVersion = version.trim();
		}
	}

	public String getFilterOwner() {
		return filterOwner;
	}

	public void setFilterOwner(String owner) {
		// Blank input clears the owner filter; an owner is only used when the public filter is
		// false.
		if (owner == null || "".equals(owner.trim())) { //$NON-NLS-1$
			this.filterOwner = null;
		}
		else {
			this.filterOwner = owner.trim();
		}
	}

	public Boolean getFilterPublicQuery() {
		return filterPublicQuery;
	}

	public void setFilterPublicQuery(Boolean filterPublicQuery) {
		this.filterPublicQuery = filterPublicQuery;
	}

	public String getBundleName() {
		return LocaleUtils.getResourceName();
	}
}
