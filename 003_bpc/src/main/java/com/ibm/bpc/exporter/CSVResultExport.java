package com.ibm.bpc.exporter;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Export in comma separated values format.
 * 
 */
public class CSVResultExport extends ResultExport {
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007.\n\n";
	

    /* comma separated value separator */
    private String separator = ",";
    
 	
    /**
     * Create a instance of CSV exporter.
     * To localize the content, this exporter needs a resource bundle.
     * The content strings are used as keys to the resource bundle in order to
     * get the localized content.
     * A bundle value <code>null</code> indicates that there is no localization.
     * 
     * @param bundle resource bundle which is used to localize the content.
     * 			  this can be <code>null</code>
     * @param locale this locale is used to localize the content.
     */
    public CSVResultExport(ResourceBundle bundle, Locale locale) {
        super(bundle, locale);        
    }

    /**
     * Create a instance of CSV exporter.
     * To localize the content, this exporter needs a resource bundle.
     * The content strings are used as keys to the resource bundle in order to
     * get the localized content.
     * A bundle value <code>null</code> indicates that there is no localization.
     * 
     * @param bundle resource bundle which is used to localize the content.
     * 			  this can be <code>null</code>
     */
    public CSVResultExport(ResourceBundle bundle) {
        super(bundle);
    }

    /**
     * The CSV content consists of a header and content
     */
    public String export() {
        return exportHeader().append(exportContent()).toString();
    }

    
    /**
     * Sets the separator value.
     * 
     * @param separator separation character
     */
    public void setSeparator(String separator) {
    	if (BPCClientTrace.isTracing) BPCClientTrace.entry( separator);
        this.separator = separator;
    }
    
    
    /**
     * Returns the exported header 
     */
    private StringBuffer exportHeader() {
        StringBuffer result = new StringBuffer();
        List header = getHeader(); 
        if (header != null) {
            String value = "";
            result = new StringBuffer (value);
            String key = null;
            Object valueObject = null;
            for (Iterator headers = header.iterator(); headers.hasNext();) {
                key = (String) headers.next();
                try {
                    // A missing bundle is raised as MissingResourceException so it shares the key
                    // fallback below.
                    if (getBundle() == null) {
                        throw new MissingResourceException("Resource bundle not set in CSV exporter", null, key);
                    }
                	valueObject = getBundle().getString(key);
                	value = (String) valueObject;
                }
                catch (MissingResourceException e) {
                	if (BPCClientTrace.isTracing) BPCClientTrace.trace( TraceLogger.TYPE_EVENT, "No localized string found for key " + key);
                	value = key;
                }
                
                if(value != null)
                {
                	if((value).indexOf(separator) >= 0)
                    	// value contains a separator
                    	value = "\" "+value+ "\"";
                	else
                    	value = " "+value;
                }
                
                result.append(value);
                if (headers.hasNext()) {
                    result.append(separator);     
                }	
            }            
            result.append(LS);
        } else {
        	if (BPCClientTrace.isTracing) BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "CSV export header list is empty!!");        	
        }
        return result;
    }
    
    /**
     * Returns the exported content 
     */    
    private StringBuffer exportContent() {
        StringBuffer result = null;
        int columnNumber = getColumnNumber();
        List content = getContent(); 
        if (content != null) {
            result = new StringBuffer ("");
            String value = null; 
            String key = null;
            // Starts at 1, so the comparison below puts a line break after every columnNumber-th
            // cell.
            int headerindex = 1;
            Object valueObject = null;
            for (Iterator contents = content.iterator(); contents.hasNext();) {
                key = (String) contents.next();
                try {
                    if (key != null) {
                        if (getBundle() == null) {
                            throw new MissingResourceException("Resource bundle not set in CSV exporter", null, key);
                        }
                    	valueObject = getBundle().getString(key);
                    	value = (String) valueObject;
                    }
                    else {
                        value = "";
                    }
                }
                catch (MissingResourceException e) {
                	value = key;
                }
                
                if(value != null)
                {
                	if((value).indexOf(separator) >= 0 || value.indexOf('"') >= 0
                	    || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0)
                    	// value contains a separator, a quote or a line break
                    	value = "\" "+value.replaceAll("\"", "\"\"")+ "\"";
                	else
                    	value = " "+value;
                }
                
               	if (headerindex < columnNumber) {                    
            		result.append(value);
            		result.append(separator); 
                	headerindex = headerindex + 1;            		
            	} else {
            		result.append(value);
                    result.append(LS);
                    headerindex = 1;
            	}            
            }
        }
        return result;
    }
   
}
