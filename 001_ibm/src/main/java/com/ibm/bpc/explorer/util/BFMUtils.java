package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.util.QueryTableMetaDataWrapper;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpc.explorer.ConnectionFactoryImpl;
import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.QueryTableMetaData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanPropertyExt;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanPropertyExt;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBeanPropertyExt;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.util.TraceLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;

/**
 *  Collection of commonly used helper methods to obtain BFM data.
 *
 */
public class BFMUtils
{
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n"; //$NON-NLS-1$

    /** Get process template object based on PTID id 
     * 
     * @param ptid  PTID id
     * @return process template bean
     */
    public static ProcessTemplateBeanPropertyExt getProcessTemplateBean(PTID ptid) throws ClientException 
    {
        // A null ptid throws NullPointerException here, before any lookup is made. The String
        // overload does the actual work.
        return getProcessTemplateBean(ptid.toString());        
    }
 
    /** Get process template object based on PTID id 
     * 
     * @param ptid  PTID id
     * @return process template bean
     */
    public static ProcessTemplateBeanPropertyExt getProcessTemplateBean(String ptid) throws ClientException 
    {
         // Each call looks up a fresh BFMConnection twice. It gets one inside
         // getBusinessFlowManagerService and another for the bean, because getBFMConnection caches
         // nothing.
         ProcessTemplateBeanPropertyExt bean;
         try
         {
             bean = new ProcessTemplateBeanPropertyExt(getBusinessFlowManagerService().getProcessTemplate(ptid), getBFMConnection());
         }
         catch (RemoteException re)
         {
             // Transport failures are reported as CommunicationException. Server-side process
             // errors are reported as BFMQueryException below, so callers can tell the two failure
             // kinds apart.
             throw new CommunicationException(new Object[] {"BFMUtils"}, re); //$NON-NLS-1$
         }
         catch (ProcessException processEx)
         {
             throw new BFMQueryException(new Object[] {"BFMUtils"}, processEx); //$NON-NLS-1$
         }      
         
         return bean;        
    }

    /** Get process instance object based on PIID id 
     * 
     * @param piid  PIID
     * @return process instance bean
     */
    public static ProcessInstanceBeanPropertyExt getProcessInstanceBean(PIID piid) throws ClientException
    {
         // A null piid throws NullPointerException here. The String overload does the lookup.
         return getProcessInstanceBean(piid.toString());        
    }

    /** Get process instance object based on PIID id 
     * 
     * @param piid  PIID id
     * @return process instance bean
     */
    public static ProcessInstanceBeanPropertyExt getProcessInstanceBean(String piid) throws ClientException
    {
         ProcessInstanceBeanPropertyExt bean;
         try
         {
             // Uses the same pattern as getProcessTemplateBean: one fresh connection for the
             // service call and another for the bean.
             bean = new ProcessInstanceBeanPropertyExt(getBusinessFlowManagerService().getProcessInstance(piid), getBFMConnection());
         }
         catch (RemoteException re)
         {
             throw new CommunicationException(new Object[] {"BFMUtils"}, re); //$NON-NLS-1$
         }
         catch (ProcessException processEx)
         {
             throw new BFMQueryException(new Object[] {"BFMUtils"}, processEx); //$NON-NLS-1$
         }      
         
         return bean;        
    }

    /** Get the process instance object of an activity, read again from the server
     * 
     * @param activity  activity instance bean
     * @return process instance bean
     */
    public static ProcessInstanceBeanPropertyExt getProcessInstanceBean(ActivityInstanceBean activity) throws ClientException
    {
        return getProcessInstanceBean(activity.getProcessInstanceID());
    }

    /** Get the activity instance object of an activity bean, read again from the server
     * 
     * @param activity  activity instance bean
     * @return activity instance bean
     */
    public static ActivityInstanceBeanPropertyExt getActivityInstanceBean(ActivityInstanceBean activity) throws ClientException
    {
        return getActivityInstanceBean(activity.getID());
    }

    /** Get activity instance object based on AIID id 
     * 
     * @param aiid  AIID
     * @return activity instance bean
     */
    public static ActivityInstanceBeanPropertyExt getActivityInstanceBean(AIID aiid) throws ClientException
    {
        // A null aiid throws NullPointerException here. The String overload does the lookup.
        return getActivityInstanceBean(aiid.toString());        
    }

    /** Get activity instance object based on AIID id 
     * 
     * @param aiid  AIID id
     * @return activity instance bean
     */
    public static ActivityInstanceBeanPropertyExt getActivityInstanceBean(String aiid) throws ClientException
    {
         ActivityInstanceBeanPropertyExt bean;
         try
         {
             // Uses the same pattern as getProcessTemplateBean: one fresh connection for the
             // service call and another for the bean.
             bean = new ActivityInstanceBeanPropertyExt(getBusinessFlowManagerService().getActivityInstance(aiid), getBFMConnection());
         }
         catch (RemoteException re)
         {
             throw new CommunicationException(new Object[] {"BFMUtils"}, re); //$NON-NLS-1$
         }
         catch (ProcessException processEx)
         {
             throw new BFMQueryException(new Object[] {"BFMUtils"}, processEx); //$NON-NLS-1$
         }      
         
         return bean;        
    }

    
    /**
     * Get the BFMConnection (session bean).
     */
    public static BFMConnection getBFMConnection()
    {
        // A new ConnectionFactoryImpl is created on every call, and the result is not cached here.
        // The handle is looked up by the name "BFMConnection".
        BFMConnection bfmConnection;

        // create the connection factory
        ConnectionFactoryImpl cf = new ConnectionFactoryImpl();

        // get the connection handle which encapsulates the session bean
        bfmConnection = (BFMConnection) cf.getConnectionByName("BFMConnection"); //$NON-NLS-1$
        return bfmConnection;
    }

    /**
     * Get the BFM
     */
    public static BusinessFlowManagerService getBusinessFlowManagerService()  throws ClientException
    {
        BFMConnection bfmConnection = getBFMConnection();        
        return getBusinessFlowManagerService(bfmConnection);
    }

    /**
     * Get the BusinessFlowManagerService from the given connection.
     */
    public static BusinessFlowManagerService getBusinessFlowManagerService(BFMConnection bfmConnection)  throws ClientException
    {
        // All four lookup or creation failures, including the unchecked EJBException, are mapped
        // to CommunicationException. Callers therefore need to handle only ClientException.
        BusinessFlowManagerService bfmEJB = null;
        try
        {
            // Get the access to the BusinessFlowManager 
            bfmEJB = bfmConnection.getBusinessFlowManagerService();
        }
        catch (CreateException ce)
        {
            throw new CommunicationException(new Object[] {"BFMUtils"}, ce); //$NON-NLS-1$
        }
        catch (RemoteException re)
        {
            throw new CommunicationException(new Object[] {"BFMUtils"}, re); //$NON-NLS-1$
        }
        catch (EJBException e)
        {
            throw new CommunicationException(new Object[] {"BFMUtils"}, e); //$NON-NLS-1$

        }
        catch (NamingException e)
        {
            throw new CommunicationException(new Object[] {"BFMUtils"}, e); //$NON-NLS-1$
        }

        return bfmEJB;
    }
    
    /**
     * This web application is the standard explorer on the live engine; it has no archive mode.
     *
     * @return true
     */
    public static boolean isStandardExplorer()
    {
        return true;
    }

    /**
     * Returns the meta data of the query tables of the entity type (QueryUtils.isCorrectQueryTable).
     *
     * @param entityType the entity type of a query
     * @param withoutParameters true: only the query tables that take no parameters
     * @return List of com.ibm.bpe.api.QueryTableMetaData
     */
    public static List findQueryTables(String entityType, boolean withoutParameters) throws ClientException
    {
        List result = new ArrayList();
        try {
            for (Object metaData : getBusinessFlowManagerService().getAllQueryTableMetaData()) {
                if (QueryUtils.isCorrectQueryTable(entityType, new QueryTableMetaDataWrapper(metaData, entityType))
                    && !(withoutParameters && ((QueryTableMetaData) metaData).getParameterNames().size() > 0)) {
                    result.add(metaData);
                }
            }
        } catch (ProcessException processEx) {
            throw new BFMQueryException(new Object[] {"BFMUtils"}, processEx); //$NON-NLS-1$
        } catch (RemoteException remoteEx) {
            throw new CommunicationException(new Object[] {"BusinessFlowManagerService.getAllQueryTableMetaData"}, remoteEx); //$NON-NLS-1$
        }
        return result;
    }

    /**
     * Check whether the current logged-in user is a BusinessFlowManager administrator
     * 
     * @return true - if the current user is a business process administrator
     */
    public static boolean isBusinessProcessAdministrator() throws ClientException 
    {
        try 
        {
            // The check applies to the caller identity of the service call. EJBException is
            // unchecked, so it is caught explicitly to present it as a ClientException.
            return getBusinessFlowManagerService().isBusinessProcessAdministrator();
        }
        catch (RemoteException exc) 
        {
            throw new CommunicationException(new Object[] {"BFMUtils"}, exc);
        } 
        catch (EJBException e) 
        {
            throw new CommunicationException(new Object[] {"BFMUtils"}, e); //$NON-NLS-1$            
        }
    }

    /**
     * Check whether the current logged-in user is a BusinessFlowManager monitor
     * 
     * @return true - if the current user is a business process monitor
     */
    public static boolean isBusinessProcessMonitor() throws ClientException 
    {
        try 
        {
            // EJBException is caught alongside RemoteException so that both surface as
            // CommunicationException.
            return getBusinessFlowManagerService().isBusinessProcessMonitor();
        }
        catch (RemoteException exc) 
        {
            throw new CommunicationException(new Object[] {"BFMUtils"}, exc);
        } 
        catch (EJBException e) 
        {
            throw new CommunicationException(new Object[] {"BFMUtils"}, e); //$NON-NLS-1$            
        }
    }
    
    /**
     * Convert the byte array to a String and write value to trace if tracing is on
     * @param anArray byte array to be traced
     */
    public static void traceByteArray(byte[] anArray)
    {
        try
        {
            // A null array produces no trace output and no exception.
            if (anArray != null)
            {
                InputStream ins = new ByteArrayInputStream(anArray);
                // The bytes are always decoded as UTF-8, whatever encoding produced them.
                Reader r = new InputStreamReader(ins, "UTF-8"); //$NON-NLS-1$
                StringWriter w = new StringWriter();
                // The decoding loop copies up to 100 chars per read until read returns -1 at end
                // of input. For example, 250 decoded chars take reads of 100, 100, 50 and then -1.
                char[] c = new char[100];
                while (true)
                {
                    int n = r.read(c);
                    if (n == -1)
                        break;
                    w.write(c, 0, n);
                }
                w.close();
    			// The decoded text is written only when tracing is enabled. If decoding fails,
    			// nothing is traced and nothing is thrown.
    			if (BPCClientTrace.isTracing)
    			{
    				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, w.toString()); 
    			}
            }
        }
        catch (UnsupportedEncodingException e)
        {
        }
        catch (IOException e)
        {
        }
    }
}
