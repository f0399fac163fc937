/*
 * Drives the explorer's task list end to end through JSF components against a seeded engine, with
 * FacesFixture supplying the faces context, request parameters, managed beans, messages and
 * navigation outcomes. setUp runs the "my tasks" query as alice, so the list handler already holds
 * SelectionWrapper rows when each test starts. The helpers mimic the browser: check decodes a
 * ListComponent bound to the handler, which copies the checked rows into the list bean's
 * selection, and workOn broadcasts an action on a new CommandBar bound to the same handler.
 * Assertions then read the handler's rows and per-row errors, the error bean and the recorded
 * outcomes.
 */
package com.ibm.bpe.jsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.explorer.ConnectionFactoryImpl;
import com.ibm.bpc.explorer.beans.ErrorDetailsBean;
import com.ibm.bpc.explorer.beans.NavigationBean;
import com.ibm.bpc.explorer.beans.TaskInstanceDetailsBean;
import com.ibm.bpc.explorer.beans.TaskInstanceListBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.command.WorkOnTaskCommand;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.jsf.component.CommandBar;
import com.ibm.bpe.jsf.component.CommandBarButton;
import com.ibm.bpe.jsf.component.ListComponent;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.command.DeleteTaskInstanceCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.ResponseWriter;
import javax.faces.event.ActionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.EngineFixture;

/**
 * The explorer's task list through the JSF library: the list handler runs the query, the list component takes
 * over the checked rows, and the command bar runs the list's "Work on" command.
 */
public class ListAndCommandBarTest {

  /**
   * Installed in setUp and uninstalled in tearDown, so faces state is rebuilt for every test.
   */
  private FacesFixture faces;

  /**
   * Registered as "TaskInstanceList", the name the list component and the command bar both bind
   * to, so they share its rows and selection.
   */
  private BPCListHandler handler;

  private TaskInstanceListBean listBean;

  private ErrorDetailsBean errorBean;

  @Before
  public void setUp() throws Exception {
    EngineFixture.reset();
    EngineFixture.runAs("alice");
    faces = FacesFixture.install();
    faces.user = "alice";
    faces.beans.put("user", new UserBean());
    handler = new BPCListHandler();
    listBean = new TaskInstanceListBean();
    listBean.setListHandler(handler);
    listBean.setConnection(new HTMConnection());
    errorBean = new ErrorDetailsBean();
    // The bean names are the ones the "#{...}" value bindings and the commands resolve, so a
    // misspelled name leaves that binding without a target.
    faces.beans.put("TaskInstanceList", handler);
    faces.beans.put("TaskInstanceListBean", listBean);
    faces.beans.put("TaskInstanceDetailsBean", new TaskInstanceDetailsBean());
    faces.beans.put("NavigationBean", new NavigationBean());
    faces.beans.put("BPCError", errorBean);
    // The "Work on" command reaches the task manager through this "htmConnection" bean, not the
    // list bean's own connection: aCommandErrorReachesTheErrorBean replaces only this bean and the
    // command fails.
    faces.beans.put("htmConnection", new HTMConnection());
    faces.beans.put("bfmConnection", new BFMConnection());
    // showMyTasks runs the query as the current user, alice, and fills the handler's items before
    // any test reads them; its return value is the navigation outcome.
    assertEquals("taskInstanceList", listBean.showMyTasks());
  }

  @After
  public void tearDown() {
    FacesFixture.uninstall();
    // Clearing the user keeps the next test from starting as alice.
    EngineFixture.runAs(null);
  }

  /**
   * Accepts both handler rows, which are SelectionWrappers, and the list bean's selection, which
   * holds bare TaskInstanceBeans; any other element type fails the cast.
   */
  private List<String> names(List objects) {
    List<String> names = new ArrayList<String>();
    for (Object object : objects) {
      names.add(((TaskInstanceBean) (object instanceof SelectionWrapper ? ((SelectionWrapper) object).getObject() : object)).getName());
    }
    return names;
  }

  private int indexOf(String taskName) {
    // Gives -1 for a name not in the list, which task turns into an IndexOutOfBoundsException and
    // check into the row "-1".
    return names(handler.getItems()).indexOf(taskName);
  }

  private TaskInstanceBean task(String taskName) {
    // Reads the rows on every call, so after a refresh it returns the task's new bean rather than
    // the one seen before.
    return (TaskInstanceBean) ((SelectionWrapper) handler.getItems().get(indexOf(taskName))).getObject();
  }

  /** Submits the list form with the rows checked. */
  private ListComponent check(String... taskNames) {
    ListComponent list = new ListComponent();
    list.setId("list");
    // The rows come from the handler, so the row numbers posted below are indices into
    // handler.getItems().
    list.setValueBinding("model", faces.valueBinding("#{TaskInstanceList}"));
    List<String> rows = new ArrayList<String>();
    for (String name : taskNames) {
      // Row indices follow the order of taskNames, and the selection keeps that order:
      // CallCustomer is expected before ApproveOrder.
      rows.add(String.valueOf(indexOf(name)));
    }
    // The "list:action" parameter marks the list's own form as submitted; without it decode leaves
    // the selection as it was.
    faces.parameters.put("list:action", new String[] { "" });
    faces.parameters.put("list:select", rows.toArray(new String[0]));
    list.decode(faces.context);
    return list;
  }

  /** The task list's command bar with a button for each command (ID and class). */
  private CommandBar bar(String... idsAndClasses) {
    // A new connection factory bean is put before each bar is built, replacing any earlier one.
    faces.beans.put("BPCConnectionFactory", new ConnectionFactoryImpl());
    CommandBar bar = new CommandBar();
    bar.setId("bar");
    bar.setValueBinding("model", faces.valueBinding("#{TaskInstanceList}"));
    // Arguments come in ID and class pairs, so an odd count throws ArrayIndexOutOfBoundsException;
    // button IDs are "b0", "b2" and so on because i steps by two.
    for (int i = 0; i < idsAndClasses.length; i += 2) {
      CommandBarButton button = new CommandBarButton();
      button.setId("b" + i);
      button.getAttributes().put("commandID", idsAndClasses[i]);
      button.getAttributes().put("commandClass", idsAndClasses[i + 1]);
      // The command ID is also the button's label, which the rendering test looks for in the
      // "value" attribute.
      button.setValue(idsAndClasses[i]);
      button.setValueBinding("context", faces.valueBinding("#{TaskInstanceDetailsBean}"));
      bar.getChildren().add(button);
    }
    return bar;
  }

  /** Clicks the "Work on" button of the task list's command bar. */
  private void workOn() {
    // Each click builds a new bar, so no button state carries over; the selection comes only from
    // an earlier check on the shared handler.
    UIComponent button = (UIComponent) bar("Work on", WorkOnTaskCommand.class.getName()).getChildren().get(0);
    // Broadcasting the event runs the command directly, without decoding a request for the bar.
    button.broadcast(new ActionEvent(button));
  }

  @Test
  public void theBarShowsOnlyTheCommandsOfTheView() throws Exception {
    ResponseWriter writer = mock(ResponseWriter.class);
    // The mock records every attribute written, so the rendered labels can be verified without a
    // real response.
    when(faces.context.getResponseWriter()).thenReturn(writer);
    CommandBar bar = bar("Work on", WorkOnTaskCommand.class.getName(), "Delete", DeleteTaskInstanceCommand.class.getName());
    bar.encodeBegin(faces.context);
    bar.encodeChildren(faces.context);
    bar.encodeEnd(faces.context);
    verify(writer).writeAttribute("value", "Work on", "value");
    // The Delete button is a child of the bar, yet no label is written for it.
    verify(writer, never()).writeAttribute("value", "Delete", "value");
  }

  @Test
  public void myTasksRunsTheTaskQueryOfTheCaller() {
    List<String> names = names(handler.getItems());
    assertTrue(names.toString(), names.containsAll(Arrays.asList("ApproveOrder", "CallCustomer", "ReviewClaim")));
    EngineFixture.runAs("bob");
    // refreshList reruns the query as bob, whose results do not include CallCustomer.
    handler.refreshList();
    assertTrue(names(handler.getItems()).toString(), !names(handler.getItems()).contains("CallCustomer"));
  }

  @Test
  public void taskDetailsShowTheTasksPropertiesLabelledAndConverted() throws Exception {
    BPCDetailsHandler details = new BPCDetailsHandler();
    TaskInstanceDetailsBean detailsBean = (TaskInstanceDetailsBean) faces.beans.get("TaskInstanceDetailsBean");
    detailsBean.setTaskInstanceDetails(details);
    // itemChanged hands the row's task to the details handler, where it becomes the model and the
    // only selected item.
    detailsBean.itemChanged(task("CallCustomer"));
    assertEquals("CallCustomer", ((TaskInstanceBean) details.getModel()).getName());
    assertEquals(Arrays.asList(details.getModel()), details.getSelectedItems());
    assertEquals("State", details.getLabels().get("state"));
    // The label for "state" is "State" and the value is shown converted to "Ready", not as the raw
    // state number.
    assertEquals("Ready", details.getValues().get("state"));
  }

  @Test
  public void checkedRowsReachTheListBeansSelection() {
    ListComponent list = check("CallCustomer", "ApproveOrder");
    assertEquals(Arrays.asList("CallCustomer", "ApproveOrder"), names(listBean.getSelectedItems()));
    // a submit of another form leaves the selection alone
    faces.parameters.clear();
    // With no parameters the list's form counts as not submitted, so both earlier selections stay.
    list.decode(faces.context);
    assertEquals(2, listBean.getSelectedItems().size());
  }

  @Test
  public void workOnClaimsTheSelectedTasksAndTheRefreshShowsThem() {
    // Checked before the command, so the change to state 8 below comes from workOn and not from
    // setUp.
    assertEquals(2, task("CallCustomer").getState());
    check("CallCustomer", "ApproveOrder");
    workOn();
    // An empty outcome list means no navigation; the error bean's exception goes into the failure
    // message to show what went wrong.
    assertEquals(String.valueOf(errorBean.getException()), new ArrayList<String>(), faces.outcomes);
    // task reads the refreshed rows, so these values show that the command ran and the list was
    // reloaded.
    assertEquals(8, task("CallCustomer").getState());
    assertEquals("alice", task("ApproveOrder").getOwner());
    assertTrue("selection cleared", listBean.getSelectedItems().isEmpty());
  }

  @Test
  public void failedItemsShowTheirErrorInTheirRows() {
    check("CallCustomer", "ApproveOrder");
    workOn();
    check("CallCustomer", "ApproveOrder");
    // The second claim fails for both rows, and the failures are kept per item in the handler.
    workOn(); // both are claimed already
    assertEquals(2, handler.getErrors().size());
    assertNotNull(((SelectionWrapper) handler.getItems().get(indexOf("CallCustomer"))).getErrorMessage());
    // ReviewClaim was not selected, so its row has no message.
    assertNull(((SelectionWrapper) handler.getItems().get(indexOf("ReviewClaim"))).getErrorMessage());
    // Per-item failures do not reach the error bean.
    assertNull(errorBean.getException());
  }

  @Test
  public void aTextColumnSortsByItsTextBothWays() {
    // the seed's task names (ApproveOrder, CallCustomer, ReviewClaim) sort as their display names do
    handler.sort("displayName");
    List<String> sorted = names(handler.getItems());
    Collections.sort(sorted);
    assertEquals(sorted, names(handler.getItems()));
    // Sorting the same column again reverses the order.
    handler.sort("displayName");
    Collections.reverse(sorted);
    assertEquals(sorted, names(handler.getItems()));
  }

  @Test
  public void aCommandBarMessageStaysInTheBar() {
    // With no rows selected the command does not run; its message is stored under the bar's client
    // ID "bar".
    workOn(); // nothing selected
    assertEquals(1, faces.messages.get("bar").size());
    assertEquals(new ArrayList<String>(), faces.outcomes);
    assertNull(errorBean.getException());
  }

  @Test
  public void aCommandErrorReachesTheErrorBean() {
    HTMConnection unreachable = new HTMConnection();
    // No task manager is bound under this JNDI name, so the command's lookup fails with a
    // CommunicationException.
    unreachable.setJndiName("java:comp/env/ejb/NoTaskManager");
    faces.beans.put("htmConnection", unreachable);
    check("CallCustomer", "ApproveOrder");
    workOn();
    // Unlike per-item failures, a connection failure navigates to "error" and its exception lands
    // in the error bean.
    assertEquals(Arrays.asList("error"), faces.outcomes);
    assertTrue(String.valueOf(errorBean.getException()), errorBean.getException() instanceof CommunicationException);
  }
}
