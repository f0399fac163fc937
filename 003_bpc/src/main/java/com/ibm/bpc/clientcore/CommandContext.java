package com.ibm.bpc.clientcore;

import java.util.Locale;

/**
 * Supplies the user locale for translating text messages of commands.
 */
public interface CommandContext {

  static final String COPYRIGHT = 
    "\n\n" + //$NON-NLS-1$
    "(C) Copyright IBM Corporation 2009.\n\n"; //$NON-NLS-1$
  
  /**
   * returns the users locale, for which text messages should be translated
   * @return users locale
   */
  public Locale getLocale();

}
