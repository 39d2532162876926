/*
 * Empty stand-in for the support library's Fragment: Glide 3 checks for it by type; the app has
 * none.
 */
package android.support.v4.app;

public class Fragment {
}
