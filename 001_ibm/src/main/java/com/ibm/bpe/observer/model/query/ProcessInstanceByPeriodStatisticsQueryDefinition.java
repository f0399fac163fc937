package com.ibm.bpe.observer.model.query;

import java.util.List;

/**
 * Criteria of the process graph by period: for the chosen templates, the number of instances
 * that reached one of the states (numeric codes) in each of <code>numberOfPeriods</code>
 * periods from the start time. A period is <code>quantity</code> units long; the unit is the
 * interval: 3 hour, 4 day, 6 month, 8 year.
 */
public class ProcessInstanceByPeriodStatisticsQueryDefinition extends QueryDefinition {

  private static final long serialVersionUID = 1L;

  private List templateIDs = null;

  private List states = null;

  /**
   * Defaults are ten one-day periods: quantity 1 and interval 4.
   */
  private int quantity = 1;

  private int interval = 4;

  private int numberOfPeriods = 10;

  public List getTemplateIDs() {
    return templateIDs;
  }

  public void setTemplateIDs(List templateIDs) {
    this.templateIDs = templateIDs;
  }

  public List getStates() {
    return states;
  }

  public void setStates(List states) {
    this.states = states;
  }

  public int getQuantity() {
    return quantity;
  }

  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }

  public int getInterval() {
    return interval;
  }

  /**
   * The unit codes are 3 for hour, 4 for day, 6 for month and 8 for year; quantity 2 with interval
   * 6 makes two-month periods.
   */
  public void setInterval(int interval) {
    this.interval = interval;
  }

  public int getNumberOfPeriods() {
    return numberOfPeriods;
  }

  public void setNumberOfPeriods(int numberOfPeriods) {
    this.numberOfPeriods = numberOfPeriods;
  }
}
