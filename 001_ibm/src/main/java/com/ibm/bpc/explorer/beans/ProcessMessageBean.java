package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;

/**
* The ProcessMessageBean is a subclass of the BFMMessageBean
*   which takes the input, output and fault message wrappers
*   from a process instance.
*/
public class ProcessMessageBean extends BFMMessageBean
{
  //@CRC.IGNORE[BEGIN]
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";
  //@CRC.IGNORE[END]

    /**
     * Takes the message wrappers from the changed process instance item.
     */
    public void itemChanged(Object item) throws ClientException
    {
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.entry();
      }
      // The new item must be stored first, because the wrappers below are read back from it
      // through getProcessInstanceBean.
      this.setNewItem(item);
      // The item must be a ProcessInstanceBeanExt, otherwise the cast in getProcessInstanceBean
      // throws ClassCastException.
      this.setInputMessageWrapper(getProcessInstanceBean().getInputMessageWrapper());
      this.setOutputMessageWrapper(getProcessInstanceBean().getOutputMessageWrapper());
      this.setFaultMessageWrapper(getProcessInstanceBean().getFaultMessageWrapper());
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit();
      }
    }
    /**
 * @return The current item as process instance bean
 */
public ProcessInstanceBeanExt getProcessInstanceBean()
{
  // This returns null when no item has been set, and it throws ClassCastException for an item of
  // any other type.
  return (ProcessInstanceBeanExt)this.getNewItem();
}

}
