/*
 * Stand-in for the support library's FragmentPagerAdapter over the framework's fragments:
 * getItem(int) gives the fragment of a page, getCount() the page count; the ViewPager stand-in
 * shows a page through showPage.
 */
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /**
     * Unlike the real adapter, getItem runs on every page shown; no reuse.
     */
    public void showPage(ViewGroup pager, int position) {
        manager.beginTransaction().replace(pager.getId(), getItem(position)).commit();
    }
}
