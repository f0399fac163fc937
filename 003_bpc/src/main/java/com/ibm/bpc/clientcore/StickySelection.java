package com.ibm.bpc.clientcore;

/**
 * Marks a command after whose execution the selection of the list is kept.
 */
public interface StickySelection {
}
