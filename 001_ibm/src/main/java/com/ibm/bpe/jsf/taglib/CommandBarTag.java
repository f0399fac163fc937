package com.ibm.bpe.jsf.taglib;

import com.ibm.bpe.jsf.component.CommandBar;

/**
 * Tag of the command bar.
 */
public class CommandBarTag extends ComponentTag {

  /**
   * Names the component type the application creates for this tag.
   */
  public String getComponentType() {
    return CommandBar.COMPONENT_TYPE;
  }
}
