package com.ibm.bpc.explorer.resources;

import java.util.ListResourceBundle;

/**
 * Message bundle for the exceptions of the explorer web client (stored views, their import and
 * their definitions). Keys are looked up by the exception classes of
 * com.ibm.bpc.explorer.exception; each text starts with the message ID that the exception carries,
 * whose final letter marks an error (E), a warning (W) or an information (I). The texts are
 * MessageFormat patterns: {0}, {1}, ... take the replacements in order, and ''{0}'' prints the
 * replacement in single quotes.
 */
public class bpcwebclientPIIMessages extends ListResourceBundle {

	/**
	 * ListResourceBundle reads this array to build its key lookup, so each key must occur only
	 * once; a later row with the same key would replace the earlier one.
	 */
	public Object[][] getContents() {
		return resources;
	}

	private static final Object[][] resources = {
		// stored queries and views
		{"explorer.exception.LoadStoredQuery", "CWWBU2000E: The stored query ''{0}'' could not be loaded."},
		{"explorer.exception.LoadView", "CWWBU2001E: The view ''{0}'' could not be loaded."},
		{"explorer.exception.SaveView", "CWWBU2002E: The view ''{0}'' could not be saved."},
		{"explorer.exception.DeleteView", "CWWBU2003E: The view ''{0}'' could not be deleted."},
		{"explorer.exception.CreateStoredQuery", "CWWBU2004E: The stored query ''{0}'' could not be created."},
		{"explorer.exception.DeleteStoredQuery", "CWWBU2005E: The stored query ''{0}'' could not be deleted."},
		{"explorer.exception.LoadStoredQueryNames", "CWWBU2006E: The names of the stored queries could not be loaded."},

		// view definitions
		{"explorer.exception.ParseView", "CWWBU2010E: The definition of the view ''{0}'' could not be read."},
		{"explorer.exception.ParseViewInvalidData", "CWWBU2011E: The definition of the view ''{0}'' is not valid: the error is in line {1}, column {2}."},
		{"explorer.exception.ParseViewNoData", "CWWBU2012E: The view ''{0}'' has no definition."},
		{"explorer.exception.ParseViewInvalidVersion", "CWWBU2013E: The view ''{0}'' has the version ''{1}'', which this client cannot read."},
		{"explorer.exception.ParseViewInvalidListColumns", "CWWBU2014E: The view ''{0}'' contains list columns that are not valid: {1}."},
		{"explorer.exception.ParseViewInvalidSortColumns", "CWWBU2015E: The view ''{0}'' contains sort columns that are not valid: {1}."},
		{"explorer.exception.ParseViewInvalidActions", "CWWBU2016E: The view ''{0}'' contains actions that are not valid: {1}."},
		{"explorer.exception.ParseViewInvalidFilterValue", "CWWBU2017E: The view ''{0}'' contains the value ''{2}'' for the filter ''{1}'', which is not valid."},
		{"explorer.exception.ParseViewUserRolesNotSupported", "CWWBU2018E: The view ''{0}'' filters on user roles, which are not supported for its type."},
		{"explorer.exception.ParseViewInvalidFilterEscalation", "CWWBU2019E: The view ''{0}'' contains an escalation filter that is not valid."},

		// import of view definitions
		{"explorer.exception.ImportViews", "CWWBU2020E: The views of the file ''{0}'' could not be imported."},
		{"explorer.exception.ImportViewsInvalidData", "CWWBU2021E: The file ''{0}'' does not contain valid view definitions: the error is in line {1}, column {2}."},
		{"explorer.exception.ImportViewsNoData", "CWWBU2022E: The file ''{0}'' does not contain any view definitions."},
		{"explorer.exception.ImportViewsParseView", "CWWBU2023E: The definition of the view ''{0}'' could not be read; the view is not imported."},
		{"explorer.exception.ImportViewsSaveView", "CWWBU2024E: A view of ''{0}'' could not be saved; the view is not imported."},
		{"explorer.exception.ImportViewsIgnored", "CWWBU2025W: Some views of the file ''{0}'' could not be imported; the other views are imported."},
		{"explorer.exception.ImportViewsSuccessPublic", "CWWBU2026I: The public view ''{0}'' is imported."},
		{"explorer.exception.ImportViewsSuccessPrivate", "CWWBU2027I: The view ''{0}'' is imported as a private view of the user ''{1}''."},
	};
}
