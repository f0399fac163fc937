/*
 * Supplies message texts as a standard Java ListResourceBundle, where each row pairs a lookup key
 * with a message pattern. Each pattern begins with its message identifier and uses numbered
 * placeholders in java.text.MessageFormat syntax that the caller fills with arguments. The bundle
 * has no state beyond one static table, which is built when the class is initialized and then only
 * read.
 */
package com.ibm.bpc.clientcore.resources;

import java.util.ListResourceBundle;

/**
 * The class name carries no locale suffix, so under the ResourceBundle naming rules it is the base
 * bundle for its name and is used when no locale-specific variant matches.
 */
public class bpcclientcorePIIMessages extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this to build its key lookup, so every first element must be a
	 * String key and no element may be null.
	 */
	public Object[][] getContents() {
		// This returns the shared static array itself rather than a copy, so changing it would
		// change the messages for every user of the class.
		return resources;
	}
	/**
	 * Row order does not matter for lookup, because ListResourceBundle finds entries by key. In
	 * MessageFormat, a doubled quote '' prints as one literal quote. So "The property ''{0}'' ...
	 * is not set." formatted with the argument "name" reads "The property 'name' ... is not set.".
	 * Patterns written without the doubled quotes, such as the one for InvalidExpression, insert
	 * their arguments unquoted. Patterns with no placeholder, such as NoFaultsExist, need no
	 * arguments.
	 */
	private static final Object[][] resources = {
			{"clientcore.exception.Communication", "CWWBU0001E: A communication error occurred when the ''{0}'' function was called."}, 
	{"clientcore.exception.ConnectionNotSet", "CWWBU0009E: The connection to the API is not set in the class ''{0}''."}, 
	{"clientcore.exception.ContextNotSet", "CWWBU0004E: The class ''{0}'' does not contain a context."},

	{"clientcore.exception.DataObjectCreationFailure", "CWWBU0022E:  The creation of a data object for URI ''{0}'' and type ''{1}'' failed."},

	{"clientcore.exception.EditQueryTableAttributeMissing", "CWWBU0101W: Attribute {0} of the query table {1} is not available. The attribute has been removed from the view definition."}, 
	{"clientcore.exception.EditQueryTableAttributesMissing", "CWWBU0102W: Attributes {0} of the query table {1} are not available. The attributes have been removed from the view definition."}, 
	{"clientcore.exception.EditQueryTableMissing", "CWWBU0100E: Query table {0} is not available. "},

	{"clientcore.exception.ElementCreationFailure", "CWWBU0023E:  The element ''{0}'' could not be created."},

	{"clientcore.exception.GenericCommandBarMessage", "CWWBU0013E: {0}"},

	{"clientcore.exception.GenericException", "CWWBU0014E: {0}"},

	{"clientcore.exception.InvalidAttributeForQuery","CWWBU0020W: The attribute name ''{0}'' is not valid for ''{1}''. Valid names are ''{2}''."},
	{"clientcore.exception.InvalidAttributeTypeForQuery", "CWWBU0021W: The type ''{0}'' is not valid for attribute ''{1}'' of ''{2}''. The expected type is ''{3}''."},

	{"clientcore.exception.InvalidContext", "CWWBU0008E: The context of class ''{0}'' does not match the type ''{1}'' expected by the class ''{2}''."},
	{"clientcore.exception.InvalidDateInput", "CWWBU0025E: The literal ''{0}'' could not be parsed as a date. Use the following format: ''{1}''."},
	{"clientcore.exception.InvalidDateTimeInput", "CWWBU0026E: The literal ''{0}'' could not be parsed as date and time. Use the following format: ''{1}''. "},
	{"clientcore.exception.InvalidExpression", "CWWBU0029E: The {0} literal does not comply with the {1} regular expression for the {2} type."},
	{"clientcore.exception.InvalidNumberInput", "CWWBU0019E: The literal ''{0}'' could not be parsed as a number. Use the following format: ''{1}''."},

	{"clientcore.exception.InvalidNumberOfObjectsSelected", "CWWBU0007E: The command implementation expects at most ''{0}'' items but the actual number is ''{1}''."},
	{"clientcore.exception.InvalidQName", "CWWBU0028E: The literal ''{0}'' could not be parsed as QName. Use the following format: ''<namespace>#<localpart>''. "},

	{"clientcore.exception.InvalidTimeInput", "CWWBU0027E: The literal ''{0}'' could not be parsed as time. Use the following format: ''{1}''. "},

	{"clientcore.exception.InvalidTypeForQuery", "CWWBU0006E: The type ''{0}'' is not supported by the query class ''{1}''."},

	{"clientcore.exception.LockConflictDuringTerminate", "CWWBU0018E: A database access conflict occurred. Try again."},

	{"clientcore.exception.MissingParameter", "CWWBU0035E: The required parameter ''{0}'' is missing."},
	{"clientcore.exception.MissingParameters", "CWWBU0036E: The required parameters ''{0}'' are missing."},

	{"clientcore.exception.NoFaultsExist", "CWWBU0015E: No fault templates exist. "},

	{"clientcore.exception.NoObjectsSelected", "CWWBU0005E: An object was not selected."},
	{"clientcore.exception.NoSVGData", "CWWBU0017E: The Business Flow Manager API did not return any Scalable Vector Graphics (SVG) data."},
	{"clientcore.exception.NotAuthorized", "CWWBU0011E: Authorization is required for the requested action."},
	{"clientcore.exception.NumberOutOfBounds", "CWWBU0033W: Value ''{0}'' cannot be represented as a value of type {1}. The value was rounded to ''{2}''.  "},
	{"clientcore.exception.NumberOverflow", "CWWBU0034E: Only integer values between ''{0}'' and ''{1}'' are allowed."},
	{"clientcore.exception.PredefinedQueryTableMissing", "CWWBU0120W: The query table {0} is not available for the predefined view {1}. The standard EJB query API will be used instead."},
	{"clientcore.exception.PropertyNotFoundInContext", "CWWBU0002E: The context object of the class ''{0}'' passed to the command ''{1}'' does not contain the property ''{2}''."},
	{"clientcore.exception.PropertyNotSet", "CWWBU0010E: The property ''{0}'' in the object of the class ''{1}'' is not set."},
	{"clientcore.exception.Query", "CWWBU0000E: An error occurred during the query operation. Reason: ''{0}''."}, 
	{"clientcore.exception.QueryPropertiesNotUnique", "CWWBU0031W: The following query property names are not unique in the process instance: {0} "},
	{"clientcore.exception.QueryTableAttributeMissing", "CWWBU0106E: Attribute {0} of the query table {1} is not available."}, 
	{"clientcore.exception.QueryTableAttributesMissing", "CWWBU0107E: Attributes {0} of the query table {1} are not available."}, 
	{"clientcore.exception.QueryTableMissing", "CWWBU0105E: Query table {0} is not available. "}, 
	{"clientcore.exception.QueryTableParameterMissing", "CWWBU0108E: A required parameter for the query table {0} is missing in the view definition."}, 
	{"clientcore.exception.QueryTableParameterValueInvalid", "CWWBU0140E: The format of a parameter value for the query table {0} is not valid."}, 
	{"clientcore.exception.Service", "CWWBU0032E: The service request reports the following error: {0}"},
	{"clientcore.exception.TooManyCustomPropertiesInQuery", "CWWBU0016E: More than 10 custom properties were selected for the query."},
	{"clientcore.exception.TooManyQueryPropertiesInQuery", "CWWBU0024E: More than 10 query properties were selected for the query."},
	{"clientcore.exception.WrongObjectKind", "CWWBU0030E: The kind ''{0}'' does not allow this action. The action is only available for the following kinds: ({1})." },
	{"clientcore.exception.WrongObjectState", "CWWBU0012E: The state ''{0}'' does not allow this action. Verify that the state is one of the following: ({1}) before triggering the action."},
	{"clientcore.exception.WrongTypeForCommand", "CWWBU0003E: The object the command ''{0}'' is to operate on is of the type ''{1}'' but the type ''{2}'' is expected."}};
}
