package com.ibm.bpe.jsf.taglib;

import com.ibm.bpe.jsf.component.ContextHelp;

/**
 * Tag of the help text of a panel.
 */
public class ContextHelpTag extends ComponentTag {

  /**
   * Names the component type the application creates for help texts.
   */
  public String getComponentType() {
    return ContextHelp.COMPONENT_TYPE;
  }
}
