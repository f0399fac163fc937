// Stand-in for the application server's migration SPI (com.ibm.wsspi.migration.transform): a plug-in's answer
// whether a migration step is enabled; the migration plug-in gives none (null).
package com.ibm.wsspi.migration.transform;

public class MigrationFactoryEnablementState {
}
