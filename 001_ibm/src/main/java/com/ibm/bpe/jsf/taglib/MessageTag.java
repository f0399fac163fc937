package com.ibm.bpe.jsf.taglib;

import com.ibm.bpe.jsf.component.MessageComponent;

/**
 * Tag of the parts of a message, shown or as input fields.
 */
public class MessageTag extends ComponentTag {

  /**
   * Names the component type the application creates for messages.
   */
  public String getComponentType() {
    return MessageComponent.COMPONENT_TYPE;
  }
}
