/*
 * Backs the details page for one stored query. itemChanged records the selected DynamicQueryBean
 * and forwards it to a BPCDetailsHandler injected through setDynamicQueryDetails. The remaining
 * methods read that stored selection, and items of any other type are ignored.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.CurrentUserContext;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.List;

public class DynamicQueryDetailsBean
   implements
      ItemProvider,
      ItemListener,
      CurrentUserContext
{
   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2010.\n\n";

   private BPCDetailsHandler dynamicQueryDetails = null;
   
   private DynamicQueryBean  selectedObject      = null;
   
   public DynamicQueryDetailsBean()
   {
   }

   public void itemChanged(Object item)
   throws ClientException
   {
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry();
      }

      // Non-query items leave the selection unchanged; without a handler the selection is still
      // stored, but only a trace warning is written.
      if (item instanceof DynamicQueryBean) {
         selectedObject = (DynamicQueryBean) item;
         if (dynamicQueryDetails != null) {
            dynamicQueryDetails.itemChanged(item);
         } else {
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find dynamic query details handler and cannot show details for dynamic query.");
            }
         }
      }

      if (BPCClientTrace.isTracing) {
         BPCClientTrace.exit();
      }
   }

   public BPCDetailsHandler getDynamicQueryDetails()
   {
      return dynamicQueryDetails;
   }
   
   public void setDynamicQueryDetails(BPCDetailsHandler handler)
   {
      dynamicQueryDetails = handler;
   }

   /**
    * Always a one-element list, which holds null if nothing has been selected yet.
    */
   public List getSelectedItems()
   {
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry();
      }

      ArrayList list = new ArrayList(1);
      list.add(selectedObject);

      if (BPCClientTrace.isTracing) {
         BPCClientTrace.exit();
      }

      return list;
   }
   
   public String getCurrentUser()
   {
      return UserBean.getInstance().getUser();
   }
   
   public DynamicQueryBean getItem () {
      return selectedObject;
   }
   
   public String back()
   {
      return Constants.getNavigationBean().showRefreshedList();
   }

   /**
    * Migration is offered only for a query whose version is supported but not the current one.
    */
   public boolean getRenderMigrate () {
      return (getItem().isSupportedVersion() && (! getItem().isCurrentVersion()));
   }

   /**
    * Publishing is offered only for queries that are still private.
    */
   public boolean getRenderPublish () {
      return ! getItem().isPublic();
   }
}
