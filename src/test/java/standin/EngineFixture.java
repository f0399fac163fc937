package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;

import com.ibm.bpe.observer.ejb.ObserverDatabase;

import standin.engine.Caller;
import standin.engine.Engine;

/**
 * Test fixture: a fresh seeded stand-in engine, an empty audit event table and the JNDI names the web application
 * gets from the container (jetty-env.xml), bound in a plain JVM so that {@code new InitialContext().lookup(...)}
 * works in a JUnit run.
 */
public final class EngineFixture {

    /**
     * All contexts the factory hands out share this one map, so a bind through any context is seen
     * by every later lookup. reset replaces its contents.
     */
    private static final Map<String, Object> NAMES = new HashMap<String, Object>();

    private EngineFixture() { }

    /** Fresh seeded engine, no audit events, JNDI bound; the caller is cleared. */
    public static synchronized void reset() throws Exception {
        // The property must be set before the first InitialContext is created, because
        // InitialContext reads it to choose Jndi.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Jndi.class.getName());
        // This names the class that javax.rmi.PortableRemoteObject delegates to, so narrow calls
        // work outside a container.
        System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", "standin.container.LocalPortableRemoteObject");
        Engine.reset();
        // the seed's audit events go: a test starts with no events (the first side to touch the table creates it)
        String observerUrl = System.getProperty(ObserverDatabase.URL_PROPERTY, ObserverDatabase.DEFAULT_URL);
        Connection c = DriverManager.getConnection(observerUrl);
        try {
            Statement s = c.createStatement();
            // IF EXISTS lets the first run, with no table yet, pass. CASCADE also drops the
            // objects that depend on the table.
            s.execute("DROP TABLE IF EXISTS AUDIT_EVENT CASCADE");
            s.close();
        } finally {
            c.close();
        }
        NAMES.clear();
        NAMES.put("java:comp/env/ejb/LocalBusinessProcessHome", new standin.engine.LocalBusinessFlowManagerHomeImpl());
        NAMES.put("java:comp/env/ejb/LocalHumanTaskManagerEJB", new standin.engine.LocalHumanTaskManagerHomeImpl());
        // Both names look up one and the same home object.
        NAMES.put("com/ibm/task/api/TaskManagerHome", NAMES.get("java:comp/env/ejb/LocalHumanTaskManagerEJB"));
        NAMES.put("java:comp/env/ejb/LocalCompensationRepairHome", new standin.engine.LocalCompensationRepairHomeImpl());
        NAMES.put("java:comp/env/BO_VERSION", "SDOE");
        NAMES.put("java:comp/env/bfmRESTAPIURL", "/rest/bpm/bfm");
        NAMES.put("java:comp/env/htmRESTAPIURL", "/rest/bpm/htm");
        JdbcDataSource observerDb = new JdbcDataSource();
        observerDb.setURL(observerUrl);
        NAMES.put("java:comp/env/jdbc/BPCObserverDB", observerDb);
        NAMES.put("java:comp/env/ejb/AuditFacade", new com.ibm.bpe.observer.ejb.AuditFacadeHomeImpl());
        // The caller is cleared, so each test must call runAs before its first engine call.
        Caller.set(null);
    }

    /** The caller of the following engine calls on this thread (null: nobody). */
    public static void runAs(String user) {
        Caller.set(user);
    }

    /** The JNDI provider of the test JVM: lookups in the names bound by reset(). */
    public static class Jndi implements InitialContextFactory {
        public Context getInitialContext(Hashtable<?, ?> environment) {
            // A null environment becomes empty. The copy is what getEnvironment returns.
            final Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment == null ? new Hashtable<Object, Object>() : environment);
            return (Context) Proxy.newProxyInstance(EngineFixture.class.getClassLoader(), new Class<?>[] {Context.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
                        String op = m.getName();
                        if (op.equals("lookup")) {
                            // String.valueOf keys a Name argument by its toString, the same as a
                            // String argument.
                            String name = String.valueOf(args[0]);
                            Object o = NAMES.get(name);
                            // A missing name throws, as JNDI does, rather than returning null.
                            if (o == null) {
                                throw new NameNotFoundException(name);
                            }
                            return o;
                        } else if (op.equals("bind") || op.equals("rebind")) {
                            NAMES.put(String.valueOf(args[0]), args[1]);
                            return null;
                        } else if (op.equals("unbind")) {
                            NAMES.remove(String.valueOf(args[0]));
                            return null;
                        } else if (op.equals("getEnvironment")) {
                            return env;
                        } else if (op.equals("close")) {
                            // Close leaves the bindings in place for later contexts.
                            return null;
                        } else if (op.equals("toString")) {
                            return "EngineFixture JNDI";
                        }
                        // Every other method throws, including equals and hashCode, which the
                        // proxy also routes here. For those two the checked exception surfaces as
                        // UndeclaredThrowableException.
                        throw new javax.naming.OperationNotSupportedException(op);
                    }
                });
        }
    }
}
