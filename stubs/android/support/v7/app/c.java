/*
 * Stand-in for the support library's activity base under its shortened name (AppCompatActivity),
 * handing on to the framework Activity: a(Toolbar) makes the toolbar the action bar, h() returns
 * that action bar, f() the fragment manager.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.a.n;
import android.support.v7.widget.Toolbar;

public class c extends Activity {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a h() {
        return new a(getActionBar());
    }

    public n f() {
        return new n(getFragmentManager());
    }
}
