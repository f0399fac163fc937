// Stand-in for the application server's migration SPI (com.ibm.wsspi.migration.transform): the type of the
// application transforms a plug-in may add after the post-upgrade step; the migration plug-in adds none.
package com.ibm.wsspi.migration.transform;

public interface ApplicationTransform {
}
