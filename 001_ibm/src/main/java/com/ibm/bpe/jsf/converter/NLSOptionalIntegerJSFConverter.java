package com.ibm.bpe.jsf.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * {@link NLSIntegerJSFConverter} for a value that may be left empty: an empty text gives null.
 */
public class NLSOptionalIntegerJSFConverter extends NLSIntegerJSFConverter {

  public Object getAsObject(FacesContext context, UIComponent component, String value) {
    // Blank text gives null here, where the base class would reject it as no integer.
    if (value == null || value.trim().length() == 0) {
      return null;
    }
    return super.getAsObject(context, component, value);
  }
}
