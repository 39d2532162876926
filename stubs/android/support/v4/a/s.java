/*
 * Stand-in for the support library's FragmentPagerAdapter under its shortened name: a(int) gives
 * the fragment of a page, b() the page count; the ViewPager stand-in shows a page through
 * showPage.
 */
package android.support.v4.a;

import android.view.ViewGroup;

public abstract class s {

    private final n manager;

    public s(n manager) {
        this.manager = manager;
    }

    /* getItem */
    public abstract i a(int position);

    /* getCount */
    public abstract int b();

    public void showPage(ViewGroup pager, int position) {
        manager.a().b(pager.getId(), a(position)).c();
    }
}
