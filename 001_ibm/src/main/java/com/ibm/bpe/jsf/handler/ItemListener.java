package com.ibm.bpe.jsf.handler;

import com.ibm.bpc.clientcore.ClientException;

/**
 * Listener told about the item the user picked in a list, or about the object a command hands
 * on (see the dispatch commands).
 */
public interface ItemListener {

  /**
   * @param item the chosen object, e.g. a process instance bean, or a list of them
   */
  public void itemChanged(Object item) throws ClientException;

}
