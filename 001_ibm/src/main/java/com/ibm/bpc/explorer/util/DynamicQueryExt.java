package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpc.explorer.beans.StoredQueryBean;
import com.ibm.bpc.explorer.exception.LoadViewException;
import com.ibm.bpc.explorer.exception.ParseViewException;
import com.ibm.bpc.explorer.exception.ParseViewInvalidVersionException;
import com.ibm.bpe.api.StoredQueryData;
import com.ibm.bpe.api.WorkItemManagerException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.util.StringTokenizer;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * DynamicQuery that can be kept even when its stored XML definition fails to parse, and that can
 * be stored again using the stored query's original clauses.
 */
public class DynamicQueryExt extends DynamicQuery {
  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2010.\n\n";

  private static final long serialVersionUID = 1L;

  // flag that indicates that that the original where/order by clause of the stored query will be
  // used during the creation of a query request
  private boolean originalClauses = false;
  // used to evaluate that the original XML definition of a stored query could not be parsed
  private ParseViewException parseException = null;

  /**
   * Maps the numeric query kind to the value written to the kind attribute: 1 is private, 2 is
   * public.
   */
  private static Map<Integer, String> KIND_VALUES = new HashMap<Integer, String>(2);

  static {
    KIND_VALUES.put(1, "Private");
    KIND_VALUES.put(2, "Public");
  }

  private static final String EOL = System.getProperty("line.separator");

  private static final String TAB = "    ";

  /**
   * Default Constructor
   */
  public DynamicQueryExt()
  {
    super();
  }

  public DynamicQueryExt(StoredQueryData storedQueryData, boolean loadAttributes) throws LoadViewException {
    try {
      super.init(storedQueryData, loadAttributes);
    } catch (ParseViewException pve) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, pve.getMessage());
      }
      // The parse failure is kept instead of thrown, so the object is still created and
      // isParseError reports the problem.
      parseException = pve;
      // initialize as much as possible
      try {
        // The raw XML definition is still recorded so saveStoredQueryFromXml can store it back
        // unchanged; a failure here leaves it unset.
        setXmlViewDefinition(StoredQueryBean.getXmlViewDefinition(storedQueryData.getStoredQueryProperties()));
      }
      catch (WorkItemManagerException e) {
        // ignored
      }
    }
  }

  /**
   * Copy Constructor to allow object cloning
   * @param dQuery
   */
  public DynamicQueryExt(DynamicQueryExt dQuery)
  {
    super(dQuery);
    parseException = dQuery.parseException;
  }

  @Override
  public DynamicQueryExt getCopy() {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry("Query name is " + getName() + ", query type is " + getQueryType());

    DynamicQueryExt dQuery = new DynamicQueryExt(this);

    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(dQuery);

    return dQuery;
  }

  /* (non-Javadoc)
   * @see com.ibm.bpc.explorer.util.DynamicQuery#getSelectClause()
   */
  @Override
  public String getSelectClause() {
    // While originalClauses is set the stored query's own clauses replace the ones built from the
    // dynamic attributes.
    if (!originalClauses)
      return super.getSelectClause();
    else
      return getStoredQuerySelectClause();
  }

  /* (non-Javadoc)
   * @see com.ibm.bpc.explorer.util.DynamicQuery#getWhereClause()
   */
  @Override
  public String getWhereClause() {
    if (!originalClauses)
      return super.getWhereClause();
    else
      return getStoredQueryWhereClause();
  }

  /* (non-Javadoc)
   * @see com.ibm.bpc.explorer.util.DynamicQuery#getOrderByClause()
   */
  @Override
  public String getOrderByClause() {
    if (!originalClauses)
      return super.getOrderByClause();
    else
      return getStoredQueryOrderByClause();
  }

  /**
   * Deserialize the parsed XML representation of the stored query definition
   *
   * @param rootStoredQueryDefinition
   * @return A new DynamicQuery
   * @throws ParseViewInvalidVersionException
   */
  public static DynamicQueryExt fromXML(Node rootStoredQueryDefinition) throws ParseViewInvalidVersionException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    DynamicQueryExt dq = null;
     dq = new DynamicQueryExt();

    // deserialize attributes
    dq.setPublic("Public".equals(ParserUtils.attributeOf(rootStoredQueryDefinition, "kind")));
    dq.setOwner(ParserUtils.attributeOf(rootStoredQueryDefinition, "owner"));
    dq.setClientType(ParserUtils.attributeOf(rootStoredQueryDefinition, "clientType"));
    Node rootViewDefinition = ParserUtils.childElementOf(rootStoredQueryDefinition,
        "viewDefinition");
    if (null != rootViewDefinition) {
      dq.xml2QueryAttributes(rootViewDefinition);
    }

    String threshold = ParserUtils.attributeOf(rootStoredQueryDefinition, "threshold");
    if (null != threshold) {
      // A threshold that is not an integer throws NumberFormatException out of this method.
      dq.getQueryAttributes().setThreshold(new Integer(threshold));
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
        "deserialize storedQueryDefinition: " + (dq != null ? dq.toString() : "null"));
      BPCClientTrace.exit();
    }

    return dq;
  }

  /**
   * Stores this query using the original clauses of the stored query definition.
   */
  public void saveStoredQueryFromXml(boolean storeForInitialUse) throws ClientException {
    Assert.assertion(this.getXmlViewDefinition() != null, "xmlViewDefinition is required!"); //$NON-NLS-1$
    // The flag is only set for the duration of the store call; if the store throws it stays true
    // and later clause getters keep returning the original clauses.
    originalClauses = true;
    getStoredQueryBean().storeDynamicQuery(this, storeForInitialUse);
    originalClauses = false;
  }

  /**
   * serialize this object to XML
   *
   * @return serialized dynamic query
   */
  public StringBuffer storedQuery2XML() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    StringBuffer xmlStream = new StringBuffer("    <storedQueryDefinition"); //$NON-NLS-1$

    // add version
    xmlStream.append(EOL + TAB + TAB + "version=\"" + getVersion() + "\""); //$NON-NLS-1$ //$NON-NLS-2$

    // add name
    xmlStream.append(EOL + TAB + TAB + "name=\"" + ParserUtils.xmlEncodeString(this.getName()) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

    // add kind (either public or private)
    int adminKind = getKind();
    // A kind other than 1 or 2 writes kind="null".
    xmlStream
      .append(EOL + TAB + TAB + "kind=\"" + KIND_VALUES.get(new Integer(adminKind)) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

    // add owner (if private)
    if (adminKind == 1) {
        xmlStream.append(EOL + TAB + TAB + "owner=\"" + ParserUtils.xmlEncodeString(this.getOwner()) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    xmlStream.append(EOL + TAB + TAB + "creator=\"" + ParserUtils.xmlEncodeString(this.getCreator()) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

    // Unlike name, owner and creator, clientType is written without XML encoding.
    xmlStream.append(EOL + TAB + TAB + "clientType=\"" + getClientType() + "\""); //$NON-NLS-1$ //$NON-NLS-2$

    Integer threshold = getThreshold();
    if (null != threshold)
      xmlStream.append(EOL + TAB + TAB + "threshold=\"" + threshold + "\""); //$NON-NLS-1$ //$NON-NLS-2$

    xmlStream.append(">"); //$NON-NLS-1$

    // add viewDefinition
    xmlStream.append(convertViewDefinition(getXmlViewDefinition(), TAB + TAB));

    xmlStream.append(EOL + TAB + "</storedQueryDefinition>" + EOL); //$NON-NLS-1$

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(xmlStream);
    }

    return xmlStream;
  }

  /**
   * convert given ViewDefinition XML
   *
   * @param xmlViewDefinition
   * @param offset
   * @return
   */
  private String convertViewDefinition(String xmlViewDefinition, String offset) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(xmlViewDefinition);
    }

    StringBuffer result = new StringBuffer(xmlViewDefinition.length());
    // Splits on the platform line separator, so a definition written with other line endings is
    // treated as one line and only matched at its start.
    StringTokenizer t = new StringTokenizer(xmlViewDefinition, EOL);
    String line;
    while (t.hasMoreTokens()) {
      line = t.nextToken();

      // change prefix
      if (line.startsWith("<tns:viewDefinition")) { //$NON-NLS-1$
        result.append(EOL + offset + "<viewDefinition"); //$NON-NLS-1$
        continue;
      }

      // remove xmlns
      if (line.startsWith("<?xml version") //$NON-NLS-1$
          || line.indexOf("xmlns:") != -1 //$NON-NLS-1$
          || line.indexOf("xsi:schemaLocation") != -1) { //$NON-NLS-1$
        continue;
      }
      if (line.startsWith("</tns:viewDefinition")) //$NON-NLS-1$
        result.append(EOL + offset + "</viewDefinition>"); //$NON-NLS-1$
      else
        result.append(EOL + offset + line);
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(result);
    }

    return result.toString();
  }

  public ParseViewException getParseException() {
    return parseException;
  }

  /**
   * Evaluates if the stored query definition could be parsed without errors.
   * Used by the GUI to provide only minimal functionality if false.
   *
   * @return true if parsing of the stored query definition failed
   */
  public boolean isParseError() {
    return parseException != null;
  }

}
