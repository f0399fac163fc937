/*
 * Lists activity instances for one state, selected through the inherited query definition. The
 * caller sets state first; execute writes it into the ActivityInstanceQueryDefinition and then
 * asks the audit session bean for the matching instances. The state set on this object therefore
 * overrides any state the definition already held. getColumnInfoList supplies the three column
 * keys for the result list.
 */
package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.model.query.ActivityInstanceQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Query for getting activity instances per activity and state
 */
public class ActivityInstanceQuery extends ObserverQuery {
    public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

    /**
     * Starts at 0 and is sent to the bean only when execute runs.
     */
    private int state = 0;
	
    /**
     * @return                    <code>int</code> with the state.
     */
    public int getState() {
        return state;
    }

    /**
     * Set the state for the query.
     *
     * @param state the state.
     */
    public void setState(int state) {
        this.state = state;
    }

    public List execute() throws ClientException {
        AuditFacade bean = ConnectionFactory.getSessionBean();
        List list = new ArrayList();
        ActivityInstanceQueryDefinition aiQDef =(ActivityInstanceQueryDefinition) this.getQueryDefinition();
        // This changes the definition object itself, so a later query that reuses the same
        // definition sees this state too.
        aiQDef.setState(this.getState());
        try {
            list = bean.getInstancesPerActivityAndState(aiQDef);
        } catch (RemoteException e1) {
		    if (ObserverTrace.isTracing) {
		    	ObserverTrace.trace(TraceLogger.TYPE_EVENT, e1);
		    }
            throw new EJBRemoteException(null, e1);
        } catch (AuditLogEJBException e2) {
		    if (ObserverTrace.isTracing) {
		    	ObserverTrace.trace(TraceLogger.TYPE_EVENT, e2);
		    }
            throw new EJBAuditLogException(null, e2);
        }
        return list;
    }

    public List getColumnInfoList() {
		// A new list is built on each call, so callers may change it freely; the keys keep the
		// order in which they are added.
		List columnInfoList = new ArrayList();
		columnInfoList.add("ACTIVITIES.INSTANCES.LIST.INSTANCE_NAME");
		columnInfoList.add("ACTIVITIES.INSTANCES.LIST.TEMPLATE_NAME");
		columnInfoList.add("ACTIVITIES.INSTANCES.LIST.EVENTS");
		return columnInfoList;
	}
}
