package com.ibm.bpc.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * The start of the web application, through HTTP against the running application (mvn verify starts it):
 * a new user opens the context root, logs in, sees My Tasks with the seed's tasks, and logs out.
 */
public class ExplorerStartIT {

    static final String BASE = System.getProperty("bpc.url", "http://localhost:8080/bpc");

    /** the page last received and its address (after redirects) */
    String page;
    URL url;

    @Before
    public void newBrowser() {
        CookieHandler.setDefault(new CookieManager());
    }

    @Test
    public void loginShowsMyTasksAndLogoutEndsTheSession() throws Exception {
        get(BASE + "/");
        get(new URL(url, attribute("<a id=\"start\" href=\"([^\"]*)\"")).toString());
        assertTrue("login page expected", page.contains("j_security_check"));

        post(BASE + "/j_security_check", "j_username=alice&j_password=alice");
        assertTrue(page, page.contains("My To-dos"));
        // alice is a potential owner of these seeded tasks, once each (the second "Approve order" is admin's)
        assertEquals(1, count(">Approve order<"));
        assertEquals(1, count(">Call customer<"));
        assertEquals(1, count(">Review expense claim<"));

        String viewState = attribute("name=\"javax.faces.ViewState\" id=\"javax.faces.ViewState\" value=\"([^\"]*)\"");
        String action = attribute("<form id=\"header\" name=\"header\" method=\"post\" action=\"([^\"]*)\"");
        post(new URL(url, action).toString(), "header=header&header%3Alogout=header%3Alogout&javax.faces.ViewState="
            + URLEncoder.encode(viewState, "UTF-8"));
        assertTrue(url.toString(), url.getPath().endsWith("/index.jsp"));

        get(BASE + "/faces/pages/layouts/views/TaskInstanceListView.jsp");
        assertTrue("the session has ended, so the login is asked for", page.contains("j_security_check"));
    }

    int count(String text) {
        int n = 0;
        for (int i = page.indexOf(text); i >= 0; i = page.indexOf(text, i + 1)) {
            n++;
        }
        return n;
    }

    String attribute(String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(regex + " not in " + url, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    void get(String address) throws Exception {
        read(open(address));
    }

    void post(String address, String form) throws Exception {
        HttpURLConnection c = open(address);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        read(c);
    }

    static HttpURLConnection open(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        c.setInstanceFollowRedirects(false);
        return c;
    }

    /** reads the answer, following redirects (also those of a POST) */
    void read(HttpURLConnection c) throws Exception {
        int status = c.getResponseCode();
        if (status >= 300 && status < 400) {
            get(new URL(c.getURL(), c.getHeaderField("Location")).toString());
            return;
        }
        assertEquals(c.getURL().toString(), 200, status);
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        url = c.getURL();
        page = bytes.toString("UTF-8");
    }
}
