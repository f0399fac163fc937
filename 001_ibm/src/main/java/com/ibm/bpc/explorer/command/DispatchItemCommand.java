/*
 * Passes a single selected item to an ItemListener that was supplied as the command's context.
 * execute checks the selection size, then calls itemChanged on the listener with the first item,
 * or only traces when no listener is set; it returns null as the outcome.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Command;
import com.ibm.bpc.clientcore.exception.InvalidNumberOfObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;

public class DispatchItemCommand implements Command {
	public static final String COPYRIGHT =
		"\n\n" + "(C) Copyright IBM Corporation 2005, 2009." + "\n\n";
	private ItemListener listener;
	
	/**
	 * Default constructor
	 */
	public DispatchItemCommand() {
		super();
	}

	/**
	 * @see com.ibm.bpc.clientcore.Command#execute(List)
	 */
	public String execute(List objectList)
		throws ClientException {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		
		// A null list skips every check and every dispatch and just returns null.
		if (objectList != null) {
			int size = objectList.size();

			// Allow this command only if exactly one item is selected
			if (size == 0) {
				throw new NoObjectsSelectedException(null);
			}
			// Because isMultiSelectEnabled returns false, any list of two or more items throws.
			// For example, three items give expected 1 and actual 3.
			if (size > 1 && !isMultiSelectEnabled()) {
				throw new InvalidNumberOfObjectsSelectedException(
					new Object[] { new Integer(1), new Integer(objectList.size())});
			}

			// Dispatch the first selected item
			Object object = objectList.get(0);
			if (listener != null) {
				if(BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Triggering item changed on "+listener);
				}
				listener.itemChanged(object);
			} else {
				if(BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No ItemListener set => item will not be dispatched !!");
				}
			}
		}
		
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.exit("null");
		}
		
		return null;
	}
	
	public boolean isMultiSelectEnabled() { return false; }

	/**
	 * The command is applicable to every item
	 */
	public boolean[] isApplicable(List objectList) {
		// A null list throws NullPointerException here, whereas execute accepts null.
		int size = objectList.size();

		boolean[] result = new boolean[size];
		for (int i = 0; i < size; i++) {
			result[i] = true;
		}

		return result;
	}

	/**
	 * @see com.ibm.bpc.clientcore.Command#setContext(Object)
	 */
	public void setContext(Object context) {
		// A context that is not an ItemListener fails here with ClassCastException; null is
		// accepted and leaves execute dispatching nothing.
		listener = (ItemListener) context;
	}
	
}
