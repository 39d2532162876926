/*
 * Callback a search-list row invokes on tap; implementers cast obj to the row's item type.
 */
package com.Bravevan.app.appUtility;

import android.view.View;

/**
 * Row click of the search lists: the clicked view and the row's item (a KeyValue).
 */
public interface ItemClickListener {
    void onItemClick(View v, Object obj);
}
