package com.ibm.bpc.clientcore;

import java.util.List;

/**
 * A command of a command bar. The command bar creates it, hands it the context bean of the
 * page, asks which of the listed items it applies to and executes it on the selected items.
 */
public interface Command {

  /**
   * Executes the command on the selected items.
   *
   * @param items the selected items
   * @return the navigation outcome, or null to stay on the page
   */
  public String execute(List items) throws ClientException;

  /**
   * @param items the items on the list
   * @return for each item, whether the command can be executed on it
   */
  public boolean[] isApplicable(List items);

  /**
   * @return whether the command can be executed on more than one item at a time
   */
  public boolean isMultiSelectEnabled();

  /**
   * Sets the context the command works in, e.g. the bean of the page.
   */
  public void setContext(Object context);
}
