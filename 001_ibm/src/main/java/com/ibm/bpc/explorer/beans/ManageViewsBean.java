package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpc.explorer.ApplicationConfiguration;
import com.ibm.bpc.explorer.exception.ImportViewsException;
import com.ibm.bpc.explorer.exception.ImportViewsIgnoredException;
import com.ibm.bpc.explorer.exception.ImportViewsInvalidDataException;
import com.ibm.bpc.explorer.exception.ImportViewsNoDataException;
import com.ibm.bpc.explorer.exception.ImportViewsParseViewException;
import com.ibm.bpc.explorer.exception.ImportViewsSaveViewException;
import com.ibm.bpc.explorer.exception.ImportViewsSuccessPrivateException;
import com.ibm.bpc.explorer.exception.ImportViewsSuccessPublicException;
import com.ibm.bpc.explorer.exception.ParseViewException;
import com.ibm.bpc.explorer.exception.ParseViewInvalidVersionException;
import com.ibm.bpc.explorer.util.ClientExceptionWrapper;
import com.ibm.bpc.explorer.util.DynamicQueryExt;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.StoredQueryDefinitionsParser;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.ffdc.FFDCFilter;
import com.ibm.bpe.observer.util.LocaleUtils;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Backing bean for administration of list view properties.
 */
public class ManageViewsBean extends DynamicQueryListBean {
    
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2010\n";
    
    /**
     * Shared by all instances; only the "Default" entry is read, by getPanelHelpId.
     */
    private static Map<String, PanelData> viewProperties = new HashMap<String, PanelData>();
    
    static {
      viewProperties.put("Default",   new PanelData("TITLE.MANAGE.VIEWS", "IHELP.MANAGE.VIEWS", "ManageViews", "manageViews"));
    }
    
    /**
     * Flag to expand collapsed define section
     */
    private boolean sectionDefineCollapsed = false;
    /**
     * Flag to expand collapsed import section
     */
    private boolean sectionImportCollapsed = true;
    /**
     * Flag to expand collapsed manage section
     */
    private boolean sectionManageCollapsed = true;
    
    /**
     * List of views that was imported in the last import call
     */
    private List<DynamicQueryExt> importedViews = null;
    
    /**
     * List of exceptions thrown during the import of views in the last import call
     */
    private List<ClientException> importExceptions = null;
    
    /**
     * Exception thrown during the import in the last import call
     */
    private ClientException importException = null;
    
    /**
     * Indicates if an exception during import of views occured
     */
    private boolean importRenderException = false;
    
    /**
     * Indicates if any exceptions during import of views occured
     */
    private boolean importRenderExceptions = false;
    
    /**
     * Indicates successful import of at least one view
     */
    private boolean importRenderSuccess = false;
    
    // the selectable privacy filter values
    private List<SelectItem> selectablePrivacy = null;
    
    // non NLS internal values for privacy
    private static final String PRIVACY_PUBLIC = "public";
    private static final String PRIVACY_PUBLIC_LABEL = "DYNAMIC.QUERY.LIST.FILTER.PRIVACY.PUBLIC";
    private static final String PRIVACY_PRIVATE = "private";    
    private static final String PRIVACY_PRIVATE_LABEL = "DYNAMIC.QUERY.LIST.FILTER.PRIVACY.PRIVATE";
    
    public ManageViewsBean() {
        super(viewProperties);
    }
    /**
     * Obtains the bean instance via element binding.
     */
    public static ManageViewsBean getInstance() {
      return (ManageViewsBean) FacesUtils.getValue("#{ManageViewsBean}");
    }    
    
    @Override
    public String getPanelHelpId() {
      String helpId = viewProperties.get("Default").getPanelHelpId();
      return helpId;
    }
    
    @Override
    public String showDefaultList() {
        // clear data from previous import
        clearImportData(); 
        return super.showDefaultList();        
    }
    
    
    private void clearImportData() {
        // clear data from previous import
        importException = null;
        importExceptions = null;
        importedViews = null;
        importRenderException = false;
        importRenderExceptions = false;
        importRenderSuccess = false;        
    }
    
    public boolean isSectionDefineCollapsed() {
        return sectionDefineCollapsed;
    }

    public void setSectionDefineCollapsed(boolean sectionDefineCollapsed) {
        this.sectionDefineCollapsed = sectionDefineCollapsed;
    }

    public boolean isSectionImportCollapsed() {
        return sectionImportCollapsed;
    }

    public void setSectionImportCollapsed(boolean sectionImportCollapsed) {
        this.sectionImportCollapsed = sectionImportCollapsed;
    }

    public boolean isSectionManageCollapsed() {
        return sectionManageCollapsed;
    }

    public void setSectionManageCollapsed(boolean sectionManageCollapsed) {
        this.sectionManageCollapsed = sectionManageCollapsed;
    }
    
    //
    // exposed for facelet pages to pass filter values for selection
    //
    public String getFilterClientType() {
        // always return the filter value,
        // multiple selection on these criteria is not possible
        return getDynamicQueryQuery().getFilterClientType();
    }
        
    public void setFilterClientType(String clientType) {
        // multiple selection on these criteria is not possible
        getDynamicQueryQuery().setFilterClientType(clientType);
    }    
    
    public String getFilterVersion() {
        // always return the filter value,
        // multiple selection on these criteria is not possible
        return getDynamicQueryQuery().getFilterVersion();
    }
        
    public void setFilterVersion(String version) {
        // multiple selection on these criteria is not possible
        getDynamicQueryQuery().setFilterVersion(version);
    }
    
    public String getFilterOwner() {
        // A null owner in the query stands for the current user.
        String filterOwner = this.getDynamicQueryQuery().getFilterOwner();
        if (filterOwner == null) {
            // the owner value may not be null
            filterOwner = UserBean.getInstance().getUser();
        }
        return filterOwner;
    }

    public void setFilterOwner(String owner) {
        // Blank input or the current user's own name is stored as null, the reverse of the mapping
        // in getFilterOwner, so the query never holds the current user explicitly.
        String newOwner = null;
        if (owner != null &&
            !"".equals(owner.trim()) &&
            !owner.equals(UserBean.getInstance().getUser())) {
            newOwner = owner;
        }
        this.getDynamicQueryQuery().setFilterOwner(newOwner);
    }
    
    private Boolean getFilterPublicQuery() {
        return this.getDynamicQueryQuery().getFilterPublicQuery();
    }
    
    private void setFilterPublicQuery(Boolean filterPublicQuery) {
        this.getDynamicQueryQuery().setFilterPublicQuery(filterPublicQuery);
    }
    
    /**
     * Returns the list of selectable privacy values
     */
    public List<SelectItem> getSelectablePrivacy() {
        if (selectablePrivacy == null) {
            selectablePrivacy = new ArrayList<SelectItem>(2);
            selectablePrivacy.add(new SelectItem(PRIVACY_PUBLIC, LocaleUtils.getLocalizedString(PRIVACY_PUBLIC_LABEL)));                
            selectablePrivacy.add(new SelectItem(PRIVACY_PRIVATE, LocaleUtils.getLocalizedString(PRIVACY_PRIVATE_LABEL)));                
        }
        return selectablePrivacy;
    }

    /**
     * Exposed for facelet page to obtain the current privacy
     * selection, uses "public" for a null value
     */
    public String getRadioPrivacy() {
        // use PUBLIC as default
        String value = PRIVACY_PUBLIC;
        Boolean filterPublic = getFilterPublicQuery();
        if (filterPublic != null) {
            if (filterPublic) {
                value = PRIVACY_PUBLIC;
            } else {
                value = PRIVACY_PRIVATE;
            }
        }
        return value;
    }
    
    /**
     * Exposed for facelet page to set the current privacy selection
     */
    public void setRadioPrivacy(String value) {
        if (PRIVACY_PUBLIC.equals(value)) {
            setFilterPublicQuery(Boolean.TRUE);
        }
        else if (PRIVACY_PRIVATE.equals(value)) {
            setFilterPublicQuery(Boolean.FALSE);
        }
        else {
            // Any value other than the two known ones clears the privacy filter.
            setFilterPublicQuery(null);
        }
    }
    
    public boolean getRenderManageViewsExt() {
        return ApplicationConfiguration.getInstance().getManageViewsExt();
    }
    
    // render the publish button if the current view is not public
    public boolean getRenderPublish() {
        // A null filter counts as not private, so publish is shown only for an explicit private
        // selection.
        return getFilterPublicQuery() != null && !getFilterPublicQuery();
    }
    
    /**
     * Method for import of view definitions.
     * @param request HTTP request that contains the uploaded views in the request body
     */
    public void importViewDefinitions(FacesContext facesContext, HttpServletRequest request) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.entry(request.toString()); 
        }
        
        // The file name must match the filename in the part's Content-Disposition header, or that
        // part is skipped.
        String fileName = request.getParameter("fileName");
        StringBuffer fileContent = new StringBuffer();
        
        try {
            // An empty or unmatched body gives a null buffer, which importViewDefinitions
            // reports as no data.
            fileContent = getImportViewsFileContent(request, fileName);
            importViewDefinitions(fileName, fileContent);
        } catch (ClientException ex) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, ex);
            }
            // The failure is kept for refreshAfterImport, which shows it instead of letting it
            // propagate.
            importException = ex;
        }

        if (BPCClientTrace.isTracing) {
          BPCClientTrace.exit(importException); 
        }
    }
      
    /**
     * Reads the content of the uploaded file from the multipart http request.
     * 
     * @throws ImportViewsNoDataException
     *             The request body is empty.
     * @throws ImportViewsException
     *             The file could not be processed during an unexpected error.
     */
    private StringBuffer getImportViewsFileContent(HttpServletRequest request, String fileName)
      throws ImportViewsNoDataException, ImportViewsException {
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("fileName=" + fileName);
        }
        
        traceRequestHeader(request);
        
        // Buffer for collection of the view definitions of the selected
        // file that should be sent from the browser as body of the http
        // request.
        StringBuffer fileContent = null;
           
        // Initial checks for the body of the http request
        //
        // - Get content type
        // - Get content length
        // - Get boundary
        
        String contentType = request.getContentType();
        
        // Assert.assertion is used to reject a request that is not a multipart upload.
        Assert.assertion((contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")),
          "Content type is not multipart/form-data!");

        int contentLength = request.getContentLength();

        // There is no need for additional information in form of nested
        // exceptions for this exception throw
        if (contentLength == 0) {
          throw new ImportViewsNoDataException(new Object[] {fileName});
        }
        // To be on the safe side check for empty elements.
        int index = contentType.indexOf("boundary=");
        // Requires "boundary=" after the start of the header, so index 0 is rejected as well.
        Assert.assertion(index > 0, "No boundary specified!");

        // Get connection boundary
        String boundary = contentType.substring(index + 9);
      
        try {
            
            // Catch a BufferedReader at the beginning of the request body
            BufferedReader reader = request.getReader();
            
            try {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, reader.toString());
                }
                    
                String line = reader.readLine();
                
                // Read the file content line by line 
                while (line != null) {
                    if (BPCClientTrace.isTracing) {
                        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, line);
                    }
                    
                    // A null buffer means no part is open yet; any line holding the boundary opens
                    // one.
                    if (fileContent == null) {
                        // Search for boundary to start with new part. There could be other 
                        // parts of the requested http body
                        if (line.contains(boundary)) {
                            fileContent = new StringBuffer();
                        }
                    } else {                    
                        // Search for end of proper part or some segment validation
                        if (line.contains(boundary)) {
                            // The next boundary line closes the part, so only the first matching
                            // part is read.
                            break;
                        }      
                        
                        // While the buffer is empty, header and blank lines are skipped; the first
                        // other line starts the content.
                        if (fileContent.length() == 0) {
                            // validate content header
                            if (line.startsWith("Content-Disposition: ")) {
                              // Make sure that the parameter was set
                              if (line.indexOf("filename=\"" + fileName + "\"") == -1) {
                                // if not, set fileContent null to ignore this part
                                fileContent = null;
                              }
                            }
                            else if (!line.startsWith("Content-Type: ") && line.length() != 0) {
                                // If it is not header definition, we are reading the content
                                fileContent.append(line + "\n");
                            }
                        } else {
                          // If it is not header definition, we are reading the content
                          fileContent.append(line + "\n");
                        }
                      }                 
                    // get next line, the loop will handle emptiness check
                    line = reader.readLine();
                }
            } finally {
                // After processing the file content we have to ensure, that
                // the reader will be closed
                reader.close();
            }
        } catch (IOException ioe) {
            FFDCFilter.processException(ioe, this.getClass().getName() +
              ".getImportViewsFileContent", "2:" + fileName, this,
              new Object[] { fileName, contentType, fileContent });
            if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, ioe);
            // Read failures are wrapped so the caller stores them as the single import exception.
            throw new ImportViewsException(new Object[] {fileName}, ioe);
        }
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(fileContent != null ? "ok" : "no data");
        }
        
        return fileContent;
    }
    
    private void traceRequestHeader(HttpServletRequest request) {
        if (BPCClientTrace.isTracing) {
            Enumeration headers = request.getHeaderNames();
            while (headers.hasMoreElements()) {
                String name = (String)headers.nextElement();
                String value = request.getHeader(name);
                if (value != null) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, name + ": " + value);
                }
            }
        }
    }
    
    /**
     * Imports view definitions specified in the fileContent that contains 
     * XML file in it as String. The xml string has to contain
     * StoredQueryDefinitions. 
     *  
     * @param fileName the name of the file containing the view definitions
     * @param xml a string with the xml file 
     * @throws ImportViewsNoDataException The file does not contain any view definitions.
     * @throws ImportViewsInvalidDataException The file does not contain valid view definitions.
     * @throws ImportViewsException During import or saving of the view definitions, an unexpected error has occurred.
     */    
    private void importViewDefinitions(String fileName, StringBuffer xml)
      throws ImportViewsNoDataException, ImportViewsInvalidDataException, ImportViewsException {

        if (BPCClientTrace.isTracing) {
          BPCClientTrace.entry();
        }
        
        // Clearing first means a parse failure leaves no results from an earlier import behind.
        clearImportData();

        if (xml == null) {
            throw new ImportViewsNoDataException(new Object[] {fileName});
        }

        // currently the only import possible is a StoredQueryDefinitions xml
        importStoredQueryDefinitions(fileName, xml);
        
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.exit();
        }     
    }
    
    private void importStoredQueryDefinitions(String fileName, StringBuffer xml) 
      throws ImportViewsNoDataException, ImportViewsInvalidDataException, ImportViewsException {
    
        // get a reference to the parser
        StoredQueryDefinitionsParser parser = new StoredQueryDefinitionsParser(fileName);
        
        // first parse the xml and receive the root element
        Element root = parser.getStoredQueryDefinitionsRootElement(fileName, xml.toString());

        if (root != null) {
            // get children "storedQueryDefinition" of the root element, return them
            // as list for easier processing
            Node currentNode = null;
            List<Node> storedQueryDefinitions = ParserUtils.childElementsOf(root, "storedQueryDefinition");
            Iterator<Node> iter = storedQueryDefinitions.iterator();

            // Both lists are created only once a root element exists, so callers must allow for
            // null.
            importedViews = new ArrayList<DynamicQueryExt>();
            importExceptions = new ArrayList<ClientException>();    
            
            while (iter.hasNext()) {
                currentNode = iter.next();
                DynamicQueryExt dq = null;
                try {
                    dq = DynamicQueryExt.fromXML(currentNode);
                    // The client type is removed so imported views do not keep the type from their
                    // source.
                    dq.setClientType(null); // imported views get no client type
                    List<ParseViewException> validationExceptions = dq.validateQueryAttributes();
                    if (validationExceptions.size() > 0) {
                        if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "saved exceptions: " + validationExceptions);
                        importExceptions.addAll(validationExceptions);
                        // A view with validation errors is not saved; its errors are collected and
                        // the import goes on with the next view.
                        continue;
                    }
                    try {
                        saveView(dq);
                        importedViews.add(dq);
                    } catch (ImportViewsException ivex) {
                        if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "saved exception: " + ivex.getMessage());
                        importExceptions.add(ivex);
                    }
                    catch (Throwable t) {
                        if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, t);
                        ImportViewsSaveViewException ivsvex = new ImportViewsSaveViewException(new Object[] {fileName}, t);
                        FFDCFilter.processException(ivsvex, this.getClass().getName() +
                            ".importStoredQueryDefinitions", "1:" + dq.getDisplayName(), this,
                            new Object[] { dq, fileName, xml });
                        if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "saved exception: " + ivsvex.getMessage());
                        importExceptions.add(ivsvex);
                    }
                }
                catch (ParseViewInvalidVersionException pvivex) {
                    if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "saved exception: " + pvivex.getMessage());
                    importExceptions.add(pvivex);
                }
            }
          
            // Both outcomes throw: none imported gives ImportViewsException, some imported gives
            // ImportViewsIgnoredException, and the views that were saved stay in importedViews.
            if (importExceptions.size() > 0) {
                if (importedViews.size() == 0) {
                    throw new ImportViewsException(new Object[] {fileName});
                }
                // some views could be imported
                throw new ImportViewsIgnoredException(new Object[] {fileName});
            }
            else {
                return; // imported successfully
            }
        }      
        else {
            // A null root, meaning the parser found no definitions element, is reported as no
            // data.
            throw new ImportViewsNoDataException(new Object[] {fileName});
        }
    }
    
    private void saveView(DynamicQueryExt dq)
      throws ImportViewsParseViewException, ImportViewsSaveViewException {
        try {
            // Errors from saving are turned into import exceptions that name the view.
            dq.saveStoredQuery(false);
        }
        catch (ParseViewException ex) {
            throw new ImportViewsParseViewException(new Object[] {dq.getDisplayName()}, ex);
        }
        catch (ClientException ex) {
            throw new ImportViewsSaveViewException(new Object[] {dq.getDisplayName()}, ex);
        }
    }

    
    public boolean getRenderImportException() {
        return importRenderException;
    }
    
    public ClientExceptionWrapper getImportException() {
        ClientExceptionWrapper result = null;
        if (importException != null) {
           result = new ClientExceptionWrapper(importException);
        }
        return result;
    }
    
    public boolean getRenderImportExceptions() {
        return importRenderExceptions;
    }
    
    public List<ClientExceptionWrapper> getImportExceptions() {
        List<ClientExceptionWrapper> result = null;
        if (importExceptions != null && importExceptions.size() > 0) {
            result = new ArrayList<ClientExceptionWrapper>(importExceptions.size());
            Iterator<ClientException> it = importExceptions.iterator();
            while(it.hasNext()) {
                result.add(new ClientExceptionWrapper(it.next()));
            }
        }
        return result;
    }
    
    /**
     * @return whether success messages of successfully imported views are rendered
     */
    public boolean getRenderImportSuccessMessages() {
        return importRenderSuccess;
    }
    
    /**
     * @return success messages of successfully imported views
     */
    public List<String> getImportSuccessMessages() {
        List<String> messages = null;
        if (importedViews != null && importedViews.size() > 0) {
           messages = new ArrayList<String>(importedViews.size());
           Iterator<DynamicQueryExt> it = importedViews.iterator();
           while (it.hasNext()) {
               DynamicQueryExt dq = it.next();
               if (dq.isPublic()) {
                   messages.add(new ImportViewsSuccessPublicException( new Object[]{dq.getDisplayName()}).getMessage(LocaleUtils.getLocale()));
               } else {
                   messages.add(new ImportViewsSuccessPrivateException( new Object[]{dq.getDisplayName(), dq.getOwner()}).getMessage(LocaleUtils.getLocale()));
               }
           }
        }
        return messages;
    }
    
    public String refreshAfterImport() {
        // The render flags are set only here, so the page shows import results only after this
        // refresh.
        importRenderException = importException != null ? true : false;
        importRenderExceptions = importExceptions != null && importExceptions.size() > 0 ? true : false;
        // A successful import reruns the list query so new views appear; otherwise the list is
        // shown again with the error messages kept.
        if (importedViews != null && importedViews.size() > 0) {
            importRenderSuccess = true;
            // refresh list view with clearing messages
            return super.show(true, true);
        }
        else {
            // refresh list view without clearing messages
            return super.show(false, false);
        }
    }
    
    @Override
    public String show(boolean run, boolean clearMessages) {
        // Any ordinary navigation through show drops the results of the last import.
        clearImportData();
        return  super.show(run, clearMessages);
    }
    
}
