/*
 * Holds one graph's bars in an array that starts empty, so a graph with no data yields zero bars,
 * not null.
 */
package com.ibm.bpe.observer.model.beans;

import java.io.Serializable;

/**
 * The bars of a graph.
 */
public class StatisticsBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private StatisticItemBean[] statisticItems = new StatisticItemBean[0];

  public StatisticItemBean[] getStatisticItems() {
    return statisticItems;
  }

  /**
   * Keeps the given array itself, not a copy.
   */
  public void setStatisticItems(StatisticItemBean[] statisticItems) {
    this.statisticItems = statisticItems;
  }
}
