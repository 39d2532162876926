/*
 * Base of the summary adapters: it holds the caller's list and one row layout, inflates that
 * layout for each row, and passes the row view with its item to the subclass's bind. The item
 * count is read from the list on every call, so the list must not change without the adapter being
 * notified.
 */
package com.Bravevan.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Bravevan.app.model.ExpenseDetails;

import java.util.List;

/**
 * Rows of a summary list, one row layout per ExpenseDetails item; each summary adapter names its
 * row and fills it from the fields its fragment set.
 */
abstract class DetailsAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied, so the caller's list is the data.
     */
    private final List<ExpenseDetails> items;
    private final int rowLayout;

    DetailsAdapter(List<ExpenseDetails> items, int rowLayout) {
        this.items = items;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row. No
        // views are cached, so bind looks each one up by id every time.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, items.get(position));
    }

    abstract void bind(View row, ExpenseDetails item);

    /**
     * Each id must exist in the row layout as a TextView, or the cast or setText throws.
     */
    static void show(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
