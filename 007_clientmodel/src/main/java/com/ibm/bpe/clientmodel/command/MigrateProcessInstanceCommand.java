package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.exception.ProcessTemplateNotNewerException;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.Calendar;

import javax.ejb.EJBException;

/**
 * This command migrates process instances to the newest started version of their process
 * template: the started template with the same name and target namespace and the latest valid-from
 * time. It delegates to
 * {@link BusinessFlowManagerService#migrate(com.ibm.bpe.api.PIID, PTID) BusinessFlowManagerService.migrate()}.
 * <p>
 * An instance that already runs on that version fails with a ProcessTemplateNotNewerException;
 * like all failures it is reported in the ErrorsInCommandException, keyed by the instance ID,
 * while the other instances are migrated.
 */
public class MigrateProcessInstanceCommand extends ProcessInstanceCommand
{
    /**
     * The started templates, newest first. No value comes from the user, so the clause is fixed.
     */
    private static final String STARTED_TEMPLATES = ProcessTemplateFilterAttributes.TABLE_NAME + ".STATE = "
        + ProcessTemplateData.STATE_STARTED;

    /**
     * Sorting newest first is not required, because the loop compares the valid-from times itself.
     */
    private static final String NEWEST_FIRST = ProcessTemplateFilterAttributes.TABLE_NAME + ".VALID_FROM DESC";

    public MigrateProcessInstanceCommand()
    {
        // The API call name is used in the messages of failed instances; the success view is null.
        super("migrate", null);
    }

    /**
     * @see ProcessInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ProcessInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ProcessInstanceBean processInstanceBean) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        // The version the instance runs on now; its name and target namespace select the
        // candidates.
        ProcessTemplateData current = bfmService.getProcessTemplate(processInstanceBean.getProcessTemplateID());
        ProcessTemplateData newest = getNewestVersion(bfmService, current);
        // Null means no started version with that name and namespace exists; equal IDs mean the
        // instance already runs on the newest version.
        if (newest == null || newest.getID().equals(current.getID()))
        {
            throw new ProcessTemplateNotNewerException(
                new Object[] { processInstanceBean.getName(), current.getName() });
        }
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Migrating " + processInstanceBean.getID() + " from "
                + current.getID() + " to " + newest.getID());
        }
        // Only reached when a different and newer started version was found.
        bfmService.migrate(processInstanceBean.getID(), newest.getID());
    }

    /**
     * Returns the started version of a template with the latest valid-from time, or null when no
     * version is started.
     */
    static ProcessTemplateData getNewestVersion(BusinessFlowManagerService bfmService, ProcessTemplateData template)
        throws ProcessException, RemoteException
    {
        // All started templates are queried, and the matching by name and namespace is done on the
        // client.
        ProcessTemplateData[] started = bfmService.queryProcessTemplates(STARTED_TEMPLATES, NEWEST_FIRST, null, null);
        ProcessTemplateData newest = null;
        for (int i = 0; started != null && i < started.length; i++)
        {
            ProcessTemplateData candidate = started[i];
            if (equal(candidate.getName(), template.getName())
                && equal(candidate.getTargetNamespace(), template.getTargetNamespace())
                && (newest == null || later(candidate.getValidFromTime(), newest.getValidFromTime())))
            {
                newest = candidate;
            }
        }
        return newest;
    }

    private static boolean equal(String a, String b)
    {
        // Two nulls count as equal.
        return (a == null) ? b == null : a.equals(b);
    }

    private static boolean later(Calendar a, Calendar b)
    {
        // A candidate with no valid-from time never replaces one already chosen, but it loses to
        // any candidate that has one.
        return a != null && (b == null || a.after(b));
    }
}
