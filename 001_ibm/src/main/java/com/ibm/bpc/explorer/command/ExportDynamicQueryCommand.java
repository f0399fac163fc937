package com.ibm.bpc.explorer.command;

/**
 * The command to export stored query definitions (XML) of the selected DynamicQueryBean's
 * from the list into an XML stream.
 * 
 */
public class ExportDynamicQueryCommand extends DynamicQueryCommand {
    
    public static final String COPYRIGHT = "\n" +
	"\n" +
	"(C) Copyright Example Vendor 2010." + "\n" +
	"\n";
 
    /**
     * Constructor
     */
    public ExportDynamicQueryCommand() {

       // Export is allowed for unsupported versions, but not for predefined views or queries with
       // parse errors.
       super(ACTION_EXPORT);
    } 
    
}
