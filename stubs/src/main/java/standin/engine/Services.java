/* Stand-in engine (not the real engines): what the EJB container does around each service call. */
package standin.engine;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

/**
 * Wraps a service implementation as the local EJB object a home's create() returns: one call at a time, in one
 * transaction of the engine database, with due timers fired first and engine faults turned into the API's exceptions.
 */
final class Services {

    private Services() { }

    static <T> T local(final Object service, final Class<T> localInterface, final EJBLocalHome home) {
        Engine.ensureStarted();
        return localInterface.cast(Proxy.newProxyInstance(localInterface.getClassLoader(), new Class<?>[] {localInterface},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                    Class<?> owner = m.getDeclaringClass();
                    if (owner == Object.class) {
                        return m.getName().equals("equals") ? Boolean.valueOf(proxy == args[0])
                            : m.getName().equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy))
                            : localInterface.getSimpleName() + " (stand-in engine)";
                    }
                    if (owner == EJBLocalObject.class) {
                        if (m.getName().equals("getEJBLocalHome")) {
                            return home;
                        } else if (m.getName().equals("isIdentical")) {
                            // Only the same proxy counts as identical here. Under the EJB
                            // specification, all session objects of one stateless session bean
                            // home are identical.
                            return Boolean.valueOf(proxy == args[0]);
                        } else if (m.getName().equals("remove")) {
                            return null;
                        }
                        throw new EJBException("A session bean has no primary key");
                    }
                    synchronized (Engine.LOCK) {
                        Connection c = Engine.db();
                        try {
                            c.setAutoCommit(false);
                            Flow.tick();
                            Object result = m.invoke(service, args);
                            c.commit();
                            return result;
                        } catch (InvocationTargetException e) {
                            // Any exception thrown by the service rolls the transaction back here,
                            // including a declared checked exception. An EJB container does not
                            // roll back on such an application exception unless the bean marked
                            // the transaction for rollback.
                            rollback(c);
                            Throwable t = e.getCause();
                            throw t instanceof Fault ? translate((Fault) t, m) : t;
                        } catch (Fault f) {
                            rollback(c);
                            throw translate(f, m);
                        } finally {
                            c.setAutoCommit(true);
                        }
                    }
                }
            }));
    }

    private static void rollback(Connection c) {
        try {
            c.rollback();
        } catch (SQLException ignored) {
            // the call's own error is the one to report
        }
    }

    /** The API exception of a fault, one the method declares (else UnexpectedFailure, RemoteException or EJBException). */
    static Throwable translate(Fault f, Method m) {
        boolean task = m.getDeclaringClass().getName().startsWith("com.ibm.task.");
        String name;
        switch (f.kind) {
            case Fault.NOT_AUTHORIZED: name = task ? "NotAuthorizedException" : "EngineNotAuthorizedException"; break;
            case Fault.WRONG_STATE: name = task ? "WrongStateException" : "EngineWrongStateException"; break;
            case Fault.NOT_FOUND: name = "ObjectDoesNotExistException"; break;
            case Fault.TASK_NOT_FOUND: name = task ? "TaskDoesNotExistException" : "ObjectDoesNotExistException"; break;
            case Fault.ID_FORMAT: name = "IdWrongFormatException"; break;
            case Fault.ID_WRONG_TYPE: name = task ? "IdWrongFormatException" : "IdWrongTypeException"; break;
            case Fault.PARAMETER_NULL: name = task ? "ParameterNullException" : "EngineParameterNullException"; break;
            case Fault.INVALID_PARAMETER: name = task ? "UnexpectedFailureException" : "InvalidParameterValueException"; break;
            case Fault.INVALID_LENGTH: name = "InvalidLengthException"; break;
            case Fault.WRONG_KIND: name = task ? "WrongKindException" : "EngineWrongKindException"; break;
            case Fault.USER_NOT_FOUND: name = task ? "UserDoesNotExistException" : "InvalidParameterValueException"; break;
            case Fault.SUBSTITUTE_NOT_FOUND: name = task ? "SubstituteDoesNotExistException" : "InvalidParameterValueException"; break;
            case Fault.END_NOT_AFTER_START: name = task ? "SubstitutionEndDateIsNotAfterStartDateException" : "InvalidParameterValueException"; break;
            default: name = "UnexpectedFailureException";
        }
        String pkg = task ? "com.ibm.task.api." : "com.ibm.bpe.api.";
        Throwable t = create(f instanceof Entities.Unknown ? "com.ibm.bpe.query.api.UnknownQueryTableException" : pkg + name, f);
        if (declares(m, t)) {
            return t;
        }
        t = create(pkg + "UnexpectedFailureException", f);
        if (declares(m, t)) {
            return t;
        }
        for (Class<?> declared : m.getExceptionTypes()) {
            if (declared == java.rmi.RemoteException.class) {
                return new java.rmi.RemoteException(f.getMessage(), f);
            }
        }
        return new EJBException(f);
    }

    private static Throwable create(String className, Fault f) {
        try {
            return (Throwable) Class.forName(className).getConstructor(Object[].class, Throwable.class)
                .newInstance(new Object[] {new Object[] {f.getMessage()}, null});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean declares(Method m, Throwable t) {
        for (Class<?> declared : m.getExceptionTypes()) {
            if (declared.isInstance(t)) {
                return true;
            }
        }
        return false;
    }
}
