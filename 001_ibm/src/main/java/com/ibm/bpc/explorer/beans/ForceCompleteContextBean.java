package com.ibm.bpc.explorer.beans;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

/**
 * Contains access methods to the data to be used for forcing the completion of an activity
 * instance.
 * 
 */
public class ForceCompleteContextBean extends ActivityMessageBean {

  public static final String COPYRIGHT =
      "\n\n(C) Copyright Example Vendor 2006, 2009.\n\n";
  
  /**
   * Navigation target for the 'Force Complete' command.
   */
  public static final String NAVIGATION_TARGET_FORCE_COMPLETE =
    "activityForceComplete";

  /**
   * Alternative navigation target for the 'Force Complete' command.
   */
  public static final String NAVIGATION_TARGET_FORCE_COMPLETE_ONLY =
    "activityForceCompleteOnly";
  
  /**
   * Navigation target for the 'Force Complete' command, when a fault is to be given.
   */
  public static final String NAVIGATION_TARGET_FORCE_COMPLETE_FAULT =
    "activityForceCompleteWithFault";
  
  /**
   * Navigation target for the 'Force Complete' command, when a selection between fault and
   * output is required.
   */
  public static final String NAVIGATION_TARGET_FORCE_COMPLETE_SELECTION =
    "activityForceCompleteSelection";
  
  /**
   * List containing all possible fault names.
   */
  private java.util.List faultNames = null;
  
  /**
   * Array containing the list of items to be selected from. The array contains the possible
   * fault names, plus 'OutputMessage'.
   */
  private SelectItem[] selectableItems = null;
  
  /**
   * The item that has been selected. Currently only a fault name or 'OutputMessage'
   */
  private String selectedItem;

  
  /**
   * Constructor. 
   */
  public ForceCompleteContextBean() {
    // Use the connection from the BFM explorer classes.
    setConnection(com.ibm.bpc.explorer.util.BFMUtils.getBFMConnection());
    
    // Starts the selection list with only the output entry, so a page rendered before
    // setFaultNames is called still offers 'OutputMessage' and never sees a null array.
    init();
    
  }

  /**
   * Action method for 'Cancel' button. Returns the navigation target for canceling.
   * 
   * @return navigation target for canceling
   */
  public String cancel() {
    
    // Drops any fault entries set by setFaultNames, so the next use of this bean starts again from
    // the single output entry.
    init();
    
    /**
     * get the navigation bean which may be used to navigate
     * back to the list
     */
    com.ibm.bpc.explorer.beans.NavigationBean navBean =
      com.ibm.bpc.explorer.util.Constants.getNavigationBean();

    // Cancel never completes anything; it only returns the target that shows the refreshed list.
    return (navBean.showRefreshedList());
  } // cancel

  
  
  /**
   * Computes the result message, i.e. the output data. After this information is available,
   * the appropriate page is chosen to continue the completion.
   * 
   * @return the navigation target with the appropriate page
   */
  public String setResultMessage() {
    
    if(com.ibm.bpe.client.BPCClientTrace.isTracing) {
      com.ibm.bpe.client.BPCClientTrace.entry();
    } // if
    
    String navTarget = null;
    com.ibm.bpe.clientmodel.bean.ActivityInstanceBean activityInstanceBean =
      getActivityInstanceBean();
    
    // Any selection other than exactly "OutputMessage", including a null selection, takes the
    // fault branch and is passed on as a fault name.
    if("OutputMessage".equals(selectedItem)) {
      com.ibm.bpc.clientcore.MessageWrapper messageWrapper =
        new com.ibm.bpc.clientcore.util.MessageWrapperImpl(activityInstanceBean.getApplicationName()); 
      // The wrapper is stored before its message is created, so the output wrapper is replaced
      // even if message creation then fails.
      setOutputMessageWrapper(messageWrapper);
      try {
        // A new wrapper is built just above, so this check only skips creation if the wrapper
        // already holds a message right after construction.
        if(messageWrapper.getMessage() == null) {
          // Creates an empty message of the activity's output message type for the user to fill in
          // on the force-complete page.
          messageWrapper.setMessage(com.ibm.bpc.explorer.util.BFMUtils.getBusinessFlowManagerService(getConnection()).createMessage(activityInstanceBean.getID(), activityInstanceBean.getOutputMessageTypeName()).getObject());
          setOutputMessageWrapper(messageWrapper);
        } // if
        navTarget = NAVIGATION_TARGET_FORCE_COMPLETE;
      }
      catch(com.ibm.bpe.api.ProcessException e) {
        // Unlike the other handlers, a ProcessException here is shown on the error page without
        // being traced first.
        com.ibm.bpe.jsf.util.FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
        return ("error");
      }
      catch(java.rmi.RemoteException e) {
        if(com.ibm.bpe.client.BPCClientTrace.isTracing) {
          com.ibm.bpe.client.BPCClientTrace.trace(com.ibm.bpe.util.TraceLogger.TYPE_DEBUG, e);
        } // if
        com.ibm.bpe.jsf.util.FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
        return ("error");
      }
      catch(javax.ejb.EJBException e) {
        if(com.ibm.bpe.client.BPCClientTrace.isTracing) {
          com.ibm.bpe.client.BPCClientTrace.trace(com.ibm.bpe.util.TraceLogger.TYPE_DEBUG, e);
        } // if
        com.ibm.bpe.jsf.util.FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
        return ("error");
      }
    }
    else {
      com.ibm.bpc.clientcore.MessageWrapper messageWrapper =
        new com.ibm.bpc.clientcore.util.MessageWrapperImpl(activityInstanceBean.getApplicationName()); 
      try {
        // The selected fault name is used as the message type name, so the fault message gets the
        // type that belongs to that fault.
        messageWrapper.setMessage(com.ibm.bpc.explorer.util.BFMUtils.getBusinessFlowManagerService(getConnection()).createMessage(activityInstanceBean.getID(), selectedItem).getObject());
        // The fault name is recorded on the wrapper so the chosen fault stays with the message
        // passed to the fault page.
        messageWrapper.setFaultName(selectedItem);
        setFaultMessageWrapper(messageWrapper);
        navTarget = NAVIGATION_TARGET_FORCE_COMPLETE_FAULT;
      }
      catch(com.ibm.bpe.api.ProcessException e) {
        if(com.ibm.bpe.client.BPCClientTrace.isTracing) {
          com.ibm.bpe.client.BPCClientTrace.trace(com.ibm.bpe.util.TraceLogger.TYPE_DEBUG, e);
        } // if
        com.ibm.bpe.jsf.util.FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
        return ("error");
      }
      catch(java.rmi.RemoteException e) {
        if(com.ibm.bpe.client.BPCClientTrace.isTracing) {
          com.ibm.bpe.client.BPCClientTrace.trace(com.ibm.bpe.util.TraceLogger.TYPE_DEBUG, e);
        } // if
        com.ibm.bpe.jsf.util.FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
        return ("error");
      }
      catch(javax.ejb.EJBException e) {
        if(com.ibm.bpe.client.BPCClientTrace.isTracing) {
          com.ibm.bpe.client.BPCClientTrace.trace(com.ibm.bpe.util.TraceLogger.TYPE_DEBUG, e);
        } // if
        com.ibm.bpe.jsf.util.FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
        return ("error");
      }
    } // else
    
    // Every error path returns "error" before this point, so only a successful branch reaches this
    // exit trace.
    if(com.ibm.bpe.client.BPCClientTrace.isTracing) {
      com.ibm.bpe.client.BPCClientTrace.exit(navTarget);
    } // if

    return (navTarget);
    
  } // setResultMessage
  
  /**
   * Initializes the selectable items with the output message entry only.
   */
  private void init() {
    
    selectableItems = new SelectItem[1];
    selectableItems[0] = new SelectItem("OutputMessage", 
                                        "OutputMessage");
  } // init
  
  /**
   * Returns the list containing all possible fault names.
   * 
   * @return list with all possible fault names
   */
  public java.util.List getFaultNames() {
    return faultNames;
  } // getFaultNames

  /**
   * Sets the list containing the possible fault names. The array containing the selectable
   * items is also set.
   * 
   * @param faultList list containing possible fault names
   */
  public void setFaultNames(java.util.List faultList) {
    faultNames = faultList;
    // the output is chosen until the user picks a fault (no choice would be taken as a fault name)
    selectedItem = "OutputMessage";
    // One slot more than the number of faults, because slot 0 always holds the output entry; for
    // example, 2 fault names give an array of length 3. A null list throws here, after faultNames
    // has already been set.
    selectableItems = new SelectItem[faultNames.size() + 1];
    selectableItems[0] = new SelectItem("OutputMessage",
                                        "OutputMessage");
    String name;
    // Runs from 1 to size inclusive and reads index-1, so fault i goes to slot i+1 after the
    // output entry. Each element must be a String or the cast throws ClassCastException.
    for(int index = 1; index <= faultNames.size(); index++) {
      name = (String)faultNames.get(index-1);
      selectableItems[index] = new SelectItem(name, name);
    } // for
  } // setFaultNames

  /**
   * Returns the item selected for completion.
   * 
   * @return item selected for completion
   */
  public String getSelectedItem() {
    return selectedItem;
  } // getSelectedItem

  /**
   * Sets the selected item.
   * 
   * @param item the selected item
   */
  public void setSelectedItem(String item) {
    selectedItem = item;
  } // setSelectedItem
  
  /**
   * Returns the items that can be selected.
   * 
   * @return items that can be selected
   */
  public SelectItem[] getSelectableItems() {
    return selectableItems;
  } // getSelectableItems

  /**
   * Sets the items that can be selected
   * 
   * @param items list of items that can be selected
   */
  public void setSelectableItems(SelectItem[] items) {
    selectableItems = items;
  } // setSelectableItems
  
} // class ForceCompleteContextBean
