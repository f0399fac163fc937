package com.ibm.bpe.jsf.taglib;

import com.ibm.bpe.jsf.component.ListComponent;

/**
 * Tag of a list handler's items as table with selection boxes.
 */
public class ListTag extends ComponentTag {

  /**
   * Names the component type the application creates for the list.
   */
  public String getComponentType() {
    return ListComponent.COMPONENT_TYPE;
  }
}
