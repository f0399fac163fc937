package com.ibm.bpc.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A browser for the integration tests: keeps its own cookies, follows redirects, submits the forms of the page it
 * shows as a browser would (hidden fields and current values, the clicked button), without running scripts.
 */
public class Browser {

    /**
     * The server can be chosen with the system property bpc.url.
     */
    public static final String BASE = System.getProperty("bpc.url", "http://localhost:8080/bpc");

    /**
     * Each Browser has its own cookie store and is not installed as the JVM default. Two Browsers
     * are therefore two separate sessions.
     */
    public final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    public String page;
    public URL url;

    /** logs the user in the way a new visitor does, from the context root; the start view is shown then */
    public Browser login(String user, int timeZoneOffset) throws Exception {
        get(BASE + "/");
        get(BASE + "/faces/pages/Default.jsp?BPCTZ=" + timeZoneOffset);
        // The time zone offset is sent as BPCTZ. The answer must be the login form.
        assertTrue("login page expected", page.contains("j_security_check"));
        // The test users' password is their user name.
        post(BASE + "/j_security_check", "j_username=" + user + "&j_password=" + user);
        return this;
    }

    public Browser login(String user) throws Exception {
        return login(user, 0);
    }

    /** submits the form, as clicking the button (null: a script submit), with changed or added fields */
    public Browser submit(String form, String button, String... fields) throws Exception {
        // The id must come before action in the form tag. The match stops at the first </form>.
        Matcher m = Pattern.compile("<form id=\"" + form + "\"[^>]*action=\"([^\"]*)\"(.*?)</form>", Pattern.DOTALL)
            .matcher(page);
        assertTrue("no form " + form + " on " + url, m.find());
        Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
        Matcher in = Pattern.compile("<input([^>]*)>").matcher(m.group(2));
        while (in.find()) {
            String name = attribute(in.group(1), "name");
            String type = attribute(in.group(1), "type");
            // Only untyped, text, hidden and password inputs are sent, plus checked checkboxes and
            // radios. Submit buttons are left out unless one is the clicked button.
            boolean value = type == null || type.equals("text") || type.equals("hidden") || type.equals("password")
                || ((type.equals("checkbox") || type.equals("radio")) && in.group(1).contains("checked"));
            if (name != null && value) {
                String v = attribute(in.group(1), "value");
                // A checked checkbox without a value is sent as "on", as browsers do.
                put(values, name, v == null && "checkbox".equals(type) ? "on" : v, false);
            }
        }
        Matcher select = Pattern.compile("<select[^>]*name=\"([^\"]*)\"[^>]*>(.*?)</select>", Pattern.DOTALL)
            .matcher(m.group(2));
        while (select.find()) {
            // The value must be the option's first attribute. Only the first selected option of
            // each select is sent.
            Matcher option = Pattern.compile("<option value=\"([^\"]*)\"[^>]*selected").matcher(select.group(2));
            if (option.find()) {
                put(values, select.group(1), option.group(1), false);
            }
        }
        if (button != null) {
            // The clicked button is sent with its name as the value.
            put(values, button, button, true);
        }
        for (int i = 0; i < fields.length; i += 2) {
            // Fields come as name/value pairs, and an odd count throws
            // ArrayIndexOutOfBoundsException. A name that repeats the pair just before it adds a
            // second value; otherwise it replaces the form's value.
            put(values, fields[i], fields[i + 1], i > 0 && fields[i].equals(fields[i - 2]));
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, List<String>> e : values.entrySet()) {
            for (String v : e.getValue()) {
                // A field without a value is sent as an empty string.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(v == null ? "" : v, "UTF-8"));
            }
        }
        // A relative action is resolved against the page's URL.
        post(new URL(url, m.group(1).replace("&amp;", "&")).toString(), body.toString());
        return this;
    }

    /** clicks the link of the list row whose link text is the name */
    public Browser clickRow(String form, String name) throws Exception {
        // The row link sets the hidden action field to "row:<n>:<n>" and submits the form by
        // script. Here that value is extracted from the link and sent the same way.
        return submit(form, null, form + ":list:action", find("f.value='(row:\\d+:\\d+)';f.form.submit\\(\\);return false;\">"
            + Pattern.quote(name) + "<"));
    }

    /** the index of the checkbox of the first list row holding the text, for form field "&lt;form&gt;:list:select" */
    public String row(String form, String... texts) {
        List<String> rows = rows(form, texts);
        if (rows.isEmpty()) {
            throw new AssertionError("no row with " + java.util.Arrays.asList(texts) + " on " + url + "\n" + text());
        }
        // When several rows match, the one shown first wins.
        return rows.get(0);
    }

    /** the indexes of the checkboxes of all list rows holding the texts, in the order shown */
    public List<String> rows(String form, String... texts) {
        List<String> rows = new ArrayList<String>();
        // The checkbox markup must match exactly, ending in " />" followed by </td>. The rest of
        // the row up to </tr> is searched for the texts.
        Matcher m = Pattern.compile("name=\"" + form + ":list:select\" value=\"(\\d+)\" />\\s*</td>(.*?)</tr>", Pattern.DOTALL)
            .matcher(page);
        next: while (m.find()) {
            for (String text : texts) {
                if (!m.group(2).contains(text)) {
                    // A row counts only if it holds every text.
                    continue next;
                }
            }
            rows.add(m.group(1));
        }
        return rows;
    }

    /**
     * The index of the first list row holding the texts, wherever it is: other tests add rows, so the list is shown
     * with 100 rows a page and then paged through; the page holding the row stays shown.
     */
    public String rowAnywhere(String form, String... texts) throws Exception {
        // The list is first switched to 100 rows per page.
        submit(form, null, form + ":list:action", "rows:100");
        for (int next = 2; ; next++) {
            try {
                return row(form, texts);
            } catch (AssertionError notHere) {
                // The search stops with the last failure when no link to the next page is shown.
                if (!page.contains("'page:" + next + "'")) {
                    throw notHere;
                }
                submit(form, null, form + ":list:action", "page:" + next);
            }
        }
    }

    /** the cells of the list row holding the text, as text */
    public String rowText(String form, String... texts) {
        int at = page.indexOf("name=\"" + form + ":list:select\" value=\"" + row(form, texts) + "\"");
        // The row starts at the last <tr before its checkbox.
        String row = page.substring(page.lastIndexOf("<tr", at));
        return row.substring(0, row.indexOf("</tr>")).replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ");
    }

    /** the first group of the pattern on the page */
    public String find(String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(regex + " not on " + url + "\n" + text(), m.find());
        // Only &amp; and &quot; are unescaped in the captured group.
        return m.group(1).replace("&amp;", "&").replace("&quot;", "\"");
    }

    /** the text of the element with the id */
    public String text(String id) {
        return find("id=\"" + Pattern.quote(id) + "\"[^>]*>([^<]*)<").trim();
    }

    public String text() {
        // Scripts are removed first, so their code does not show up as text. The narrow no-break
        // space entity becomes an ordinary space.
        return page.replaceAll("(?s)<script.*?</script>", "").replaceAll("<[^>]+>", " ").replaceAll("&#8239;", " ")
            .replaceAll("\\s+", " ");
    }

    public Browser get(String address) throws Exception {
        read(open(address));
        return this;
    }

    public void post(String address, String form) throws Exception {
        HttpURLConnection c = open(address);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        read(c);
    }

    /** a connection to the address that sends the browser's cookies and follows no redirect */
    public HttpURLConnection open(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        // Redirects are followed in read, so the cookies set on every step are kept.
        c.setInstanceFollowRedirects(false);
        StringBuilder cookie = new StringBuilder();
        // Only the stored cookies that match this address are sent.
        for (HttpCookie h : cookies.getCookieStore().get(new URI(address))) {
            cookie.append(cookie.length() == 0 ? "" : "; ").append(h.getName()).append('=').append(h.getValue());
        }
        if (cookie.length() > 0) {
            c.setRequestProperty("Cookie", cookie.toString());
        }
        return c;
    }

    private void read(HttpURLConnection c) throws Exception {
        int status = c.getResponseCode();
        // Cookies are stored before a redirect is followed. A session cookie set on a 302 answer
        // is therefore kept.
        cookies.put(c.getURL().toURI(), c.getHeaderFields());
        if (status >= 300 && status < 400) {
            get(new URL(c.getURL(), c.getHeaderField("Location")).toString());
            return;
        }
        // Any status other than 200 or 3xx fails, with the URL as the message.
        assertEquals(c.getURL().toString(), 200, status);
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        url = c.getURL();
        // The page is always decoded as UTF-8, whatever the response declares.
        page = bytes.toString("UTF-8");
    }

    private static String attribute(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(tag);
        // \b keeps name from matching at the end of another attribute: "name" does not match
        // inside "myname".
        return m.find() ? m.group(1).replace("&quot;", "\"").replace("&amp;", "&") : null;
    }

    private static void put(Map<String, List<String>> values, String name, String value, boolean add) {
        List<String> list = values.get(name);
        // Unless add is set, any earlier values of the name are replaced.
        if (list == null || !add) {
            list = new ArrayList<String>();
            values.put(name, list);
        }
        list.add(value);
    }
}
