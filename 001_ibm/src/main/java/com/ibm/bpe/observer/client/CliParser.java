package com.ibm.bpe.observer.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * This class is used to parse a given array of arguments.
 * Each argument can be used with or without value.
 */
public class CliParser {
    
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";
    public static final String ADDITIONAL_ARGS_KEY = "_args";

    private CliOption[] allOptions;
    private Collection cliFlags;
    
    private Collection cliOptions;
    
    private CliUsageProvider usageProvider;

    /**
     * Used to create a CliParser. AllOptions must contain a definition of all available
     * command line arguments.
     * @param allOptions definition of all available command line arguments
     */
    public CliParser(CliOption[] allOptions){
        this(allOptions, null);
    }

    /**
     * Used to create a CliParser. AllOptions must contain a definition of all available
     * command line arguments.
     * @param allOptions definition of all available command line arguments
     * @param usageProvider optionally used to generate the usage that is displayed for this CliParser
     */
    public CliParser(CliOption[] allOptions, CliUsageProvider usageProvider){
        this.allOptions = allOptions;
        this.usageProvider = usageProvider;
        
        this.cliFlags = new ArrayList();
        this.cliOptions = new ArrayList();
        
        for (int i = 0; i < this.allOptions.length; i++) {
            if (this.allOptions[i].isFlag()) {
                this.cliFlags.add(this.allOptions[i]);
            }
            else {
                this.cliOptions.add(this.allOptions[i]);
            }
        }
    }
    
    /**
     * @param optionName
     * @return optionName without - because this string must be used as key in a properties object
     */
    protected String cliOption2Property(String optionName) {
        // Removes every dash, not only leading ones, so "-my-opt" becomes key "myopt".
        return optionName.replaceAll("-", "");
    }

    /**
     * Is used to show the usage
     */
    public void showUsage() {
        showUsage(null);
    }
    

    /**
     * Display a warning if the message is not null and a usage. Exit the vm.
     * Can be overwritten in subclasses.
     * @param msg
     */
    public void showUsage(String msg) {
        
        String linesep = System.getProperty("line.separator");
        if (msg != null) {
            System.err.println();
            System.err.println(msg);
            System.err.println();
            System.err.flush();
        }

        String syntaxDescription = "";
        
        if (usageProvider != null) {
            syntaxDescription = "\nUsage: java -jar bpcobserverexporter.jar" + this.usageProvider.getCliSystax() + linesep;
            syntaxDescription += linesep;
            syntaxDescription += this.usageProvider.getOpeningInfo() + linesep;

            syntaxDescription += CliOption.getUsageStub(this.allOptions) + linesep;
            // Closing info is skipped when empty; it must not be null.
            if (this.usageProvider.getClosingInfo().length() > 0) {
                syntaxDescription += this.usageProvider.getClosingInfo() + linesep;
            }
        }
        else {
            syntaxDescription = "Following options are supported: " + linesep;
            syntaxDescription += linesep;
            syntaxDescription += CliOption.getUsageStub(this.allOptions) + linesep;
        }
        
        System.out.print(syntaxDescription);
        // Exits with 1 when a message is given and 0 for a plain usage request, so no caller
        // resumes after this.
        System.exit(msg != null ? 1 : 0);
    }

    
    /**
     * Method to parse the specified arguments that are specified in String[] args
     * and store all found parameters in the given properties object.
     * The key name of the property values will be created by the name of the 
     * cli argument and removing the "-". I.e. CLI argument username will become
     * key "username" and value something like "johndoe".
     * @param aProperties
     * @param args
     * @return
     */
    public Properties parseArguments(Properties aProperties, String[] args) {

        if (aProperties == null) {
            throw new NullPointerException("Illegal properties argument provided - provide default settings");
        }
        
        // A small state machine: expecting an option, expecting or holding a value.
        // STATE_MISSING_VALUE is checked at the end, but no branch ever sets it.
        int STATE_OPTION = 0;
        int STATE_VALUE = 1;
        int STATE_MISSING_VALUE = 4;
        
        int state = STATE_OPTION;
        
        String currentOption = null;
        String currentValue = null;

        Collection optionValueFound = new ArrayList();
        
        for (int i = 0; i < args.length; i++) {
            
            /*
             * First check if we are expecting an option
             */
            if (state == STATE_OPTION) {
                // The first argument and any argument after a completed value must start with "-";
                // otherwise usage is shown and the VM exits.
                if (args[i].startsWith("-")) {
                    currentOption = args[i];
                    state = STATE_VALUE;
                    continue;
                }
                showUsage("Unknown option: " + args[i]);
            }

            /*
             * Check, if we are expecting a value
             */
            if (state == STATE_VALUE) {
                // A dash right after an option means the previous option had no value, so it is
                // valid only if it is a flag.
                if (args[i].startsWith("-")) {
                    CliOption tempOption = new CliOption(currentOption);
                    if (this.cliFlags.contains(tempOption)) {
                        // Flags are stored under their longest name, so any alias yields the same
                        // key.
                        aProperties.setProperty(this.cliOption2Property(this.getOptionName(tempOption)), "");
                        currentOption = args[i];
                    }
                    else {
                        showUsage("Unknown option: " + currentOption);
                    }
                }
                else {
                    /* 
                     * The current option is followed by a value,
                     * so it must be an option with value
                     */
                    currentValue = args[i];
                    // STATE_VALUE + 1 means a value was read and further non-dash words may be
                    // appended to it.
                    state = STATE_VALUE + 1;
                }
            }
            
            /*
             * If we are in state STATE_VALUE + 1, we got a value but maybe
             * we have a multi value because of concatenated values.
             */
            else if (state == STATE_VALUE + 1) {
                // A value that itself starts with "-" cannot be given; it ends the current value
                // and is read as the next option.
                if (args[i].startsWith("-")) {
                    CliOption tempOption = new CliOption(currentOption);
                    if (this.cliOptions.contains(tempOption)) {
                        // Values are stored under their longest name, so any alias yields the same key.
                        // Backslashes become forward slashes.
                        aProperties.setProperty(this.cliOption2Property(this.getOptionName(tempOption)), currentValue.replace('\\', '/'));
                        // Recorded but never read afterwards.
                        optionValueFound.add(new CliOption(currentOption));
                        currentOption = args[i];
                        currentValue = null;
                        state = STATE_VALUE;
                    }
                    else {
                        showUsage("Unknown option: " + currentOption);
                    }
                }
                else {
                    /* 
                     * Append further values to the current value
                     */
                    currentValue += " " + args[i];
                }
            }
        }

        /*
         * Take care that at the end we have an open flag or option that is still in the initialization
         * or a value for an option.
         */
        if (state == STATE_VALUE) {
            /*
             * Just a flag that has been found
             * We have to check if this is an option and not a value
             */
            CliOption tempOption = new CliOption(currentOption);
            // An option left open at the end of the arguments is accepted only if it is a flag.
            if (this.cliFlags.contains(tempOption)) {
                aProperties.setProperty(this.cliOption2Property(this.getOptionName(tempOption)), "");
            }
            else {
                /* Display Usage and exit */
                showUsage("Unknown option: " + currentOption);
            }
        }
        
        if (state == STATE_VALUE + 1) {
            /*
             * Last option might have multiple values
             */
            CliOption tempOption = new CliOption(currentOption);
            if (this.cliOptions.contains(tempOption)) {
                // The last value, including any appended words, is stored once the arguments run
                // out.
                aProperties.setProperty(this.cliOption2Property(this.getOptionName(tempOption)), currentValue.replace('\\', '/'));
                optionValueFound.add(new CliOption(currentOption));
            }
            else {
                /* Display Usage and exit */
                showUsage("Unknown option: " + currentOption);
            }
        }


        if (state == STATE_MISSING_VALUE) {
            assert(currentOption != null);
            showUsage("Missing value for option " + currentOption);
        }

        return aProperties;
    }



    /**
     * Must be called AFTER parseArgument so that all given parameters are recognized
     * Is used to check if all mandatory cli arguments 
     * are specified and all arguments are known
     * @param props The result of a parseArguments prior call as Properties
     */
    protected void checkMissingParams(Properties props) {
        
        /*
         * Check that all mandatory arguments are found in props
         * We have to check all arguments because of multi value args
         */
        Iterator it = this.cliOptions.iterator();
        // Every mandatory value option must be present under the key of its longest name.
        while (it.hasNext()) {
            CliOption tempOption = (CliOption) it.next();
            
            if (!tempOption.isOptional()) {
                /*
                 * Perform check if required argument is specified
                 */
                if (!props.containsKey(this.cliOption2Property(this.getOptionName(tempOption)))) {
                    // Values are stored under the longest name, so a mandatory option given by
                    // a shorter alias is found here as well.
                    showUsage("Required option " + this.getOptionName(tempOption) + " is missing.");
                }
            }
        }

        /*
         * Check that all properties are part of the available arguments
         */
        Enumeration keys = props.keys();
        while (keys.hasMoreElements()) {
            String tempKey = (String) keys.nextElement();
            // Keys lost their dashes, so one dash is added back to match names like "-user"; names
            // with more dashes will not match.
            tempKey = "-" + tempKey;
            
            CliOption tempOption = new CliOption(tempKey);
            // Any key, including defaults passed in before parsing, must name a known option, else
            // usage is shown and the VM exits.
            if (!this.cliOptions.contains(tempOption)) {
                if (!this.cliFlags.contains(tempOption)) {
                    showUsage("Unknown option -" + this.getOptionName(tempOption));
                }
            }
        }
    }


    /**
     * Returns the name that uniquely identifies the specified CliOption.
     * @param anOption
     * @return name that uniquely identifies the specified CliOption, ie. the longest command line argument name
     */
    private String getOptionName(CliOption anOption) {
        
        String longestName = "";
        
        // An empty option table is rejected before the search starts.
        if (this.allOptions.length == 0) {
            throw new IllegalArgumentException("Empty option names array specified!");
        }
        
        for (int i = 0; i < this.allOptions.length; i++) {
            CliOption tempOption = this.allOptions[i];
            
            if (tempOption.equals(anOption)) {
                String[] anOptionNames = tempOption.getNames();
                for (int j = 0; j < anOptionNames.length; j++) {
                    String tempOptionName = anOptionNames[j];
                    // The longest name wins; on a tie the first one listed is kept.
                    if (tempOptionName.length() > longestName.length()) {
                        longestName = tempOptionName;
                    }
                }
                return longestName;
            }
        }
        
        // no CliOption found
        showUsage("Unknown option: " + anOption.getNames()[0]);
        // Only reached if showUsage returns, which happens only if a subclass overrides it without
        // exiting.
        return null;
    }
}
