/*
 * Stand-in for the support library's RecyclerView over the framework: a LinearLayout that adds one
 * row view per adapter item, and builds the rows again when the adapter reports a change (c()).
 * a is the adapter (a() count, a(ViewGroup,int) new holder, a(w,int) bind), w the view holder.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private a adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setAdapter(a adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showRows();
    }

    private void showRows() {
        removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            w holder = adapter.a(this, 0);
            holder.position = position;
            adapter.a(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class a {

        private RecyclerView recyclerView;

        public abstract int a();

        public abstract w a(ViewGroup parent, int viewType);

        public abstract void a(w holder, int position);

        /* notifyDataSetChanged */
        public final void c() {
            if (recyclerView != null) {
                recyclerView.showRows();
            }
        }
    }

    public abstract static class w {

        public final View itemView;
        private int position;

        public w(View itemView) {
            this.itemView = itemView;
        }

        /* getAdapterPosition */
        public final int d() {
            return position;
        }
    }
}
