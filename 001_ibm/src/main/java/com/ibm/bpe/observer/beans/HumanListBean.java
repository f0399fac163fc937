package com.ibm.bpe.observer.beans;

import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.model.query.HumanQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;

import java.util.List;

/**
 * Bean class for the human instances list.
 * 
 */
public class HumanListBean extends ListBean {
  public static final String COPYRIGHT = "\n\n"
      + "(C) Copyright Example Vendor 2005, 2008.\n\n";

  public static final String TITLE_DEFAULT = "STAFF.LIST.TITLE";

  /**
   * panel help key
   */
  public static final String PANEL_HELP_DEFAULT = "STAFF.LIST.IHELP";

  /**
   * Default constructor.
   */
  public HumanListBean() {
    super(TITLE_DEFAULT, PANEL_HELP_DEFAULT);
  }

  /**
   * create Query Definition
   */
  @Override
  protected QueryDefinition createQueryDefinition() {
    HumanQueryDefinition hqd = 
        new HumanQueryDefinition();
    SearchContext searchContext = getSearchContext();
    // This value is overwritten by the later setAscending call, so the bean's own isAscending
    // decides the order.
    hqd.setAscending(
        (searchContext.isAscending()));
    // The search context must be a StateSearchBean for the end time to be read; otherwise this
    // throws ClassCastException.
    hqd.setEndTime(
        ((StateSearchBean) searchContext)
        .getEndTime());
    hqd.setStartTime(
        searchContext.getStartTime());
    hqd.setAscending(isAscending());
    hqd.setSkip(getNumberOfSkips());
    hqd.setThreshold(getNumberOfResults());
    return hqd;
  }

  /**
   * search action
   * @return String the navigation case
   */
  @Override
  public String search() {
    final boolean trace = ObserverTrace.isTracing;
    if (trace) {
      ObserverTrace.entry();
    }
    String nav;
    final String errorKey = "errorObserver";
    SearchContext searchContext = getSearchContext();
    searchContext.getEndTime();
    searchContext.getStartTime();
    // If the dates fail checkDates, a null outcome keeps the user on the current view instead of
    // running the search.
    if (!((StateSearchBean) searchContext)
        .checkDates()) {
      nav = null;
    } else {
      nav = super.search();
    }

    // Exit is traced with the chosen outcome whether or not the search ran.
    if (trace) {
      ObserverTrace.exit(nav);
    }
    return nav;
  }

  /**
   * go back to the human search panel 
   * @return String the navigation case
   */
  public String show() {
    StateSearchBean searchContext = 
        (StateSearchBean) this.getSearchContext();
    // The error flag and message are cleared before returning to the search panel, so an earlier
    // date error is not shown again there.
    searchContext.setInError(false);
    searchContext.setErrorMsg(null);
    return ("humanSearch");
  }

  /**
   * get content from the list handler
   * @param handler the list handler
   * @return List the list of values to be exported
   */
  @Override
  public List getContent(BPCListHandler handler) {
    // This list offers no exported content; callers receive null rather than an empty list.
    return null;
  }

}
