package com.ibm.bpe.jsf.converter;

import javax.faces.convert.Converter;

/**
 * Base of the converters between a numeric state, event or kind and its localized name; the
 * subclasses map the numbers.
 */
public abstract class StateConverter implements Converter {
}
