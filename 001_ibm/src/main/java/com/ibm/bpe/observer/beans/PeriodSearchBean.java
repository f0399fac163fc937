package com.ibm.bpe.observer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Provides state and period search properties.
 * 
 */
public class PeriodSearchBean extends SearchBean
{
    public static final String COPYRIGHT = "\n\n(C) Copyright Example Corporation 2005, 2009.\n\n"; 

   // Process template or process state
   private Integer templateState = null;

   // Process template states
   private String[] processTemplateStates = new String[0];

   // Activity states
   private String[] activityStates = new String[0];

   // Period parameters
   private Integer duration = null;
   /**
    * The number of periods defaults to 10, which sets how far getEndTime reaches from the from
    * date.
    */
   private int numberOfPeriods = 10;
   /**
    * The number of intervals in one duration defaults to 1.
    */
   private int quantity = 1;

   // Keys for period table
   private static final String SEARCH_INTERVAL_HOUR = "SEARCH.PERIOD.INTERVAL.HOUR"; //$NON-NLS-1$
   private static final String SEARCH_INTERVAL_DAY = "SEARCH.PERIOD.INTERVAL.DAY"; //$NON-NLS-1$
   private static final String SEARCH_INTERVAL_MONTH = "SEARCH.PERIOD.INTERVAL.MONTH"; //$NON-NLS-1$
   private static final String SEARCH_INTERVAL_YEAR = "SEARCH.PERIOD.INTERVAL.YEAR"; //$NON-NLS-1$
   
   /**
    * Gets the corresponding string for a process model state.
    * @param templateState the state
    * @return the state string
    */
   public static String getStringForProcessTemplateState(Integer templateState)
   {
      // The map is rebuilt and the strings localized again on every call, so the labels follow the
      // current locale. Any code without an entry, and a null code, returns null rather than a
      // fallback.
      HashMap map = new HashMap();
      map.put(Integer.valueOf(2), LocaleUtils.getLocalizedString("PROCESS.STATE.RUNNING")); //$NON-NLS-1$
      map.put(Integer.valueOf(11), LocaleUtils.getLocalizedString("PROCESS.STATE.SUSPENDED")); //$NON-NLS-1$
      map.put(Integer.valueOf(3), LocaleUtils.getLocalizedString("PROCESS.STATE.FINISHED")); //$NON-NLS-1$
      map.put(Integer.valueOf(5), LocaleUtils.getLocalizedString("PROCESS.STATE.FAILED")); //$NON-NLS-1$
      map.put(Integer.valueOf(6), LocaleUtils.getLocalizedString("PROCESS.STATE.TERMINATED")); //$NON-NLS-1$
      map.put(Integer.valueOf(7), LocaleUtils.getLocalizedString("PROCESS.STATE.COMPENSATED")); //$NON-NLS-1$
      map.put(Integer.valueOf(12), LocaleUtils.getLocalizedString("PROCESS.STATE.COMPENSATION.FAILED")); //$NON-NLS-1$
      map.put(Integer.valueOf(4), LocaleUtils.getLocalizedString("PROCESS.STATE.COMPENSATING")); //$NON-NLS-1$
      map.put(Integer.valueOf(9), LocaleUtils.getLocalizedString("PROCESS.STATE.FAILING")); //$NON-NLS-1$
      map.put(Integer.valueOf(8), LocaleUtils.getLocalizedString("PROCESS.STATE.TERMINATING")); //$NON-NLS-1$

      return (String) map.get(templateState);
   }

   /**
    * Gets the corresponding string for an activity model state.
    * @param templateState the state
    * @return the state string
    */
   public static String getStringForActivityState(Integer templateState)
   {
      // Code 1 has an entry in getSelectableActivityStates but not in this map, so an activity
      // state of 1 maps to null.
      HashMap map = new HashMap();
      map.put(Integer.valueOf(2), LocaleUtils.getLocalizedString("ACTIVITY.STATE.READY")); //$NON-NLS-1$
      map.put(Integer.valueOf(3), LocaleUtils.getLocalizedString("ACTIVITY.STATE.RUNNING")); //$NON-NLS-1$
      map.put(Integer.valueOf(11), LocaleUtils.getLocalizedString("ACTIVITY.STATE.WAITING")); //$NON-NLS-1$
      map.put(Integer.valueOf(8), LocaleUtils.getLocalizedString("ACTIVITY.STATE.CLAIMED")); //$NON-NLS-1$
      map.put(Integer.valueOf(5), LocaleUtils.getLocalizedString("ACTIVITY.STATE.FINISHED")); //$NON-NLS-1$
      map.put(Integer.valueOf(12), LocaleUtils.getLocalizedString("ACTIVITY.STATE.EXPIRED")); //$NON-NLS-1$
      map.put(Integer.valueOf(6), LocaleUtils.getLocalizedString("ACTIVITY.STATE.FAILED")); //$NON-NLS-1$
      map.put(Integer.valueOf(4), LocaleUtils.getLocalizedString("ACTIVITY.STATE.SKIPPED")); //$NON-NLS-1$
      map.put(Integer.valueOf(13), LocaleUtils.getLocalizedString("ACTIVITY.STATE.STOPPED")); //$NON-NLS-1$
      map.put(Integer.valueOf(7), LocaleUtils.getLocalizedString("ACTIVITY.STATE.TERMINATED")); //$NON-NLS-1$

      return (String) map.get(templateState);
   }

   /**
    * Gets the template or process state (integer).
    * @return the state
    */
   public Integer getTemplateState()
   {
      return templateState;
   }

   /**
    * Gets the template or process state as string.
    * @return the model state as string
    */
   public String getProcessTemplateStateAsString()
   {
      return getStringForProcessTemplateState(getTemplateState());
   }

   /**
    * Gets the state as activity state string.
    * @return the activity state as string
    */
   public String getActivityStateAsString()
   {
      return getStringForActivityState(getTemplateState());
   }

   /**
    * Sets the process template or process state.
    * @param state a state
    */
   public void setTemplateState(Integer state)
   {
      templateState = state;
   }

   /**
    * Gets the selected duration of the interval.
    * @return the duration as int
    */
   public int getInterval()
   {
      // Unboxes duration, so this throws a NullPointerException until setDuration has been called
      // with a non-null value.
      return duration.intValue();
   }

   /**
    * Gets the process template states for chart computation.
    * @return all process States.
    */
   public String[] getProcessTemplateStates()
   {
      return processTemplateStates;
   }

   /**
    * Sets the process template states for chart computation. 
    * @param selectedStates the states
    */
   public void setProcessTemplateStates(String[] selectedStates)
   {
      processTemplateStates = selectedStates;
   }

   /**
    * Gets the activity states for chart computation.
    * @return all activity states
    */
   public String[] getActivityStates()
   {
      return activityStates;
   }

   /**
    * Sets the activity states for chart computation. 
    * @param selectedStates the states
    */
   public void setActivityStates(String[] selectedStates)
   {
      activityStates = selectedStates;
   }

   /**
    * @return Selection items for chart duration
    */
   public SelectItem[] getDurationItems()
   {
      // The item values must stay equal to the keys of getPeriodTable and to the values tested in
      // getEndTime, or a chosen item would have no label or make getEndTime throw.
      SelectItem selectItems[] = new SelectItem[4];
      HashMap table = getPeriodTable();
      selectItems[0] = new SelectItem(Integer.valueOf(3), (String)table.get(Integer.valueOf(3)));
      selectItems[1] = new SelectItem(Integer.valueOf(4), (String)table.get(Integer.valueOf(4)));
      selectItems[2] = new SelectItem(Integer.valueOf(6), (String)table.get(Integer.valueOf(6)));
      selectItems[3] = new SelectItem(Integer.valueOf(8), (String)table.get(Integer.valueOf(8)));

      return selectItems;
   }

   /**
    * @return Returns the interval.
    */
   public Integer getDuration()
   {
      return duration;
   }

   /**
    * @return Returns the numberOfIntervals.
    */
   public int getNumberOfPeriods()
   {
      return numberOfPeriods;
   }

   /**
    * Sets the selected duration of the interval.
    * @param interval The interval to set.
    */
   public void setDuration(Integer interval)
   {
      this.duration = interval;
   }

   /**
    * Sets the numberOfIntervals.
    * @param n The numberOfIntervals to set.
    */
   public void setNumberOfPeriods(int n)
   {
      this.numberOfPeriods = n;
   }

   /**
    * Returns the selectable process template states.
    * @return List of SelectItem
    */
   public List<SelectItem> getSelectableProcessTemplateStates()
   {
      // The codes listed here must stay in step with getStringForProcessTemplateState, or a chosen
      // state would have no display string.
      List<SelectItem> l = new ArrayList<SelectItem>();

      l.add(new SelectItem(Integer.valueOf(2), LocaleUtils.getLocalizedString("PROCESS.STATE.RUNNING"))); //$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(11), LocaleUtils.getLocalizedString("PROCESS.STATE.SUSPENDED"))); //$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(4), LocaleUtils.getLocalizedString("PROCESS.STATE.COMPENSATING"))); //$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(8), LocaleUtils.getLocalizedString("PROCESS.STATE.TERMINATING")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(3), LocaleUtils.getLocalizedString("PROCESS.STATE.FINISHED"))); //$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(6), LocaleUtils.getLocalizedString("PROCESS.STATE.TERMINATED"))); //$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(7), LocaleUtils.getLocalizedString("PROCESS.STATE.COMPENSATED"))); //$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(5), LocaleUtils.getLocalizedString("PROCESS.STATE.FAILED"))); //$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(9), LocaleUtils.getLocalizedString("PROCESS.STATE.FAILING"))); //$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(12), LocaleUtils.getLocalizedString("PROCESS.STATE.COMPENSATION.FAILED"))); //$NON-NLS-1$      

      return l;
   }

   /**
    * Selectable activity states.
    * @return List of SelectItem
    */
   public List<SelectItem> getSelectableActivityStates()
   {
      List<SelectItem> l = new ArrayList<SelectItem>();

      l.add(new SelectItem(Integer.valueOf(2), LocaleUtils.getLocalizedString("ACTIVITY.STATE.READY"))); //$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(3), LocaleUtils.getLocalizedString("ACTIVITY.STATE.RUNNING")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(4), LocaleUtils.getLocalizedString("ACTIVITY.STATE.SKIPPED")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(5), LocaleUtils.getLocalizedString("ACTIVITY.STATE.FINISHED")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(6), LocaleUtils.getLocalizedString("ACTIVITY.STATE.FAILED")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(7), LocaleUtils.getLocalizedString("ACTIVITY.STATE.TERMINATED")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(8), LocaleUtils.getLocalizedString("ACTIVITY.STATE.CLAIMED")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(11), LocaleUtils.getLocalizedString("ACTIVITY.STATE.WAITING")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(12), LocaleUtils.getLocalizedString("ACTIVITY.STATE.EXPIRED")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(13), LocaleUtils.getLocalizedString("ACTIVITY.STATE.STOPPED")));//$NON-NLS-1$
      l.add(new SelectItem(Integer.valueOf(1), LocaleUtils.getLocalizedString("ACTIVITY.STATE.INACTIVE")));//$NON-NLS-1$

      return l;
   }

   /**
    * Returns the ending time.
    * @return Returns the ending time.
    */
   @Override
   public Timestamp getEndTime()
   {
      // getDuration() is unboxed here, so a null duration throws a NullPointerException before any
      // branch is tried. The equals calls box their int literal to Integer, so they match only
      // Integer values 3, 4, 6 and 8, the same keys as getPeriodTable.
      if (getDuration().equals(3))
      {
         // The end time is the from date rolled by one unit per period, e.g. 10 periods of hours
         // gives a window of 10 hours.
         return getFromDate().getRolledEndTimestamp(Calendar.HOUR_OF_DAY, getNumberOfPeriods());
      }
      else if (duration.equals(4))
      {
         return getFromDate().getRolledEndTimestamp(Calendar.DATE, getNumberOfPeriods());
      }
      else if (duration.equals(6))
      {
         // a month is approximated as 30 days
         return getFromDate().getRolledEndTimestamp(Calendar.DATE, 30 * getNumberOfPeriods());
      }
      else if (duration.equals(8))
      {
         return getFromDate().getRolledEndTimestamp(Calendar.YEAR, getNumberOfPeriods());
      }
      else
      {
         // Any duration other than the four in getDurationItems ends up here, so adding a new
         // duration item also needs a branch in this method.
         throw new UnsupportedOperationException();
      }
   }

   /**
    * Returns the number of intervals in one duration for chart computation.
    * @return the number of intervals
    */
   public int getQuantity()
   {
      return quantity;
   }

   /**
    * Sets the number of intervals in one duration for chart computation.
    * @param i the number
    */
   public void setQuantity(int i)
   {
      quantity = i;
   }

   /**
    * Returns the period table, mapping the duration value (hour, day, month, year) 
    * to a translated string.
    * @return period table
    */
   public HashMap<Integer, String> getPeriodTable()
   {
      // The keys 3, 4, 6 and 8 are the duration codes for hour, day, month and year. They are
      // shared with getDurationItems and getEndTime.
      HashMap<Integer, String> periodTable = new HashMap<Integer, String>();
      periodTable.put(Integer.valueOf(3), LocaleUtils.getLocalizedString(SEARCH_INTERVAL_HOUR));
      periodTable.put(Integer.valueOf(4), LocaleUtils.getLocalizedString(SEARCH_INTERVAL_DAY));
      periodTable.put(Integer.valueOf(6), LocaleUtils.getLocalizedString(SEARCH_INTERVAL_MONTH));
      periodTable.put(Integer.valueOf(8), LocaleUtils.getLocalizedString(SEARCH_INTERVAL_YEAR));

      return periodTable;
   }

   /**
    * Returns the period as String.
    * @return Period as String
    */
   public String getPeriodAsStrings()
   {
      String result;
      HashMap<Integer, String> periodTable = getPeriodTable();

      // The result is null when duration is null or not one of the four keys.
      String durationString = periodTable.get(duration);
      result = durationString;
      return result;
   }

   /**
    * This only delegates to the superclass, so the result orders are the same as those of
    * SearchBean.
    */
   @Override
   public SelectItem[] getResultOrders()
   {
      return super.getResultOrders();
   }
}
