package com.ibm.bpe.observer.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * The ExportClient is an implementation of a command line alternative to export reports from BPC to a 
 * local CSV file.
 * 
 */
public class ExportClient {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2008.\n\n";
  
  private static final String COOKIE_KEY              = "Set-Cookie";
  
  private static Object  cookieValue = null;
  
  private static final String PARAM_PROPERTIES      = "-properties";
  private static final String PARAM_URL             = "-url";
  private static final String PARAM_HOSTNAME        = "-hostname";
  private static final String PARAM_REPORTNAME      = "-reportname";
  private static final String PARAM_FILEPATH        = "-path";
  private static final String PARAM_FILENAME        = "-file";
  private static final String PARAM_OUTNAME         = "-out";
  private static final String PARAM_VERBOSE         = "-verbose";
  private static final String PARAM_USERID          = "-userid";
  private static final String PARAM_PASSWORD        = "-password";
  private static final String PARAM_PORT            = "-port";
  private static final String PARAM_HELP            = "-help";
  private static final String PARAM_LOGIN_PAGE      = "-loginpage";
  private static final String PARAM_CTXROOT         = "-root";
  private static final String PARAM_UNICODE         = "-unicode";
  private static final String PARAM_OVERWRITE       = "-o";
  
  
  
  
  private static boolean   debug = false;
  private static String    loginPageName = "Login.jsp";
  
  private Properties properties = new Properties();
  private CliParser clip = null;
  
  /**
   * main constructor
   */
  ExportClient() {
    // Do nothing
  } // end of constructor

  /**
   * Checks the Parameters of the program call and adds them to the parameter list.
   * A configuration file may be supplied by parameter PARAM_PROPERTIES + [filename];
   * its entries are only used where the option is not set on the command line.
   * @param args String[]
   */
  private Properties getParams( Properties params, String[] args) {

    Properties param = clip.parseArguments(params, args);

    if (param.containsKey("help")) {
      clip.showUsage();
      System.exit(0);
    } // end of if

    // Check if there is another configuration file
    String propertyFile = param.getProperty(clip.cliOption2Property(ExportClient.PARAM_PROPERTIES));
    if (propertyFile != null) {
      try {
        File configFile = new File(propertyFile);
        if (configFile.exists()) {
          FileInputStream fis = new FileInputStream(configFile);
          byte[] content = new byte[(int)configFile.length()];
          int value;
          // The loop runs once per byte of the file length, so the array and the file stay the
          // same size; a value of -1 at early end of stream is skipped and leaves a zero byte in
          // place.
          for (int i=0; i<configFile.length(); i++) {
            value = fis.read();
            // Non-positive values are skipped, backslashes become slashes
            if (value > 0) {
              // Backslashes are turned into slashes before Properties.load, which would otherwise
              // treat them as escape characters and drop them from Windows paths.
              if (value == '\\') value = '/';
              content[i] = (byte)value;
            } // end of if
          }
          ByteArrayInputStream bais = new ByteArrayInputStream(content);
          Properties configProp = new Properties();
          configProp.load(bais);
          Enumeration enumeration = configProp.keys();
          String key;
          while (enumeration.hasMoreElements()) {
            // Keys are stored lowercased; the value is looked up under the key as written in the file.
            String fileKey = (String)enumeration.nextElement();
            key = fileKey.toLowerCase();
            // Command line values win: a key already present in param is never overwritten by the
            // configuration file.
            if (!param.containsKey(key)) {
              // Add it only if it is not set from command line
              param.setProperty(key, configProp.getProperty(fileKey));
            } // end of if
          } // end of while
        } else {
          clip.showUsage("Properties file does not exist: " + propertyFile);
        } // end of if
      } catch (IOException ioexp) {
        clip.showUsage("Error with properties file " + propertyFile);
      } // end of try-catch
    } // end of if

    
    // Enabling debug messages
    if (param.containsKey(clip.cliOption2Property(PARAM_VERBOSE))) { 
      debug = true;
    }

    return param;
  } // end of getParams
  
  /**
   * Verify the consistency of parameters. A missing parameter is output to the
   * console.
   * @param params Properties
   */
  private Properties verifyParams(Properties params) {

    //--- Check for required elements ---
    clip.checkMissingParams(this.properties);

    //--- Set default values if "not specified" ---
    if (!params.containsKey(clip.cliOption2Property(PARAM_URL)))
      params.setProperty(clip.cliOption2Property(PARAM_URL), "localhost");

    if (!params.containsKey(clip.cliOption2Property(PARAM_PORT)))
      params.setProperty(clip.cliOption2Property(PARAM_PORT), "9080");

    if (!params.containsKey(clip.cliOption2Property(ExportClient.PARAM_CTXROOT)))
      params.setProperty(clip.cliOption2Property(PARAM_CTXROOT), "bpc");

    if (!params.containsKey(clip.cliOption2Property(ExportClient.PARAM_LOGIN_PAGE)))
      params.setProperty(clip.cliOption2Property(PARAM_LOGIN_PAGE), ExportClient.loginPageName);


    String hostName = params.getProperty(clip.cliOption2Property(PARAM_URL));

    String port = params.getProperty(clip.cliOption2Property(PARAM_PORT));
    String contextRoot = "bpc";
    StringTokenizer st = new StringTokenizer(hostName, ":");
    
   
    //--- Validate hostname and extract host, port and context root ---
    if (st.countTokens() == 3) {
      // skip the protocol part
      st.nextToken();
    }
    
    if (st.countTokens() == 2) {
      // HOST:port
      String hn = st.nextToken();
      if (hn.equals("http"))
        hn = st.nextToken();
      else {
        port = st.nextToken();
        // Only a slash after the first character splits off a context root; "9080/bpc" gives port
        // "9080" and root "bpc". Without a slash the root stays "bpc" even if -root was given.
        if (port.indexOf('/')>0) {
          contextRoot = port.substring(port.indexOf('/')+1);
          port = port.substring(0, port.indexOf('/'));
        } // end of if
      } // end of else
      // Slashes become spaces and are trimmed, so "//host" becomes "host"; a slash inside the host
      // name would leave an inner space.
      hostName = hn.replace('/', ' ').trim();
    } else {
      // A single token is taken as the bare host name and the port stays as already set.
      hostName = st.nextToken();
    } // end of else
    
    params.setProperty(clip.cliOption2Property(PARAM_URL), hostName);
    params.setProperty(clip.cliOption2Property(PARAM_PORT), port);
    params.setProperty(clip.cliOption2Property(ExportClient.PARAM_CTXROOT), contextRoot);
    
    String reportName    = params.getProperty(clip.cliOption2Property(PARAM_REPORTNAME));

    // Create a valid filename
    String filename  = params.getProperty(clip.cliOption2Property(PARAM_OUTNAME));
    String filepath = null;
    if (filename == null) {
      // filename = reportname.csv
      filename  = reportName.replace(' ', '_').trim() + ".csv";
      filepath = "./";
    } else {
      // A space at index 0 passes this check; only names with a space after the first character
      // are rejected.
      if (filename.indexOf(' ')>0) {
        System.err.println("Invalid filename: " + filename);
        System.exit(-1);
      } // end of if
      
      // Everything up to and including the last slash is the path, so "out/data" gives path "out/"
      // and name "data", later "data.csv". Backslash separators are not split here.
      int lidx = filename.lastIndexOf('/');
      if (lidx >= 0) {
        filepath = filename.substring(0,lidx+1);
        filename = filename.substring(lidx+1);
      } else {
        filepath = "./";
      } // end of else
    } // end of else
    
    // The extension check ignores case, so "DATA.CSV" is kept as it is.
    if (!filename.toLowerCase().endsWith(".csv")) filename += ".csv";


    try {
      // Throwable is caught so that any failure while resolving the name, not only an IOException,
      // ends the program with an error message instead of a stack trace.
      File outputFile = new File(filepath+filename);
      // Resolving the canonical form fails for invalid file names
      outputFile.getCanonicalPath();
      outputFile.getCanonicalFile();
      // An existing file is only replaced when the -o flag is present.
      if (outputFile.exists() && params.getProperty(clip.cliOption2Property(PARAM_OVERWRITE)) == null) {
        System.err.println("File " + filepath+filename + " exists! Use -o to overwrite.");
        System.exit(-1); 
      } // end of if
    } catch (Throwable t) {
      System.err.println("Invalid filename: " + filepath+filename + ". Use a valid outfile name!");
      System.exit(-1);
    } // end of try-catch
    
    
    params.setProperty(clip.cliOption2Property(PARAM_FILEPATH), filepath.substring(0, filepath.length()));
    params.setProperty(clip.cliOption2Property(PARAM_FILENAME), filename);
    // The out property is rewritten to the combined path and name; main opens exactly this value
    // as the output file.
    params.setProperty(clip.cliOption2Property(PARAM_OUTNAME), filepath+filename);
    
    if (params.getProperty(clip.cliOption2Property(ExportClient.PARAM_LOGIN_PAGE)) != null) {
      // The login page value is copied to the static field; the default set above means this
      // always runs after verification.
      ExportClient.loginPageName = params.getProperty(clip.cliOption2Property(ExportClient.PARAM_LOGIN_PAGE));
    } // end of if
    
    return params;
  }

  /**
   * Take the context when performing a login.
   * @return HttpURLConnection
   * @throws IOException
   */
  private HttpURLConnection handleLogin() throws IOException {

    HttpURLConnection  connection = null;

    // The login form is posted to the container's form login endpoint under the same host, port
    // and context root as the export request.
    StringBuffer args = new StringBuffer(200);
    args.append("http://");
    args.append(properties.getProperty(clip.cliOption2Property(ExportClient.PARAM_URL)));
    args.append(":");
    args.append(properties.getProperty(clip.cliOption2Property(ExportClient.PARAM_PORT)));
    args.append("/");
    args.append(properties.getProperty(clip.cliOption2Property(ExportClient.PARAM_CTXROOT)));
    args.append("/ObserverService/j_security_check");
    
    StringBuffer body = new StringBuffer(100);
    body.append("j_username=");
    // URLEncoder.encode uses the platform default encoding; the user id and password must be
    // non-null here, which main checks before calling.
    body.append(URLEncoder.encode(properties.getProperty(clip.cliOption2Property(ExportClient.PARAM_USERID))));
    body.append("&");
    body.append("j_password=");
    body.append(URLEncoder.encode(properties.getProperty(clip.cliOption2Property(ExportClient.PARAM_PASSWORD))));
    body.append("&submitbutton=login");
    
    URL url = new URL(args.toString());
    connection = (HttpURLConnection) url.openConnection();
    connection.setDoInput(true);
    connection.setDoOutput(true);
    connection.setUseCaches(false);
    // Redirects are not followed so the Location header of the login response stays readable for
    // the error check below.
    connection.setInstanceFollowRedirects(false);
    connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
    // The session cookie from the first export request is sent back so the login is bound to that
    // session.
    String cookie = (String)cookieValue;
    if (cookie != null) {
      connection.setRequestProperty("Cookie",cookie);
    } // end of if
    
    connection.setRequestMethod("POST");

    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
    out.writeBytes(body.toString());
    out.flush();
    out.close();

    String locStr = connection.getHeaderField("Location");
    
    // Any Location containing "error", in any case, is taken as a failed login and ends the
    // program.
    if (locStr != null && locStr.toLowerCase().indexOf("error")>=0) {
      System.out.println("\nLogin error! Check userid and password!");
      System.exit(-1);
    } // end of if
    
    return connection;
  } // end of handleLogin
  
  /**
   * connectGet
   *
   * @param args String
   * @return HttpURLConnection
   */
  private HttpURLConnection connectGet(String args) throws MalformedURLException,
      IOException {

    if (debug) System.out.println("\nConnecting (GET) to " +args);

    HttpURLConnection  connection = null;

    //Create connection
    try {
      URL url = new URL(args);
      connection = (HttpURLConnection) url.openConnection();
      // Redirects are not followed so a redirect to the login page can be detected by isLoginPage.
      connection.setInstanceFollowRedirects(false);
      // Set Cookie
      String cookie = (String)cookieValue;
      if (cookie != null) {
        connection.setRequestProperty("Cookie",cookie);
      } // end of if
      
      connection.setRequestMethod("GET");
      // Any failure while opening the connection, including a malformed URL, ends the program with
      // exit code -1.
      connection.connect();

    } catch (Exception e) {
      System.err.println(e.getClass().getName()+" "+e.getMessage());
      System.exit(-1);
    } // end of try-catch

    return connection;
  } // end of connectGet


  /**
   * connectPost
   * @param args String
   * @return HttpURLConnection
   */
  private HttpURLConnection connectPost(String args)
      throws MalformedURLException,
      IOException {

    if (debug) System.out.println("\nConnecting (POST) to " +args);

    HttpURLConnection  connection = null;

    URL url = new URL(args);
    connection = (HttpURLConnection) url.openConnection();

    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
    // The request URL itself is written as the POST body.
    out.writeBytes(args);
    out.flush();
    out.close();

    return connection;
  } // end of connectPost

  /**
   * getContent
   *
   * @param conn HttpURLConnection
   * @return byte[]
   */
  private byte[] getContent(HttpURLConnection conn) throws IOException {

    InputStream is = null;
    // For non-OK responses the error stream is read so the server's error text can be shown; it
    // may be null, then null is returned.
    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
      is = conn.getErrorStream();
    } else {
      is = conn.getInputStream();
    } // end of else

    if (is == null) return null;

    int dataLen = conn.getContentLength();
    int dataSum = 0;
    // Reading starts if bytes are available or a body is announced; a Content-Length of zero with
    // nothing available gives null.
    int availLen = is.available();

    if (availLen > 0 || dataLen != 0) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      int len;

      // The loop stops once the Content-Length is reached, or at end of stream when the length is
      // unknown; the buffer is sized by available(), at least one byte.
      while (dataLen < 0 || dataSum < dataLen) {
        byte buf[] = new byte[Math.max(availLen, 1)];
        len = is.read(buf);
        if (len < 0) break;
        dataSum += len;
        baos.write(buf, 0, len);
        availLen = is.available();
      } // end of while

      baos.flush();

      return baos.toByteArray();
    } else {
      return null;
    } // end of else

  } // end of getContent
  
  /**
   * getHeaderInfo
   *
   * @param conn HttpURLConnection
   */
  private String getHeaderInfo(HttpURLConnection conn) throws IOException {

    String info = "Response headers: \n";

    Map headerFields = conn.getHeaderFields();
    Set hfKeys = headerFields.keySet();
    Iterator it = hfKeys.iterator();
    String hfKey;
    Object hfValue;
    while (it.hasNext()) {
      hfKey=(String)it.next();
      hfValue = headerFields.get(hfKey);
      // Each value is the list of header values, so its toString shows them in brackets.
      info+=hfKey+" - "+hfValue.toString()+"\n";
    }

    return info;
  }
  
  private boolean isLoginPage(HttpURLConnection conn) throws IOException {
    
    boolean isLoginPage = false;
    // A redirect to the login page means that a login is required
    String locStr = conn.getHeaderField("Location");
    // Only the default page name "Login.jsp" is matched here, not the -loginpage value.
    if (locStr != null && locStr.endsWith("Login.jsp")) {
      isLoginPage = true;
    } // end of if

    
    return isLoginPage;
  } // end of isLoginPage

  private String dumpContent(byte[] content) {
    String contentString = "";
    
    for (int i=0; i<content.length; i++) {
      // Each byte is cast to a char on its own, so this suits ASCII text; multi-byte characters
      // show as several characters.
      contentString += (char)content[i];
    } // end of for
 
    return contentString;
  }
  
  /**
   * The main program.
   * @param args String[]
   */
  public static void main(String[] args) {

    boolean needLogin = false;
    
    ExportClient client = new ExportClient();
    // Create options:

    CliOption[] options = new CliOption[] {
                        new CliFlag(new String[] { PARAM_HELP }, "shows this information" ),
                        new CliFlag(new String[] { PARAM_VERBOSE }, "shows debug information" ),
                        new CliFlag(new String[] { PARAM_UNICODE }, "exports result in UTF-8 encoding" ),
                        new CliFlag(new String[] { PARAM_OVERWRITE }, "overwrite" ),
                        new CliOption(new String[] { PARAM_PROPERTIES },
                                      "<property file containing additional commandline options>"),
                        new CliOption(new String[] { PARAM_URL },
                                      "<complete explorer url> e.g. http://localhost:9080/bpc"),
                        new CliOption(new String[] { PARAM_OUTNAME }, "<export filename>"),
                        new CliOption(new String[] { PARAM_USERID }, "<userid>"),
                        new CliOption(new String[] { PARAM_PASSWORD }, "<password>"),
                        new CliOption(new String[] { PARAM_HOSTNAME }, "<hostname>", true, false, false),
                        new CliOption(new String[] { PARAM_PORT }, "<port>", true, false, false),
                        new CliOption(new String[] { PARAM_CTXROOT }, "<root context> e.g. bpc", true, false, false),
                        new CliOption(new String[] { PARAM_FILEPATH }, "<output path>", true, false, false),
                        new CliOption(new String[] { PARAM_FILENAME }, "<output path>", true, false, false),
                        new CliOption(new String[] { PARAM_REPORTNAME }, "<reportname>", false, true)
                      };

    // Configure Cli parser according to options
    client.clip = new CliParser(options, new CliUsageProvider() {

      public Class getCliExecutable() {
        return ExportClient.class;
      } // end of getCliExecutable
      
      public String getCliSystax() {
        return " [options]";
      } // end of getCliSystax
      
      public String getClosingInfo() {
        String crlf = System.getProperty("line.separator");
        return "Exports the result of a stored report." + crlf +
                "Export format is CSV." + crlf;
      } // end of getClosingInfo
      
      public String getOpeningInfo() {
        String crlf = System.getProperty("line.separator");
        return "Options:" + crlf;
      } // end of getOpeningInfo
    });
    
    try {

      System.out.println("Starting BPCExplorer export client.");

      // Evaluate parameters
      client.properties = client.getParams(client.properties, args);
      
      // Verify parameters
      if (debug) {
        System.out.println("Verifying parameters.");
      } // end of if
      String propertyFile = client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_PROPERTIES));
      if (propertyFile != null) {
        System.out.println("Reading properties file " + propertyFile);
      } // end of if
      client.properties = client.verifyParams(client.properties);

      if (debug) {
        System.out.println("   --> evaluated hostname: " 
            + client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_URL)));
        System.out.println("   --> evaluated port: " 
            + client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_PORT)));
        System.out.println("   --> evaluated report name: " 
            + client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_REPORTNAME)));
        System.out.println("   --> evaluated output name: " 
            + client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_OUTNAME)));
      } // end of if
      

      StringBuffer args1 = new StringBuffer(200);
      args1.append("http://");
      args1.append(client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_URL)));
      args1.append(":");
      args1.append(client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_PORT)));
      args1.append("/");
      args1.append(client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_CTXROOT)));
      args1.append("/ObserverService/");
      args1.append(client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_FILENAME)));
      args1.append("?req=EXPORT&name=");
      args1.append(URLEncoder.encode(client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_REPORTNAME))));
      
      HttpURLConnection conn = client.connectGet(args1.toString());
      
      int respCode = conn.getResponseCode();
      
      if (ExportClient.debug) {
        System.out.println("\nResponse code on GET request : " + respCode);
        System.out.println(client.getHeaderInfo(conn));

      } // end of if
      
      // Anything other than OK or a redirect (302, or 303 after HTTP/1.1) is an error
      if (respCode != HttpURLConnection.HTTP_OK && respCode != HttpURLConnection.HTTP_MOVED_TEMP && respCode != HttpURLConnection.HTTP_SEE_OTHER) {
          // An error occurred
          byte[] content = client.getContent(conn);
          if (content != null && content.length > 0) {
            System.out.println("Error received when trying to export report '" 
                + client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_REPORTNAME)) + "': "
                + client.dumpContent(content));
          } else {
            System.out.println("Error received when trying to export report '" 
                + client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_REPORTNAME)) + "': "
                + conn.getResponseMessage());
          } // end of else if
           
          conn.disconnect();
          System.exit(-1);
      } // end of if
      
      // Now, in order to download the file, the server may display a login page
      byte[] resultAsText = null;
      
      // ---------------------------------------------------------------------------------------
      // If we got no login, the content has been already downloaded with the HTTP-Callable
      // If we got login page, we have to retry with cookie set
      // ---------------------------------------------------------------------------------------
      resultAsText = client.getContent(conn);
      if (client.isLoginPage(conn)) {

        needLogin = true;
        
        // Now do the login and retry the export request
        if (debug) {
          System.out.println("Handle Login...");
        } // end of if

        // Exit code -3 marks missing credentials, distinct from -1 for other errors.
        if (client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_USERID)) == null ||
            client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_PASSWORD)) == null) {
          System.out.println("Error: UserId and password required!");
          System.exit(-3);
        } // end of if
        
        // Store Cookie
        cookieValue = conn.getHeaderField(ExportClient.COOKIE_KEY);
        cookieValue = conn.getHeaderField("Set-Cookie");
        
        HttpURLConnection loginConn = client.handleLogin();
        
        int loginRespCode = loginConn.getResponseCode();
        // Handle response code Redirect 302 or 303
        if (loginRespCode != HttpURLConnection.HTTP_OK && loginRespCode != HttpURLConnection.HTTP_MOVED_TEMP && loginRespCode != HttpURLConnection.HTTP_SEE_OTHER) {
          System.out.println("\nServer response code on Login request: " + loginRespCode);
          resultAsText = client.getContent(loginConn);
          if (resultAsText != null && resultAsText.length > 0) {
            System.out.println("Error received when trying to export report '" 
                + client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_REPORTNAME)) + "': "
                + client.dumpContent(resultAsText));
          } // end of if
          loginConn.disconnect();
          System.exit(-1);
        }
        if (debug) {
          System.out.println("\nServer response code on Login request: " + loginRespCode);
          System.out.println(client.getHeaderInfo(loginConn));
          System.out.println("\nContinue...");
        }

        // The cookie from the login response replaces the earlier one and is sent on the repeated
        // export request; if login sets no cookie this becomes null and the retry goes out without
        // a cookie.
        cookieValue = loginConn.getHeaderField(ExportClient.COOKIE_KEY);
        
        //Use this to get the results
        conn = client.connectGet(args1.toString());
        respCode = conn.getResponseCode();

        if (ExportClient.debug) {
          System.out.println("\nResponse code on GET request : " + respCode);
          System.out.println(client.getHeaderInfo(conn));
        } // end of if

      } // end of if
      
      // Anything other than OK or a redirect (302, or 303 after HTTP/1.1) is an error
      if (respCode != HttpURLConnection.HTTP_OK && respCode != HttpURLConnection.HTTP_MOVED_TEMP && respCode != HttpURLConnection.HTTP_SEE_OTHER) {
        // An error occurred
        byte[] content = client.getContent(conn);
        if (content != null && content.length > 0) {
          System.out.println("Error received when trying to export report '" 
              + client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_REPORTNAME)) + "': "
              + client.dumpContent(content));
        } else {
          System.out.println("Error received when trying to export report '" 
              + client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_REPORTNAME)) + "': "
              + conn.getResponseMessage());
        } // end of else if
         
        conn.disconnect();
        System.exit(-1);
      } // end of if
      
      
      // Get the content
      int bytesRead = -1;
      int available = -1;
      int offset = 0;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // After a login the data comes from the second connection; otherwise the body read earlier
      // is reused, and this fails if that body was null.
      if (needLogin) {
        InputStream is = conn.getInputStream();
        int dataLen = conn.getContentLength();
        available = is.available();
        if (available > 0 || dataLen != 0) {
          // Reading stops at the Content-Length, or at end of stream when the length is unknown.
          while (dataLen < 0 || offset<dataLen) {
            byte buf[] = new byte[Math.max(available, 1)];
            bytesRead = is.read(buf);
            if (bytesRead < 0) break;
            offset += bytesRead;
            baos.write(buf, 0, bytesRead);
            available = is.available();
          } // end of while
        } // end of if

      } else {
        baos.write(resultAsText, 0, resultAsText.length);
        bytesRead = resultAsText.length;
      } // end of else
      
      baos.flush();
      baos.close();
      
      conn.disconnect();
      
      File outfile = new File(client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_OUTNAME)));
      FileOutputStream fos = new FileOutputStream(outfile);
      
      if (debug) {
        if (client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_UNICODE)) == null) {
          // Export in local encoding
          System.out.println("Exporting in local encoding.");
        } else {
          // Export in UNICODE
          System.out.println("Exporting in UTF-8 encoding.");
        } // end of if
      } // end of if
      
      // Wandle das Ergebnis in einen UTF-Stream um:

      String resultUTF = new String(baos.toString("UTF-8"));
      
      // Without -unicode the text is re-encoded in the platform default encoding, so characters it
      // cannot represent are replaced; the server response is always decoded as UTF-8.
      if (client.properties.getProperty(client.clip.cliOption2Property(ExportClient.PARAM_UNICODE)) == null) {
        // Export in local encoding
        // getBytes() converts the chars to the local encoding
        fos.write(new String(resultUTF).getBytes());
      } else {
        // Export in UNICODE
        fos.write(resultUTF.getBytes("UTF-8"));
      } // end of if
      
      fos.flush();
      fos.close();

      // The reported size is the length of the file on disk after closing, which depends on the
      // chosen encoding.
      System.out.println("Successfully downloaded " + outfile.length() + " bytes to "
                         + outfile.getAbsolutePath());

    } catch (IOException exp) {
      // I/O errors are printed and the program ends with exit code -1.
      System.out.println("Caught exception:\n" + exp.getMessage());
      if (ExportClient.debug) {
        exp.printStackTrace();
      } // end of if
      System.exit(-1);
    }


  } // end of main

} // end of class ExportClient
