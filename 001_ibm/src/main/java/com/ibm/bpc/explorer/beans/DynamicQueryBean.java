/*
 * Wraps a stored query held by a DynamicQueryExt for the explorer pages, and adds a static catalog
 * of the query properties those pages can show. The static labels map decides which property names
 * are valid and maps each to a message key. The converters map supplies formatters for three of
 * those properties, and getColumnInfo combines the two into table columns. Instance getters
 * delegate to the wrapped query, falling back to placeholders or null when a value is missing or
 * parsing failed. The update methods compare a new value with the current one, change the query
 * model, its XML view definition text or both, and return whether anything changed; save and
 * delete then pass through to the wrapped query.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.converter.BooleanConverter;
import com.ibm.bpc.clientcore.converter.EntityTypeConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpc.explorer.exception.LoadViewException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.DynamicQueryExt;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.StoredQueryData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.util.TraceLogger;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DynamicQueryBean
{
   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2010.\n\n";

   /**
    * Formatters keyed by property name; only entity type, predefined and public have one, so
    * lookups for any other property yield null.
    */
   private static Map<String,SimpleConverter> converters = new HashMap<String,SimpleConverter>();
   private static final long serialVersionUID = 1L;
   /**
    * Message keys keyed by property name; a property counts as valid exactly when it has an entry
    * here, which is what isValid checks.
    */
   private static Map<String,String> labels = new HashMap<String, String> ();
   
   public static final String CLIENTTYPE_PROPERTY = "clientType";
   public static final String COLUMNINFOLIST_PROPERTY = "columnInfoList";
   public static final String COMMANDINFOLIST_PROPERTY = "commandInfoList";
   public static final String CREATOR_PROPERTY = "creator";
   public static final String DESCRIPTION_PROPERTY = "description";
   public static final String DISPLAYNAME_PROPERTY = "displayName";
   public static final String DISPLAYNAMEKEY_PROPERTY = "displayNameKey";
   public static final String ENTITYTYPE_PROPERTY = "entityType";
   public static final String KIND_PROPERTY = "kind";
   public static final String NAME_PROPERTY = "name";
   public static final String ORDERING_PROPERTY = "ordering";
   public static final String OWNER_PROPERTY = "owner";
   public static final String QUERYTYPE_PROPERTY = "queryType";
   public static final String VERSION_PROPERTY = "version";
   public static final String PUBLIC_PROPERTY = "public";
   public static final String SELECTCLAUSE_PROPERTY = "selectClause";
   public static final String WHERECLAUSE_PROPERTY = "whereClause";
   public static final String ORDERBYCLAUSE_PROPERTY = "orderByClause";
   public static final String THRESHOLD_PROPERTY = "threshold";
   public static final String STOREDQUERY_SELECTCLAUSE_PROPERTY = "storedQuerySelectClause";
   public static final String STOREDQUERY_WHERECLAUSE_PROPERTY = "storedQueryWhereClause";
   public static final String STOREDQUERY_ORDERBYCLAUSE_PROPERTY = "storedQueryOrderByClause";
   public static final String QUERYTABLENAME_PROPERTY = "queryTableName";
   public static final String EXCEPTIONMESSAGE_PROPERTY = "dynamicQueryExceptionMessage";
   public static final String PREDEFINED_PROPERTY = "predefined";

   static {
      // Labels ...
      labels.put(CLIENTTYPE_PROPERTY, "DYNAMIC.QUERY.CLIENTTYPE");
      labels.put(COLUMNINFOLIST_PROPERTY, "DYNAMIC.QUERY.COLUMNINFOLIST");
      labels.put(COMMANDINFOLIST_PROPERTY, "DYNAMIC.QUERY.COMMANDINFOLIST");
      labels.put(CREATOR_PROPERTY, "DYNAMIC.QUERY.CREATOR");
      labels.put(DESCRIPTION_PROPERTY, "DYNAMIC.QUERY.DESCRIPTION");
      labels.put(DISPLAYNAME_PROPERTY, "DYNAMIC.QUERY.DISPLAYNAME");
      labels.put(DISPLAYNAMEKEY_PROPERTY, "DYNAMIC.QUERY.DISPLAYNAMEKEY");
      labels.put(ENTITYTYPE_PROPERTY, "DYNAMIC.QUERY.ENTITYTYPE");
      labels.put(KIND_PROPERTY, "DYNAMIC.QUERY.KIND");

      labels.put(NAME_PROPERTY, "DYNAMIC.QUERY.NAME");
      labels.put(ORDERBYCLAUSE_PROPERTY, "DYNAMIC.QUERY.ORDERBYCLAUSE");
      labels.put(ORDERING_PROPERTY, "DYNAMIC.QUERY.ORDERING");
      labels.put(OWNER_PROPERTY, "DYNAMIC.QUERY.OWNER");
      labels.put(PREDEFINED_PROPERTY, "DYNAMIC.QUERY.PREDEFINED");
      labels.put(PUBLIC_PROPERTY, "DYNAMIC.QUERY.PUBLIC");
      labels.put(QUERYTABLENAME_PROPERTY, "DYNAMIC.QUERY.QUERYTABLENAME");
      labels.put(QUERYTYPE_PROPERTY, "DYNAMIC.QUERY.QUERYTYPE");
      labels.put(SELECTCLAUSE_PROPERTY, "DYNAMIC.QUERY.SELECTCLAUSE");
      labels.put(STOREDQUERY_ORDERBYCLAUSE_PROPERTY, "DYNAMIC.QUERY.STOREDQUERY.ORDERBYCLAUSE");
      labels.put(STOREDQUERY_SELECTCLAUSE_PROPERTY, "DYNAMIC.QUERY.STOREDQUERY.SELECTCLAUSE");
      labels.put(STOREDQUERY_WHERECLAUSE_PROPERTY, "DYNAMIC.QUERY.STOREDQUERY.WHERECLAUSE");
      labels.put(THRESHOLD_PROPERTY, "DYNAMIC.QUERY.THRESHOLD");
      labels.put(VERSION_PROPERTY, "DYNAMIC.QUERY.VERSION");
      labels.put(WHERECLAUSE_PROPERTY, "DYNAMIC.QUERY.WHERECLAUSE");
      
      // Converters ...
      converters.put(ENTITYTYPE_PROPERTY, new EntityTypeConverter());
      converters.put(PREDEFINED_PROPERTY, new BooleanConverter());
      converters.put(PUBLIC_PROPERTY, new BooleanConverter());

   }

   /**
    * Returns null for any property without a registered converter.
    */
   public static SimpleConverter getConverter (String propertyName) {
      SimpleConverter converter = converters.get(propertyName);

      return converter;
   }
   
   /**
    * Returns the raw message key rather than localized text, and null for an unknown property.
    */
   public static String getLabel (String propertyName) {
      String label = labels.get(propertyName);

      return label;
   }

   /**
    * Resolves the property's message key through LocaleUtils for the given locale.
    */
   public static String getLabel (String propertyName, Locale locale) {
      String label = LocaleUtils.getLocalizedString (labels.get(propertyName), locale);

      return label;
   }

   public static boolean isValid (String propertyName) {
      boolean propertyExists = labels.get(propertyName) != null;
      
      return propertyExists;
   }

   /**
    * Builds a column from the property's message key and its converter, which may be null; an
    * unknown property yields null instead of a column.
    */
   public static ColumnInfo getColumnInfo (String propertyName,
                                           String linkTarget)
   {
      if (isValid (propertyName)) {
         return new ColumnInfo (propertyName, getLabel (propertyName), getConverter(propertyName), linkTarget);
      } else {
         return null;
      }
   }

   /**
    * The wrapped query that every instance getter, update, save and delete method delegates to.
    */
   private DynamicQueryExt dynamicQuery = null;
   
   private BFMConnection connection;
   
   public DynamicQueryBean (StoredQueryData     storedQueryData,
                            BFMConnection       bfmConnection,
                            boolean             lazyLoad
                          )
   throws LoadViewException
   {
      dynamicQuery = new DynamicQueryExt (storedQueryData, lazyLoad);
      connection = bfmConnection;
   }

   /**
    * Copies the wrapped query through DynamicQueryExt's copy constructor, while the connection
    * reference is shared with the source bean.
    */
   public DynamicQueryBean (DynamicQueryBean dynamicQueryBean)
   throws ClientException
   {
      dynamicQuery = new DynamicQueryExt (dynamicQueryBean.dynamicQuery);
      connection = dynamicQueryBean.connection;
   }

   /**
    * The query name doubles as the identifier.
    */
   public String getID()
   {
      return getName();
   }

   /**
    * Null when the wrapped query holds no parse exception.
    */
   public String getExceptionMessage () {
      if (dynamicQuery.getParseException() != null)
         return dynamicQuery.getParseException().getMessage();
      else
         return null;
   }

   /**
    * DynamicQueryDetailsBean combines this with isCurrentVersion to decide whether to offer
    * migration.
    */
   public boolean isSupportedVersion() {
      return dynamicQuery.isSupportedVersion();
   }

   /**
    * Compares getVersion with one fixed version string, so a query without an entity type, which
    * reports "???", is never current.
    */
   public boolean isCurrentVersion() {
      return "7.0.0.3".equals(getVersion());
   }

   public String getClientType()
   {
      return dynamicQuery.getClientType ();
   }

   /**
    * Reports "???" when the entity type is missing, without asking the query for its version.
    */
   public String getVersion() {
      if (dynamicQuery.getEntityType() == null)
         return "???";
      else
         return dynamicQuery.getVersion ();
   }

   public boolean isPredefined()
   {
      return dynamicQuery.isPredefined();
   }
   
   /**
    * deleteStoredQuery uses this to choose its authorization rule, and DynamicQueryDetailsBean
    * uses it to decide whether to offer publishing.
    */
   public boolean isPublic()
   {
      return dynamicQuery.isPublic();
   }

   public String getOwner()
   {
      return dynamicQuery.getOwner();
   }

   public String getCreator()
   {
      return dynamicQuery.getCreator();
   }
   
   public String getName()
   {
      return dynamicQuery.getName();
   }

   /**
    * Falls back from display name to name to "???", treating an empty string like null; e.g.
    * display name "" and name "myQuery" give "myQuery".
    */
   public String getDisplayName() {
      String displayName = dynamicQuery.getDisplayName();
      if ((displayName == null) || ("".equals(displayName))) {
         displayName = dynamicQuery.getName();
         if ((displayName == null) || ("".equals(displayName))) {
            displayName = "???";
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No display name and name, returning " + displayName);
            }
         } else {
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No display name, returning name " + displayName);
            }
         }
      }
      return displayName;
   }

   public String getEntityType() {
      return dynamicQuery.getEntityType();
   }

   public String getDescription() {
      return dynamicQuery.getDescription();
   }

   public int getOrdering() {
      return dynamicQuery.getOrdering();
   }

   /**
    * Like getQueryTableName, returns null after a parse error instead of reading the wrapped
    * query.
    */
   public Integer getThreshold () {
      if (!isParseError())
         return dynamicQuery.getThreshold();
      else
         return null;
   }

   public String getQueryTableName () {
      if (!isParseError())
         return dynamicQuery.getQueryTableName();
      else
         return null;
   }
   
   /**
    * Sets the value on the query model only, unlike updateDisplayName, which edits the XML view
    * definition text instead.
    */
   public void setDisplayName (String newDisplayName)
   {
      dynamicQuery.setDisplayName (newDisplayName);
   }

   /**
    * Returns true whenever the new name is non-null and differs from the current one, even if the
    * XML holds no matching attribute; the model's own display name is not set here.
    */
   public boolean updateDisplayName (String newDisplayName)
   throws ClientException
   {
      boolean modified = false;
      String oldDisplayName = dynamicQuery.getDisplayName ();
      String xmlViewDefinition = getXmlViewDefinition();
      if ((xmlViewDefinition != null) &&
          (newDisplayName != null) &&
          (! newDisplayName.equals(oldDisplayName)))
      {
         // The names are matched as they stand in the XML, literally; only the first occurrence
         // is replaced.
         String displayNameOld = "displayName=\"" + ParserUtils.xmlEncodeString(oldDisplayName) + "\"";
         String displayNameNew = "displayName=\"" + ParserUtils.xmlEncodeString(newDisplayName) + "\"";
         // Pattern.quote and Matcher.quoteReplacement keep characters such as $ or ( in the names
         // from being read as regex syntax.
         setXmlViewDefinition (xmlViewDefinition.replaceFirst(Pattern.quote(displayNameOld), Matcher.quoteReplacement(displayNameNew)));
         modified = true;
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Replaced " + oldDisplayName + " with " + newDisplayName);
         }
      }

      return modified;
   }

   /**
    * Sets the client type on the model first, then rewrites the group entry in the XML; e.g. old
    * "A" and new "B" turn <userGroup>/A</userGroup> into <userGroup>/B</userGroup>.
    */
   public boolean updateClientType (String newClientType)
   throws ClientException
   {
      boolean modified = false;
      String oldClientType = dynamicQuery.getClientType();

      if ((newClientType != null) &&
          (! newClientType.equals(oldClientType)))
      {
         dynamicQuery.setClientType(newClientType);
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Replaced " + oldClientType + " with " + newClientType);
         }
         modified = true;

         String xmlViewDefinition = getXmlViewDefinition();
         // Without a userGroup element only the model changes, and modified is true either way.
         if (xmlViewDefinition.contains ("<userGroup>")) {
            String userGroupOld = "<userGroup>/" + oldClientType + "</userGroup>";
            String userGroupNew = "<userGroup>/" + newClientType + "</userGroup>";
            // Only the first matching userGroup entry is replaced.
            setXmlViewDefinition(xmlViewDefinition.replaceFirst (userGroupOld, userGroupNew));
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Replaced " + userGroupOld + " with " + userGroupNew);
            }
         }
      }
      
      return modified;
   }

   /**
    * A null argument means no change is requested; this method changes only the model flag, not
    * the XML text.
    */
   public boolean updatePublic (Boolean newIsPublic)
   {
      boolean modified = false;
      boolean oldIsPublic = dynamicQuery.isPublic();

      // Compares on the primitive value, so passing Boolean.TRUE for a query that is already
      // public counts as no change.
      if ((newIsPublic != null) &&
          (newIsPublic.booleanValue() != oldIsPublic))
      {
         dynamicQuery.setPublic(newIsPublic);
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Replaced " + oldIsPublic + " with " + newIsPublic);
         }
         modified = true;
      }
      
      return modified;
   }

   /**
    * Same null-means-unchanged rule as updatePublic; returns true only when the owner actually
    * differed.
    */
   public boolean updateOwner (String newOwner)
   throws ClientException
   {
      boolean modified = false;
      String oldOwner = dynamicQuery.getOwner ();

      if ((newOwner != null) &&
          (! newOwner.equals(oldOwner)))
      {
         dynamicQuery.setOwner(newOwner);
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Replaced " + oldOwner + " with " + newOwner);
         }
         modified = true;
      }
      
      return modified;
   }
   
   private String getXmlViewDefinition ()
   throws ClientException
   {
      return dynamicQuery.getXmlViewDefinition();
   }

   private void setXmlViewDefinition (String xmlViewDefinition)
   {
      dynamicQuery.setXmlViewDefinition(xmlViewDefinition);
   }
   
   public String getStoredQuerySelectClause() {
      return dynamicQuery.getStoredQuerySelectClause();
   }

   public String getStoredQueryWhereClause() {
      return dynamicQuery.getStoredQueryWhereClause();
   }

   public String getStoredQueryOrderByClause() {
      return dynamicQuery.getStoredQueryOrderByClause();
   }

   /**
    * Escapes the XML view definition through convertToHTML so it can be shown as text in a page.
    */
   public String getXmlViewDefinitionHTML ()
   throws ClientException
   {
      return convertToHTML (getXmlViewDefinition());
   }

   /**
    * Converts the given value to html.
    * \n is converted into <br>
    * Blank is converted into &nbsp;
    * < is converted into &lt;
    * > is converted into &gt;
    * 
    * @param value value
    * @return String converted value. If value is null, then null is returned.
    */
   public static String convertToHTML(String value) {
      // Stays null for an empty string too, because result is assigned only inside the loop and an
      // empty string's iterator starts at DONE.
      String result = null;

      if (value != null) {
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, value);
         }
         // Create a StringBuffer, which will hold the converted string.
         // Initialize the StringBuffer with 3 times the length of the original string.
         StringBuffer buffer = new StringBuffer(value.length() * 3);
         // Initialize the character iterator with the given string.
         StringCharacterIterator iterator =
            new StringCharacterIterator(value);

         // Process every character of the given string until its end is reached.
         char character = iterator.current();
         // Example: "a <b>\n" becomes "a&nbsp;&lt;b&gt;<br>".
         while (character != CharacterIterator.DONE) {
            if (character == '\n') {
               buffer.append("<br>");
            } else if (character == '<') {
               buffer.append("&lt;");
            } else if (character == '>') {
               buffer.append("&gt;");
            } else if (character == ' ') {
               buffer.append("&nbsp;");
            } else {
               // Everything else is copied to the buffer.
               buffer.append(character);
            }
            // Go to next character in string and build result.
            character = iterator.next();
            // Rebuilt after each character, so after the last pass it holds the complete converted
            // text.
            result = buffer.toString();
         }
         if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, result);
         }
      }

      // Return converted string.
      return result;
   }

   public void completeInitialization()
   throws ClientException
   {
      dynamicQuery.completeInitialization(false);
   }

   public void saveStoredQueryFromXml (boolean update)
   throws ClientException
   {
      dynamicQuery.saveStoredQueryFromXml (update);
   }

   public void saveStoredQuery (boolean update)
   throws ClientException
   {
      dynamicQuery.saveStoredQuery (update);
   }

   /**
    * Deletion happens only after the authorization check below passes; otherwise
    * NotAuthorizedException is thrown and the query stays stored.
    */
   public void deleteStoredQuery()
   throws ClientException
   {
      UserBean userBean = UserBean.getInstance();
      boolean authorized = false;

      if (isPublic()) {
         // For a public query, a BFM or HTM admin may delete it when it has no query type; in
         // every other case the wrapped query's isAdmin decides.
         if ((dynamicQuery.getQueryType() == null) &&
             (userBean.isAdminBFM() ||
              userBean.isAdminHTM()))
         {
            authorized = true;
         } else if (dynamicQuery.isAdmin()) {
            authorized = true;
         }
      } else {
         // A private query may be deleted by either admin role or by its owner, compared by equals
         // against the current user.
         if (userBean.isAdminBFM() ||
             userBean.isAdminHTM() ||
             userBean.getUser().equals(getOwner()))
         {
            authorized = true;
         }
      }

      if (authorized) {
         dynamicQuery.deleteStoredQuery();
      } else {
         throw new NotAuthorizedException(new Object[0]);
      }
   }

   public StringBuffer toXML()
   {
      return dynamicQuery.storedQuery2XML();
   }

   @Override
   public String toString() {
      return "DynamicQueryBean(" + ((dynamicQuery != null) ? dynamicQuery.toString() : "") + ")";
   }

   public boolean isParseError () {
      return dynamicQuery.isParseError();
   }

   /**
    * Picks the list bean that matches the query type, opens its search edit view for this query,
    * sets the backToManageViews flag on its search bean, and returns the edit view's navigation
    * outcome.
    */
   public String showDynamicQueryEdit() {
      String navigationResult = null;
      ListBean listBean = Constants.getListBeanFromQueryType(dynamicQuery.getQueryType());
      navigationResult = listBean.showSearchEditView(dynamicQuery, true);
      listBean.getSearchBean().setBackToManageViews(true);
      return navigationResult;
   }
}
