/* Stand-in for the application server's RMI-IIOP runtime: PortableRemoteObject.narrow on objects of this JVM. */
package standin.container;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

/**
 * The delegate behind javax.rmi.PortableRemoteObject (system property javax.rmi.CORBA.PortableRemoteObjectClass):
 * the EJB homes here are local objects, so narrow checks the type and hands the object back; nothing is exported.
 */
public class LocalPortableRemoteObject implements PortableRemoteObjectDelegate {

    public Object narrow(Object object, Class type) throws ClassCastException {
        if (object == null || type.isInstance(object)) {
            return object;
        }
        throw new ClassCastException(object.getClass().getName() + " is no " + type.getName());
    }

    /**
     * Always throws; the JDK delegate instead readies the object for remote calls.
     */
    public void exportObject(Remote object) throws RemoteException {
        throw new RemoteException("No remote objects are exported here");
    }

    public Remote toStub(Remote object) throws NoSuchObjectException {
        throw new NoSuchObjectException("No remote objects are exported here");
    }

    public void unexportObject(Remote object) throws NoSuchObjectException {
        throw new NoSuchObjectException("No remote objects are exported here");
    }

    public void connect(Remote target, Remote source) throws RemoteException {
        throw new RemoteException("No remote objects are exported here");
    }
}
