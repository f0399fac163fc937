/*
 * Binds the base dynamic query command to the delete action, which removes the stored query of
 * each selected bean.
 */
package com.ibm.bpc.explorer.command;

/**
 * Deletes an existing dynamic query bean. 
 * 
 */
public class DeleteDynamicQueryCommand extends DynamicQueryCommand {
    
    public static final String COPYRIGHT = "\n" +
	"\n" +
	"(C) Copyright Example Vendor 2010." + "\n" +
	"\n";
 
    /**
     * Constructor
     */
    public DeleteDynamicQueryCommand() {

       // Delete is the only action exempt from the base command's predefined and parse-error
       // checks.
       super(ACTION_DELETE);
    } 
    
}
