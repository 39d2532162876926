/*
 * Stand-in for the design library's TabLayout over the framework: a row of tab labels; a tap
 * selects a tab and tells the listener (b: a selected, b unselected, c reselected). a() makes a
 * tab (e: a(text) sets its label, c() is its position), a(e) adds it.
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

    private final List<e> tabs = new ArrayList<>();
    private e selectedTab;
    private b listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* newTab */
    public e a() {
        return new e(this);
    }

    /* addTab */
    public void a(e tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (selectedTab == null) {
            show(tab);
        }
    }

    public void setTabGravity(int gravity) {
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setOnTabSelectedListener(b listener) {
        this.listener = listener;
    }

    private void select(e tab) {
        if (listener != null) {
            if (tab == selectedTab) {
                listener.c(tab);
            } else {
                listener.b(selectedTab);
                listener.a(tab);
            }
        }
        show(tab);
    }

    private void show(e tab) {
        selectedTab = tab;
        for (e each : tabs) {
            each.label.setBackgroundColor(each == tab ? Color.rgb(21, 101, 192) : Color.rgb(187, 222, 251));
            each.label.setTextColor(each == tab ? Color.WHITE : Color.BLACK);
        }
    }

    public interface b {
        void a(e tab);

        void b(e tab);

        void c(e tab);
    }

    public static class e {

        private final TextView label;
        private int position;

        e(TabLayout layout) {
            label = new TextView(layout.getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, 24, 0, 24);
            label.setOnClickListener(v -> layout.select(this));
        }

        /* setText */
        public e a(CharSequence text) {
            label.setText(text);
            return this;
        }

        /* getPosition */
        public int c() {
            return position;
        }
    }
}
