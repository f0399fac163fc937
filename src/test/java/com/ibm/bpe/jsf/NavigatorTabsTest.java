package com.ibm.bpe.jsf;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.when;

import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.BPCNavigationHandler;
import com.ibm.bpe.jsf.component.TabbedPaneComponent;

import java.util.Arrays;

import javax.faces.application.NavigationHandler;
import javax.faces.component.html.HtmlPanelGroup;
import javax.faces.event.ActionEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The navigator's tabs: a click on the Reports tab reaches UserBean.switchNavigator, which switches the pane and
 * shows the observer's start view.
 */
public class NavigatorTabsTest {

  @After
  public void tearDown() {
    FacesFixture.uninstall();
  }

  @Test
  public void aClickOnTheReportsTabSwitchesToTheObserver() {
    FacesFixture faces = FacesFixture.install();
    faces.user = "alice";
    UserBean user = new UserBean();
    user.setSelectedNavigatorPaneId("explorerViews");
    faces.beans.put("user", user);
    NavigationHandler recorder = faces.context.getApplication().getNavigationHandler();
    when(faces.context.getApplication().getNavigationHandler()).thenReturn(new BPCNavigationHandler(recorder));

    TabbedPaneComponent tabs = new TabbedPaneComponent();
    tabs.setId("nav");
    tabs.setParent(faces.context.getViewRoot());
    for (String pane : new String[] { "explorerViews", "observerReports" }) {
      HtmlPanelGroup group = new HtmlPanelGroup();
      group.setId(pane);
      tabs.getChildren().add(group);
    }
    tabs.setValueBinding("selectedPaneId", faces.valueBinding("#{user.selectedNavigatorPaneId}"));
    tabs.setActionListener(faces.methodBinding("#{user.switchNavigator}"));
    assertEquals("explorerViews", tabs.getSelectedPaneId());

    faces.parameters.put("nav:tab", new String[] { "observerReports" });
    tabs.decode(faces.context);
    tabs.broadcast(new ActionEvent(tabs));
    assertEquals("observerReports", user.getSelectedNavigatorPaneId());
    assertEquals(Arrays.asList("simpleStatistics"), faces.outcomes);
  }
}
