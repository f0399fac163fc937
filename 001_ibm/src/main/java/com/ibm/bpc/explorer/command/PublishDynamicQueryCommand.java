package com.ibm.bpc.explorer.command;

/**
 * This class runs the dynamic query command in "publish" mode.
 */
public class PublishDynamicQueryCommand extends DynamicQueryCommand {

    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2010.\n\n";

    /**
     * constructor
     */
    public PublishDynamicQueryCommand() {
        // The mode string "publish" selects the behaviour of the shared dynamic query command.
        super("publish");
    }

}
