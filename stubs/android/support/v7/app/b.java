/*
 * Stand-in for the support library's AlertDialog under its shortened name: b.a is the builder,
 * handing on to the framework's AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {

    public static class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }

        /* setTitle */
        public a a(CharSequence title) {
            setTitle(title);
            return this;
        }

        /* setItems */
        public a a(CharSequence[] items, DialogInterface.OnClickListener listener) {
            setItems(items, listener);
            return this;
        }

        /* show */
        public AlertDialog c() {
            return show();
        }
    }
}
