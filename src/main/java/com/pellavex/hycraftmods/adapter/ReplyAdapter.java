/*
 * Turns a list of reply maps into RecyclerView rows. setItems copies the caller's maps into the
 * adapter's own list and redraws. onCreateViewHolder inflates the comment row layout with the
 * activity's inflater. onBindViewHolder fills the holder's two text views from the map at that
 * position. Because the adapter keeps its own list, later changes to the caller's list show only
 * after setItems is called again.
 */
package com.pellavex.hycraftmods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbase.core.model.ParamMap;
import com.pellavex.hycraftmods.R;
import com.pellavex.hycraftmods.keys.CommentKeys;

import java.util.ArrayList;

/**
 * Lists the replies of one comment, each with its text and date.
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {
    private ArrayList<ParamMap> items = new ArrayList<>();
    Activity activity;

    public ReplyAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {
        ParamMap item = items.get(position);
        // A reply with no text or date key shows empty text rather than failing.
        holder.contentView.setText(item.get(CommentKeys.commentKey, ""));
        holder.timeView.setText(item.get(CommentKeys.commentDateKey, ""));
    }

    public void setItems(ArrayList<ParamMap> list) {
        // Clearing first makes each call replace the rows instead of adding to them.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_cmt, parent, false);
        return new ReplyViewHolder(view);
    }

    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView contentView, timeView;

        public ReplyViewHolder(View view) {
            super(view);
            contentView = (TextView) view.findViewById(R.id.tvContent);
            timeView = (TextView) view.findViewById(R.id.tvTime);
        }
    }
}
