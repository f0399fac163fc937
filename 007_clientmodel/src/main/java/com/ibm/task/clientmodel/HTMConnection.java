/*
 * Gives clients a human task manager service through either the local or the remote EJB home,
 * chosen by a flag set from a string, and fetches tasks, task templates and escalations through
 * it. The JNDI context and each home are looked up once and cached in fields, so the provider URL,
 * JNDI name and remote flag should be set before the first lookup. Changing them later does not
 * rebuild what is already cached; only close() drops the context, and the homes stay until a
 * create() call fails. Naming, creation, remote and EJB failures become CommunicationException,
 * and TaskException becomes a query or command exception.
 */
package com.ibm.task.clientmodel;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.ESIID;
import com.ibm.task.api.Escalation;
import com.ibm.task.api.HumanTaskManagerHome;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.LocalHumanTaskManagerHome;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.clientmodel.exception.HTMCommandException;
import com.ibm.task.clientmodel.exception.HTMQueryException;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Connection to the Human Task Manager, using either the local or the remote EJB interface.
 */


public class HTMConnection
{
    
    // Store provider URL for the home (needed by EJBs).
    private String providerURL = null;
    // Default JNDI name of the task manager home
    private String jndiName = "com/ibm/task/api/TaskManagerHome";
    
	/**
	 * Starts as local. setRemote replaces it with Boolean.valueOf, which gives true only for
	 * "true" in any letter case, so "yes", "1" or null all select the local interface.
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

	public final static String COPYRIGHT = 
	"\n" +
	"\n(C) Copyright IBM Corporation 2005, 2007." +
	"\n" +
	"\n";
	
/**
 * Created by getInitialContext and reused for every later lookup until close() closes it and sets
 * it back to null.
 */
private Context context;

public void setRemote(String booleanString)
    {
	this.isConfiguredForRemoteEJB = Boolean.valueOf(booleanString);
    }

public String getRemote()
    {
	return isConfiguredForRemoteEJB.toString();
    }

/**
 * Returns the cached context if there is one. Otherwise it builds a new one and puts PROVIDER_URL
 * in the environment only when a URL is set; with no URL, the runtime's default environment
 * decides where names are resolved.
 */
private Context getInitialContext() throws NamingException
{
	InitialContext result = null;
	if (context != null)
	{
		return context;
	}
	
    // If the client has specified a Provider URL, use it.
    if (getProviderURL() != null)
    {
		Hashtable env = new Hashtable();
		env.put(Context.PROVIDER_URL,providerURL);
		
		// Disable the WebSphere JNDI cache for objects looked up through this context.
		env.put("com.ibm.websphere.naming.jndicache.cacheobject","none");
		result = new InitialContext(env);
	} else
	{
		Hashtable env = new Hashtable();
		// The same cache setting is applied here, so the two branches differ only in the server
		// address.
		env.put("com.ibm.websphere.naming.jndicache.cacheobject","none");
		result = new InitialContext(env);
	}
	// Because the context is cached here, a later setProviderURL call has no effect until close()
	// clears this field.
	context = result;
	return result;
}

private boolean isLocal()
{
	return !(isConfiguredForRemoteEJB.booleanValue());
}

/**
 * getTask runs on whichever service isLocal selects. A TaskException from it becomes
 * HTMQueryException, while every failure in reaching the service becomes CommunicationException.
 */
public Object retrieve(TKIID id) throws ClientException
{
	try
	{
	  HumanTaskManagerService htms = getHumanTaskManagerService();
	  Task task = (Task)htms.getTask(id);
	  return (task);
	} catch (CreateException ce)
	{
		throw new CommunicationException(new Object[]{getClass()},ce);
	} catch (RemoteException re)
	{
		throw new CommunicationException(new Object[]{getClass()},re);
  	} catch (EJBException e)
  	{
  		throw new CommunicationException(new Object[]{getClass()},e);
  	} catch (NamingException e)
  	{
		throw new CommunicationException(new Object[]{getClass()},e);
  	} catch (TaskException taskEx)
	{
  		throw new HTMQueryException(new Object[]{getClass()},taskEx);
  	}
}

/**
 * Picks the service call from the runtime subclass of the id: a template id, a task id or an
 * escalation id. Unlike the TKIID overload, a TaskException here becomes HTMCommandException, and
 * its message includes the id.
 */
public Object retrieve(OID id) throws ClientException
{
	try
	{
		HumanTaskManagerService htms = getHumanTaskManagerService();
		// check the type of OID
		if (id instanceof TKTID)
		{
			// get TaskTemplate
			return htms.getTaskTemplate((TKTID) id);
		} else if (id instanceof TKIID)
		{
			// get Task
			return (Task) htms.getTask((TKIID) id);
		} else if (id instanceof ESIID)
		{
			// get Escalation
			return (Escalation) htms.getEscalation((ESIID) id);
		} else{
			// Any other OID subclass ends here, and so does a null id, since it fails every
			// instanceof test. Either way the service has already been created.
			return null;
		}
		
	} catch (NamingException ne)
	{
		throw new CommunicationException(new Object[]{this.getClass()},ne);
	} catch (CreateException ce)
	{
		throw new CommunicationException(new Object[]{this.getClass()},ce);
	} catch (RemoteException re)
	{
		throw new CommunicationException(new Object[]{this.getClass()},re);
  	} catch (EJBException e)
  	{
		throw new CommunicationException(new Object[]{this.getClass()},e);
  	} catch (TaskException taskEx)
	{
		throw new HTMCommandException(new Object[]{"HumanTaskManagerService.getXXX for ID:'"+id+"'"},taskEx);
  	}
}

public void close()
{
	try
	{
		if (context != null)
		{
			context.close();
			// Reached only when close succeeds; if close throws, the field keeps the old context
			// and the failure is rethrown as a RuntimeException.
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
	try
	{
		// The finally block makes super.finalize run even when close throws.
		close();
	} finally
	{
		super.finalize();
	}
}

public HumanTaskManagerService getHumanTaskManagerService() 
throws NamingException, CreateException, RemoteException
{
	if (isLocal())
	{
		return getLocalHumanTaskManager();
	} else
	{
		return getHumanTaskManager();
	}
}

/**
 * Static, so the home interface class is loaded by name at most once and then shared by every
 * connection.
 */
static Class humanTaskManagerHomeClass;
private HumanTaskManagerHome taskHome;
private LocalHumanTaskManagerHome localHumanTaskManagerHome;

/**
 * Looks up and narrows the remote home on first use, then asks it for a service object. If
 * create() throws anything, the home is looked up and narrowed again and create() is tried once
 * more. An exception from that second try reaches the caller.
 */
private HumanTaskManagerService getHumanTaskManager()
throws CreateException, RemoteException, NamingException
{
	if (BPCClientTrace.isTracing)
	{
		BPCClientTrace.entry();
	}
	
	if (taskHome == null)
	{
		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Creating HumanTaskManagerHome");
		}
		Context context = getInitialContext();
		Object lookupValue = context.lookup(jndiName);
		// The lookup result is passed through PortableRemoteObject.narrow before the cast. The
		// ternary loads the interface class only while the static field is still null.
		taskHome =
			(HumanTaskManagerHome) PortableRemoteObject.narrow(
					lookupValue,
				humanTaskManagerHomeClass == null
					? (humanTaskManagerHomeClass =
						 loadClass("com.ibm.task.api.HumanTaskManagerHome"))
					: humanTaskManagerHomeClass);
	}

	// check if the current home is OK, else refresh home
	Object remoteObject = null;
	if (taskHome != null)
	{
		try
		{
			// A cached home that no longer works shows up as an exception here, which starts the
			// single refresh below.
			remoteObject = taskHome.create();
		} catch (Exception e)
		{
			if (BPCClientTrace.isTracing)
			{
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Exception during TaskManager.create(): " + e.getMessage() + ". Starting retry...");
			}
			Context context = getInitialContext();
			Object lookupValue = context.lookup(jndiName);
			taskHome =
				(HumanTaskManagerHome) PortableRemoteObject.narrow(
						lookupValue,
					humanTaskManagerHomeClass == null
						? (humanTaskManagerHomeClass =
							 loadClass("com.ibm.task.api.HumanTaskManagerHome"))
						: humanTaskManagerHomeClass);
			remoteObject = taskHome.create();
		}
	}
	
	if (remoteObject != null)
	{
		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Returning HumanTaskManagerHome object");
		}
	} else
	{
		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Not Returning HumanTaskManagerHome object");
		}
	}
	
	if (BPCClientTrace.isTracing)
	{
		BPCClientTrace.exit();
	}
	
	return (HumanTaskManagerService) remoteObject;
}

/**
 * Local counterpart of getHumanTaskManager. The lookup result is cast directly without narrow, and
 * the same single retry of lookup and create() is applied.
 */
private HumanTaskManagerService getLocalHumanTaskManager()
throws CreateException, RemoteException, NamingException
{
	if (BPCClientTrace.isTracing)
	{
		BPCClientTrace.entry();
	}
	
	if (localHumanTaskManagerHome == null)
	{
		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Creating LocalHumanTaskManagerHome");
		}
		Context context = getInitialContext();
		localHumanTaskManagerHome = (LocalHumanTaskManagerHome) context.lookup(jndiName);	
	}

	Object localObject = null;
	if (localHumanTaskManagerHome != null)
	{
		try
		{
			localObject = localHumanTaskManagerHome.create();
		} catch (Exception e)
		{
			if (BPCClientTrace.isTracing)
			{
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Exception during TaskManager.create(): " + e.getMessage() + ". Starting retry...");
			}
			Context context = getInitialContext();
			localHumanTaskManagerHome = (LocalHumanTaskManagerHome) context.lookup(jndiName);
			localObject = localHumanTaskManagerHome.create();
		}
	}
	
	if (localObject != null)
	{
		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Returning LocalHumanTaskManager object");
		}
	} else
	{
		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Not Returning LocalHumanTaskManager object");
		}
	}
	
	if (BPCClientTrace.isTracing)
	{
		BPCClientTrace.exit();
	}
	
	return (HumanTaskManagerService) localObject;
}

/**
 * Turns ClassNotFoundException into a NoClassDefFoundError that carries the original as its cause,
 * so callers need not declare a checked exception.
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
