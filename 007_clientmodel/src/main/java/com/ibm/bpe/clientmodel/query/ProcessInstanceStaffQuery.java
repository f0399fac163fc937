package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanPropertyExt;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.clientmodel.util.BFMUtils;
import com.ibm.bpe.util.Assert;
import com.ibm.task.clientmodel.query.HTMQuery;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;

/**
 * The query behind the list of process instances for which work items are created: it reads the
 * given process instances again from the BFM, so the list shows their current data.
 */
public class ProcessInstanceStaffQuery extends HTMQuery 
{
  // the type of this query
  private static final String TYPE = BFMQueryConstants.PROCESSINSTANCEQUERYTYPE;

  // the process instances to list
  private List processInstanceBeans = null;

  // the connection to the BFM
  private BFMConnection bfmConnection = null;

  /**
   * Reports the process instance query type even though the class extends HTMQuery, because the
   * result holds process instances.
   */
  public String getType() 
  {
    return TYPE;
  }

  public void setBfmConnection(BFMConnection connection)
  {
    this.bfmConnection = connection;
  }

  public BFMConnection getBfmConnection()
  {
    return bfmConnection;
  }

  /**
   * Sets a list of process instance beans that the query returns.
   * 
   * @param beans must be of type {@link ProcessInstanceBean}
   */
  public void setProcessInstanceBeans(List beans) 
  {
    // Every element is checked before anything is stored, so a wrong-typed element leaves the
    // previous list in place. A null list, or a null element, throws a NullPointerException, the
    // latter when the message argument is built.
    for (Iterator it = beans.iterator(); it.hasNext();)
    {
      Object bean = it.next();
      Assert.assertion(bean instanceof ProcessInstanceBean, 
                       "Expected type is ProcessInstanceBean, actual type is " + bean.getClass().getName());
    }
    // Copied so that later changes to the caller's list do not change the query.
    processInstanceBeans = new ArrayList(beans);
  }

  /**
   * Returns the process instances as {@link ProcessInstanceBeanPropertyExt}s read from the BFM.
   */
  protected List executeHTMQuery() throws ClientException
  {
    if (BPCClientTrace.isTracing) BPCClientTrace.entry();
    // setProcessInstanceBeans must be called first. An empty list passes and gives an empty
    // result.
    Assert.postcondition(processInstanceBeans != null, 
                         "Process instances required as parameter! Use method 'setProcessInstanceBeans()'.");
    List resultList = new ArrayList(processInstanceBeans.size());
    // Every bean costs one call to the service, made in list order.
    BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService(bfmConnection);
    try
    {
      for (Iterator it = processInstanceBeans.iterator(); it.hasNext();)
      {
        ProcessInstanceBean bean = (ProcessInstanceBean) it.next();
        // Each instance is read again by its ID, so the result holds current data rather than the
        // data of the given bean. The order of the input is kept, and a duplicate bean is read and
        // listed twice.
        resultList.add(new ProcessInstanceBeanPropertyExt(bfm.getProcessInstance(bean.getID()), bfmConnection));
      }
    }
    catch (ProcessException e)
    {
      // The first failing call ends the whole query, and instances read before it are dropped. The
      // message names the API call that failed.
      throw new BFMQueryException(new Object[]{"BusinessFlowManagerService.getProcessInstance"}, e);
    }
    catch (RemoteException e)
    {
      // Remote and EJB failures both surface as the same CommunicationException.
      throw new CommunicationException(new Object[]{getClass()}, e);
    }
    catch (EJBException e)
    {
      throw new CommunicationException(new Object[]{getClass()}, e);
    }
    if (BPCClientTrace.isTracing) BPCClientTrace.exit("returning " + resultList.size() + " instances");
    return resultList;
  }
}
