package com.ibm.bpe.observer.model.util;

/**
 * The comparison operators of report filters: the operator names of the report XML, with the
 * resource key of each.
 */
public final class UDQueryOperator {

  /**
   * The constructor is private, so these twelve are the only instances and can be compared with
   * ==.
   */
  public static final UDQueryOperator IN = new UDQueryOperator("in");
  public static final UDQueryOperator NOTIN = new UDQueryOperator("notIn");
  public static final UDQueryOperator ISNULL = new UDQueryOperator("isNull");
  public static final UDQueryOperator ISNOTNULL = new UDQueryOperator("isNotNull");
  public static final UDQueryOperator LIKE = new UDQueryOperator("like");
  public static final UDQueryOperator NOTLIKE = new UDQueryOperator("notLike");
  public static final UDQueryOperator EQUAL = new UDQueryOperator("equal");
  public static final UDQueryOperator NOTEQUAL = new UDQueryOperator("notEqual");
  public static final UDQueryOperator SMALLER = new UDQueryOperator("smaller");
  public static final UDQueryOperator GREATER = new UDQueryOperator("greater");
  public static final UDQueryOperator SMALLEREQUAL = new UDQueryOperator("smallerEqual");
  public static final UDQueryOperator GREATEREQUAL = new UDQueryOperator("greaterEqual");

  /** the operator names offered for filters, in the order the wizard lists them */
  public static final String[] conditions = { IN.value(), NOTIN.value(), ISNULL.value(), ISNOTNULL.value(), LIKE.value(),
      NOTLIKE.value(), EQUAL.value(), NOTEQUAL.value(), SMALLER.value(), GREATER.value(), SMALLEREQUAL.value(),
      GREATEREQUAL.value() };

  private final String value;

  private UDQueryOperator(String value) {
    this.value = value;
  }

  /**
   * @return the operator name used in the report XML
   */
  public String value() {
    return value;
  }

  /**
   * @return the resource key of the operator's label
   */
  public String getId() {
    // The key upper-cases the whole name, so "notIn" gives FILTER.OPERATOR.NOTIN and
    // "smallerEqual" gives FILTER.OPERATOR.SMALLEREQUAL.
    return "FILTER.OPERATOR." + value.toUpperCase();
  }
}
