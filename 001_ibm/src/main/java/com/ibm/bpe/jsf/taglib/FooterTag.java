package com.ibm.bpe.jsf.taglib;

import com.ibm.bpe.jsf.component.impl.FooterComponent;

/**
 * Tag of the paging footer of a list handler.
 */
public class FooterTag extends ComponentTag {

  /**
   * Names the component type the application creates for the footer.
   */
  public String getComponentType() {
    return FooterComponent.COMPONENT_TYPE;
  }
}
