/*
 * Hands the whole selected list, not a single item, to an ItemListener given as context, so the
 * receiving page gets every selected object. Multi-select is enabled, and every item is reported
 * as applicable.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Command;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;

/**
 * A command class that hands over its object list from the source page to the
 * target page
 * 
 */
public class DispatchListCommand implements Command {
	public static final String COPYRIGHT =
		"\n\n" + "(C) Copyright IBM Corporation 2005, 2009." + "\n\n";
	private ItemListener listener;
	
	/**
	 * Default constructor
	 */
	public DispatchListCommand() {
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
		
		// A null list is neither checked nor dispatched and returns null; an empty list throws
		// NoObjectsSelectedException.
		if (objectList != null) {
			if(objectList.size() == 0) {
				throw new NoObjectsSelectedException(null);
			}
			if (listener != null) {
				if(BPCClientTrace.isTracing) {
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Triggering item changed on "+listener);
				}
				// The listener receives the List itself, so its itemChanged must handle a list
				// rather than the single item the item dispatch command sends.
				listener.itemChanged(objectList);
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
	
	public boolean isMultiSelectEnabled() { return true; }

	/**
	 * Allow the command for all selected items
	 */
	public boolean[] isApplicable(List objectList) {
		int size = objectList.size();

		boolean[] result = new boolean[size];
		for (int i = 0; i < size; i++) {
			result[i] = true;
		}

		return result;
	}

	public void setContext(Object context) {
		// A null context fails this instanceof check, unlike the item dispatch command, which
		// accepts null.
		Assert.assertion(context instanceof ItemListener, 
				"Context must implement interface ItemListener ");
		listener = (ItemListener) context;
	}
	
}
