/*
 * Stand-in for the support library's ViewPager over the framework: a FrameLayout that shows the
 * fragment of the current page inside itself.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter adapter;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    /**
     * Unlike ViewPager, no clamping to getCount() and no null-adapter check.
     */
    public void setCurrentItem(int item) {
        adapter.showPage(this, item);
    }
}
