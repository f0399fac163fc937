/* Stand-in for the application server's business object SPI (host, not part of this project): only what the project calls. */
package com.ibm.wsspi.bo.internal;

import com.ibm.wsspi.bo.BOSPI;

/** Sets the business object version ("SDOX" or "SDOE"). */
public class BOInternalSPI extends BOSPI {
    public static final BOInternalSPI INSTANCE = new BOInternalSPI();

    private BOInternalSPI() { }

    public void setBOVersion(String version) { storeBOVersion(version); }
}
