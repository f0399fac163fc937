package com.ibm.bpc.exporter;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Export the result as comma-separated values (CSV)
 */
public class CSVResultExport extends ResultExport {

  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2007.\n\n";	

  private String separator = ",";

  /**
   * Create a new CSV result exporter with the given resource bundle
   * and the locale
   *
   * @param rb resource bundle
   * @param l locale
   */
  public CSVResultExport(ResourceBundle rb, Locale l) {
    super(rb,l);
  }
  
  /**
   * Create a new CSV result exporter with the given resource bundle
   *
   * @param rb resource bundle
   */
  public CSVResultExport(ResourceBundle rb) {
    super(rb);
  }
  
  /**
   * Export the objects to a string in CSV
   *
   * @return string with the exported header and content
   */
  public String export() {
    // The header row ends with the line separator, so the content rows start on a new line; if the
    // header list is null, exportHeader returns null and only the content is written.
    StringBuffer header = exportHeader();
    return (header != null ? header : new StringBuffer("")).append(exportContent()).toString();
  }

  /**
   * Set the separator (default is ",")
   *
   * @param s separator
   */
  public void setSeparator(String s) {
    if (BPCClientTrace.isTracing) BPCClientTrace.entry(s);
	this.separator = s;
  }

  /**
   * Exports the headers into a string buffer.
   * 
   * @return string buffer with headers
   */
  private StringBuffer exportHeader() {
    StringBuffer result = null;
    List headerList = getHeader();
    if (headerList != null) {
      result = new StringBuffer("");
      String nlsKey = null;
      String nlsValue = null;
      for (Iterator iter = headerList.iterator(); iter.hasNext();) {
        nlsKey = (String) iter.next();
        try {
          if (getBundle() == null) {
            // There was no resource bundle set => Error
            throw new MissingResourceException("Resource bundle not set in CSV exporter", null, nlsKey);
          }
          nlsValue = getBundle().getString(nlsKey);
        } catch (MissingResourceException mrex) {
          if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT,"No localized string found for key "+nlsKey);
          // No localized string found, use the key instead
          nlsValue = nlsKey;
        }
		if (nlsValue != null) {
		  // A value containing the separator is put in double quotes so it stays one cell; the
		  // quote is followed by a space, as in "\" a,b\"".
		  if (nlsValue.indexOf(separator) >= 0) {
            nlsValue = "\" " + nlsValue + "\"";
		  } else {
            // Unquoted values get one leading space, so "Name" is written as " Name".
            nlsValue = " " + nlsValue;
		  }
		}
        result.append(nlsValue);
        // Adding the separator only between entries keeps the header row free of a trailing
        // separator.
        if (iter.hasNext()) {
          result.append(separator);
        }
      }
      result.append(LS);
    } else {
      if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "CSV export header list is empty!!");
    }
    return result;
  }
  
  /**
   * Exports the content (the cells) into a string buffer.
   * 
   * @return string buffer with content
   */
  private StringBuffer exportContent() {
    StringBuffer result = null;
    
    int numberOfColumns = getColumnNumber();
    List contentList = getContent();
    if (contentList != null) {
      result = new StringBuffer("");
      String nlsKey = null;
      String nlsValue = null;
      // count runs from 1 to numberOfColumns; with 3 columns, cells 1 and 2 are followed by the
      // separator and cell 3 by the line separator.
      int count = 1; // to keep track of number of columns, need to add LS
      for (Iterator iter = contentList.iterator(); iter.hasNext();) {
        nlsKey = (String) iter.next();
        try {
          // A null cell becomes an empty string, so the row still keeps its column positions.
          if (nlsKey != null){
			if (getBundle() == null) {
              // There was no resource bundle set => Error
              throw new MissingResourceException("Resource bundle not set in CSV exporter", null, nlsKey);
			}
            nlsValue = getBundle().getString(nlsKey);
          } else {
            // Even an empty cell receives the leading space below and is written as " ".
            nlsValue = "";
          }
        } catch (MissingResourceException mrex) {
          // No localized string found, use the key instead
          nlsValue = nlsKey;
        }
		if (nlsValue != null) {
		  if (nlsValue.indexOf(separator) >= 0 || nlsValue.indexOf('"') >= 0
		      || nlsValue.indexOf('\n') >= 0 || nlsValue.indexOf('\r') >= 0) {
            nlsValue = "\" " + nlsValue.replaceAll("\"", "\"\"") + "\"";
		  } else {
            nlsValue = " " + nlsValue;
		  }
		}
        // If the content size is not a multiple of the column count, the last row is left without
        // a line separator; a column count of zero or less puts every cell on its own line.
        if (count < numberOfColumns) {
          result.append(nlsValue);
          result.append(separator);
          count++;
        } else {
          result.append(nlsValue);
          result.append(LS);
          count = 1; // reset column counter 
        }
      }
    }
    
    return result;
  }
  
}
