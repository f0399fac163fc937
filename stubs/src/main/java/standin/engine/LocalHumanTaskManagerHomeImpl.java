/* Stand-in engine (not the real engine): local home of the human task manager, bound in JNDI by the container part. */
package standin.engine;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/** Local home of the human task manager; create() gives the service. */
public class LocalHumanTaskManagerHomeImpl implements com.ibm.task.api.LocalHumanTaskManagerHome {

    public com.ibm.task.api.LocalHumanTaskManager create() {
        return Services.local(new HumanTaskManagerImpl(), com.ibm.task.api.LocalHumanTaskManager.class, this);
    }

    public void remove(Object primaryKey) throws RemoveException, EJBException {
        throw new RemoveException("A session bean has no primary key");
    }
}
