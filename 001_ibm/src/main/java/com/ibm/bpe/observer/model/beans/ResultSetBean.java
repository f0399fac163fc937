package com.ibm.bpe.observer.model.beans;

import com.ibm.bpe.observer.model.converter.TimeStampConverter;
import com.ibm.bpe.observer.util.LocaleUtils;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The result of a user-defined report: the type of each result column and the rows of values.
 * Values are String (states, events and kinds by name), Long (numbers; durations in
 * milliseconds), Timestamp, or null.
 * <p>
 * For export, headers are resource keys (or the display names) and cells are strings: states,
 * events and kinds become their resource keys, so that the exporter shows them in the user's
 * language; an empty cell is "---".
 */
public class ResultSetBean implements Serializable {

  private static final long serialVersionUID = 1L;

  /** the result columns */
  public DataType[] fieldType = new DataType[0];

  /** the rows; each holds one value per result column */
  public Object[][] fieldValue = new Object[0][];

  /**
   * @return the header of each result column: its resource key, or its display name
   */
  public List exportHeader(Locale locale) {
    List header = new ArrayList();
    for (int i = 0; i < fieldType.length; i++) {
      header.add(fieldType[i].getHeader());
    }
    return header;
  }

  /**
   * @return the cells of all rows, row by row
   */
  public List exportContent(Locale locale) {
    List content = new ArrayList();
    // One converter serves every timestamp cell of the export.
    TimeStampConverter converter = new TimeStampConverter();
    for (int row = 0; row < fieldValue.length; row++) {
      // Each row must hold at least fieldType.length values; any extra values are never exported.
      for (int column = 0; column < fieldType.length; column++) {
        // The list is flat, row by row: with 3 columns, cell (row 2, column 1) sits at index 7.
        content.add(fieldType[column].export(fieldValue[row][column], converter, locale));
      }
    }
    return content;
  }

  /**
   * @return the headers in the language of the locale
   */
  public List getHeaders(Locale locale) {
    return localize(exportHeader(locale), locale);
  }

  /**
   * @return the rows, each a list of cells in the language of the locale
   */
  public List getRows(Locale locale) {
    List cells = localize(exportContent(locale), locale);
    List rows = new ArrayList();
    for (int row = 0; row < fieldValue.length; row++) {
      // Cuts row r from the flat list at r*n to (r+1)*n; with n = 3, row 1 is cells 3 to 5. The
      // copy keeps each row independent of the whole list.
      rows.add(new ArrayList(cells.subList(row * fieldType.length, (row + 1) * fieldType.length)));
    }
    return rows;
  }

  private static List localize(List keys, Locale locale) {
    List texts = new ArrayList();
    for (int i = 0; i < keys.size(); i++) {
      texts.add(LocaleUtils.getLocalizedString((String) keys.get(i), locale));
    }
    return texts;
  }

  /**
   * Type of a result column: its expression name and labels, its major type and, for a plain
   * column, the view column it shows.
   */
  public static class DataType implements Serializable {

    private static final long serialVersionUID = 1L;

    /** major type of text columns */
    public static final int STRING = 0;

    /** major type of number columns */
    public static final int INTEGER = 1;

    /** major type of timestamp columns */
    public static final int TIMESTAMP = 2;

    /** major type of duration columns (milliseconds) */
    public static final int DURATION = 3;

    private final String name;

    private final String displayName;

    private final String displayNameKey;

    private final int major;

    private final String column;

    /**
     * @param name expression name
     * @param displayName label of the column
     * @param displayNameKey resource key of the label, or null
     * @param major major type
     * @param column view column the values come from, or null for an aggregate
     */
    public DataType(String name, String displayName, String displayNameKey, int major, String column) {
      this.name = name;
      this.displayName = displayName;
      this.displayNameKey = displayNameKey;
      this.major = major;
      this.column = column;
    }

    public String getName() {
      return name;
    }

    public String getDisplayName() {
      return displayName;
    }

    public String getDisplayNameKey() {
      return displayNameKey;
    }

    public int getMajor() {
      return major;
    }

    public String getColumn() {
      return column;
    }

    String getHeader() {
      // A resource key wins over the display name, which wins over the expression name, so the
      // exporter can translate keyed headers.
      if (displayNameKey != null) {
        return displayNameKey;
      }
      return displayName != null ? displayName : name;
    }

    String export(Object value, TimeStampConverter converter, Locale locale) {
      if (value == null) {
        return "---";
      }
      // Timestamps are formatted for the locale here and are never turned into resource keys.
      if (value instanceof Timestamp) {
        return converter.getAsString(value, locale);
      }
      // Longs, including durations, export as plain digits: a duration of 90000 stays "90000", in
      // milliseconds.
      String text = value.toString();
      // The mapping goes by view column, so an aggregate (column null) exports its text unchanged.
      if ("PRC_STATE".equals(column)) {
        // Only process states swap underscores for dots, e.g. COMPENSATION_FAILED becomes
        // PROCESS.STATE.COMPENSATION.FAILED. Activity keys keep them, e.g.
        // FILTER.ACTIVITY.KIND.FOR_EACH_SERIAL.
        return "PROCESS.STATE." + text.replace('_', '.');
      } else if ("ACT_STATE".equals(column)) {
        return "ACTIVITY.STATE." + text;
      } else if ("PRC_EVENT".equals(column)) {
        return "FILTER.PROCESS.EVENT." + text;
      } else if ("ACT_EVENT".equals(column)) {
        return "FILTER.ACTIVITY.EVENT." + text;
      } else if ("ACT_KIND".equals(column)) {
        return "FILTER.ACTIVITY.KIND." + text;
      }
      return text;
    }
  }
}
