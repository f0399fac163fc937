package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQuery;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.Assert;

import java.util.ArrayList;
import java.util.List;

/**
 * The ProcessInstanceMigrateListBean stores information about a list of process
 * instances. The process templates are provided as the changed item and the bean
 * finds instances using only the listed templates.
 */
public class ProcessInstanceMigrateListBean extends ProcessInstanceListBean implements ItemListener
{

  //@CRC.IGNORE[BEGIN]
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
  //@CRC.IGNORE[END]

  /**
   * The default values for the list panel of the ProcessInstanceMigrateListBean.
   */
  private static List<String> columnsProcessInstanceMigrateList = new ArrayList<String>();

  /** 
   * Default order elements for the process instance migrate list bean.
   */
  private static List<OrderInfo> processInstanceMigrateListOrderElements;
    
  /** 
   * Panel data for the process instances of selected templates.
   */
  private static final PanelData panelMigrateDataTemplates =
    new PanelData("TITLE.PROCESS.INSTANCES.FOR.TEMPLATES",
        "IHELP.PROCESS.INSTANCES.FOR.TEMPLATES",
        "MigrateProcessInstancesForTemplates",
    "processInstanceMigrateList");

  //initialize static fields
  static
  {
    //panel information
    columnsProcessInstanceMigrateList.add("name");
    // The listed property names select the columns of the migrate list; getListColumnInfo passes
    // this list, together with the selectable columns, to getColumnInfoList.
    columnsProcessInstanceMigrateList.add("processTemplateDisplayName");
    columnsProcessInstanceMigrateList.add("validFromTime");
    columnsProcessInstanceMigrateList.add("executionState");
    columnsProcessInstanceMigrateList.add("startTime");
    columnsProcessInstanceMigrateList.add("description");

    
    // Instances are sorted by template name first, then the newest template version, then the most
    // recently started instance, so the instances of one template stay together.
    processInstanceMigrateListOrderElements = new ArrayList<OrderInfo>();
    processInstanceMigrateListOrderElements.add(new OrderInfo("processTemplateDisplayName"));
    processInstanceMigrateListOrderElements.add(new OrderInfo("validFromTime", "DESC"));
    processInstanceMigrateListOrderElements.add(new OrderInfo("startTime", "DESC"));
  }

  /**
   * {@inheritDoc}
   * <p><b>PreCondition</b>:<br />
   * The item must have the type ProcessTemplateBean. It can also be a List of
   * ProcessTemplateBean.<br />
   * </p>
   * <p>
   * <b>PostCondition</b>:<br />
   * The bean will create a query using the given list of process template ids.
   * </p>
   *
   * @throws WrongTypeForCommandException
   *           If the item does not have the correct form.
   */
  @SuppressWarnings("unchecked")
  public void itemChanged(Object item) throws ClientException
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    //check precondition
    Assert.assertion(item != null, "item != null");

    ArrayList<String> templateIds = null;
    try
    {
      if (item != null)
      {
        // A List may mix element types; only ProcessTemplateBean elements add an ID, and other
        // elements are skipped without an error.
        if (item instanceof List)
        {
          final List<ProcessTemplateBean> items = (List<ProcessTemplateBean>)item;
          final int size = items.size();
          for (int i=0; i<size; i++)
          {
            // The ID list is created on the first loop pass, so an empty List leaves templateIds
            // null and no query is built.
            if (templateIds==null)
            {
              templateIds = new ArrayList<String>(size);
            }
            // Reusing item here means a later ClassCastException reports the class of the current
            // element rather than the List.
            item = items.get(i);
            if (item instanceof ProcessTemplateBean)
            {
              templateIds.add(((ProcessTemplateBean)item).getID().toString());
            }
          }
        }
        else if (item instanceof ProcessTemplateBean)
        {
          templateIds = new ArrayList<String>(1);
          templateIds.add(((ProcessTemplateBean)item).getID().toString());
        }
      }
    }
    catch (ClassCastException e)
    {
      // The exception names this bean, the offending class and the expected ProcessTemplateBean
      // type.
      throw new WrongTypeForCommandException(new Object[] {
        this.getClass().getName(),
        item.getClass().getName(),
        ProcessTemplateBean.class },
      e);
    }

    ProcessInstanceQuery query = null;
    // Without template IDs, a null query is still set, so the previous query of this bean is
    // replaced rather than kept.
    if (templateIds != null)
    {
      query = QueryUtils.getProcessInstanceQuery(getConnection());
      query.getProcessInstanceFilterAttributes().addProcessTemplateIds(templateIds);
      query.getQueryAttributes().setColumnInfoList(this.getListColumnInfo());
      query.getQueryAttributes().setOrderInfoList(processInstanceMigrateListOrderElements);
      // The query runs with the user's own authority rather than as administrator.
      query.getQueryAttributes().setAdminAsUser(false);
      setPanelData(panelMigrateDataTemplates);
      
    }
    // This is reached for every input: a valid item sets the built query, anything else sets null.
    setQuery(query);

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit();
    }
  }

  protected List<ColumnInfo> getListColumnInfo()
  {
    return getColumnInfoList(columnsProcessInstanceMigrateList, getSelectableColumns());
  }

  /**
   * {@inheritDoc}
   *
   */
  public String showDefaultList()
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    // Only the entry is traced here; no matching exit trace is written.
    return getNavigationResult();
  }
}
