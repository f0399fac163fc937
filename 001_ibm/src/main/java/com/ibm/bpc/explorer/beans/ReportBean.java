/*
 * Supplies the statistic tiles and report shortcuts for one selected process instance or activity
 * instance. init takes the object's OID and its source bean, copies the template and instance IDs
 * and the display names into fields, and clears the cached statistics whenever the OID differs
 * from the previous one. Each statistic getter builds an XML query definition filtered by those
 * IDs, runs it through a DynamicQueryProvider and keeps the result string in statisticMap, so
 * later calls for the same OID reuse it. The report actions build a period-view query and hand it
 * to the UserDefinedQueryListBean found through JSF, returning its navigation outcome. The label
 * getters and the found checks read the stored names and the cached counts.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.observer.beans.DynamicQueryProvider;
import com.ibm.bpe.observer.beans.UserDefinedQueryListBean;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/** 
 * Inhalt und Anzeigelogik fuer die Berichtskacheln.
 *
 */
public class ReportBean
{

   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008.\n\n";

   /**
    * Cache of statistic results keyed by the five key constants below; a null entry means the
    * value has not been fetched yet for the current OID. An entry holds either the exported query
    * value or, after an EJBRemoteException, the exception message, so a failed query is not
    * retried until init sees a new OID and clears the map. getNumberOfProcesses fills two keys
    * from one query.
    */
   private Map statisticMap = new HashMap();

   /**
    * Template and instance IDs in string form, copied from the source bean in init and placed into
    * the query filters. The activity IDs stay null when the source is a process instance.
    */
   private String currentATID = null;
   private String currentPTID = null;
   private String currentAIID = null;
   private String currentPIID = null;

   /**
    * Display name of the process template, used in the process labels and as the prefix of the
    * process template report name.
    */
   private String processTemplateName = null;
   /**
    * Name of the activity instance, used in the activity labels and in both activity report names.
    * init assigns it only for an activity instance source and never resets it, so it keeps its
    * earlier value while a process instance is shown.
    */
   private String activityName = null;

   /**
    * OID of the object the bean was last initialized for; init compares the incoming OID with it
    * to decide whether to reset. It starts as null, so the first init call with an OID always
    * resets.
    */
   private OID oid= null;

   /** Key for the statistics map */
   private static String NUMBER_OF_ACTIVITIES = "SUMACT";

   /** Key for the statistics map */
   private static String NUMBER_OF_PROCESSES = "SUMPRC";

   /** Key for the statistics map */
   private static String NUMBER_OF_FAILED_PROCESSES = "SUMPRF";

   /** Key for the statistics map */
   private static String DURATION_OF_ACTIVITIES = "DURACT";

   /** Key for the statistics map */
   private static String DURATION_OF_PROCESSES = "DURPRC";

   /** Setter for the bean property currentAIID */
   public void setCurrentAIID(String currentAIID)
   {
      // The setters replace an ID directly; they neither clear statisticMap nor update oid, so
      // values already cached keep reflecting the earlier IDs, and the next init with a new OID
      // overwrites what was set here.
      this.currentAIID = currentAIID;
   }

   /** Setter for the bean property currentPIID */
   public void setCurrentPIID(String currentPIID)
   {
      this.currentPIID = currentPIID;
   }

   /** Setter for the bean property currentATID */
   public void setCurrentATID(String currentATID)
   {
      this.currentATID = currentATID;
   }

   /** Setter for the bean property currentPTID */
   public void setCurrentPTID(String currentPTID)
   {
      this.currentPTID = currentPTID;
   }

   /**
    * Prepares the bean for the object identified by _oid, described by the _source bean. When the
    * OID equals the stored one nothing changes, so repeated calls while the same object is shown
    * keep the cached statistics. _oid must not be null, because equals is called on it.
    */
   public void init(OID _oid, Object _source) {
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry(_oid);

      // reset bean status if we have a new instance.
      if (!_oid.equals(oid))
      {
         if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "New oid, re-initializing...");
         // Dropping every cached entry forces each statistic getter to query again for the new
         // object; without it the tiles would keep the previous object's counts and durations.
         statisticMap.clear();

         this.oid = _oid;
         // All four IDs and the template name are cleared first, so a source of any other type
         // leaves them null instead of holding the previous object's values.
         currentPTID = null;
         currentPIID = null;
         currentATID = null;
         currentAIID = null;

         processTemplateName = null;

         Object obj = _source;

         // The source type decides which fields are filled: a process instance yields only the
         // process template and process instance IDs plus the template name, an activity instance
         // yields all four IDs plus both names.
         if (obj instanceof ProcessInstanceBean)
         {

            ProcessInstanceBean processInstanceBean = (ProcessInstanceBean) obj;

            currentPTID = processInstanceBean.getProcessTemplateID().toString();
            currentPIID = processInstanceBean.getID().toString();
            processTemplateName = processInstanceBean.getProcessTemplateDisplayName();
         } else if (obj instanceof ActivityInstanceBean)
         {
            ActivityInstanceBean activityInstanceBean = (ActivityInstanceBean) obj;

            currentPTID = ((ActivityInstanceBean) obj).getProcessTemplateID().toString();
            // The process instance ID comes from getProcessInstanceID here, because getID on the
            // activity instance bean gives the activity instance's own ID, which is stored as AIID
            // below.
            currentPIID = activityInstanceBean.getProcessInstanceID().toString();
            currentATID = ((ActivityInstanceBean) obj).getActivityTemplateID().toString();
            currentAIID = activityInstanceBean.getID().toString();

            // Only this branch sets activityName, which the activity labels and activity report
            // names read.
            activityName = activityInstanceBean.getName();
            processTemplateName = activityInstanceBean.getProcessTemplateDisplayName();

         }
      }

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit();
   }



   /**
    * Ermittelt die Anzahl der Aktivitaeten, die mit der Vorlage mit der ID ATID assoziiert
    * sind.
    * 
    * Der Wert wird intern gecached.
    * 
    * @return Anzahl der Activities in Form eines Strings
    */
   public String getNumberOfActivities()
   {
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      // Null means not yet fetched for the current OID; an error message cached earlier also
      // counts as present and is returned without a new query.
      if (statisticMap.get(NUMBER_OF_ACTIVITIES) == null)
      {
         // create the query
         StringBuffer queryString = null;
         DynamicQueryProvider _dqp = null;

         // The query counts the AIID values of activity instances of the current activity template
         // whose state is one of the ten listed, read from the snapshot view at the current
         // timestamp. The ATID is passed through escapeXml because it is placed inside XML element
         // text.
         queryString = new StringBuffer(
               "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">"
                     + "<query displayName=\"activityCount\" editorVersion=\"BPCObserver 6100\" type=\"activityInstances\">"
                     + "<select from=\"snapshotView\">"
                     + "<expression displayName=\"Number of activities in state\" displayNameKey=\"FILTER.COLUMN.NR_ACT_IN_STATE\" name=\"NR_ACT_IN_STATE\">"
                     + "<description>Number of activity instances</description>"
                     + "<select><columnFunction name=\"count\"><column name=\"AIID\"/></columnFunction></select>"
                     + "<where>" + "<operator name=\"in\">" + "<column name=\"ACT_STATE\"/>"
                     + "<constant dataType=\"string\">" + "<value>READY</value>" + "<value>RUNNING</value>"
                     + "<value>WAITING</value>" + "<value>CLAIMED</value>" + "<value>FINISHED</value>"
                     + "<value>EXPIRED</value>" + "<value>FAILED</value>" + "<value>SKIPPED</value>" + "<value>STOPPED</value>"
                     + "<value>TERMINATED</value>" + "</constant>" + "</operator>" + "</where>" + "</expression>"
                     + "</select>" + "<where>" + "<timeSetting type=\"toDate\">"
                     + "<constant dataType=\"timestamp\"><currentTimestamp/></constant>" + "</timeSetting>"
                     + "<operator name=\"equal\">" + "<column name=\"ATID\"/>"
                     + "<constant dataType=\"string\">" + "<value>" + escapeXml(currentATID) + "</value>" + "</constant>"
                     + "</operator>" + "</where>" + "</query>");

         if (BPCClientTrace.isTracing)
         {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, queryString.toString());
         }

         // generate the DynamicQueryProvider
         _dqp = new DynamicQueryProvider();
         try
         {
            // executeText runs the query definition given as text; the second argument is passed
            // as null.
            ResultSetBean _rsb = _dqp.executeText(queryString.toString(), null);
            // The count query yields a single value, so the first element of the export, formatted
            // for the user's locale, is taken as the count string.
            String result = (String) _rsb.exportContent(LocaleUtils.getLocale()).get(0);
            // An exported "---" is stored as "0", so the tile shows zero and isActivitiesFound can
            // parse the cached value as a number.
            if ("---".equals(result))
               result = "0";
            statisticMap.put(NUMBER_OF_ACTIVITIES, result);
         } catch (EJBRemoteException e)
         {
            if (BPCClientTrace.isTracing)
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Error during query invokation: " + e.getMessage());
            // The exception message is cached in place of the count and returned to the tile. If
            // the message is null the entry stays null, and the next call runs the query again.
            statisticMap.put(NUMBER_OF_ACTIVITIES, e.getMessage());
         }

      }

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit(statisticMap.get(NUMBER_OF_ACTIVITIES));

      // The cast holds because only strings or null are put under this key.
      return (String) statisticMap.get(NUMBER_OF_ACTIVITIES);
   }

   /**
    * Ermittelt die Anzahl der Prozesse, die mit der Vorlage mit der ID PTID assoziiert
    * sind.
    * 
    * Der Wert wird intern gecached.
    * 
    * @return Anzahl der Prozesse in Form eines Strings
    */
   public String getNumberOfProcesses()
   {
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      // Same cache rule as for activities; this single query also fills the failed-process count.
      if (statisticMap.get(NUMBER_OF_PROCESSES) == null)
      {

         StringBuffer queryString = null;
         DynamicQueryProvider _dqp = null;

         // The query returns one row per process state of the current template: the state column
         // and the count of PIID values in that state, limited to the ten listed states and read
         // from the snapshot view at the current timestamp.
         queryString = new StringBuffer(
               "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">"
                     + "<query displayName=\"processCount\" editorVersion=\"BPCObserver 6100\" type=\"processInstances\">"
                     + "<select from=\"snapshotView\">"
                     + "<expression displayName=\"Process state\" displayNameKey=\"FILTER.COLUMN.PRC_STATE\" name=\"PRC_STATE\">"
                     + "<column name=\"PRC_STATE\"/>" + "</expression>"
                     + "<expression displayName=\"Number of processes in state\" displayNameKey=\"FILTER.COLUMN.NR_PRC_IN_STATE\" name=\"NR_PRC_IN_STATE\">"
                     + "<description>Number of process instances</description>"
                     + "<select><columnFunction name=\"count\"><column name=\"PIID\"/></columnFunction></select>" + "<where>"
                     + "<operator name=\"in\">" + "<column name=\"PRC_STATE\"/>"
                     + "<constant dataType=\"string\">" + "<value>RUNNING</value>" + "<value>SUSPENDED</value>"
                     + "<value>FINISHED</value>" + "<value>FAILED</value>" + "<value>TERMINATED</value>"
                     + "<value>COMPENSATED</value>" + "<value>COMPENSATION_FAILED</value>" + "<value>COMPENSATING</value>"
                     + "<value>FAILING</value>" + "<value>TERMINATING</value>" + "</constant>" + "</operator>" + "</where>"
                     + "</expression>" + "</select>" + "<where>" + "<timeSetting type=\"toDate\">"
                     + "<constant dataType=\"timestamp\"><currentTimestamp/></constant>" + "</timeSetting>"
                     + "<operator name=\"equal\">" + "<column name=\"PTID\"/>" + "<constant dataType=\"string\">" + "<value>"
                     + escapeXml(currentPTID) + "</value>" + "</constant>" + "</operator>" + "</where>" + "</query>");

         if (BPCClientTrace.isTracing)
         {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, queryString.toString());
         }

         _dqp = new DynamicQueryProvider();
         try
         {
            ResultSetBean _rsb = _dqp.executeText(queryString.toString(), null);

            // The export is read as a flat list of alternating state name and count, two elements
            // per row, so the loop expects an even number of elements.
            Iterator it = _rsb.exportContent(LocaleUtils.getLocale()).iterator();
            int totalNumberOfProcesses = 0;
            int failedNumberOfProcesses = 0;
            while (it.hasNext())
            {
               String name = (String) it.next();
               // The count text is parsed with new Integer, which throws NumberFormatException for
               // text that is not a plain integer; only EJBRemoteException is caught below, so
               // such an exception reaches the caller.
               int count = (new Integer((String) it.next())).intValue();
               // Every row adds to the total, which is the sum over all listed states. Example:
               // rows PROCESS.STATE.RUNNING 3 and PROCESS.STATE.FAILED 2 give a total of 5 and a
               // failed count of 2.
               totalNumberOfProcesses += count;
               if (BPCClientTrace.isTracing)
                  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, name + ": " + count);

               // Only a row named exactly PROCESS.STATE.FAILED sets the failed count; when no row
               // matches it stays 0.
               if ("PROCESS.STATE.FAILED".equals(name))
               {
                  failedNumberOfProcesses = count;
               }

            }

            // Both counts are stored as decimal strings from the same result, which lets
            // getNumberOfFailedProcesses reuse this query instead of running its own.
            statisticMap.put(NUMBER_OF_PROCESSES, Integer.toString(totalNumberOfProcesses));
            statisticMap.put(NUMBER_OF_FAILED_PROCESSES, Integer.toString(failedNumberOfProcesses));

         } catch (EJBRemoteException e)
         {
            if (BPCClientTrace.isTracing)
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Error during query invokation: " + e.getMessage());
            String msg = e.getMessage();
            // On failure both keys get the same message, so both tiles show it and neither is
            // queried again for this OID.
            statisticMap.put(NUMBER_OF_PROCESSES, msg);
            statisticMap.put(NUMBER_OF_FAILED_PROCESSES, msg);
         }
      }

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit(statisticMap.get(NUMBER_OF_PROCESSES));

      return (String) statisticMap.get(NUMBER_OF_PROCESSES);
   }

   /**
    * Ermittelt die Anzahl der Prozesse, die mit der Vorlage mit der ID PTID 
    * assoziiert und als FAILED markiert wurden.
    * 
    * Der Wert wird intern gecached. Ist er noch nicht vorhanden, wird er ueber
    * die Methode getNumberOfProcesses ermittelt.
    * 
    * @return Anzahl der 'failed' Prozesse in Form eines Strings
    */
   public String getNumberOfFailedProcesses()
   {
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      // A missing failed count triggers the combined process query, which stores the total and the
      // failed count together; the total it returns is ignored here.
      if (statisticMap.get(NUMBER_OF_FAILED_PROCESSES) == null)
      {
         // this will fill the map
         getNumberOfProcesses();
      }

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit(statisticMap.get(NUMBER_OF_FAILED_PROCESSES));

      return (String) statisticMap.get(NUMBER_OF_FAILED_PROCESSES);
   }

   /* Get the average execution duration of an activity instance */
   /**
    * Ermittelt die durchschnittliche Ausfuehrungszeit der Aktivitaeten, die mit der Vorlage mit der ID ATID assoziiert
    * sind.
    * 
    * Der Wert wird intern gecached.
    * 
    * @return durchsch. Dauer in Form eines Strings
    */
   public String getDurationOfActivities()
   {
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      // Same cache rule as the other statistics: null triggers the query, any stored value or
      // message is returned as is.
      if (statisticMap.get(DURATION_OF_ACTIVITIES) == null)
      {
         StringBuffer queryString = null;
         DynamicQueryProvider _dqp = null;

         // The query averages, over instances of the current activity template in one of the six
         // listed end states, the completion time minus the start time; coalesce substitutes the
         // current timestamp when no completion time is recorded.
         queryString = new StringBuffer(
               "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">"
                     + "<query displayName=\"activityAvgDuration\" editorVersion=\"BPCObserver 6100\" type=\"activityInstances\">"
                     + "<select from=\"snapshotView\">"
                     + "<expression displayName=\"Average duration of activities\" displayNameKey=\"FILTER.COLUMN.AVG_DUR_ACT\" name=\"AVG_DUR_ACT\">"
                     + "<description>Average activity duration</description>"
                     + "<columnFunction name=\"avg\">"
                     + "<operator name=\"minus\">"
                     + "<operator name=\"coalesce\">"
                     + "<column name=\"ACT_COMPLETED\"/>"
                     + "<constant dataType=\"timestamp\"><currentTimestamp/></constant>"
                     + "</operator>"
                     + "<column name=\"ACT_STARTED\"/>"
                     + "</operator>"
                     + "</columnFunction>" + "</expression>" + "</select>" + "<where>" + "<timeSetting type=\"toDate\">"
                     + "<constant dataType=\"timestamp\"><currentTimestamp/></constant>" + "</timeSetting>"
                     + "<operator name=\"and\">" + "<operator name=\"equal\">" + "<column name=\"ATID\"/>"
                     + "<constant dataType=\"string\">" + "<value>" + escapeXml(currentATID) + "</value>" + "</constant>" + "</operator>"
                     + "<operator name=\"in\">" + "<column name=\"ACT_STATE\"/>" + "<constant dataType=\"string\">"
                     + "<value>FINISHED</value>" + "<value>EXPIRED</value>" + "<value>FAILED</value>" + "<value>SKIPPED</value>"
                     + "<value>STOPPED</value>" + "<value>TERMINATED</value>" + "</constant>" + "</operator>" + "</operator>"
                     + "</where>" + "</query>");

         if (BPCClientTrace.isTracing)
         {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, queryString.toString());
         }

         // generate the DynamicQueryProvider
         _dqp = new DynamicQueryProvider();
         try
         {
            ResultSetBean _rsb = _dqp.executeText(queryString.toString(), null);
            // The first exported element is stored as the provider formats it; unlike the activity
            // count, no value is replaced here.
            statisticMap.put(DURATION_OF_ACTIVITIES, _rsb.exportContent(LocaleUtils.getLocale()).get(0));
         } catch (EJBRemoteException e)
         {
            if (BPCClientTrace.isTracing)
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Error during query invokation: " + e.getMessage());
            String msg = e.getMessage();
            statisticMap.put(DURATION_OF_ACTIVITIES, msg);
         }

      }

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit(statisticMap.get(DURATION_OF_ACTIVITIES));

      // Returns the cached export or error message; the cast expects the exported element to be a
      // String.
      return (String) statisticMap.get(DURATION_OF_ACTIVITIES);
   }

   /**
    * Ermittelt die durchschnittliche Ausfuehrungszeit der Prozesse, die mit der Vorlage mit der ID PTID assoziiert
    * sind.
    * 
    * Der Wert wird intern gecached.
    * 
    * @return durchsch. Dauer in Form eines Strings
    */
   public String getDurationOfProcesses()
   {
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      // Same cache rule as the other statistics.
      if (statisticMap.get(DURATION_OF_PROCESSES) == null)
      {
         StringBuffer queryString = null;
         DynamicQueryProvider _dqp = null;

         // Works like the activity duration, but for processes of the current template, and it
         // excludes the five listed states with notIn instead of naming the included ones, so
         // every state not listed there is averaged.
         queryString = new StringBuffer(
               "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">"
                     + "<query displayName=\"processAvgDuration\" editorVersion=\"BPCObserver 6100\" type=\"processInstances\">"
                     + "<select from=\"snapshotView\">"
                     + "<expression displayName=\"Average duration of processes\" displayNameKey=\"FILTER.COLUMN.AVG_DUR_PRC\" name=\"AVG_DUR_PRC\">"
                     + "<description>Average process duration</description>"
                     + "<columnFunction name=\"avg\">"
                     + "<operator name=\"minus\">"
                     + "<operator name=\"coalesce\">"
                     + "<column name=\"PRC_COMPLETED\"/>"
                     + "<constant dataType=\"timestamp\"><currentTimestamp/></constant>"
                     + "</operator>"
                     + "<column name=\"PRC_STARTED\"/>"
                     + "</operator>"
                     + "</columnFunction>" + "</expression>" + "</select>" + "<where>" + "<timeSetting type=\"toDate\">"
                     + "<constant dataType=\"timestamp\"><currentTimestamp/></constant>" + "</timeSetting>"
                     + "<operator name=\"and\">" + "<operator name=\"equal\">" + "<column name=\"PTID\"/>"
                     + "<constant dataType=\"string\">" + "<value>" + escapeXml(currentPTID) + "</value>" + "</constant>" + "</operator>"
                     + "<operator name=\"notIn\">" + "<column name=\"PRC_STATE\"/>" + "<constant dataType=\"string\">"
                     + "<value>RUNNING</value>" + "<value>SUSPENDED</value>" + "<value>COMPENSATING</value>"
                     + "<value>FAILING</value>" + "<value>TERMINATING</value>" + "</constant>" + "</operator>" + "</operator>"
                     + "</where>" + "</query>");

         if (BPCClientTrace.isTracing)
         {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, queryString.toString());
         }

         // generate the DynamicQueryProvider
         _dqp = new DynamicQueryProvider();
         try
         {
            ResultSetBean _rsb = _dqp.executeText(queryString.toString(), null);
            // The first exported element is stored unchanged, as for the activity duration.
            statisticMap.put(DURATION_OF_PROCESSES, _rsb.exportContent(LocaleUtils.getLocale()).get(0));
         } catch (EJBRemoteException e)
         {
            if (BPCClientTrace.isTracing)
               BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Error during query invokation: " + e.getMessage());
            String msg = e.getMessage();
            statisticMap.put(DURATION_OF_PROCESSES, msg);
         }

      }

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit(statisticMap.get(DURATION_OF_PROCESSES));

      return (String) statisticMap.get(DURATION_OF_PROCESSES);
   }

   /**
    * Stellt einen Ausfuehrungsbericht fuer alle Prozesse des aktuellen Prozesstemplate auf.
    * 
    * @return Name der Seite fuer die Erstellung eines Berichtes.
    */

   public String processTemplateDetailsReport()
   {

      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      String reportName, viewqueryString;

      // Fixed lower bound of the reporting period; together with the current timestamp as upper
      // bound it spans every event recorded since that point.
      String fromDate = "2000-01-01 00:00:00.000";

      // The report name is the process template name plus " Details"; if no name is set, string
      // concatenation puts the text null in front.
      reportName = processTemplateName + " Details";

      // The query lists at most 100 rows from the period view: the events of process instances of
      // the current template, sorted ascending by instance ID and event time, with template name,
      // event, start and completion columns. The report name and PTID go through escapeXml because
      // they sit inside an attribute value and element text.
      StringBuffer queryString = new StringBuffer(
            "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">"
                  + "<query displayName=\""
                  + escapeXml(reportName)
                  + "\""
                  + " editorVersion=\"BPCObserver 6100\" type=\"processInstances\">"
                  + "<maximumRows> "
                  + "<constant dataType=\"integer\">"
                  + "<value>100</value>"
                  + "</constant>"
                  + "</maximumRows>"
                  + "<select from=\"periodView\">"
                  + "<expression displayName=\"Process template name\" displayNameKey=\"FILTER.COLUMN.PRC_TEMPL_NAME\" name=\"PRC_TEMPL_NAME\">"
                  + "<column name=\"PRC_TEMPL_NAME\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Process instance ID\" displayNameKey=\"FILTER.COLUMN.PIID\" name=\"PIID\" order=\"asc\">"
                  + "<column name=\"PIID\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Process event\" displayNameKey=\"FILTER.COLUMN.PRC_EVENT\" name=\"PRC_EVENT\">"
                  + "<column name=\"PRC_EVENT\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Event time\" displayNameKey=\"FILTER.COLUMN.EVENT_TIME\" name=\"EVENT_TIME\" order=\"asc\">"
                  + "<column name=\"EVENT_TIME\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Process started\" displayNameKey=\"FILTER.COLUMN.PRC_STARTED\" name=\"PRC_STARTED\">"
                  + "<column name=\"PRC_STARTED\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Process completed\" displayNameKey=\"FILTER.COLUMN.PRC_COMPLETED\" name=\"PRC_COMPLETED\">"
                  + "<column name=\"PRC_COMPLETED\"/>"
                  + "</expression>"
                  + "</select>"
                  + "<where>"
                  + "<timeSetting type=\"toDate\">"
                  + "<constant dataType=\"timestamp\">"
                  + "<currentTimestamp/>"
                  + "</constant>"
                  + "</timeSetting>"
                  + "<timeSetting type=\"fromDate\">"
                  + "<constant dataType=\"timestamp\">"
                  + "<value>"
                  + fromDate
                  + "</value>"
                  + "</constant>"
                  + "</timeSetting>"
                  + "<operator name=\"equal\">"
                  + "<column name=\"PTID\"/>"
                  + "<constant dataType=\"string\">"
                  + "<value>"
                  + escapeXml(currentPTID)
                  + "</value>"
                  + "</constant>"
                  + "</operator>"
                  + "</where>"
                  + "</query>");

      viewqueryString = queryString.toString();

      // Selects the reports navigator pane before the query runs, for the page that the returned
      // outcome leads to.
      UserBean.getInstance().setSelectedNavigatorPaneId("observerReports");

      // handle the UserDefinedQueryListBean
      FacesContext ctx = FacesContext.getCurrentInstance();
      Application app = ctx.getApplication();

      // The query list bean is looked up through the JSF expression #{UserDefinedQueryListBean};
      // this only works during a JSF request, since the context comes from
      // FacesContext.getCurrentInstance.
      ValueBinding vb = app.createValueBinding("#{UserDefinedQueryListBean}");
      UserDefinedQueryListBean udqlb = (UserDefinedQueryListBean)vb.getValue(ctx);

      // The report name is set on the wizard bean before executeQuery, so it is already in place
      // when the query runs.
      udqlb.getReportWizardBean().setReportName(reportName);
      // The outcome from executeQuery is returned unchanged as this action's navigation result.
      String result = udqlb.executeQuery(viewqueryString);

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit(result);

      return result;
   }

   /**
    * Stellt einen Ausfuehrungsbericht fuer die zurzeit selektierte Instanz auf.
    * 
    * @return Name der Seite fuer die Erstellung eines Berichtes.
    */
   public String activityInstanceDetailsReport()
   {
      // Same flow as the process template report, but the filter is the currently selected
      // activity instance.
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      String reportName, viewqueryString;

      String fromDate = "2000-01-01 00:00:00.000";

      // Uses activityName, which only init with an activity instance source sets.
      reportName = activityName + " Details";
      // Lists at most 100 event rows of the single activity instance with the current AIID, with
      // name, kind, instance ID, event, event time and user columns, sorted ascending by name,
      // instance ID and event time.
      StringBuffer queryString = new StringBuffer(
            "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">"
                  + "<query displayName=\""
                  + escapeXml(reportName)
                  + "\""
                  + " editorVersion=\"BPCObserver 6100\" type=\"activityInstances\">"
                  + "<maximumRows> "
                  + "<constant dataType=\"integer\">"
                  + "<value>100</value>"
                  + "</constant>"
                  + "</maximumRows>"
                  + "<select from=\"periodView\">"
                  + "<expression displayName=\"Activity name\" displayNameKey=\"FILTER.COLUMN.ACT_NAME\" name=\"ACT_NAME\" order=\"asc\">"
                  + "<column name=\"ACT_NAME\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Activity kind\" displayNameKey=\"FILTER.COLUMN.ACT_KIND\" name=\"ACT_KIND\">"
                  + "<column name=\"ACT_KIND\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Activity instance ID\" displayNameKey=\"FILTER.COLUMN.AIID\" name=\"AIID\" order=\"asc\">"
                  + "<column name=\"AIID\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Activity event\" displayNameKey=\"FILTER.COLUMN.ACT_EVENT\" name=\"ACT_EVENT\">"
                  + "<column name=\"ACT_EVENT\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Event time\" displayNameKey=\"FILTER.COLUMN.EVENT_TIME\" name=\"EVENT_TIME\" order=\"asc\">"
                  + "<column name=\"EVENT_TIME\"/>"
                  + "</expression>"
                  + "<expression displayName=\"User name\" displayNameKey=\"FILTER.COLUMN.USER_NAME\" name=\"USER_NAME\">"
                  + "<column name=\"USER_NAME\"/>" 
                  + " </expression>" 
                  + "</select>"
                  + " <where>"
                  + "<timeSetting type=\"toDate\">"
                  + "<constant dataType=\"timestamp\">"
                  + "<currentTimestamp/>" 
                  + "   </constant>"
                  + "</timeSetting>"
                  + "<timeSetting type=\"fromDate\">"
                  + "<constant dataType=\"timestamp\">"
                  + "<value>"
                  + fromDate
                  + "</value>"
                  + "</constant>"
                  + "</timeSetting>"
                  + "<operator name=\"equal\">" 
                  + "<column name=\"AIID\"/>"
                  + "<constant dataType=\"string\">" 
                  + "<value>" 
                  + escapeXml(currentAIID) 
                  + "</value>"
                  + "</constant>" 
                  + "</operator>" 
                  + "</where>"

                  + "</query>");

      viewqueryString = queryString.toString();

      // Selects the reports navigator pane, as the other report actions do.
      UserBean.getInstance().setSelectedNavigatorPaneId("observerReports");

      // handle the UserDefinedQueryListBean
      FacesContext ctx = FacesContext.getCurrentInstance();
      Application app = ctx.getApplication();

      ValueBinding vb = app.createValueBinding("#{UserDefinedQueryListBean}");
      // Same managed-bean lookup as in the process template report.
      UserDefinedQueryListBean udqlb = (UserDefinedQueryListBean)vb.getValue(ctx);

      udqlb.getReportWizardBean().setReportName(reportName);
      // The report name is set first, then the query runs and its outcome is returned.
      String result = udqlb.executeQuery(viewqueryString);

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit(result);

      return result;
   }

   /**
    * Stellt einen Ausfuehrungsbericht fuer die zurzeit selektierte Activity Vorlage auf.
    * 
    * @return Name der Seite fuer die Erstellung eines Berichtes.
    */

   public String activityTemplateDetailsReport()
   {
      // Same flow again, but filtered on the activity template, so events of every instance of
      // that template are listed.
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();

      String reportName, viewqueryString;

      String fromDate = "2000-01-01 00:00:00.000";

      // The name ends in " Template Details", which sets it apart from the instance report built
      // from the same activityName.
      reportName = activityName + " Template Details";
      // Same columns as the instance report without the kind, plus start and completion times,
      // filtered by ATID and sorted ascending by instance ID and event time.
      StringBuffer queryString = new StringBuffer(
            "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">"
                  + "<query displayName=\""
                  + escapeXml(reportName)
                  + "\""
                  + " editorVersion=\"BPCObserver 6100\" type=\"activityInstances\">"
                  + "<maximumRows> "
                  + "<constant dataType=\"integer\">"
                  + "<value>100</value>"
                  + "</constant>"
                  + "</maximumRows>"
                  + "<select from=\"periodView\">"
                  + "<expression displayName=\"Activity name\" displayNameKey=\"FILTER.COLUMN.ACT_NAME\" name=\"ACT_NAME\">"
                  + "<column name=\"ACT_NAME\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Activity instance ID\" displayNameKey=\"FILTER.COLUMN.AIID\" name=\"AIID\" order=\"asc\">"
                  + "<column name=\"AIID\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Activity event\" displayNameKey=\"FILTER.COLUMN.ACT_EVENT\" name=\"ACT_EVENT\">"
                  + "<column name=\"ACT_EVENT\"/>"
                  + "</expression>"
                  + "<expression displayName=\"Event time\" displayNameKey=\"FILTER.COLUMN.EVENT_TIME\" name=\"EVENT_TIME\" order=\"asc\">"
                  + "<column name=\"EVENT_TIME\"/>"
                  + "</expression>"
                  + "<expression displayName=\"User name\" displayNameKey=\"FILTER.COLUMN.USER_NAME\" name=\"USER_NAME\">"
                  + "<column name=\"USER_NAME\"/>" 
                  + " </expression>" 
                  + "<expression displayName=\"Activity started\" displayNameKey=\"FILTER.COLUMN.ACT_STARTED\" name=\"ACT_STARTED\">"
                  + "<column name=\"ACT_STARTED\"/>" 
                  + "</expression>" 
                  + "<expression displayName=\"Activity completed\" displayNameKey=\"FILTER.COLUMN.ACT_COMPLETED\" name=\"ACT_COMPLETED\">"
                  + "<column name=\"ACT_COMPLETED\"/>" 
                  + "</expression>" 
                  + "</select>"

                  + " <where>"
                  + "<timeSetting type=\"toDate\">"
                  + "<constant dataType=\"timestamp\">"
                  + "<currentTimestamp/>" 
                  + "   </constant>"
                  + "</timeSetting>"
                  + "<timeSetting type=\"fromDate\">"
                  + "<constant dataType=\"timestamp\">"
                  + "<value>"
                  + fromDate 
                  + "</value>"
                  + "</constant>"
                  + "</timeSetting>"
                  + "<operator name=\"equal\">" 
                  + "<column name=\"ATID\"/>"
                  + "<constant dataType=\"string\">" 
                  + "<value>" 
                  + escapeXml(currentATID) 
                  + "</value>"
                  + "</constant>" 
                  + "</operator>" 
                  + "</where>"
                  + "</query>");

      viewqueryString = queryString.toString();

      UserBean.getInstance().setSelectedNavigatorPaneId("observerReports");

      // handle the UserDefinedQueryListBean
      FacesContext ctx = FacesContext.getCurrentInstance();
      Application app = ctx.getApplication();

      ValueBinding vb = app.createValueBinding("#{UserDefinedQueryListBean}");
      // Same managed-bean lookup as in the other report actions.
      UserDefinedQueryListBean udqlb = (UserDefinedQueryListBean)vb.getValue(ctx);

      udqlb.getReportWizardBean().setReportName(reportName);
      // The outcome of the query list bean is passed back unchanged.
      String result = udqlb.executeQuery(viewqueryString);

      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit(result);

      return result;
   }

   /**
    * Maskiert die Zeichen, die in einem XML-Attributwert eine Sonderbedeutung haben.
    * 
    * @return maskierter Text, oder null wenn text null ist
    */
   private static String escapeXml(String text)
   {
      // Null is returned as null; every query above appends the result with string concatenation,
      // so a null ID appears in the query as the text null.
      if (text == null)
         return null;

      // Capacity starts at the input length; each replaced character adds more, and the
      // StringBuffer grows as needed.
      StringBuffer escaped = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         switch (c)
         {
            // Only these five characters are replaced, and every other character is copied as is.
            // For example, a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;.
            case '&':
               escaped.append("&amp;");
               break;
            case '<':
               escaped.append("&lt;");
               break;
            case '>':
               escaped.append("&gt;");
               break;
            case '"':
               escaped.append("&quot;");
               break;
            case '\'':
               escaped.append("&apos;");
               break;
            default:
               escaped.append(c);
         }
      }
      return escaped.toString();
   }

   /**
    * Label fuer das Rendern der Anzahl der Prozesse des aktuellen Prozesstemplate
    * 
    * @return Label
    */
  
   public String getLabelNumberOfProcesses()
   {
      // The localized message receives processTemplateName as its only argument, in the user's
      // locale.
      return LocaleUtils.getLocalizedString("PROCESS.INSTANCE.DETAIL.STATISTIC.INSTCOUNT", new String[] { processTemplateName }, LocaleUtils.getLocale());
   }

   /**
    * Label fuer das Rendern der Anzahl der fehlerhaften Prozesse  des aktuellen Prozesstemplate
    * 
    * @return Label
    */
   
   public String getLabelNumberOfFailedProcesses()
   {
      // Same message pattern as the total label, with the key for failed processes.
      return LocaleUtils.getLocalizedString("PROCESS.INSTANCE.DETAIL.STATISTIC.FAILED", new String[] { processTemplateName }, LocaleUtils.getLocale());
   }

   /**
    * Label fuer das Rendern der Durchschnittsdauer des aktuellen Prozesstemplate
    * 
    * @return Label
    */
   
   public String getLabelDurationOfProcesses()
   {
      // Same message pattern, with the key for the average process duration.
      return LocaleUtils.getLocalizedString("PROCESS.INSTANCE.DETAIL.STATISTIC.AVGDURATION", new String[] { processTemplateName }, LocaleUtils.getLocale());
   }

   /**
    * Label fuer das Rendern der Anzahl von Aktivitaeten der aktuellen Aktivitaetsvorlage
    * 
    * @return Label
    */
   
   public String getLabelNumberOfActivities()
   {
      // The activity labels take activityName as their only argument, which init sets only for an
      // activity instance source.
      return LocaleUtils.getLocalizedString("ACTIVITIES.INSTANCE.DETAIL.STATISTIC.INSTCOUNT", new String[] { activityName }, LocaleUtils.getLocale());
   }

   /**
    * Label fuer das Rendern der Durschschnittsdauer von Aktivitaeten der aktuellen Aktivitaetsvorlage
    * 
    * @return Label
    */
   public String getLabelDurationOfActivities()
   {
      // Same message pattern as the activity count label, with the key for the average duration.
      return LocaleUtils.getLocalizedString("ACTIVITIES.INSTANCE.DETAIL.STATISTIC.AVGDURATION", new String[] { activityName }, LocaleUtils.getLocale());
   }

   /**
    * Liefert TRUE, wenn Aktivitaetsinstanzen fuer die ataid existieren.
    * 
    * @return TRUE, wenn Aktivitaetsinstanzen fuer die ataid existieren
    */
   public boolean isActivitiesFound()
   {
      // Runs the count query first if nothing is cached, so the check works even when the tile
      // getter has not been called yet.
      if (statisticMap.get(NUMBER_OF_ACTIVITIES) == null)
         getNumberOfActivities();

      // Zero is the fallback when the cached value cannot be read as a number.
      Integer numberOfActivities = new Integer(0);
      try
      {
         // A cached error message or null makes new Integer throw; the exception is ignored and
         // the check returns false. For example "0" gives false and "12" gives true.
         numberOfActivities = new Integer((String) statisticMap.get(NUMBER_OF_ACTIVITIES));
      } catch (Exception e)
      {
      }
      return numberOfActivities.intValue() > 0;
   }

   /**
    * Liefert TRUE, wenn Prozessinstanzen fuer das Prozesstemplate ptid existieren.
    * 
    * @return TRUE, wenn Prozessinstanzen fuer das Prozesstemplate ptid existieren
    */
   public boolean isProcessesFound()
   {
      // get the number of processes. This will set the statsmap
      if (statisticMap.get(NUMBER_OF_PROCESSES) == null)
         getNumberOfProcesses();

      // Zero is the fallback, as in isActivitiesFound.
      Integer numberOfProcesses = new Integer(0);
      try
      {
         // The total is parsed as an integer; an error message cached under this key cannot be
         // parsed, the exception is ignored and zero remains.
         numberOfProcesses = new Integer((String) statisticMap.get(NUMBER_OF_PROCESSES));
      } catch (Exception e)
      {
      }

      // True only for a total above zero, so both a failed query and a template without instances
      // count as no processes found.
      return numberOfProcesses.intValue() > 0;
   }

}
