/*
 * Stand-in for the support library's FragmentTransaction under its shortened name, over the
 * framework's android.app.FragmentTransaction.
 */
package android.support.v4.a;

import android.app.FragmentTransaction;

public class t {

    private final FragmentTransaction transaction;

    t(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /* replace */
    public t b(int containerViewId, i fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /* commit */
    public int c() {
        return transaction.commit();
    }
}
