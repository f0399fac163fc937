/*
 * A BPCQueryAttributes variant named "SimpleBPCQueryAttributes" that supplies null for both
 * constructor arguments, the default select clause and the order-column map, and returns fresh
 * instances of itself.
 */
package com.ibm.bpc.clientcore;

import java.util.Map;

public class SimpleBPCQueryAttributes extends BPCQueryAttributes {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n";

  public SimpleBPCQueryAttributes() {
    super("SimpleBPCQueryAttributes", null, null);
  }

  protected BPCQueryAttributes getNewInstance() {
    return new SimpleBPCQueryAttributes();
  }

  protected String getSelectClauseDefault() {
    return null;
  }

  protected Map<String, String> getOrderColumnsMap() {
    return null;
  }

}
