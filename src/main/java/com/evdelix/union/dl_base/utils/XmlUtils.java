/*
 * Looks string resources up by name at run time in the given context's package, so each app
 * supplies its own values.
 */
package com.evdelix.union.dl_base.utils;

import android.content.Context;

public final class XmlUtils {
    private XmlUtils() {
    }

    /**
     * The app's string resource of that name, "" where there is none.
     */
    public static String getStringValue(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
