/*
 * Holds one client's access to the Business Flow Manager EJB and returns a
 * BusinessFlowManagerService from either the local or the remote home, as chosen by setRemote. A
 * single naming context is built from the provider URL on first use and kept until close. The home
 * looked up through it under jndiName is cached per instance, and each service request calls
 * create on that home, looking the home up again once if create fails. retrieve uses this to fetch
 * process templates, process instances or activity instances by ID, turning failures into client
 * exceptions.
 */
package com.ibm.bpe.clientmodel;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.BusinessFlowManagerHome;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.LocalBusinessFlowManagerHome;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Connection to the Business Flow Manager, using either the local or the remote EJB interface.
 */
public class BFMConnection
{
    
    // Store provider URL for the home (needed by EJBs).
    private String providerURL = null;
    // Default JNDI name of the business flow manager home (the local home reference)
    private String jndiName = "java:comp/env/ejb/LocalBusinessProcessHome";
    
	/**
	 * Defaults to false, so a new connection uses the local home and the local default JNDI name.
	 */
	private Boolean isConfiguredForRemoteEJB = false;
	
    public String getProviderURL()
    {
        return providerURL;
    }
    
    public void setProviderURL(String url)
    {
        providerURL = url;
    }
   
    public String getJndiName()
    {
        return jndiName;
    }

    public void setJndiName(String newName)
    {
        jndiName = newName;
    }

    private Context context;

    /**
     * Boolean.valueOf gives true only for "true" in any letter case; null or any other text
     * selects the local interface.
     */
    public void setRemote(String booleanString)
    {
        this.isConfiguredForRemoteEJB = Boolean.valueOf(booleanString);
    }

    public String getRemote()
    {
        return isConfiguredForRemoteEJB.toString();
    }

    /**
     * Returns the cached context if there is one, so a provider URL set after the first lookup has
     * no effect until close clears the context.
     */
    private Context getInitialContext() throws NamingException
    {
        InitialContext result = null;
        if (context != null)
        {
            return context;
        }
        Hashtable env = new Hashtable();
        // If the client has specified a Provider URL, use it.
        if (getProviderURL() != null)
        {
            env.put(Context.PROVIDER_URL, providerURL);
        }
        // Sets the WebSphere naming property that turns off the JNDI object cache for this
        // context.
        env.put("com.ibm.websphere.naming.jndicache.cacheobject", "none");
        result = new InitialContext(env);
        context = result;
        return result;
    }

    private boolean isLocal()
    {
        return !(isConfiguredForRemoteEJB.booleanValue());
    }

    /**
     * Dispatches on the ID's subtype; an ID of any other kind, or null, returns null once the
     * service has been obtained. Naming, create, remote and EJB failures become
     * CommunicationException, and a ProcessException from the BFM becomes BFMCommandException
     * carrying the ID.
     */
    public Object retrieve(OID id) throws ClientException
    {
        try
        {
            BusinessFlowManagerService bfm = getBusinessFlowManagerService();
            if (id instanceof PTID)
            {
                return bfm.getProcessTemplate((PTID) id);
            } else if (id instanceof PIID)
            {
                return bfm.getProcessInstance((PIID) id);
            } else if (id instanceof AIID)
            {
                return bfm.getActivityInstance((AIID) id);
            } else
            {
                return null;
            }
        } catch (NamingException ne)
        {
            throw new CommunicationException(new Object[]{this.getClass()}, ne);
        } catch (CreateException ce)
        {
            throw new CommunicationException(new Object[]{this.getClass()}, ce);
        } catch (RemoteException re)
        {
            throw new CommunicationException(new Object[]{this.getClass()}, re);
        } catch (EJBException e)
        {
            throw new CommunicationException(new Object[]{this.getClass()}, e);
        } catch (ProcessException processEx)
        {
            throw new BFMCommandException(new Object[]{"BusinessFlowManagerService.getXXX for ID:'" + id + "'"}, processEx);
        }
    }

    /**
     * Nulls the context after closing it so the next lookup builds a new one; the cached homes
     * stay set and are not looked up again. Any failure from close is rethrown unchecked.
     */
    public void close()
    {
        try
        {
            if (context != null)
            {
                context.close();
                context = null;
            }
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable
    {
        // close runs first, and super.finalize still runs if close throws.
        try
        {
            close();
        } finally
        {
            super.finalize();
        }
    }

    public BusinessFlowManagerService getBusinessFlowManagerService() 
    throws NamingException, CreateException, RemoteException
    {
        // Local unless setRemote was given "true"; each call has the home create a new service
        // object.
        if (isLocal())
        {
            return getLocalBusinessFlowManager();
        } else
        {
            return getBusinessFlowManager();
        }
    }

    /**
     * Static and package-visible, so the home interface class is loaded on the first remote lookup
     * and then shared by all connections as the target type for narrow.
     */
    static Class businessFlowManagerHomeClass;
    private BusinessFlowManagerHome processHome;
    private LocalBusinessFlowManagerHome localBusinessFlowManagerHome;

    private BusinessFlowManagerService getBusinessFlowManager()
    throws CreateException, RemoteException, NamingException
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.entry();
        }
	
        // The home is looked up once per connection and reused on later calls.
        if (processHome == null)
        {
            if (BPCClientTrace.isTracing)
            {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Creating BusinessFlowManagerHome");
            }
            processHome = lookupRemoteHome();
        }

        // check if the current home is OK, else refresh home
        Object remoteObject = null;
        if (processHome != null)
        {
            try
            {
                // Any exception from create discards the cached home: it is looked up again and
                // create is tried once more, and a second failure propagates to the caller.
                remoteObject = processHome.create();
            } catch (Exception e)
            {
                if (BPCClientTrace.isTracing)
                {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Exception during BusinessFlowManager.create(): " + e.getMessage() + ". Starting retry...");
                }
                processHome = lookupRemoteHome();
                remoteObject = processHome.create();
            }
        }
	
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, (remoteObject != null ? "Returning" : "Not Returning") + " BusinessFlowManager object");
            BPCClientTrace.exit();
        }
        return (BusinessFlowManagerService) remoteObject;
    }

    private BusinessFlowManagerHome lookupRemoteHome() throws NamingException
    {
        Object lookupValue = getInitialContext().lookup(jndiName);
        // A remote home must be narrowed to its interface; the class comes from loadClass the
        // first time and from the static field afterwards.
        return (BusinessFlowManagerHome) PortableRemoteObject.narrow(
                lookupValue,
                businessFlowManagerHomeClass == null
                    ? (businessFlowManagerHomeClass =
                         loadClass("com.ibm.bpe.api.BusinessFlowManagerHome"))
                    : businessFlowManagerHomeClass);
    }

    private BusinessFlowManagerService getLocalBusinessFlowManager()
    throws CreateException, RemoteException, NamingException
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.entry();
        }
	
        if (localBusinessFlowManagerHome == null)
        {
            if (BPCClientTrace.isTracing)
            {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Creating LocalBusinessFlowManagerHome");
            }
            // A local home is cast directly; unlike the remote path, no narrow is applied.
            localBusinessFlowManagerHome = (LocalBusinessFlowManagerHome) getInitialContext().lookup(jndiName);	
        }

        Object localObject = null;
        if (localBusinessFlowManagerHome != null)
        {
            try
            {
                localObject = localBusinessFlowManagerHome.create();
            } catch (Exception e)
            {
                if (BPCClientTrace.isTracing)
                {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Exception during LocalBusinessFlowManager.create(): " + e.getMessage() + ". Starting retry...");
                }
                // Same single retry as the remote path: the local home is looked up again and
                // create is called once more, and a second failure propagates.
                localBusinessFlowManagerHome = (LocalBusinessFlowManagerHome) getInitialContext().lookup(jndiName);
                localObject = localBusinessFlowManagerHome.create();
            }
        }
	
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, (localObject != null ? "Returning" : "Not Returning") + " LocalBusinessFlowManager object");
            BPCClientTrace.exit();
        }
        return (BusinessFlowManagerService) localObject;
    }

    /**
     * Turns a missing class into a NoClassDefFoundError whose cause is the ClassNotFoundException,
     * so callers need not handle a checked exception.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException y)
        {
            throw ((NoClassDefFoundError) new NoClassDefFoundError().initCause(y));
        }
    }

}
