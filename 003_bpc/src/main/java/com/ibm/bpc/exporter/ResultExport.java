package com.ibm.bpc.exporter;

import com.ibm.bpc.clientcore.ColumnInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Export of a query result: a header (one key per column) and the content (the cells, row by
 * row), both localized through a resource bundle by the format that extends this class.
 */
public abstract class ResultExport {

  /** line separator written after the header and after each row */
  public static final String LS = System.getProperty("line.separator");

  /** bundle used to localize header and content; may be null */
  private final ResourceBundle bundle;

  /** the locale of the export */
  private final Locale locale;

  private List header;

  private List content;

  /**
   * @param bundle resource bundle which is used to localize the content, may be null
   */
  public ResultExport(ResourceBundle bundle) {
    // Without a bundle the locale is null, and toString shows null.
    this(bundle, (bundle != null) ? bundle.getLocale() : null);
  }

  /**
   * @param bundle resource bundle which is used to localize the content, may be null
   * @param locale the locale of the export
   */
  public ResultExport(ResourceBundle bundle, Locale locale) {
    this.bundle = bundle;
    this.locale = locale;
  }

  /**
   * @return the exported text
   */
  public abstract String export();

  public ResourceBundle getBundle() {
    return bundle;
  }

  public List getHeader() {
    return header;
  }

  /**
   * Sets the header. Its entries are keys of the bundle; the {@link ColumnInfo}s of a list
   * give their label key (or property name).
   */
  public void setHeader(List header) {
    if (header == null) {
      this.header = null;
      return;
    }
    // A new list, so later changes to the passed list do not change the header.
    List keys = new ArrayList(header.size());
    for (Iterator i = header.iterator(); i.hasNext();) {
      Object entry = i.next();
      if (entry instanceof ColumnInfo) {
        ColumnInfo column = (ColumnInfo) entry;
        // The label key comes first. A column without one is headed by its property name.
        entry = (column.getLabelKey() != null) ? column.getLabelKey() : column.getPropertyName();
      }
      // Other entries keep their toString form. Null entries stay null but still count as a
      // column.
      keys.add(entry == null ? null : entry.toString());
    }
    this.header = keys;
  }

  public List getContent() {
    return content;
  }

  public void setContent(List content) {
    // Kept as given, not copied. Rows are not checked against the header size.
    this.content = content;
  }

  /**
   * @return the number of columns, which is the size of the header
   */
  public int getColumnNumber() {
    // Zero until a header is set.
    return (header != null) ? header.size() : 0;
  }

  public String toString() {
    return getClass().getName() + "[" + locale + ", " + getColumnNumber() + " columns]";
  }
}
