/* Stand-in engine (not the real engine): local home of the business flow manager, bound in JNDI by the container part. */
package standin.engine;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/** Local home of the business flow manager; create() gives the service. */
public class LocalBusinessFlowManagerHomeImpl implements com.ibm.bpe.api.LocalBusinessFlowManagerHome {

    public com.ibm.bpe.api.LocalBusinessFlowManager create() {
        return Services.local(new BusinessFlowManagerImpl(), com.ibm.bpe.api.LocalBusinessFlowManager.class, this);
    }

    public void remove(Object primaryKey) throws RemoveException, EJBException {
        throw new RemoveException("A session bean has no primary key");
    }
}
