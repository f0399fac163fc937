package com.ibm.bpc.explorer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The start of the web application, through HTTP against the running application (mvn verify starts it):
 * a new user opens the context root, logs in, sees My Tasks with the seed's tasks, and logs out.
 */
public class ExplorerStartIT {

    @Test
    public void loginShowsMyTasksAndLogoutEndsTheSession() throws Exception {
        Browser b = new Browser();
        b.get(Browser.BASE + "/");
        // A start link with a root-relative href is made absolute from the protocol and authority
        // of b.url. Any other href is replaced by the first href on the page.
        b.get(b.find("<a id=\"start\" href=\"([^\"]*)\"").startsWith("/") ? b.url.getProtocol() + "://"
            + b.url.getAuthority() + b.find("<a id=\"start\" href=\"([^\"]*)\"") : b.find("href=\"([^\"]*)\""));
        assertTrue("login page expected", b.page.contains("j_security_check"));
        // Form login through j_security_check. A seeded user's password is the user's own name.
        b.post(Browser.BASE + "/j_security_check", "j_username=alice&j_password=alice");

        // The first page after the login is the to-do list, titled "My To-dos".
        assertTrue(b.text(), b.text("tiList:title").equals("My To-dos"));
        // alice is a potential owner of these seeded tasks; the participating "Review document" is no to-do, and
        // the order approval that admin has claimed is not hers (other tests add rows: 100 are shown a page)
        b.rowAnywhere("tiList", ">Approve order<", "Ready");
        b.rowAnywhere("tiList", ">Call customer<");
        b.rowAnywhere("tiList", ">Review expense claim<");
        assertFalse(b.page.contains(">Review document<"));
        assertFalse(b.page.contains("Claimed"));

        b.submit("header", "header:logout");
        assertTrue(b.url.toString(), b.url.getPath().endsWith("/index.jsp"));
        // This is the direct URL of a page behind the login. Without a session it shows the login
        // form again.
        b.get(Browser.BASE + "/faces/pages/layouts/views/TaskInstanceListView.jsp");
        assertTrue("the session has ended, so the login is asked for", b.page.contains("j_security_check"));
    }

    /** the navigator's tabs switch between the explorer's views and the reports, each back where it was */
    @Test
    public void navigatorTabsSwitchBetweenExplorerAndReports() throws Exception {
        Browser b = new Browser().login("alice");
        // No button is pressed. The hidden field navigator:panes:tab is posted with the tab's
        // name, as the tab's onclick script sets it.
        b.submit("navigator", null, "navigator:panes:tab", "observerReports");
        assertTrue(b.url.toString(), b.page.contains("class=\"tab selectedTab\"><a href=\"#\" onclick=\"var f=document.getElementById('navigator:panes:tab');f.value='observerReports'"));
        assertFalse(b.page.contains("id=\"tiList:title\""));
        b.submit("navigator", null, "navigator:panes:tab", "explorerViews");
        assertTrue(b.text("tiList:title").equals("My To-dos"));
    }

    /** a section collapsed and a width set as the navigator's script tells the RESTHandler stay so on the next page */
    @Test
    public void navigatorKeepsItsWidthAndCollapsedSections() throws Exception {
        Browser b = new Browser().login("bob");
        String page = b.url.toString(), ajax = Browser.BASE + "/faces/ajax?action=";
        // The section starts shown, and the page's script builds its add/remove NavigatorCollapsed
        // request from a section's id. The test sends those requests itself.
        assertTrue(b.page.contains("id=\"navigator:taskInstances\" style=\"\"")
            && b.page.contains("NavigatorCollapsed&sectionId=navigator:\" + id + \":embedded"));
        b.get(ajax + "addNavigatorCollapsed&sectionId=navigator:taskInstances:embedded");
        b.get(ajax + "setNavigatorWidth&navigatorWidth=321px");
        // Reloading the same page shows that the width and the collapsed section are kept by the
        // server, not by the page.
        b.get(page);
        assertTrue(b.page.contains("id=\"navigator:taskInstances\" style=\"display: none\"") && b.page.contains("style=\"width: 321px\""));
        b.get(ajax + "removeNavigatorCollapsed&sectionId=navigator:taskInstances:embedded");
        assertTrue(b.get(page).page.contains("id=\"navigator:taskInstances\" style=\"\""));
    }
}
