/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** A named property of a stored query. */
public class StoredQueryProperty implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final String value;

    public StoredQueryProperty(String name, String value) { this.name = name; this.value = value; }

    public String getName() { return name; }

    public String getValue() { return value; }
}
