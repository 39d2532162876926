/*
 * Empty stand-in for the support library's FragmentActivity: Glide 3 checks for it by type; the
 * app has none.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
