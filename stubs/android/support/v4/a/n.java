/*
 * Stand-in for the support library's FragmentManager under its shortened name, over the
 * framework's android.app.FragmentManager.
 */
package android.support.v4.a;

import android.app.FragmentManager;

public class n {

    final FragmentManager fragmentManager;

    public n(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /* beginTransaction */
    public t a() {
        return new t(fragmentManager.beginTransaction());
    }
}
