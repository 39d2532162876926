/*
 * Vertical LinearLayoutManager whose vertical scrolling is additionally gated by a flag.
 */
package com.Bravevan.app.appUtility;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomGridLayoutManager extends LinearLayoutManager{

    /**
     * Starts true and no shown code changes it, so scrolling follows the base class.
     */
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context) {
        super(context);
    }
    /* scrolling is allowed only while isScrollEnabled is set*/
    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
