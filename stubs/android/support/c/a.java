/*
 * Plain stand-in for MultiDex under its shortened name: on the JVM there is nothing to install.
 */
package android.support.c;

import android.content.Context;

public class a {

    public static void a(Context context) {
    }
}
