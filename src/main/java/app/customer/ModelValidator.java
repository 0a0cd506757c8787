/*
 * Reports whether a model object is usable. A proxy counts only when its row is set and valid, and
 * any other object counts when it is non-null.
 */
package app.customer;

import app.customer.internal.ProxyRow;
import app.customer.internal.RealmObjectProxy;

public abstract class ModelValidator implements ManagedModel {

    static public <E extends ManagedModel> boolean isValid(E obj) {
        if(obj instanceof RealmObjectProxy){
            ProxyRow realmObjectProxy = ((RealmObjectProxy) obj).getProxyState().row;
            return realmObjectProxy != null && realmObjectProxy.isValid() ? true : false;
        }
        return obj == null? false: true;
    }
}
