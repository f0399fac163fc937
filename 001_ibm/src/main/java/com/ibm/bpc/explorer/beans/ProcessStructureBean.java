package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.TraceLogger;

/**
 * Handles the Data Provider specifics for the ProcessStructureBean view of the BPC Explorer JSF application.
 * Delegate the calls to the individual view's presentation logic.
 * 
 */
public class ProcessStructureBean implements ItemListener {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

  private ProcessTemplateBean processTemplateBean = null;
  private BFMConnection connection;
  private DetailsBean detailsBean = null;

  private ItemListener listener = null;

  /**
   * @see com.ibm.bpe.jsf.handler.ItemListener#itemChanged(java.lang.Object)
   */
  public void itemChanged(Object context) throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    // Only ProcessTemplateData is accepted. It is resolved to a ProcessTemplateBean by its ID.
    if (context instanceof ProcessTemplateData) {
      processTemplateBean = BFMUtils
          .getProcessTemplateBean(((ProcessTemplateData) context).getID());
    }
    else {
      // For any other context type, processTemplateBean keeps its previous value and the listener
      // is not notified.
      throw new InvalidContextException(new Object[] { ProcessTemplateData.class.getName(),
          this.getClass().getName() });
    }

    // The listener is always given the newly resolved template bean.
    if (listener != null) {
      listener.itemChanged(processTemplateBean);
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * @return Returns the BFM connection.
   */
  public BFMConnection getConnection() {
    return connection;
  }

  /**
   * @param connection The BFM connection to set.
   */
  public void setConnection(BFMConnection connection) {
    this.connection = connection;
  }

  /**
   * @return Returns the detailsBean.
   */
  public DetailsBean getDetailsBean() {
    return detailsBean;
  }

  /**
   * @param detailsBean The detailsBean to set.
   */
  public void setDetailsBean(DetailsBean detailsBean) {
    this.detailsBean = detailsBean;
  }

  /**
   * @return Returns the listener.
   */
  public ItemListener getListener() {
    return listener;
  }

  /**
   * @param listener The listener to set.
   */
  public void setListener(ItemListener listener) {
    this.listener = listener;
  }

  /**
   * Shows the process template details view.
   */
  public String toDetailsPage() {
    // On failure the error is only traced, and returning null keeps the current page shown.
    try {
      detailsBean.itemChanged(processTemplateBean);
      return detailsBean.showProcessTemplate();
    } catch (ClientException e) {
      if (BPCClientTrace.isTracing)
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Could not switch to the Process Template Details View");
    }
    return null;
  }
}
