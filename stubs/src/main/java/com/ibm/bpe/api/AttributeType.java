/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Type of a query table attribute; toString() gives its name. */
public final class AttributeType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public static final AttributeType STRING = new AttributeType("STRING");
    public static final AttributeType NUMBER = new AttributeType("NUMBER");
    public static final AttributeType DECIMAL = new AttributeType("DECIMAL");
    public static final AttributeType BOOLEAN = new AttributeType("BOOLEAN");
    public static final AttributeType TIMESTAMP = new AttributeType("TIMESTAMP");
    public static final AttributeType ID = new AttributeType("ID");

    private final String name;

    private AttributeType(String name) { this.name = name; }

    public String toString() { return name; }
}
