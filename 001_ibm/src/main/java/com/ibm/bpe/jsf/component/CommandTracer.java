package com.ibm.bpe.jsf.component;

import java.util.List;

/**
 * Told by the command bar about each command that ran, e.g. to pass it on to an embedding page.
 */
public interface CommandTracer {

  /**
   * @param commandID the ID of the command bar button
   * @param items the items the command ran on
   */
  public void addCommandTrace(String commandID, List items);

}
