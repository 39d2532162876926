/*
 * Shows a list of KeyValue pairs, one row each, with the key as the row text. The list reference
 * can be swapped with updateList for a filtered list. A tap on a row's clickable view passes that
 * view and the row's KeyValue to a single ItemClickListener. That listener is a static field, so
 * every adapter instance shares whichever one was set last.
 */
package com.Bravevan.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.ItemClickListener;

import java.util.List;

import com.Bravevan.app.model.KeyValue;

public class SearchAdapter extends RecyclerView.Adapter {

    private static String TAG = "SearchAdapter";

    /**
     * Whatever list the caller passes; it is held as given, so the caller's later changes show up
     * after a notify.
     */
    private List<KeyValue> items;
    Context context;

    /**
     * Static, so setting it on one adapter replaces it for all instances. It must be set before
     * any row is tapped.
     */
    public static ItemClickListener itemClickListener;

    public SearchAdapter(Context context, List<KeyValue> items) {
        this.items = items;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchViewHolder) holder, position);

    }

    public void bindItem(SearchViewHolder holder, int position) {

        // Only the key, for example the distributor name, is shown; the value is left for the
        // click handler.
        holder.nameText.setText(items.get(position).getKey());

    }


    public  void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /* shows the given (filtered) list instead*/
    public void updateList(List<KeyValue> list) {
        // The given list replaces the current one, and a full refresh follows because no per-item
        // change is tracked.
        items = list;
        notifyDataSetChanged();
    }


    public SearchViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_search, parent, false));
    }


    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView nameText;


        public SearchViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.dishname_txt);
            // Only the inner view with this id reacts to taps, and that is the id
            // DistributorSearchActivity switches on.
            itemView.findViewById(R.id.searc_iteam).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Uses the holder's current adapter position, so after updateList the item comes from
            // the list now shown, not the one first bound.
            itemClickListener.onItemClick(v, items.get(getAdapterPosition()));

        }
    }

}
