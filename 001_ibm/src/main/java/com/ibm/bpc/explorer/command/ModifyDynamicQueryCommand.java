/*
 * Binds the base dynamic query command to the modify action, which applies the context's new
 * values to a copy of each selected query.
 */
package com.ibm.bpc.explorer.command;

/**
 * Modifies existing dynamic query definitions 
 * 
 */
public class ModifyDynamicQueryCommand extends DynamicQueryCommand {
    
    public static final String COPYRIGHT = "\n" +
	"\n" +
	"(C) Copyright Example Vendor 2010." + "\n" +
	"\n";
 
    /**
     * Constructor
     */
    public ModifyDynamicQueryCommand() {

	// If any value changed, the copy is saved and the original stored query deleted.
	super(ACTION_MODIFY);
    } 
    
}
