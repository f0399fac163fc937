// Stand-in for the application server's migration SPI (com.ibm.wsspi.migration.utility): the command-line
// argument check handed to a plug-in; the migration plug-in only receives it.
package com.ibm.wsspi.migration.utility;

public class ArgumentsVerification {
}
