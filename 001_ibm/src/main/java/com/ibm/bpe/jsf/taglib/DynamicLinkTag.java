package com.ibm.bpe.jsf.taglib;

import com.ibm.bpe.jsf.component.DynamicLink;

/**
 * Tag of a link to a stored view or report.
 */
public class DynamicLinkTag extends ComponentTag {

  /**
   * Names the component type the application creates for dynamic links.
   */
  public String getComponentType() {
    return DynamicLink.COMPONENT_TYPE;
  }
}
