/*
 * Lists human instances for one state, selected through the inherited query definition. Callers
 * set state; execute copies it into the HumanInstanceQueryDefinition and asks the audit session
 * bean for matching instances, returning its list without a null check. Failures are traced when
 * tracing is on, then rethrown wrapped as EJBRemoteException or EJBAuditLogException.
 * getColumnInfoList names the four result columns.
 */
package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.EJBAuditLogException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.model.query.HumanInstanceQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Query for getting human instances per user and state
 */
public class HumanInstanceQuery extends ObserverQuery {
    public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

    /**
     * Has no initializer, so it is 0 until setState is called, and that 0 is sent to the bean as
     * is.
     */
    private int state;

    /**
     * @return                    <code>int</code> with the state.
     */
    public int getState() {
        return state;
    }

    /**
     * Set the state for the query.
     *
     * @param  state the state.
     */
    public void setState(int state) {
        this.state = state;
    }

    public List execute() throws ClientException {
    	AuditFacade bean = ConnectionFactory.getSessionBean();
        List list = new ArrayList();
        HumanInstanceQueryDefinition hiQDef =(HumanInstanceQueryDefinition) this.getQueryDefinition();
        // Replaces any state already on the definition, and the definition keeps this value after
        // the call.
        hiQDef.setState(this.getState());
        try {
            list = bean.getInstancesPerHumanAndState(hiQDef);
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
		// Built fresh on every call; the four keys keep the order in which they are added.
		List columnInfoList = new ArrayList();
		columnInfoList.add("STAFF.ACTIVITY.INSTANCES.LIST.INSTANCE_NAME");
		columnInfoList.add("STAFF.ACTIVITY.INSTANCES.LIST.USER_NAME");
		columnInfoList.add("STAFF.ACTIVITY.INSTANCES.LIST.TEMPLATE_NAME");
		columnInfoList.add("STAFF.ACTIVITY.INSTANCES.LIST.EVENTS");		
		return columnInfoList;
	}
}
