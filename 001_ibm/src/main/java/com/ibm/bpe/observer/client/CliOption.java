package com.ibm.bpe.observer.client;

/**
 * CliOption is used to specify the available command line arguments.
 * It is used by CliParser to process the content of the arguments.
 */

public class CliOption {
    
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";
    
    /**
     * name of the commandline argument i.e. -user
     */
    private String[] names;
    /**
     * indicates if the specified option needs a value or not
     */
    private boolean requiresValue;
    /**
     * indicates if the specified option is optional or mandatory
     */
    private boolean optional;
    /**
     * indicates if the specified option should be listed in the usage
     */
    private boolean showUsage;
    /**
     * string that is used to describe the specified option when the usage is displayed
     */
    private String description;

    /**
     * Constructor of CliOption
     * Use this constructor if you want to create an optional option with value
     * @param names
     * @param description
     */
    public CliOption(String[] names, String description) {
        this(names, description,  true);
    }


    /**
     * Constructor of CliOption
     * Use this constructor if you want to create an option with value that is optional or mandatory
     * @param names
     * @param description
     * @param optional
     */
    public CliOption(String[] names, String description, boolean optional) {
        this(names, description, optional, true);
    }
    
    /**
     * Constructor of CliOption
     * @param names
     * @param description
     * @param optional
     * @param requiresValue  
     */
    public CliOption(String[] names, String description, boolean optional, boolean requiresValue) {
        this(names, description, optional, requiresValue, true);
    }
    
    /**
     * Constructor of CliOption
     * @param names
     * @param description
     * @param optional
     * @param requiresValue
     * @param showUsage 
     */
    public CliOption(String[] names, String description, boolean optional, boolean requiresValue, boolean showUsage) {
        this.names          = names;
        this.requiresValue  = requiresValue;
        this.optional       = optional;
        this.description    = description;
        this.showUsage      = showUsage;
    }


    /**
     * Internal Constructor of CliOption for equals
     * Used by CliParser to look up an option by one of its names
     */
    CliOption(String name) {
        // Used as a lookup key only: its one name is what matters to equals, the other fields are
        // placeholders.
        this(new String[] { name }, null, false, false, false);
    }

    /**
     * Overwrite a standard equals method.
     * This is done to identify CliOption Objects that are represented by two or more
     * command line arguments.
     * @param o
     * @return
     */
    public boolean equals(Object o) {
        
        // Two options are equal when any name of one matches any name of the other, so a lookup by
        // a single name finds an option defined under several aliases.
        if (o instanceof CliOption) {
            CliOption theOther = (CliOption) o;
            
            for (int i = 0; i < this.getNames().length; i++) {
                for (int j = 0; j < theOther.getNames().length; j++) {
                    if (this.getNames()[i].equals(theOther.getNames()[j])) {
                        return true;
                    }
                }
            }
        }
        
        // Also false for null or a non-CliOption; hashCode is not overridden, so this equality
        // only holds for list lookups, not hash-based collections.
        return false;
    }
    
    /**
     * For debugging
     */
    public String toString() {
        String result = "CliOption: ";
        
        for (int i = 0; i < this.getNames().length; i++) {
            result += getNames()[i] + " ";
        }
        return result;
    }
    

    /**
     * Static method that is used to create the usage display
     * @param options
     * @return
     */
    static String getUsageStub (CliOption[] options) {
        String usage = "";
        String whitespaceString = "  ";
        String startOfDescription = "";
        String spaces = "                                                                                     ";
        int startOfDescriptionIndex = 30;
        
        for (int i = 0; i < options.length; i++) {
            startOfDescription = whitespaceString;
            CliOption option = options[i];
            // Options with no names or hidden from the usage produce no line at all.
            if (option.showUsage && option.getNames().length >= 1 ) {
                if (option.getNames().length == 1) {
                    // A single-name option is listed only if that name starts with "-"; otherwise
                    // the line shows just the description.
                    if (option.getNames()[0].startsWith("-")) {
                        startOfDescription += "    " + option.getNames()[0];
                    }
                }
                else {
                    // Only the first two names are shown; any further aliases are left out of the
                    // usage.
                    startOfDescription += option.getNames()[0] + ", " + option.getNames()[1];
                }
                
                if (option.requiresValue) {
                    startOfDescription += " ";
                }
                
                // Descriptions start in column 30; a longer option part gets a tab instead, e.g.
                // 35 characters plus a tab.
                if (startOfDescription.length() > startOfDescriptionIndex) {
                    startOfDescription += "\t";
                }
                else {
                    startOfDescription += spaces;
                    // Padding then cutting to 30 aligns descriptions, e.g. "  -u, -user " (12
                    // chars) gets 18 spaces.
                    startOfDescription = startOfDescription.substring(0, startOfDescriptionIndex);
                }
                
                startOfDescription += (option.optional ? "" : "(mandatory) ") + option.description;
                usage += startOfDescription + System.getProperty("line.separator");
            }
        }
        
        return usage;
    }

    
    public String[]getNames() {
        return this.names;
    }
    
    /**
     * Any option that takes no value counts as a flag, whether or not it is a CliFlag.
     */
    public boolean isFlag() {
        return (requiresValue == false);
    }

    /**
     * Is this option optional or mandatory
     * @return whether option is optional or not
     */
    public boolean isOptional() {
        return this.optional;
    }
    
    /**
     * Should this option be part of the usage
     * @return
     */
    public boolean showUsage() {
        return this.showUsage;
    }

}
