/*
 * Builds one string of JavaScript source that declares browser-side constants for the query filter
 * UI. It emits a `var` array for each selectable column, holding its display string, description,
 * type and rendering hint, then localized captions, aggregate and secondary filter names, and
 * query operators. getJavaScriptConstants first merges the column tables from QueryConstants into
 * one fixed-size matrix, dropping process columns whose name is already there, and then walks that
 * matrix to write the declarations. addListValues adds the value/label pairs for enumerated
 * columns, and arrayContains does the duplicate check during the merge. All members are static and
 * no state is kept between calls.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.util.UDQueryOperator;

public class JavaScriptConstantProvider implements QueryConstants {
    public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2006, 2008.\n\n";

    /**
     * Every member is static, so no instance can be created.
     */
    private JavaScriptConstantProvider() {}

    public static String getJavaScriptConstants() {

        StringBuffer javaScriptConstants = new StringBuffer();

        // Each row holds name, type, display string and description. Process columns get a fixed
        // allowance of five rows because only those not already among the activity columns are
        // copied. If more than five were new, counter would run past the end and throw
        // ArrayIndexOutOfBoundsException. Rows left unfilled stay null and are skipped by the null
        // check in the output loop.
        String[][] columns = new String[SELECTABLE_ACTIVITY_COLUMNS.length + 5 + SELECTABLE_AGGREGATE_COLUMNS.length + SELECTABLE_SECONDARY_AGGREGATE_COLUMNS.length + TIME_SETTINGS.length + SPECIAL_COLUMNS.length][4];

        // counter is the next free row and keeps advancing across all copy loops, so the tables
        // land back to back: activity, process, aggregate, secondary aggregate, special, then time
        // settings.
        int counter = 0;
        for (int i = 0; i < SELECTABLE_ACTIVITY_COLUMNS.length; i++) {
            columns[counter][0] = SELECTABLE_ACTIVITY_COLUMNS[i][0];
            columns[counter][1] = SELECTABLE_ACTIVITY_COLUMNS[i][1];
            columns[counter][2] = SELECTABLE_ACTIVITY_COLUMNS[i][2];
            columns[counter++][3] = SELECTABLE_ACTIVITY_COLUMNS[i][3];
        }

        // A process column whose name matches an activity column already copied is skipped, so
        // each name is declared only once; the match looks only at the name slot.
        for (int i = 0; i < SELECTABLE_PROCESS_COLUMNS.length; i++) {
            if (!arrayContains(columns, SELECTABLE_PROCESS_COLUMNS[i][0])) {
                columns[counter][0] = SELECTABLE_PROCESS_COLUMNS[i][0];
                columns[counter][1] = SELECTABLE_PROCESS_COLUMNS[i][1];
                columns[counter][2] = SELECTABLE_PROCESS_COLUMNS[i][2];
                columns[counter++][3] = SELECTABLE_PROCESS_COLUMNS[i][3];
            }
        }

        for (int i = 0; i < SELECTABLE_AGGREGATE_COLUMNS.length; i++) {
            columns[counter][0] = SELECTABLE_AGGREGATE_COLUMNS[i][0];
            columns[counter][1] = SELECTABLE_AGGREGATE_COLUMNS[i][1];
            columns[counter][2] = SELECTABLE_AGGREGATE_COLUMNS[i][2];
            columns[counter++][3] = SELECTABLE_AGGREGATE_COLUMNS[i][3];
        }

        for (int i = 0; i < SELECTABLE_SECONDARY_AGGREGATE_COLUMNS.length; i++) {
            columns[counter][0] = SELECTABLE_SECONDARY_AGGREGATE_COLUMNS[i][0];
            columns[counter][1] = SELECTABLE_SECONDARY_AGGREGATE_COLUMNS[i][1];
            columns[counter][2] = SELECTABLE_SECONDARY_AGGREGATE_COLUMNS[i][2];
            columns[counter++][3] = SELECTABLE_SECONDARY_AGGREGATE_COLUMNS[i][3];
        }

        for (int i = 0; i < SPECIAL_COLUMNS.length; i++) {
            columns[counter][0] = SPECIAL_COLUMNS[i][0];
            columns[counter][1] = SPECIAL_COLUMNS[i][1];
            columns[counter][2] = SPECIAL_COLUMNS[i][2];
            columns[counter++][3] = SPECIAL_COLUMNS[i][3];
        }

        // Time setting rows copy only name and type, so their string and description slots stay
        // null and appear in the generated array as the text null.
        for (int i = 0; i < TIME_SETTINGS.length; i++) {
            columns[counter][0] = TIME_SETTINGS[i][0];
            columns[counter++][1] = TIME_SETTINGS[i][1];
        }

        // Walks every row, including the unused tail; a row without a name or type writes nothing.
        for (int i = 0; i < columns.length; i++) {
            String columnName = columns[i][0];
            String columnType = columns[i][1];
            String columnString = columns[i][2];
            String columnDescription = columns[i][3];

            if (columnName != null && columnType != null) {
                // Output shape: a timestamp column gives var NAME = new
                // Array("string","description","TIMESTAMP","TIME"); a plain string column stops
                // after "STRING"; any other type, say integer, repeats the upper-cased type as its
                // hint, ending "INTEGER","INTEGER");.
                javaScriptConstants.append("var ");
                javaScriptConstants.append(columnName);
                javaScriptConstants.append(" = new Array(\"");

                // add column string and description
                javaScriptConstants.append(columnString + "\",\"");
                javaScriptConstants.append(columnDescription + "\",\"");
                // add ColumnType
                javaScriptConstants
                        .append(columnType.toUpperCase());

                // Type comparisons are case-sensitive on the raw value, while the emitted type is
                // upper-cased.
                if (columnType.equals("timestamp")) {
                    // add ColumnRenderingHints
                    javaScriptConstants.append("\",\"TIME\");");
                }
                else if (columnType.equals("string")
                        && (columnName.equals("ACT_KIND")
                                || columnName.equals("ACT_STATE")
                                || columnName.equals("ACT_EVENT")
                                || columnName.equals("PRC_EVENT")
                                || columnName.equals("PRC_STATE")
                                || columnName.equals("NR_ACT_IN_STATE")
                                || columnName.equals("NR_ACT_EVENT")
                                || columnName.equals("NR_PRC_EVENT") || columnName
                                .equals("NR_PRC_IN_STATE"))) {
                    // The closing quote for LIST is written here, so each pair from addListValues
                    // starts with its own comma, giving for example
                    // ..."STRING","LIST","v1","label1","v2","label2");.
                    javaScriptConstants.append("\",\"LIST\"");

                    // Each of the nine enumerated names maps to one value table; the NR_ variants
                    // share the table of their matching ACT_ or PRC_ column.
                    if (columnName.equals("ACT_KIND")) {
                        addListValues(javaScriptConstants,
                                ACTIVITY_KIND_STRING, columnName);
                    }
                    else if ((columnName.equals("ACT_STATE"))
                            || (columnName.equals("NR_ACT_IN_STATE"))) {
                        addListValues(javaScriptConstants,
                                ACTIVITY_STATE_STRING, columnName);
                    }
                    else if ((columnName.equals("ACT_EVENT"))
                            || (columnName.equals("NR_ACT_EVENT"))) {
                        addListValues(javaScriptConstants,
                                ACTIVITY_EVENT_STRING, columnName);
                    }
                    else if ((columnName.equals("PRC_EVENT"))
                            || (columnName.equals("NR_PRC_EVENT"))) {
                        addListValues(javaScriptConstants,
                                PROCESS_EVENT_STRING, columnName);
                    }
                    else if ((columnName.equals("PRC_STATE"))
                            || (columnName.equals("NR_PRC_IN_STATE"))) {
                        addListValues(javaScriptConstants,
                                PROCESS_STATE_STRING, columnName);
                    }
                    javaScriptConstants.append(");");
                }
                else if (columnType.equals("string")) {
                    javaScriptConstants.append("\");");
                }
                else {
                    javaScriptConstants.append("\",\""
                        + columnType.toUpperCase() + "\");");
                }

                javaScriptConstants.append(LS);
            }
        }

        javaScriptConstants.append("var DATE_TEXT = \""
                + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.DATE") + "\";" + LS);

        javaScriptConstants.append("var TIME_TEXT = \""
                + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.TIME") + "\";" + LS);

        // DURATION_TEXT is declared here with FILTER.DURATION and again further down with
        // TYPE.DURATION; when the script runs, the later assignment is the value that remains.
        javaScriptConstants
                .append("var DURATION_TEXT = \""
                        + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.DURATION")
                        + "\";" + LS);

        // Each append pair closes the previous quoted entry and opens the next, so DISPLAY_UNITS
        // gets six quoted names in the order seconds, minutes, hours, days, months, years.
        javaScriptConstants
                .append(
                        "var DISPLAY_UNITS = new Array(\""
                                + com.ibm.bpc.explorer.util.LocaleUtils
                                        .getLocalizedString("DYNAMIC.UNIT.SECONDS"))
                .append("\",").append(
                        "\""
                                + com.ibm.bpc.explorer.util.LocaleUtils
                                        .getLocalizedString("DYNAMIC.UNIT.MINUTES"))
                .append("\",").append(
                        "\""
                                + com.ibm.bpc.explorer.util.LocaleUtils
                                        .getLocalizedString("DYNAMIC.UNIT.HOURS"))
                .append("\",").append(

                "\"" + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("DYNAMIC.UNIT.DAYS"))
                .append("\",").append(

                "\"" + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("DYNAMIC.UNIT.MONTHS"))
                .append("\",").append(

                "\"" + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("DYNAMIC.UNIT.YEARS"))
                .append("\");").append(LS);

        javaScriptConstants.append("var STRING_TEXT = \""
                + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("TYPE.STRING") + "\";" + LS);

        javaScriptConstants.append("var INTEGER_TEXT = \""
                + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("TYPE.INTEGER") + "\";" + LS);

        javaScriptConstants.append("var DURATION_TEXT = \""
                + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("TYPE.DURATION") + "\";" + LS);

        javaScriptConstants.append("var BYTES_TEXT = \""
                + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("TYPE.BYTES") + "\";" + LS);

        javaScriptConstants.append("var TIMESTAMP_TEXT = \""
                + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("TYPE.TIMESTAMP") + "\";" + LS);

        // AGGREGATES, SECONDARY_FILTERS and SECONDARY_FILTERS_NLS are parallel: entry i of each
        // comes from row i of SECONDARY_AGGREGATE_FILTER (slot 0, slot 1, and the localized
        // FILTER.COLUMN.<slot 1> text). The i > 0 check puts commas only between entries, so an
        // empty table yields new Array().
        javaScriptConstants.append("var AGGREGATES = new Array(");
        for (int i = 0; i < SECONDARY_AGGREGATE_FILTER.length; i++) {
            if (i > 0) {
                javaScriptConstants.append(",");
            }
            javaScriptConstants.append("\"" + SECONDARY_AGGREGATE_FILTER[i][0]
                    + "\"");
        }
        javaScriptConstants.append(");" + LS);

        javaScriptConstants.append("var SECONDARY_FILTERS = new Array(");
        for (int i = 0; i < SECONDARY_AGGREGATE_FILTER.length; i++) {
            if (i > 0) {
                javaScriptConstants.append(",");
            }
            javaScriptConstants.append("\"" + SECONDARY_AGGREGATE_FILTER[i][1]
                    + "\"");
        }
        javaScriptConstants.append(");" + LS);

        javaScriptConstants.append("var SECONDARY_FILTERS_NLS = new Array(");
        for (int i = 0; i < SECONDARY_AGGREGATE_FILTER.length; i++) {
            if (i > 0) {
                javaScriptConstants.append(",");
            }
            javaScriptConstants
                    .append("\""
                            + com.ibm.bpc.explorer.util.LocaleUtils
                                    .getLocalizedString("FILTER.COLUMN."
                                            + SECONDARY_AGGREGATE_FILTER[i][1])
                            + "\"");
        }
        javaScriptConstants.append(");" + LS);

        // CONDITIONS and CONDITIONS_NLS are parallel over UDQueryOperator.conditions; the label
        // key upper-cases the operator, so an operator abc looks up FILTER.OPERATOR.ABC.
        javaScriptConstants.append("var CONDITIONS = new Array(");
        String[] conditions = UDQueryOperator.conditions;
        for (int i = 0; i < conditions.length; i++) {
            if (i > 0) {
                javaScriptConstants.append(",");
            }
            javaScriptConstants.append("\"" + conditions[i] + "\"");
        }
        javaScriptConstants.append(");" + LS);

        javaScriptConstants.append("var CONDITIONS_NLS = new Array(");
        for (int i = 0; i < conditions.length; i++) {
            if (i > 0) {
                javaScriptConstants.append(",");
            }
            javaScriptConstants
                    .append("\""
                            + com.ibm.bpc.explorer.util.LocaleUtils
                                    .getLocalizedString("FILTER.OPERATOR."
                                            + conditions[i].toUpperCase())
                            + "\"");
        }
        javaScriptConstants.append(");" + LS);

        return javaScriptConstants.toString();
    }

    /**
     * Linear search on the name slot of each row; null rows from the unfilled part of the matrix
     * are skipped, and a null value never matches, so it returns false.
     */
    public static boolean arrayContains(String[][] array, String value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i][0] != null && array[i][0].equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each value from index 1 on, appends the quoted value and then its localized label, so
     * index 0 of values is never written. The label key is a prefix chosen by column plus the raw
     * value, e.g. FILTER.ACTIVITY.STATE.<value>. For a column not listed here, only the values are
     * written, with no labels. Returns the same buffer it was given.
     */
    public static StringBuffer addListValues(StringBuffer sb, String[] values,
            String column) {
        for (int i = 1; i < values.length; i++) {
            sb.append(",\"" + values[i] + "\"");
            if (column.equals("ACT_KIND")) {
                sb.append(",\""
                        + com.ibm.bpc.explorer.util.LocaleUtils
                                .getLocalizedString("FILTER.ACTIVITY.KIND."
                                        + values[i]) + "\"");
            }
            else if ((column.equals("ACT_STATE"))
                    || (column.equals("NR_ACT_IN_STATE"))) {
                sb.append(",\""
                        + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.ACTIVITY.STATE."
                                + values[i]) + "\"");
            }
            else if ((column.equals("ACT_EVENT"))
                    || (column.equals("NR_ACT_EVENT"))) {
                sb.append(",\""
                        + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.ACTIVITY.EVENT."
                                + values[i]) + "\"");
            }
            else if ((column.equals("PRC_STATE"))
                    || (column.equals("NR_PRC_IN_STATE"))) {
                sb.append(",\""
                        + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.PROCESS.STATE."
                                + values[i]) + "\"");
            }
            else if ((column.equals("PRC_EVENT"))
                    || (column.equals("NR_PRC_EVENT"))) {
                sb.append(",\""
                        + com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("FILTER.PROCESS.EVENT."
                                + values[i]) + "\"");
            }
        }
        return sb;
    }

    /**
     * Prints the generated script to standard output.
     */
    public static void main(String[] args) {
        System.out.println(getJavaScriptConstants());
    }
}
