/* Stand-in for the application server's business object SPI (host, not part of this project): only what the project calls. */
package com.ibm.wsspi.bo;

/** Reads the business object version the server runs with ("SDOE" unless set). */
public class BOSPI {
    public static final BOSPI INSTANCE = new BOSPI();

    private static volatile String version = "SDOE";

    protected BOSPI() { }

    public String getBOVersion() { return version; }

    protected static void storeBOVersion(String newVersion) { version = newVersion; }
}
