// Stands in for Realm Java's RealmQuery over the in-memory store; fields are named as the model's Java fields.
package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final List<E> rows;

    RealmQuery(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return keep(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return keep(field, value);
    }

    private RealmQuery<E> keep(String field, Object value) {
        rows.removeIf(e -> !Objects.equals(Realm.get(e, field), value));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows);
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The largest value of a numeric field, or null when nothing matches. */
    public Number max(String field) {
        Number max = null;
        for (E e : rows) {
            Number n = (Number) Realm.get(e, field);
            if (n != null && (max == null || n.doubleValue() > max.doubleValue())) {
                max = n;
            }
        }
        return max;
    }

    /** The first object for each distinct value of the field. */
    public RealmResults<E> distinct(String field) {
        Set<Object> seen = new HashSet<>();
        List<E> out = new ArrayList<>();
        for (E e : rows) {
            if (seen.add(Realm.get(e, field))) {
                out.add(e);
            }
        }
        return new RealmResults<>(realm, out);
    }
}
