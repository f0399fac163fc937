package com.ibm.bpe.jsf.taglib;

import com.ibm.bpe.jsf.component.TabbedPaneComponent;

/**
 * Tag of the tabbed pane.
 */
public class TabbedPaneTag extends ComponentTag {

  /**
   * Names the component type the application creates for tabbed panes.
   */
  public String getComponentType() {
    return TabbedPaneComponent.COMPONENT_TYPE;
  }
}
