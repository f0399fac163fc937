package com.ibm.bpc.clientcore.converter;

import com.ibm.bpe.api.ProcessException;

import java.util.Locale;

import javax.xml.namespace.QName;

/**
 * Converts between the values of XML schema types and their localized texts.
 */
public interface XConverter {

  /**
   * @return whether the schema type is converted
   */
  public boolean isSupported(QName type);

  /**
   * Parses the localized literal of the schema type.
   */
  public Object createFrom(Locale locale, QName type, String literal) throws ProcessException;

  /**
   * @return the localized literal of the data of the schema type
   */
  public String convertTo(Locale locale, QName type, Object data);
}
