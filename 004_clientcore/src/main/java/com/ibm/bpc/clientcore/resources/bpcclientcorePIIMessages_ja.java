/*
 * Supplies the Japanese texts for the client-core messages as a ListResourceBundle. A single
 * static table pairs each "clientcore.exception.*" key with a message string that starts with a
 * CWWBU identifier. ResourceBundle.getBundle picks this class by its _ja suffix when the Japanese
 * locale is requested for the base name bpcclientcorePIIMessages in this package. Keys it lacks
 * are looked up in the parent bundle. Callers never touch the table directly: the library reads it
 * through getContents and answers getString or getObject from its own lookup. The texts are stored
 * as Unicode escapes and use parameters numbered from {0} up to {3}.
 */
package com.ibm.bpc.clientcore.resources;

import java.util.ListResourceBundle;

/**
 * Each row of the table is a two-element array, key first and text second. ListResourceBundle
 * throws a NullPointerException if a key or value is null when it loads the table. If a key
 * appeared twice, the later row would replace the earlier one in its lookup map. Keys must match
 * the base bundle exactly: a key missing here falls back to the parent bundle's text, and a
 * misspelled key is never found, so getString would throw MissingResourceException unless a parent
 * supplies it. Rows are sorted alphabetically by key, which helps when comparing locale files but
 * has no effect on lookup.
 */
public class bpcclientcorePIIMessages_ja extends ListResourceBundle
{
	/* ##########################################################################################
	 *  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!    CWWBU user code messages   !!!!!!!!!!!!!!!!!!!!
	 ##########################################################################################  */
	
	private final static Object[][] resources = 
	{
		{
			"clientcore.exception.Communication",
			"CWWBU0001E: \'\'{0}\'\' \u95A2\u6570\u306E\u547C\u3073\u51FA\u3057\u6642\u306B\u901A\u4FE1\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002"
		},
		{
			"clientcore.exception.ConnectionNotSet",
			"CWWBU0009E: API \u3078\u306E\u63A5\u7D9A\u304C\u30AF\u30E9\u30B9 \'\'{0}\'\' \u3067\u8A2D\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.ContextNotSet",
			"CWWBU0004E: \u30AF\u30E9\u30B9 \'\'{0}\'\' \u306B\u30B3\u30F3\u30C6\u30AD\u30B9\u30C8\u304C\u542B\u307E\u308C\u3066\u3044\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.DataObjectCreationFailure",
			"CWWBU0022E:  URI \'\'{0}\'\' \u304A\u3088\u3073\u30BF\u30A4\u30D7 \'\'{1}\'\' \u306E\u30C7\u30FC\u30BF\u30FB\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u4F5C\u6210\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002"
		},
		{
			"clientcore.exception.EditQueryTableAttributeMissing",
			"CWWBU0101W: \u7167\u4F1A\u30C6\u30FC\u30D6\u30EB {1} \u306E\u5C5E\u6027 {0} \u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002\u3053\u306E\u5C5E\u6027\u306F\u30D3\u30E5\u30FC\u5B9A\u7FA9\u304B\u3089\u524A\u9664\u3055\u308C\u307E\u3057\u305F\u3002"
		},
		{
			"clientcore.exception.EditQueryTableAttributesMissing",
			"CWWBU0102W: \u7167\u4F1A\u30C6\u30FC\u30D6\u30EB {1} \u306E\u5C5E\u6027 {0} \u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002\u305D\u306E\u5C5E\u6027\u306F\u30D3\u30E5\u30FC\u5B9A\u7FA9\u304B\u3089\u524A\u9664\u3055\u308C\u307E\u3057\u305F\u3002"
		},
		{
			"clientcore.exception.EditQueryTableMissing",
			"CWWBU0100E: \u7167\u4F1A\u30C6\u30FC\u30D6\u30EB {0} \u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002 "
		},
		{
			"clientcore.exception.ElementCreationFailure",
			"CWWBU0023E:  \u30A8\u30EC\u30E1\u30F3\u30C8 \'\'{0}\'\' \u3092\u4F5C\u6210\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002"
		},
		{
			"clientcore.exception.GenericCommandBarMessage",
			"CWWBU0013E: {0}"
		},
		{
			"clientcore.exception.GenericException",
			"CWWBU0014E: {0}"
		},
		{
			"clientcore.exception.InvalidAttributeForQuery",
			"CWWBU0020W: \u5C5E\u6027\u540D \'\'{0}\'\' \u306F \'\'{1}\'\' \u306B\u306F\u7121\u52B9\u3067\u3059\u3002 \u6709\u52B9\u306A\u540D\u524D\u306F \'\'{2}\'\' \u3067\u3059\u3002"
		},
		{
			"clientcore.exception.InvalidAttributeTypeForQuery",
			"CWWBU0021W: \u30BF\u30A4\u30D7 \'\'{0}\'\' \u306F \'\'{2}\'\' \u306E\u5C5E\u6027 \'\'{1}\'\' \u3067\u306F\u7121\u52B9\u3067\u3059\u3002 \u5FC5\u8981\u306A\u30BF\u30A4\u30D7\u306F \'\'{3}\'\' \u3067\u3059\u3002"
		},
		{
			"clientcore.exception.InvalidContext",
			"CWWBU0008E: \u30AF\u30E9\u30B9 \'\'{0}\'\' \u306E\u30B3\u30F3\u30C6\u30AD\u30B9\u30C8\u306F\u3001\u30AF\u30E9\u30B9 \'\'{2}\'\' \u304C\u4E88\u671F\u3059\u308B\u30BF\u30A4\u30D7 \'\'{1}\'\' \u306B\u4E00\u81F4\u3057\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.InvalidDateInput",
			"CWWBU0025E: \u30EA\u30C6\u30E9\u30EB \'\'{0}\'\' \u3092\u65E5\u4ED8\u3068\u3057\u3066\u89E3\u6790\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002 \u5F62\u5F0F \'\'{1}\'\' \u3092\u4F7F\u7528\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
		},
		{
			"clientcore.exception.InvalidDateTimeInput",
			"CWWBU0026E: \u30EA\u30C6\u30E9\u30EB \'\'{0}\'\' \u3092\u65E5\u6642\u3068\u3057\u3066\u89E3\u6790\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002 \u5F62\u5F0F \'\'{1}\'\' \u3092\u4F7F\u7528\u3057\u3066\u304F\u3060\u3055\u3044\u3002 "
		},
		{
			"clientcore.exception.InvalidExpression",
			"CWWBU0029E: {0} \u30EA\u30C6\u30E9\u30EB\u304C\u3001{2} \u578B\u306E {1} \u6B63\u898F\u8868\u73FE\u306B\u6E96\u62E0\u3057\u3066\u3044\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.InvalidNumberInput",
			"CWWBU0019E: \u30EA\u30C6\u30E9\u30EB \'\'{0}\'\' \u3092\u6570\u5024\u3068\u3057\u3066\u89E3\u6790\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002 \u5F62\u5F0F \'\'{1}\'\' \u3092\u4F7F\u7528\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
		},
		{
			"clientcore.exception.InvalidNumberOfObjectsSelected",
			"CWWBU0007E: \u30B3\u30DE\u30F3\u30C9\u5B9F\u88C5\u3067\u306F\u6700\u5927 \'\'{0}\'\' \u500B\u306E\u9805\u76EE\u6570\u304C\u4E88\u671F\u3055\u308C\u3066\u3044\u307E\u3059\u304C\u3001\u5B9F\u969B\u306E\u6570\u306F \'\'{1}\'\' \u500B\u3067\u3059\u3002"
		},
		{
			"clientcore.exception.InvalidQName",
			"CWWBU0028E: \u30EA\u30C6\u30E9\u30EB \'\'{0}\'\' \u3092 QName \u3068\u3057\u3066\u89E3\u6790\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002 \u4EE5\u4E0B\u306E\u5F62\u5F0F\u3092\u4F7F\u7528\u3057\u3066\u304F\u3060\u3055\u3044:\'\'<namespace>#<localpart>\'\'\u3002 "
		},
		{
			"clientcore.exception.InvalidTimeInput",
			"CWWBU0027E: \u30EA\u30C6\u30E9\u30EB \'\'{0}\'\' \u3092\u6642\u523B\u3068\u3057\u3066\u89E3\u6790\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002 \u5F62\u5F0F \'\'{1}\'\' \u3092\u4F7F\u7528\u3057\u3066\u304F\u3060\u3055\u3044\u3002 "
		},
		{
			"clientcore.exception.InvalidTypeForQuery",
			"CWWBU0006E: \u30BF\u30A4\u30D7 \'\'{0}\'\' \u306F\u3001\u7167\u4F1A\u30AF\u30E9\u30B9 \'\'{1}\'\' \u3067\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.LockConflictDuringTerminate",
			"CWWBU0018E: \u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30A2\u30AF\u30BB\u30B9\u7AF6\u5408\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002 \u518D\u8A66\u884C\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
		},
		{
			"clientcore.exception.NoFaultsExist",
			"CWWBU0015E: \u969C\u5BB3\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306F\u5B58\u5728\u3057\u307E\u305B\u3093\u3002 "
		},
		{
			"clientcore.exception.NoObjectsSelected",
			"CWWBU0005E: \u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u304C\u9078\u629E\u3055\u308C\u307E\u305B\u3093\u3067\u3057\u305F\u3002"
		},
		{
			"clientcore.exception.NoSVGData",
			"CWWBU0017E: Business Flow Manager API \u306F\u3001Scalable Vector Graphics (SVG) \u30C7\u30FC\u30BF\u3092\u623B\u3057\u307E\u305B\u3093\u3067\u3057\u305F\u3002"
		},
		{
			"clientcore.exception.NotAuthorized",
			"CWWBU0011E: \u8981\u6C42\u3055\u308C\u305F\u30A2\u30AF\u30B7\u30E7\u30F3\u306B\u306F\u8A31\u53EF\u304C\u5FC5\u8981\u3067\u3059\u3002"
		},
		{
			"clientcore.exception.NumberOutOfBounds",
			"CWWBU0033W: \u5024 \'\'{0}\'\' \u306F\u30BF\u30A4\u30D7 {1} \u306E\u5024\u3068\u3057\u3066\u8868\u73FE\u3067\u304D\u307E\u305B\u3093\u3002\u5024\u3092 \'\'{2}\'\' \u306B\u4E38\u3081\u307E\u3057\u305F\u3002"
		},
		{
			"clientcore.exception.NumberOverflow",
			"CWWBU0034E: \'\'{0}\'\' \u304B\u3089 \'\'{1}\'\' \u307E\u3067\u306E\u6574\u6570\u5024\u306E\u307F\u3092\u6307\u5B9A\u3067\u304D\u307E\u3059\u3002"
		},
		{
			"clientcore.exception.PredefinedQueryTableMissing",
			"CWWBU0120W: \u7167\u4F1A\u30C6\u30FC\u30D6\u30EB {0} \u306F\u3001\u4E8B\u524D\u5B9A\u7FA9\u30D3\u30E5\u30FC {1} \u3067\u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002\u4EE3\u308F\u308A\u306B\u3001\u6A19\u6E96 EJB \u7167\u4F1A\u306E API \u304C\u4F7F\u7528\u3055\u308C\u307E\u3059\u3002"
		},
		{
			"clientcore.exception.PropertyNotFoundInContext",
			"CWWBU0002E: \u30B3\u30DE\u30F3\u30C9 \'\'{1}\'\' \u306B\u6E21\u3055\u308C\u305F\u30AF\u30E9\u30B9 \'\'{0}\'\' \u306E\u30B3\u30F3\u30C6\u30AD\u30B9\u30C8\u30FB\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306B\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC \'\'{2}\'\' \u304C\u542B\u307E\u308C\u3066\u3044\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.PropertyNotSet",
			"CWWBU0010E: \u30AF\u30E9\u30B9 \'\'{1}\'\' \u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC \'\'{0}\'\' \u304C\u8A2D\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.Query",
			"CWWBU0000E: \u7167\u4F1A\u64CD\u4F5C\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002 \u7406\u7531: \'\'{0}\'\'\u3002"
		},
		{
			"clientcore.exception.QueryPropertiesNotUnique",
			"CWWBU0031W: \u6B21\u306E\u7167\u4F1A\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u540D\u306F\u3001\u30D7\u30ED\u30BB\u30B9\u30FB\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u5185\u3067\u56FA\u6709\u3067\u306F\u3042\u308A\u307E\u305B\u3093: {0} "
		},
		{
			"clientcore.exception.QueryTableAttributeMissing",
			"CWWBU0106E: \u7167\u4F1A\u30C6\u30FC\u30D6\u30EB {1} \u306E\u5C5E\u6027 {0} \u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.QueryTableAttributesMissing",
			"CWWBU0107E: \u7167\u4F1A\u30C6\u30FC\u30D6\u30EB {1} \u306E\u5C5E\u6027 {0} \u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.QueryTableMissing",
			"CWWBU0105E: \u7167\u4F1A\u30C6\u30FC\u30D6\u30EB {0} \u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002 "
		},
		{
			"clientcore.exception.QueryTableParameterMissing",
			"CWWBU0108E: \u7167\u4F1A\u30C6\u30FC\u30D6\u30EB {0} \u306E\u5FC5\u9808\u30D1\u30E9\u30E1\u30FC\u30BF\u30FC\u304C\u3001\u30D3\u30E5\u30FC\u5B9A\u7FA9\u5185\u306B\u3042\u308A\u307E\u305B\u3093\u3002"
		},
		{
			"clientcore.exception.QueryTableParameterValueInvalid",
			"CWWBU0140E: \u7167\u4F1A\u30C6\u30FC\u30D6\u30EB {0} \u306E\u30D1\u30E9\u30E1\u30FC\u30BF\u30FC\u5024\u306E\u30D5\u30A9\u30FC\u30DE\u30C3\u30C8\u304C\u7121\u52B9\u3067\u3059\u3002"
		},
		{
			"clientcore.exception.Service",
			"CWWBU0032E: \u30B5\u30FC\u30D3\u30B9\u8981\u6C42\u306B\u3088\u308A\u6B21\u306E\u30A8\u30E9\u30FC\u304C\u5831\u544A\u3055\u308C\u307E\u3057\u305F: {0}"
		},
		{
			"clientcore.exception.TooManyCustomPropertiesInQuery",
			"CWWBU0016E: \u7167\u4F1A\u306B\u5BFE\u3057\u3066 10 \u3092\u8D85\u3048\u308B\u30AB\u30B9\u30BF\u30E0\u30FB\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u304C\u9078\u629E\u3055\u308C\u3066\u3044\u307E\u3059\u3002"
		},
		{
			"clientcore.exception.TooManyQueryPropertiesInQuery",
			"CWWBU0024E: \u7167\u4F1A\u306B\u5BFE\u3057\u3066 10 \u3092\u8D85\u3048\u308B\u7167\u4F1A\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u304C\u9078\u629E\u3055\u308C\u3066\u3044\u307E\u3059\u3002"
		},
		{
			"clientcore.exception.WrongObjectKind",
			"CWWBU0030E: \u7A2E\u985E \'\'{0}\'\' \u3067\u306F\u3053\u306E\u30A2\u30AF\u30B7\u30E7\u30F3\u306F\u8A31\u53EF\u3055\u308C\u307E\u305B\u3093\u3002 \u3053\u306E\u30A2\u30AF\u30B7\u30E7\u30F3\u306F\u3001\u6B21\u306E\u7A2E\u985E\u306B\u5BFE\u3057\u3066\u306E\u307F\u4F7F\u7528\u3067\u304D\u307E\u3059: ({1})"
		},
		{
			"clientcore.exception.WrongObjectState",
			"CWWBU0012E: \u72B6\u614B \'\'{0}\'\' \u3067\u306F\u3053\u306E\u30A2\u30AF\u30B7\u30E7\u30F3\u306F\u8A31\u53EF\u3055\u308C\u307E\u305B\u3093\u3002 \u30A2\u30AF\u30B7\u30E7\u30F3\u3092\u8D77\u52D5\u3059\u308B\u524D\u306B\u3001\u72B6\u614B\u304C\u4EE5\u4E0B\u306E\u3044\u305A\u308C\u304B\u3067\u3042\u308B\u3053\u3068\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044: ({1})\u3002"
		},
		{
			"clientcore.exception.WrongTypeForCommand",
			"CWWBU0003E: \u30B3\u30DE\u30F3\u30C9 \'\'{0}\'\' \u306E\u64CD\u4F5C\u5BFE\u8C61\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30BF\u30A4\u30D7\u306F \'\'{1}\'\' \u3067\u3059\u304C\u3001\u30BF\u30A4\u30D7 \'\'{2}\'\' \u304C\u4E88\u671F\u3055\u308C\u3066\u3044\u307E\u3059\u3002"
		}
	};

	/**
	 * Returns the static table itself, which is built once when the class is initialized.
	 * ListResourceBundle reads it the first time a key is looked up and answers later lookups from
	 * the map it keeps. The texts follow java.text.MessageFormat syntax. A doubled single quote
	 * stands for one literal quote, so ''{0}'' renders as the first argument wrapped in quotes. A
	 * lone quote would instead start quoted text and stop {0} from being replaced. Placeholders
	 * match arguments by index, not position, so in EditQueryTableAttributeMissing the {1} that
	 * comes before {0} in the text still takes the second argument.
	 */
	@Override
	public Object[][] getContents()
	{
		// Example for InvalidNumberOfObjectsSelected: formatting with the arguments 1 and 3 puts 1
		// where {0} stands and 3 where {1} stands. InvalidAttributeTypeForQuery needs four
		// arguments because its text runs up to {3}. If fewer are passed, MessageFormat leaves the
		// unmatched placeholder in the output as written, and extra arguments are ignored.
		// GenericException and GenericCommandBarMessage hold only their identifier and {0}, so the
		// caller's first argument supplies the whole visible text after the identifier.
		return resources;
	}
}
