package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

/**
 * JSF backing bean for a date criteria. This bean can be used to store reference points for a filter
 * and offsets for this reference point.
 */
public class SearchDateCriteriaBean {

  // ************************************************************************************************
  // * Constants for class
  // ************************************************************************************************

  /**
   * Standard copyright clause
   */
  public static final String COPYRIGHT = "\n\n" + "(C) Copyright Acme Software 2007, 2009.\n\n"; //$NON-NLS-1$

  // ************************************************************************************************
  // * Members
  // ************************************************************************************************

  /**
   * Internal id of filter; identifies the date filter
   */
  private String id = null;

  /**
   * Label of filter; can be displayed to identify the filter
   */
  private String label = null;

  /**
   * End date of the filter.
   */
  private SearchDateBean end = null;

  /**
   * Offset of the end date.
   */
  private SearchDurationBean endOffset = null;

  /**
   * Reference date. 
   */
  private SearchDateBean reference = null;

  /**
   * Offset of the reference date.
   */
  private SearchDurationBean referenceOffset = null;

  // ************************************************************************************************
  // * Constructors
  // ************************************************************************************************

  /**
   * Create an object for the filter with the given internal id
   * 
   * @param id
   *          internal filter name
   * @param labelKey
   *          key to use to retrieve filter name displayed in UI
   */
  public SearchDateCriteriaBean(String id, String labelKey) {
    this.id = id;
    // The label is localized once, when the object is built, so a later change of locale does not
    // update it.
    this.label = LocaleUtils.getLocalizedString(labelKey);
  }

  // ************************************************************************************************
  // * Methods
  // ************************************************************************************************

  /**
   * Returns filter label to be used in UI.
   */
  public String getLabel() {
    return this.label;
  }

  /**
   * Sets filter label to be used in UI.
   */
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Returns filter id to be used in UI.
   */
  public String getId() {
    return this.id;
  }

  /**
   * Sets filter id to be used in UI.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Returns end date bean.
   */
  public SearchDateBean getEnd() {
    return this.end;
  }

  /**
   * Sets end date bean.
   */
  public void setEnd(SearchDateBean end) {
    this.end = end;
  }

  /**
   * Returns reference date bean.
   */
  public SearchDateBean getReference() {
    return this.reference;
  }

  /**
   * Sets reference date bean.
   */
  public void setReference(SearchDateBean reference) {
    this.reference = reference;
  }

  /**
   * Returns end offset duration bean.
   */
  public SearchDurationBean getEndOffset() {
    return this.endOffset;
  }

  /**
   * Sets end offset duration bean.
   */
  public void setEndOffset(SearchDurationBean endOffset) {
    this.endOffset = endOffset;
  }

  /**
   * Returns reference offset duration bean.
   */
  public SearchDurationBean getReferenceOffset() {
    return this.referenceOffset;
  }

  /**
   * Sets reference offset duration bean.
   */
  public void setReferenceOffset(SearchDurationBean referenceOffset) {
    this.referenceOffset = referenceOffset;
  }

  /**
   * Determines if values are set in the bean attributes. Returns true only for filters, for which
   * values are set.
   */
  public boolean getSelected() {
    // DEBUG
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "SearchCriteria for: " + getId()); //$NON-NLS-1$
      if (reference != null) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "  Reference Point: " + reference.getValue()); //$NON-NLS-1$
      }
      if (referenceOffset != null) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "  Reference Offset: " + referenceOffset.getValue()); //$NON-NLS-1$
      }
      if (end != null) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "  End Reference: " + end.getValue()); //$NON-NLS-1$
      }
      if (endOffset != null) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "  End Offset: " + endOffset.getValue()); //$NON-NLS-1$
      }
    }

    // return true, if search values are specified an values are set in the dialog
    return (((reference != null) && (reference.getValue() != null))
        || ((referenceOffset != null) && (referenceOffset.getValue() != null))
        || ((end != null) && (end.getValue() != null)) || ((endOffset != null) && (endOffset
        .getValue() != null)));
  }

  /**
   * No-op setter; the selection state is derived from the values set in the bean.
   */
  public void setSelected(boolean selected) {
  }

}
