package com.ibm.bpe.observer.client;

/**
 * Defines a flag that can be used directly in the command line or put in a file to indicate something.
 * There is no assigned value to this flag but the usage of the flag in the command line or a file.
 * A flag is always an optional command line argument
 */
public class CliFlag extends CliOption {
    
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";
    
    public CliFlag(String[] names, String description) {
        // Optional and takes no value, so CliParser files it as a flag and stores an empty string
        // when it is seen.
        super(names, description,  true, false);
    }

}
