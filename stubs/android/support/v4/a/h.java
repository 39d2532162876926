/*
 * Stand-in for the support library's DialogFragment under its shortened name: a fragment that
 * shows as a page when put in a container, and as the dialog of c(Bundle) when shown with a(n,
 * String).
 */
package android.support.v4.a;

import android.app.Dialog;
import android.os.Bundle;

public class h extends i {

    private boolean showAsDialog;

    /* onCreateDialog */
    public Dialog c(Bundle savedInstanceState) {
        return new Dialog(j());
    }

    /* show */
    public void a(n manager, String tag) {
        showAsDialog = true;
        manager.fragmentManager.beginTransaction().add(this, tag).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showAsDialog) {
            showAsDialog = false;
            Dialog dialog = c(null);
            dialog.setOnDismissListener(d -> getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
            dialog.show();
        }
    }
}
