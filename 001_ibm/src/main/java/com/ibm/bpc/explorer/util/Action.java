package com.ibm.bpc.explorer.util;

/**
 * An action of the lists: the ID of its command bar command and the key of its label.
 */
public class Action {

  private final String commandID;

  private final String nlsKey;

  /**
   * Neither argument is checked; a null ID or key is kept and returned as it is.
   */
  public Action(String commandID, String nlsKey) {
    this.commandID = commandID;
    this.nlsKey = nlsKey;
  }

  public String getCommandID() {
    return commandID;
  }

  public String getNLSKey() {
    return nlsKey;
  }

  public String toString() {
    return "commandID=" + commandID + ", NLSKey=" + nlsKey;
  }
}
