/*
 * Stand-in for the design library's TabLayout over the framework: a row of tab labels; a tap
 * selects a tab and tells the listener. newTab() makes a tab, addTab adds it.
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public static final int GRAVITY_FILL = 0;

    private final List<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;
    private OnTabSelectedListener listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (selectedTab == null) {
            show(tab);
        }
    }

    /**
     * The gravity is ignored in this stub; in the design library it sets whether tabs fill the
     * width or are centered.
     */
    public void setTabGravity(int gravity) {
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(Tab tab) {
        if (listener != null) {
            if (tab == selectedTab) {
                listener.onTabReselected(tab);
            } else {
                listener.onTabUnselected(selectedTab);
                listener.onTabSelected(tab);
            }
        }
        show(tab);
    }

    private void show(Tab tab) {
        selectedTab = tab;
        for (Tab each : tabs) {
            each.label.setBackgroundColor(each == tab ? Color.rgb(21, 101, 192) : Color.rgb(187, 222, 251));
            each.label.setTextColor(each == tab ? Color.WHITE : Color.BLACK);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {

        private final TextView label;
        private int position;

        Tab(TabLayout layout) {
            label = new TextView(layout.getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, 24, 0, 24);
            label.setOnClickListener(v -> layout.select(this));
        }

        public Tab setText(CharSequence text) {
            label.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }
}
