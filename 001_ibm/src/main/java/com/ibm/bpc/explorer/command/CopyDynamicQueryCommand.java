package com.ibm.bpc.explorer.command;

/**
 * Creates a copy of a given dynamic query bean. 
 */
public class CopyDynamicQueryCommand extends DynamicQueryCommand {
    
    public static final String COPYRIGHT = "\n" +
	"\n" +
	"(C) Copyright Example Vendor 2010." + "\n" +
	"\n";
 
 
    /**
     * Constructor
     */
    public CopyDynamicQueryCommand() {

    	// Copy saves a modified copy as a new stored query and keeps the original.
    	super(ACTION_COPY);
    } 
    
}
