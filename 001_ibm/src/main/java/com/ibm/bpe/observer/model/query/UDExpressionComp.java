package com.ibm.bpe.observer.model.query;

/**
 * An <code>&lt;expression&gt;</code> of a report's select: a result column with its name, its
 * display name or display name key and its sort order (asc, desc or null for none).
 */
public class UDExpressionComp extends AbstractUserDefinedQueryDefinition {

  private static final long serialVersionUID = 1L;

  public UDExpressionComp(String name, String displayName, String displayNameKey, String order) {
    super("expression");
    setAttribute("name", name);
    setAttribute("displayName", displayName);
    setAttribute("displayNameKey", displayNameKey);
    // A null order writes no order attribute, which means no sorting on this column.
    setAttribute("order", order);
  }

  @Override
  public String toString() {
    // Attributes that were left out show as "null" in this text.
    return "expression " + getAttribute("name") + " (" + getAttribute("displayNameKey") + ", order "
        + getAttribute("order") + ")";
  }
}
