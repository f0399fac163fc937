package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.SearchUtils;
import com.ibm.bpe.client.BPCClientTrace;

import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Search date filter bean which holds a list of date filters and some constant parameters.
 * 
 */
public class SearchDateFiltersBean {

	public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2006.\n\n"; //$NON-NLS-1$

	/**
	 * Null until initialize() runs. Callers such as SearchBean.validate() accept null lists.
	 */
	List dateFilters = null;
	List additionalDateFilters = null;

	public SearchDateFiltersBean() {
		dateFilters = null;
		additionalDateFilters = null;
	}

	/**
	 * Initialize with filters and no additional filters.
	 * 
	 * @param dateFilters date filters to use in query
	 */
	public void initialize(List dateFilters) {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();

		this.dateFilters = dateFilters;
		this.additionalDateFilters = null;

		if (BPCClientTrace.isTracing) BPCClientTrace.exit();
	}

	/**
	 * Initialize with filters and additional filters.
	 * 
	 * @param dateFilters date filters to use in query
	 * @param additionalDateFilters additional date filters to use in query
	 */
	public void initialize(List dateFilters, List additionalDateFilters) {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();

		// Must come before the assignment below, because the single-argument initialize() clears
		// additionalDateFilters.
		initialize( dateFilters);
		this.additionalDateFilters = additionalDateFilters;

		if (BPCClientTrace.isTracing) BPCClientTrace.exit();
	}

	/**
	 * Get the filters (from date to date) for this query.
	 * 
	 * @return list of date beans specifying the filters
	 */
	public List getDateFilters() {
		return dateFilters;
	}

	/**
	 * Get the additional date filters for this query.
	 * 
	 * @return list of date beans specifying the additional filters
	 */
	public List getAdditionalDateFilters() {
		return additionalDateFilters;
	}

	/**
	 * Query templates for the years.
	 * 
	 * @return years allowed in a query
	 */
	public List getYearItems() {
		return SearchUtils.yearItems;
	}

	/**
	 * Query templates for the months.
	 * 
	 * @return months allowed in a query
	 */ 
	public SelectItem[] getMonthItems() {
		return SearchUtils.getMonthItems();
	}

	/**
	 * Query templates for the days.
	 * 
	 * @return days allowed in a query
	 */
	public List getDayItems() {
		return SearchUtils.dayItems;
	}
}
