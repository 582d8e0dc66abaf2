// Stands in for Realm Java's generated-proxy marker; the in-memory stand-in stores plain model instances, never proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
