package com.ibm.bpe.observer.model.converter;

/**
 * Converts the timestamps of the observer's beans to and from their display form, for a locale
 * and a time zone. It is the client core converter under the name the observer uses.
 */
public class TimeStampConverter extends com.ibm.bpc.clientcore.converter.TimeStampConverter {

  /**
   * Adds no behaviour; the pinned serial version keeps sessions that were serialized with this
   * name readable.
   */
  private static final long serialVersionUID = 1L;
}
