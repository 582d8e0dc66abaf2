// Stands in for Realm Java's RealmObject: a stored instance is the managed object; deleteFromRealm removes it from the store.
package io.realm;

public abstract class RealmObject {

    public final void deleteFromRealm() {
        Realm.current().remove(this);
    }
}
