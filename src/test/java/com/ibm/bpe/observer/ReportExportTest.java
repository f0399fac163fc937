/*
 * Checks that a stored report reaches the user as CSV along three paths: the report list's dynamic
 * link under a Faces context, a direct call to the ObserverService servlet, and the command-line
 * ExportClient talking HTTP to a small local server. It also checks that the servlet refuses
 * reports with parameters, unknown names and other request kinds. Every test starts from a reset
 * fixture and a new DynamicQueryProvider, creates its report from the REPORT template, and
 * compares the output with CSV or a part of it. ServletExchange supplies the request and response
 * objects, and FormLoginContainer puts form login in front of the servlet for the client test.
 */
package com.ibm.bpe.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.exporter.CsvExporter;
import com.ibm.bpc.exporter.ResultExport;
import com.ibm.bpe.jsf.event.DynamicLinkEvent;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.beans.DynamicQueryProvider;
import com.ibm.bpe.observer.beans.Parameterisable;
import com.ibm.bpe.observer.beans.ReportWizardBean;
import com.ibm.bpe.observer.beans.UserDefinedQueryListBean;
import com.ibm.bpe.observer.client.ExportClient;
import com.ibm.bpe.observer.query.UserDefinedQuery;
import com.ibm.bpe.observer.servlet.ObserverService;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;

import javax.faces.component.html.HtmlCommandLink;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;

/**
 * A stored report exported as CSV: from the report list, through the ObserverService servlet and
 * with the command-line ExportClient; the requests the export refuses.
 */
public class ReportExportTest {

  /**
   * The expected texts end each row with the platform line separator, because the exporter's
   * output is compared with them character for character.
   */
  private static final String LS = System.getProperty("line.separator");

  /** the number of process instances in each state */
  private static final String REPORT = "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">"
      + "<query displayName=\"NAME\" type=\"processInstances\" editorVersion=\"BPCObserver 6100\">PARAMETERS"
      + "<select from=\"snapshotView\"><expression name=\"PRC_STATE\" displayNameKey=\"FILTER.COLUMN.PRC_STATE\" order=\"asc\">"
      + "<column name=\"PRC_STATE\"/></expression><expression name=\"NR_PRC_IN_STATE\""
      + " displayNameKey=\"FILTER.COLUMN.NR_PRC_IN_STATE\"><select><columnFunction name=\"count\"><column name=\"PIID\"/>"
      + "</columnFunction></select></expression></select></query>";

  /** the report's threshold, a parameter */
  private static final String THRESHOLD = "<parameterList><parameter name=\"threshold\" dataType=\"integer\">"
      + "<description>threshold</description><value>5</value></parameter></parameterList>"
      + "<maximumRows><paramRef name=\"threshold\"/></maximumRows>";

  /**
   * A header row and one row per state. Each cell starts with a space, cells are joined by a
   * comma, and the counts 1 and 2 come from the data ObserverFixture.reset sets up.
   */
  private static final String CSV = " Process state, Number of processes in state" + LS + " Finished, 1" + LS + " Running, 2" + LS;

  /**
   * createQuery on it returns the numeric id that both the dynamic link and the servlet's id
   * parameter take.
   */
  private DynamicQueryProvider provider;

  @Before
  public void setUp() throws Exception {
    // Resets the fixture's shared data, so each test starts from the same data.
    ObserverFixture.reset();
    provider = new DynamicQueryProvider();
    provider.getProcessQueries();
    provider.getActivityQueries();
  }

  @Test
  public void exportFromTheReportList() throws Exception {
    int id = provider.createQuery(REPORT.replace("NAME", "Orders").replace("PARAMETERS", ""));
    // The list bean needs its provider, wizard bean, success view and list handler set, as the
    // Faces configuration would inject them; the handler's query is a bare UserDefinedQuery.
    UserDefinedQueryListBean reports = new UserDefinedQueryListBean();
    reports.setDynamicQueryProvider(provider);
    reports.setReportWizardBean(new ReportWizardBean());
    reports.setSuccessView("userDefinedQueryList");
    BPCListHandler list = new BPCListHandler();
    list.setQuery(new UserDefinedQuery());
    reports.setListHandler(list);
    ServletExchange exchange = new ServletExchange();
    // Makes the exchange the current Faces request so the export can write to its response. The
    // context is released in the finally block, so a failing assertion leaves no context current
    // for the next test.
    FacesContext faces = exchange.startFaces();
    try {
      // The link's second argument is the report id as text, and EXPORT selects the action; a
      // report without parameters is written to the response at once.
      reports.executeDynamicLink(new DynamicLinkEvent(new HtmlCommandLink(), String.valueOf(id), "EXPORT"));
      // responseComplete shows that the export wrote the response itself and told Faces to skip
      // rendering.
      assertTrue(faces.getResponseComplete());
    } finally {
      faces.release();
    }
    assertEquals("application/csv", exchange.headers.get("Content-Type"));
    // The attachment's file name is the report's display name plus .csv.
    assertEquals("attachment; filename=Orders.csv", exchange.headers.get("Content-Disposition"));
    assertEquals(CSV, exchange.getBody());

    // a report with parameters asks for their values first; running it with them exports it
    int limited = provider.createQuery(REPORT.replace("NAME", "Limited").replace("PARAMETERS", THRESHOLD));
    // This report has a parameter, so the same link only navigates to the parameter page, checked
    // through navigatorTarget, and writes nothing.
    reports.executeDynamicLink(new DynamicLinkEvent(new HtmlCommandLink(), String.valueOf(limited), "EXPORT"));
    assertEquals("editDynamicSearchExecute", reports.navigatorTarget());
    ((Parameterisable) reports.getReportWizardBean().getChangedParameters().get(0)).setQueryValue("1");
    ServletExchange run = new ServletExchange();
    faces = run.startFaces();
    try {
      reports.execute();
      assertTrue(faces.getResponseComplete());
    } finally {
      faces.release();
    }
    // maximumRows = threshold = 1 keeps only the first data row, Finished, after the header.
    assertEquals(" Process state, Number of processes in state" + LS + " Finished, 1" + LS, run.getBody());
  }

  @Test
  public void exportThroughTheObserverService() throws Exception {
    int id = provider.createQuery(REPORT.replace("NAME", "Orders").replace("PARAMETERS", ""));
    // The report is looked up by its display name here and by the id createQuery returned just
    // below; both give the same CSV.
    ServletExchange byName = get("EXPORT", "name", "Orders");
    assertEquals(HttpServletResponse.SC_OK, byName.status);
    assertEquals("application/csv", byName.headers.get("Content-Type"));
    assertEquals(CSV, byName.getBody());
    assertEquals(CSV, get("EXPORT", "id", String.valueOf(id)).getBody());
  }

  @Test
  public void requestsTheExportRefuses() throws Exception {
    provider.createQuery(REPORT.replace("NAME", "Limited").replace("PARAMETERS", THRESHOLD));
    // A report with parameters can't be exported without their values: the servlet answers 404
    // with this message in the body.
    ServletExchange withParameters = get("EXPORT", "name", "Limited");
    assertEquals(HttpServletResponse.SC_NOT_FOUND, withParameters.status);
    assertTrue(withParameters.getBody(), withParameters.getBody().contains("Reports with parameters are not supported"));

    // An unknown name also gets 404, with the name repeated in the message.
    ServletExchange unknown = get("EXPORT", "name", "No such report");
    assertEquals(HttpServletResponse.SC_NOT_FOUND, unknown.status);
    assertTrue(unknown.getBody(), unknown.getBody().contains("Report not found: No such report"));

    // A req value other than EXPORT is refused with 404 as well, answered as an HTML page.
    ServletExchange otherRequest = get("LIST", "name", "Limited");
    assertEquals(HttpServletResponse.SC_NOT_FOUND, otherRequest.status);
    assertEquals("text/html", otherRequest.headers.get("Content-Type"));
  }

  @Test
  public void exportWithTheExportClient() throws Exception {
    provider.createQuery(REPORT.replace("NAME", "Orders").replace("PARAMETERS", ""));
    // The client speaks HTTP to this local server, which asks for form login first; start() has to
    // come before main so that connections are accepted.
    FormLoginContainer server = new FormLoginContainer();
    server.start();
    File out = File.createTempFile("orders", ".csv");
    try {
      // The URL has no scheme and ends at the context root. The credentials match the form check
      // in serve, so login succeeds and the client is redirected back to its first request, which
      // savedRequest holds.
      ExportClient.main(new String[] { "-url", "localhost:" + server.getPort() + "/bpc", "-reportname", "Orders",
          "-userid", "alice", "-password", "alice", "-out", out.getPath(), "-o", "-unicode" });
      // The file is read back as UTF-8 and must hold exactly the CSV.
      assertEquals(CSV, new String(Files.readAllBytes(out.toPath()), "UTF-8"));
    } finally {
      // Closing the socket ends the server thread's accept loop.
      server.close();
      out.delete();
    }
  }

  /** A cell with a quote or a line break stays one cell of its row. */
  @Test
  public void aCellWithAQuoteOrALineBreakStaysOneCell() {
    // With null, getExport returns an export whose output is CSV. The two-name header fixes two
    // columns, so the four content values fill two rows in order.
    ResultExport export = new CsvExporter().getExport(null);
    export.setHeader(Arrays.asList("Name", "State"));
    // Traced: Order "A" becomes " Order ""A""", with its leading space inside the quotes and each
    // inner quote doubled. The two-line cell is quoted whole and keeps its line break, so its row
    // still has two cells.
    export.setContent(Arrays.asList("Order \"A\"", "Running", "two" + LS + "lines", "Finished"));
    assertEquals(" Name, State" + LS + "\" Order \"\"A\"\"\", Running" + LS + "\" two" + LS + "lines\", Finished" + LS,
        export.export());
  }

  /**
   * Calls the servlet directly, with no container and no login: req selects the request kind, and
   * the second pair names the report.
   */
  private static ServletExchange get(String req, String parameter, String value) throws Exception {
    ServletExchange exchange = new ServletExchange();
    exchange.parameters.put("req", req);
    exchange.parameters.put(parameter, value);
    new ObserverService().service(exchange.request, exchange.response);
    return exchange;
  }

  /**
   * The application server's side of the export: form login for /bpc/ObserverService (a session
   * cookie, the login page, j_security_check), then the ObserverService servlet. Each response
   * goes out in one piece, as the server sends a buffered response.
   */
  private static class FormLoginContainer extends Thread {

    /**
     * Bound at construction to the loopback address on a free port (0) with a backlog of 5, so
     * getPort is valid before start().
     */
    private final ServerSocket socket;

    /**
     * The path of the last request turned away for lack of a session; after a good login, the
     * redirect sends the client back to it. Only the server thread reads or writes it.
     */
    private String savedRequest;

    FormLoginContainer() throws IOException {
      socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
      // As a daemon, the thread does not keep the JVM alive if a test ends without calling
      // close().
      setDaemon(true);
    }

    int getPort() {
      return socket.getLocalPort();
    }

    /**
     * Serves one connection at a time until the socket closes. close() makes accept throw, the
     * catch swallows the exception, and the loop test then ends the thread. An error while serving
     * is swallowed the same way, after its connection is closed.
     */
    public void run() {
      while (!socket.isClosed()) {
        try {
          Socket connection = socket.accept();
          try {
            serve(connection);
          } finally {
            connection.close();
          }
        } catch (Exception e) {
          // the test has ended
        }
      }
    }

    private void serve(Socket connection) throws Exception {
      DataInputStream in = new DataInputStream(connection.getInputStream());
      // The request line reads METHOD path HTTP/version, so index 1 is the path with its query
      // string.
      String[] requestLine = in.readLine().split(" ");
      String cookie = "";
      int length = 0;
      // Headers run up to the blank line. Only the last Cookie header and Content-Length are kept;
      // substring(15) skips the 15 characters of "content-length:".
      for (String header = in.readLine(); header != null && header.length() > 0; header = in.readLine()) {
        if (header.toLowerCase().startsWith("cookie:")) {
          cookie = header;
        } else if (header.toLowerCase().startsWith("content-length:")) {
          length = Integer.parseInt(header.substring(15).trim());
        }
      }
      // A GET without Content-Length leaves length at 0 and reads nothing; a form post is read in
      // full so that its fields can be checked.
      byte[] form = new byte[length];
      in.readFully(form);
      String base = "http://localhost:" + getPort();
      String path = requestLine[1];
      String response;
      // For a login form post, the body must contain exactly these two fields in this order.
      // JSESSIONID=in is the cookie that later requests must carry.
      if (path.endsWith("/j_security_check")) {
        boolean ok = new String(form, "UTF-8").contains("j_username=alice&j_password=alice");
        response = "HTTP/1.1 302 Found\r\nSet-Cookie: JSESSIONID=" + (ok ? "in" : "out") + "; Path=/bpc\r\nLocation: "
            + (ok ? base + savedRequest : base + "/bpc/faces/pages/Login.jsp?error=true") + "\r\nContent-Length: 0\r\n";
      } else if (!cookie.contains("JSESSIONID=in")) {
        // With no logged-in session, the path is remembered and the client is sent to the login
        // page with a new out cookie.
        savedRequest = path;
        response = "HTTP/1.1 302 Found\r\nSet-Cookie: JSESSIONID=out; Path=/bpc\r\nLocation: " + base
            + "/bpc/faces/pages/Login.jsp\r\nContent-Length: 0\r\n";
      } else {
        // Once logged in, the query string pairs become request parameters, decoded as UTF-8. Each
        // pair needs an "=", because nameAndValue[1] is read for every pair.
        ServletExchange exchange = new ServletExchange();
        for (String pair : path.substring(path.indexOf('?') + 1).split("&")) {
          String[] nameAndValue = pair.split("=", 2);
          exchange.parameters.put(nameAndValue[0], URLDecoder.decode(nameAndValue[1], "UTF-8"));
        }
        new ObserverService().service(exchange.request, exchange.response);
        // The status line says OK whatever the code. Content-Length counts the UTF-8 bytes of the
        // body rather than its chars, so a non-ASCII body is not cut short.
        response = "HTTP/1.1 " + exchange.status + " OK\r\nContent-Type: " + exchange.headers.get("Content-Type")
            + "\r\nContent-Length: " + exchange.getBody().getBytes("UTF-8").length + "\r\n";
        response += "Connection: close\r\n\r\n" + exchange.getBody();
        // Headers and body go out in a single write, as the class comment describes.
        connection.getOutputStream().write(response.getBytes("UTF-8"));
        return;
      }
      // Redirects end their header block here and carry no body.
      connection.getOutputStream().write((response + "Connection: close\r\n\r\n").getBytes("UTF-8"));
    }

    void close() throws IOException {
      socket.close();
    }
  }
}
