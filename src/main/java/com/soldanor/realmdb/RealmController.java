package com.soldanor.realmdb;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import io.realm.Realm;

/**
 * Hands screens the app's default Realm, the instance of the calling thread.
 */
public class RealmController {

    private static final RealmController INSTANCE = new RealmController();

    public static RealmController with(Activity activity) {
        return INSTANCE;
    }

    public static RealmController with(Fragment fragment) {
        return INSTANCE;
    }

    public Realm getRealm() {
        return Realm.getDefaultInstance();
    }
}
