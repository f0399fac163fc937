/*
 * Holds the pending edits a user enters for a stored query (new client type, owner, display name
 * and privacy), plus exported XML waiting to be downloaded. Callers obtain it as a managed bean
 * through the expression #{DynamicQueryContextBean}. The string setters turn null or blank input
 * into null, so null always means "leave unchanged", which matches the update methods of
 * DynamicQueryBean ignoring null. Privacy is driven by a checkbox and a radio value that share the
 * single newPublicQuery field. downloadExportedXML streams the pending XML once and then clears
 * it.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.command.DynamicQueryContext;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.ResponsePage;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DynamicQueryContextBean implements DynamicQueryContext
{

   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2010.\n\n";

   private String  newClientType      = null;
   private String  newOwner           = null;
   private Boolean newPublicQuery     = null;
   private String  newDisplayName     = null;
   private String  exportXML          = null;

   public DynamicQueryContextBean()
   {
      init();
   }

   public static DynamicQueryContextBean getInstance()
   {
      return (DynamicQueryContextBean) FacesUtils.getValue("#{DynamicQueryContextBean}");
   }

   /**
    * Resets every pending value to null, meaning nothing is to change; the constructor calls it
    * too.
    */
   public void init()
   {
      newClientType  = null;
      newOwner       = null;
      newPublicQuery = null;
      newDisplayName = null;
      exportXML      = null;
   }

   public String getNewClientType()
   {
      return newClientType;
   }

   /**
    * Whitespace-only input counts as no value, e.g. "  " yields null; non-blank input is kept as
    * given, without trimming.
    */
   public void setNewClientType(String clientType)
   {
      if ((clientType != null) && (! "".equals(clientType.trim())))
         newClientType = clientType;
      else
         newClientType = null;
   }

   public String getNewOwner()
   {
      return newOwner;
   }

   public void setNewOwner(String owner)
   {
      if ((owner != null) && (! "".equals(owner.trim())))
         newOwner = owner;
      else
         newOwner = null;
   }

   public String getNewDisplayName()
   {
      return newDisplayName;
   }

   public void setNewDisplayName(String displayName)
   {
      if ((displayName != null) && (! "".equals(displayName.trim())))
         newDisplayName = displayName;
      else
         newDisplayName = null;
   }

   public Boolean getNewPublicQuery()
   {
      return newPublicQuery;
   }

   public void setNewPublicQuery(Boolean newPublicQuery)
   {
      this.newPublicQuery = newPublicQuery;
   }

   /**
    * The checkbox shows as checked exactly when a privacy value is pending.
    */
   public boolean getCheckBoxPrivacy()
   {
      return (newPublicQuery != null);
   }

   /**
    * Checking takes the current radio value, which is "false" when nothing is pending, so checking
    * alone requests a private query; unchecking drops the request.
    */
   public void setCheckBoxPrivacy(boolean changePrivacy)
   {
      if (changePrivacy)
         setNewPublicQuery(Boolean.valueOf(getRadioPrivacy()));
      else
         setNewPublicQuery(null);
   }

   public String getRadioPrivacy()
   {
      String value = "false";
      if (newPublicQuery != null)
         value = newPublicQuery.toString();
      return value;
   }

   /**
    * Ignored unless a privacy value is already pending, so the checkbox setter must run first; any
    * value other than "true" means private.
    */
   public void setRadioPrivacy(String value)
   {
      if (getCheckBoxPrivacy()) {
         if (value.equals("true"))
            setNewPublicQuery(Boolean.TRUE);
         else
            setNewPublicQuery(Boolean.FALSE);
      }
   }

   public void setExportXML(String exportXML)
   {
      this.exportXML = exportXML;
   }

   public boolean getRenderDownloadExportedXML()
   {
      return (exportXML != null);
   }

   /**
    * Returns null so the action causes no navigation; the pending XML is cleared after a single
    * download.
    */
   public String downloadExportedXML()
   {
      if (exportXML != null) {
         downloadFile (new StringBuffer (exportXML));
         exportXML = null;
      }
      return null;
   }

   private void downloadFile(StringBuffer exportXML)
   {
      ResponsePage resultPage =
         new ResponsePage (exportXML, "text/xml", 0L);

      // Strips the leading slash of the context path, e.g. "/app" gives "app_views.xml".
      String fileName = FacesUtils.getExternalContext().getRequestContextPath().substring(1) + "_views.xml";
      resultPage.setName (fileName);

      if (BPCClientTrace.isTracing) {
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Exporting " + fileName + "...");
      }

      // Download file
      HttpServletResponse response =
         (HttpServletResponse) FacesUtils.getExternalContext().getResponse();
      HttpServletRequest request =
         (HttpServletRequest) FacesUtils.getExternalContext().getRequest();
      resultPage.postResponse (request, response);
      // Tells JSF the response is already written, so no page is rendered afterwards.
      FacesContext.getCurrentInstance().responseComplete();
   }
}
