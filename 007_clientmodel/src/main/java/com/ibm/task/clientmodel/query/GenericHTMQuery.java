package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.GenericBPCQueryExt;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.InvalidTypeForQueryException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.EscalationBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.exception.HTMQueryException;
import com.ibm.task.clientmodel.util.HTMUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * This class provides the generic query operations for task instances and escalations.
 *
 */
public class GenericHTMQuery extends GenericBPCQueryExt {

    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2005, 2007." + "\n\n";

    // the connection to use for executing the query
    private HTMConnection connection;
    
    /** Returns a List of task instances and escalations valid for this query
     *
     * @return result List of all found entries of this query
     * @throws ClientException may be raised from errors coming from the query service, or
     *   with the supported {@link com.ibm.bpc.clientcore.exception.InvalidTypeForQueryException}
     */
    public List execute() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }        
        QueryResultSet generalResult = null;
        
        // A missing connection fails here, before any server call is made.
        Assert.assertion(getConnection() != null, "No connection set for query" + this.getClass());

        // execute database call, and return List with matching Query result entries
        generalResult = executeHTMQuery();
        
        List result = null;
        
        String type = getType();
        
        // Task template queries are rejected only after the server query has already run, so that
        // round trip is wasted. Any type other than task instance or escalation also throws.
        if (TaskTemplateBean.class.getName().equals(type)) {
            // QUERIES for task templates are not supported
            throw new InvalidTypeForQueryException(new Object[] {TaskTemplateBean.class.getName(), this.getClass()});
        } else if (TaskInstanceBean.class.getName().equals(type)) {
            // transform QueryResultSet into a List of task instances
            result = this.transformToTaskInstances(generalResult);
        } else if (EscalationBean.class.getName().equals(type)) {
            // transform QueryResultSet into a List of escalations
            result = this.transformToEscalations(generalResult);
        } else {
            // invalid type
            throw new InvalidTypeForQueryException(new Object[] {type, this.getClass()});
        }
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit("Returned Instances " + result.size());
        }
        
        return result;
    }
    
    /*
     * This is the actual implementation of the query.
     * @return a valid result list of the query result set
     * @throws ClientException if an exception happens.
     */
    private QueryResultSet executeHTMQuery() throws ClientException {
        QueryResultSet result = null;
        
        try {
            HumanTaskManagerService serviceRHTM = getConnection().getHumanTaskManagerService();
    
            boolean useQA = getUseQueryAll();
            // The two service calls differ only in the extra null arguments passed to queryAll.
            // Both use the same select, where, order and threshold.
            if (useQA) {
                result = serviceRHTM.queryAll(this.getSelectClause(), this.getWhereClause(), this.getOrderClause(), null, this.getThreshold(), null);
            } else {
                result = serviceRHTM.query(this.getSelectClause(), this.getWhereClause(), this.getOrderClause(), this.getThreshold(), null);
            }
        }
        catch (TaskException taskEx) {
            // Server-side query errors carry the full query string for diagnosis. Creation, remote
            // and naming failures become communication errors instead.
            throw new HTMQueryException(new Object[] {getQueryString()}, taskEx);
        } catch (CreateException ce) {
            throw new CommunicationException(new Object[] {this.getClass()}, ce);
        } catch (RemoteException re) {
            throw new CommunicationException(new Object[] {this.getClass()}, re);
        } catch (NamingException e) {
            // A naming failure reports the lookup method name instead of the query class.
            throw new CommunicationException(new Object[] {"HTMConnection.getHumanTaskManagerService"}, e);
        }
        
        return result;
    }
    
    /** {@inheritDoc}
     */
    public HTMConnection getConnection() {
        return connection;
    }
    
    /** {@inheritDoc}
     * @param htmConnection The connection to set.
     */
    public void setConnection(HTMConnection htmConnection) {
        this.connection = htmConnection;
    }
    
    
    /** Returns the service bean from the user connection instance hold by this query.
     * 
     * @return the remote reference to the service bean
     * @throws ClientException is raised in case of an error
     */
    public HumanTaskManagerService getService() throws ClientException {
        Assert.assertion(getConnection() != null, "No connection set for query" + this.getClass());

        return HTMUtils.getHumanTaskManagerService(getConnection());
    }
    
    /** Transforms the query result set into a List of {@link com.ibm.task.clientmodel.bean.TaskInstanceBean}.
     * @param result complete queryresultset that has been generated by the query instance
     * @return a List of {@link com.ibm.task.clientmodel.bean.TaskInstanceBean} objects
     *          (one entry for each task instance)
     */
    private List transformToTaskInstances(QueryResultSet result) {
        ArrayList array = null;
        int entries = result.size();
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Returned Instances " + entries);
        }

        if (entries > 0) {
            array = new ArrayList(entries);
            // add a new bean for each result entry
            for (int i = 0; i < entries; i++) {
                // next() is called before each read, so the cursor is assumed to start before the
                // first row. The loop runs exactly size() times.
                result.next();
                array.add(new TaskInstanceBean(result, this.connection));
            } // for
        } else {
            // An empty result set gives an empty list and never null, so callers can safely call
            // size() on it.
            array = new ArrayList();
        }
        return array;
    }
    

    /** Transforms the query result set into a List of {@link com.ibm.task.clientmodel.bean.EscalationBean}.
     * @param result complete queryresultset that has been generated by the query instance
     * @return a List of {@link com.ibm.task.clientmodel.bean.EscalationBean} objects
     *          (one entry for each escalation)
     */
    private List transformToEscalations(QueryResultSet result) {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        ArrayList array = null;
        int entries = result.size();
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Returned Instances " + entries);
        }
        
        if (entries > 0) {
            array = new ArrayList(entries);
            // add a new bean for each result entry
            for (int i = 0; i < entries; i++) {
                // next() advances to the row that the bean constructor reads. Exactly size() rows
                // are consumed.
                result.next();
                array.add(new EscalationBean(result, this.getConnection()));
            } // for
        } else {
            // An empty result set yields an empty list, never null.
            array = new ArrayList();
        }
        
       if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
        return array;
    }
    
}
