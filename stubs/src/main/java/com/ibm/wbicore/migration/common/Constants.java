// Stand-in for the application server's migration tool (com.ibm.wbicore.migration.common): the previous
// versions a profile may be migrated from (a version matches when it equals one or begins with it and a dot).
package com.ibm.wbicore.migration.common;

public class Constants {
   public static final String[] MIGRATEABLE_PREV_VERSIONS = {"6.0", "6.1"};
}
