package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpe.jsf.handler.BPCListHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Backing bean for managing work items. It extends the WorkItemManagementBean.
 */
public class ManageWorkItemBean extends WorkItemManagementBean
{
  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2005, 2006.\n\n";

  /**
   * This member holds a reference to the list handler displaying the task instances to create.
   */
  private BPCListHandler taskListHandlerCreate = null;
  
  /**
   * Sets the list handler for task instances to create.
   * @param handler The list handler for task instances to create.
   */
  public void setTaskListHandlerCreate(final BPCListHandler handler)
  {
    taskListHandlerCreate = handler;
  }

  /**
   * Returns the list handler for task instances to create. 
   * If it is not initialized, an error page is shown.
   * @return The list handler for task instances to create.
   */
  public BPCListHandler getTaskListHandlerCreate()
  {
    // Does not return early; after the error page is triggered, null is still returned, so callers
    // may dereference null.
    if (taskListHandlerCreate == null)
    {
      ErrorUtils.showErrorPage(
        new PropertyNotSetException(
          new Object[] { "taskListHandlerCreate", this.getClass() }));
    }
    return taskListHandlerCreate;
  }
  
  /**
   * Prepares the work items for the selected items.
   * @throws ClientException
   */
  public String prepareWorkItems()
    throws ClientException
  {
    return prepareWorkItems(getSelectedItems());
  }

  /**
   * Prepares the work items for the task instances selected in the create list.
   * @throws ClientException
   */
  public String prepareWorkItemsFromCreateList() throws ClientException
  {    
    // Converts the create-list selection into task instance beans before preparing work items.
    return prepareWorkItems(getTaskInstanceBeans(getTaskListHandlerCreate().getSelectedItems()));
  }

  /**
   * Prepares the work items for the task instance from the task details.
   * @throws ClientException
   */
  public String prepareWorkItemsFromDetails() throws ClientException
  {
    // Wraps the single task instance from the details view so it goes through the same list-based
    // path.
    List selected = new ArrayList(1);
    selected.add(Constants.getTaskInstanceDetailsBean().getTaskInstanceBean());

    return prepareWorkItems(selected);
  }
}
