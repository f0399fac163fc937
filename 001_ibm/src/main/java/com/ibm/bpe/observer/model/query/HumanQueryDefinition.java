package com.ibm.bpe.observer.model.query;

/**
 * Criteria of the user list: the users who caused activity events in the time window.
 */
public class HumanQueryDefinition extends QueryDefinition {

  /**
   * Adds no criteria of its own; it uses only the time window and the paging.
   */
  private static final long serialVersionUID = 1L;
}
