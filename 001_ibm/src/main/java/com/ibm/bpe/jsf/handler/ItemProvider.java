package com.ibm.bpe.jsf.handler;

import java.util.List;

/**
 * Source of the items a command of the command bar runs on.
 */
public interface ItemProvider {

  /**
   * @return the selected objects (the beans, not their selection wrappers)
   */
  public List getSelectedItems();

}
