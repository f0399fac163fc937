/*
 * Opens the variables view for a selected process instance. The command's context must be a
 * VariableBean, which is initialized with the instance ID and processInstanceDetails. The success
 * view is then set to displayActivityVariables.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.explorer.beans.VariableBean;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.command.ProcessInstanceCommand;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

public class DisplayActivityVariablesCommand extends ProcessInstanceCommand {

    public static final String COPYRIGHT = "\n\n"
            + "(C) Copyright IBM Corporation 2008." + "\n\n";

    public static final String NAVIGATION_TARGET_DISPLAY_ACTIVITIES = "displayActivityVariables";

    /**
     * Default constructor
     */
    public DisplayActivityVariablesCommand() {
        super("displayActivityVariables", null);
    }

    /**
     * Initializes the variable bean of the context with the selected process instance.
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfm,
            ProcessInstanceBean selectedObject) throws ClientException,
            RemoteException, EJBException {

        VariableBean bean = null;
        try {
            // A context of another type raises ClassCastException, which is rethrown as
            // InvalidContextException naming the actual context class, the expected VariableBean
            // and this command.
            bean = (VariableBean) getContext();
            bean.initialize(selectedObject.getID(), null, null,
                    "processInstanceDetails", true);
        } catch (ClassCastException e) {
            throw new InvalidContextException(new Object[] { getContext().getClass(),
                    VariableBean.class, this.getClass() });
        }

        // Set only after initialization succeeds, so a bad context leaves the success view
        // unchanged.
        this
                .setSuccessView(DisplayActivityVariablesCommand.NAVIGATION_TARGET_DISPLAY_ACTIVITIES);

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }   
}
