/* Stand-in engine (not the real engine): local home of the compensation repair service, bound in JNDI by the container part. */
package standin.engine;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/** Local home of the compensation repair service; create() gives the service. */
public class LocalCompensationRepairHomeImpl implements com.ibm.bpe.api.LocalCompensationRepairHome {

    public com.ibm.bpe.api.LocalCompensationRepair create() {
        return Services.local(new Compensation(), com.ibm.bpe.api.LocalCompensationRepair.class, this);
    }

    public void remove(Object primaryKey) throws RemoveException, EJBException {
        throw new RemoveException("A session bean has no primary key");
    }
}
