package com.ibm.bpe.jsf.taglib;

import com.ibm.bpe.jsf.component.CommandBarButton;

/**
 * Tag of a button of the command bar.
 */
public class CommandTag extends ComponentTag {

  /**
   * Each tag creates a button component of the command bar.
   */
  public String getComponentType() {
    return CommandBarButton.COMPONENT_TYPE;
  }
}
