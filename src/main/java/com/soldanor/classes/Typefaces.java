/*
 * Caches Typeface objects by font name in a static map shared by the whole process. Because get is
 * synchronized, each font asset is loaded at most once, even when several threads call it.
 */
package com.soldanor.classes;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads the font asset "fonts/<name>.ttf" once and keeps it per name.
 */
public class Typefaces {

    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface get(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            cache.put(name, typeface);
        }
        return typeface;
    }
}
