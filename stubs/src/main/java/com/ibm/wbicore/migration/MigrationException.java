// Stand-in for the application server's migration tool (com.ibm.wbicore.migration): the exception that refuses
// a migration.
package com.ibm.wbicore.migration;

public class MigrationException extends Exception {
   public MigrationException(final String message) {
      super(message);
   }
}
