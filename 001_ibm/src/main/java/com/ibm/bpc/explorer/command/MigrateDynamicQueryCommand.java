package com.ibm.bpc.explorer.command;

/**
 * The command to migrate the selected DynamicQueryBean's
 *
 */
public class MigrateDynamicQueryCommand extends DynamicQueryCommand {
    
    public static final String COPYRIGHT = "\n" +
	"\n" +
	"(C) Copyright Example Vendor 2010." + "\n" +
	"\n";
 
    /**
     * Constructor
     */
    public MigrateDynamicQueryCommand() {

	// Migrate re-saves an unmodified copy through saveStoredQuery(true).
	super(ACTION_MIGRATE);
    } 
    
}
