// Stands in for Realm Java's RealmResults: a list of the stored (managed) objects a query matched.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm, List<E> rows) {
        super(rows);
        this.realm = realm;
    }

    /** Deletes every object in these results; false when there was none. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E e : this) {
            realm.remove(e);
        }
        clear();
        return true;
    }
}
