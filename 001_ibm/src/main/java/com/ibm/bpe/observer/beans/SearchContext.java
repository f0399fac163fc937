package com.ibm.bpe.observer.beans;

import java.sql.Timestamp;

/**
 * Interface that defines basic requirements for all SearchBeans
 */
public interface SearchContext {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

  /**
   * Returns true if sorted by oldest result first.
   * @return True = oldest first
   */
  boolean isAscending();

  /**
   * @param ascending Sets result order
   */
  void setAscending(boolean ascending);

  /**
   * @return Returns the start time of the search
   */
  Timestamp getStartTime();

  /**
   * @return Returns the end time of the search
   */
  Timestamp getEndTime();
  
  /**
   * Set timestamp of earliest result to be included
   * @param startTime, the start time as Timestamp
   */
  void setStartTime(Timestamp startTime);
  
  /**
   * Set maximum of results = threshold
   * @param results Maximum effective result
   */
  void setNumberOfResults(int results);

  /**
   * Set the number of items placed between query start and list content 
   * 
   * @param skips Number of items skipped between query result and list content.
   */
  void setNumberOfSkips(int skips);

  /**
   * Returns the number of results after which result list is truncated.
   * @return the number
   */
  int getNumberOfResults();

  /**
   * Returns the number of items skipped before the result list starts.
   * 
   * @return the number
   */
  int getNumberOfSkips();

}
