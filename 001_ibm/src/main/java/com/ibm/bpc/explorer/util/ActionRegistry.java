/*
 * Keeps the actions that can be offered to the user, each keyed by command id, and the ordered
 * command ids allowed for each named query. Which actions get registered depends on
 * BFMUtils.isStandardExplorer: outside the standard explorer only those flagged as available in
 * archive mode are kept. Actions must be registered before a query list refers to them, because
 * defineQueryActionList drops ids that are not yet known.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.CommandInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Registers actions and the lists of actions available for queries.
 */
public class ActionRegistry {
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2008, 2010.\n\n"; //$NON-NLS-1$

	/**
	 * Holds both visible and hidden actions; re-registering a command id replaces the map entry
	 * but appends a second entry to the list.
	 */
	private HashMap<String, Action> availableActionActionMap = new HashMap<String, Action>();
	private List<Action> availableActionList = new ArrayList<Action>();
	/**
	 * Hidden actions are found by id for query lists but are left out of getAllCommandInfoList and
	 * getAvailableActionList.
	 */
	private List<Action> hiddenActionList = new ArrayList<Action>();
	/**
	 * Query name to the filtered command ids, in the order they were given.
	 */
	private HashMap<String, String[]> queryList = new HashMap<String, String[]>();
	
	public void addAction(String commandId, String NLSKey){
		addAction(commandId, NLSKey, false);
	}

	public void addHiddenAction(String commandId, String NLSKey){
		addHiddenAction(commandId, NLSKey, false);
	}

	public void addAction(String commandId, String NLSKey, boolean availableInArchive){
		boolean standard = BFMUtils.isStandardExplorer(); 
		// Outside the standard explorer only actions available in archive mode are registered
		if (standard || (!standard && availableInArchive)) {
			Action newAction = new Action(commandId, NLSKey);
			availableActionActionMap.put(commandId, newAction);
			availableActionList.add(newAction);
		}
	}
	
	public void addHiddenAction(String commandId, String NLSKey, boolean availableInArchive){
		boolean standard = BFMUtils.isStandardExplorer(); 
		// Outside the standard explorer only actions available in archive mode are registered
		if (standard || (!standard && availableInArchive)) {
			Action newAction = new Action(commandId, NLSKey);
			availableActionActionMap.put(commandId, newAction);
			hiddenActionList.add(newAction);
		}
	}

	public void defineQueryActionList(String queryName, String[] commandIdArray){
		// A null array leaves any earlier definition for this query in place.
		if (commandIdArray != null) {
			List<String> availableCommandList = new ArrayList<String>(); 
			int index=0;
			for (int i=0; i< commandIdArray.length; i++) {
				if (availableActionActionMap.get(commandIdArray[i]) != null) {
					// index always equals the list size, so ids are appended and their order is
					// kept; for example {"a","x","b"} with only a and b registered gives
					// {"a","b"}.
					availableCommandList.add(index, commandIdArray[i]);
					index++;
				}
			}
			String[] availableCommandArray = new String[availableCommandList.size()];
			queryList.put(queryName, availableCommandList.toArray(availableCommandArray));
		}
	}
	
	public List<Action> getQueryActionList(String queryName){
		// An unknown query gives an empty list rather than null.
		String[] commandIdArray = queryList.get(queryName);
		List<Action> result = new ArrayList<Action>();
		if (commandIdArray != null) {
			for (int i=0; i<commandIdArray.length; i++ ){
				Action action = availableActionActionMap.get(commandIdArray[i]);
				if (action != null)
					result.add(action);
			}
		}
		
		return result;
	}
	
	public List<CommandInfo> getCommandInfoList(String queryName) {
		String[] commandIdArray = queryList.get(queryName);
		List<CommandInfo> result = new ArrayList<CommandInfo>();
		if (commandIdArray != null) {
			for (int i=0; i<commandIdArray.length; i++ ){
				result.add(new CommandInfo(commandIdArray[i]));
			}
		}
		
		return result;
	}
	
	public List<CommandInfo> getAllCommandInfoList() {
		List<CommandInfo> result = new ArrayList<CommandInfo>();
		Iterator<Action> iter = availableActionList.iterator();
		while(iter.hasNext()){
			Action action = iter.next();
			result.add(new CommandInfo(action.getCommandID()));
		}
		return result;
	}
	
	public List<Action> getAvailableActionList(){
		// The internal list itself is returned, so changes made by a caller alter the registry.
		return availableActionList;
	}
}
