package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ConnectionFactory;
import com.ibm.bpc.clientcore.ServerCommand;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.ContextNotSetException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.clientcore.exception.InvalidNumberOfObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.util.Assert;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Base for commands that use the Business Flow Manager connection.
 */
public abstract class BFMCommand implements ServerCommand
{
	/**
	 * Every BFM command looks up its connection from the factory under this name.
	 */
	private static final String BFMConnectionID = "BFMConnection";

	/**
	 * the object which could be used by the command as the parameter provider
	 */
	private Object context = null;

	/**
	 * Called to hand the command its connection; subclasses receive it through setBFMConnection.
	 */
	public void setConnectionFactory(ConnectionFactory connectionFactory)
	{
		// The connection is looked up under the fixed name "BFMConnection"; the cast fails if that
		// name maps to another type.
		this.setBFMConnection((BFMConnection)connectionFactory.getConnectionByName(BFMConnectionID));
	}

	public abstract void setBFMConnection(BFMConnection connection);

	/**
	 * Command can be used in case multiple selection of items is enabled
	 * in the UI list. Override this method to change it.
	 */
	public boolean isMultiSelectEnabled()
	{
		return true;
	}

	/**
	 * All items are applicable; override this method to change it.
	 */
	public boolean[] isApplicable(List itemsOnList)
	{
		// Null, rather than an array, means that every item on the list is applicable.
		return null;
	}

	public void setContext(Object targetModel)
	{
		this.context = targetModel;
	}

	/**
	 * Returns the context set with {@link #setContext(Object) setContext}.
	 * If no context has been set, or the context has a wrong type,
	 * an exception gets raised, thus the command should not be executed.
	 * @param contextInterface the type the context must be an instance of
	 */
	public Object getContext(Class contextInterface) throws ClientException
	{
		// The null check must come first: isInstance is false for null, so without it a null
		// context would reach the next branch and fail on context.getClass().
		if (context == null)
		{
			throw new ContextNotSetException(new Object[] { this.getClass() });
		}
		if (!contextInterface.isInstance(this.context))
		{
			throw new InvalidContextException(
				new Object[] { this.context.getClass(), contextInterface, this.getClass() },
				null);
		}
		return this.context;
	}

	/**
	 * Returns the context set with {@link #setContext(Object) setContext}, or null.
	 */
	public Object getContext()
	{
		return this.context;
	}

	/**
	 * Checks that items are selected, and only one unless the command allows several.
	 */
	protected void checkSelectedItems(List items) throws ClientException
	{
		if (items == null || items.size() == 0)
		{
			throw new NoObjectsSelectedException(new Object[] { this.getClass() });
		}
		// Several items are refused only when a subclass returns false from isMultiSelectEnabled.
		if (items.size() > 1 && !isMultiSelectEnabled())
		{
			throw new InvalidNumberOfObjectsSelectedException(new Object[] { new Integer(1),
				new Integer(items.size()) });
		}
	}

	/**
	 * Runs {@link #executeOnItem(BusinessFlowManagerService, Object) executeOnItem} for each
	 * item of the list, which must all be of the given bean type.
	 * <p>
	 * For each item processed, one of the following happens:
	 * <ul>
	 * <li>Request succeeded. Execution continues with the next element of the list.
	 * <li>Request failed with a ProcessException, RemoteException, EJBException or
	 * ClientException. The exception is kept, keyed by the ID of the item, and execution
	 * continues with the next element.
	 * </ul>
	 * If requests for some items failed, an ErrorsInCommandException with all kept exceptions is
	 * thrown when all items have been processed; the items that succeeded keep their results.
	 * An item of another type stops the loop with a WrongTypeForCommandException.
	 *
	 * @param itemsOnList the selected items
	 * @param beanClass the type the items must have
	 * @param connection the connection to the BFM
	 * @param apiCall the name of the API call, passed to the exceptions raised for a failed item
	 */
	protected void executeOnItems(List itemsOnList, Class beanClass, BFMConnection connection, String apiCall)
		throws ClientException
	{
		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.entry(this.getClass().getName());
		}
		// An empty or invalid selection fails before the server connection is touched.
		checkSelectedItems(itemsOnList);

		//Obtain the Business Flow Manager service
		BusinessFlowManagerService bfmService = null;
		try
		{
			bfmService = connection.getBusinessFlowManagerService();
		}
		catch (Exception notInitEx) // no need to list them
		{
			// Any failure in getting the service becomes a CommunicationException before any item
			// is run.
			throw new CommunicationException(new Object[] { this.getClass().getName() }, notInitEx);
		}
		Assert.assertion(bfmService != null,
				"BusinessFlowManagerService is null, but getting it did not cause an Exception");

		// this stores all exceptions thrown, keyed by the ID of the failed item
		Map failedItems = new HashMap();
		for (int i = 0; i < itemsOnList.size(); i++)
		{
			Object item = itemsOnList.get(i);
			// A null item also fails here, since isInstance is false for null; its class name is
			// then reported as null.
			if (!beanClass.isInstance(item))
			{
				// Items before this one have already been run, and their kept failures are not
				// reported.
				throw new WrongTypeForCommandException(
						new Object[] { this.getClass(), beanClass,
								(item != null ? item.getClass().getName() : null) }, null);
			}
			ClientException thrownEx = null;
			try
			{
				// A RuntimeException other than EJBException is not caught here and ends the whole
				// loop.
				executeOnItem(bfmService, item);
			}
			catch (ProcessException e)
			{
				// ClientException is a ProcessException too: it is kept as it is.
				thrownEx = (e instanceof ClientException) ? (ClientException) e : new BFMCommandException(new Object[] { apiCall }, e);
			}
			catch (RemoteException e)
			{
				thrownEx = new CommunicationException(new Object[] { apiCall }, e);
			}
			// this is the runtime exception for EJB environment
			catch (EJBException e)
			{
				thrownEx = new CommunicationException(new Object[] { apiCall }, e);
			}
			if (thrownEx != null)
			{
				// The map is keyed by item ID, so a second failure for the same ID replaces the
				// first.
				failedItems.put(getItemID(item), thrownEx);
			}
		}

		if (failedItems.size() != 0)
		{
			// Thrown only after every item has been tried; the successful requests are not undone.
			throw new ErrorsInCommandException(failedItems);
		}
		if (BPCClientTrace.isTracing)
		{
			BPCClientTrace.exit(this.getClass().getName());
		}
	}

	/**
	 * Runs the command on one item of the list given to
	 * {@link #executeOnItems(List, Class, BFMConnection, String) executeOnItems}. Subclasses that
	 * call executeOnItems override this method.
	 */
	protected void executeOnItem(BusinessFlowManagerService bfmService, Object item)
		throws ClientException, ProcessException, RemoteException, EJBException
	{
		// Subclasses that call executeOnItems must override both this method and getItemID.
		Assert.assertion(false, "Method must be overwritten if executeOnItems is called!");
	}

	/**
	 * Returns the ID under which the error of an item is reported.
	 */
	protected OID getItemID(Object item)
	{
		Assert.assertion(false, "Method must be overwritten if executeOnItems is called!");
		return null;
	}
}
