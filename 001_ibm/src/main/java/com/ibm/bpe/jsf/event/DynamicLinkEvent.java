package com.ibm.bpe.jsf.event;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

/**
 * Action event of a link that runs or handles a stored view or report: it names the query and
 * the action on it (empty to run it).
 */
public class DynamicLinkEvent extends ActionEvent {

  private static final long serialVersionUID = 1L;

  private final String queryName;

  private final String linkAction;

  /**
   * Both names are kept as given; neither is checked for null.
   */
  public DynamicLinkEvent(UIComponent component, String queryName, String linkAction) {
    super(component);
    this.queryName = queryName;
    this.linkAction = linkAction;
  }

  public String getQueryName() {
    return queryName;
  }

  public String getLinkAction() {
    return linkAction;
  }
}
