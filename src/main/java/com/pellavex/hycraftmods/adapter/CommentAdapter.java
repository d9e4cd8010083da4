/*
 * Shows comments in a RecyclerView, each row holding its text, its time and a nested list of
 * replies. setItems and addItems both replace the adapter's list and refresh every row. Each
 * holder builds its own ReplyAdapter on a vertical LinearLayoutManager. On bind, the comment's
 * children arrive as a JSON string, are parsed into ParamMaps and are handed to that holder's
 * reply adapter.
 */
package com.pellavex.hycraftmods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbase.core.model.ParamMap;
import com.appbase.core.util.JsonParser;
import com.pellavex.hycraftmods.R;
import com.pellavex.hycraftmods.keys.CommentKeys;

import java.util.ArrayList;

import org.json.JSONException;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private ArrayList<ParamMap> items = new ArrayList<>();
    public ParamMap getItem(int position) {
        return items.get(position);
    }

    /**
     * Reassigned by every holder constructor, so it refers to the adapter of the most recently
     * created holder; binding goes through holder.replyList.getAdapter() instead.
     */
    ReplyAdapter replyAdapter;
    Activity activity;

    public CommentAdapter(Activity activity) {
        this.activity = activity;
        LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        ParamMap item = getItem(position);

        String imgUrl = item.get(CommentKeys.imageKey,"");
        String content = item.get(CommentKeys.commentKey,"");
        String time = item.get(CommentKeys.commentDateKey,"");
        holder.contentView.setText(content);
        holder.timeView.setText(time);

        try {
            // Parses the children JSON string into one ParamMap per reply and passes them to the
            // nested adapter that this row's holder created.
            ArrayList<ParamMap> subList = JsonParser.parseList(item.get(CommentKeys.childsKey,""));
            ((ReplyAdapter) holder.replyList.getAdapter()).setItems(subList);
        } catch (JSONException e) {
            // On a parse failure the trace is printed and setItems is skipped, so the nested list
            // keeps whatever it held before.
            e.printStackTrace();
        }
    }

    public void setItems(ArrayList<ParamMap> list) {
        items.clear();
        // Copies the caller's entries into the adapter's own list, so later changes to the
        // caller's list do not reach the adapter.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder, along with its nested reply list, is
        // reused only for the same position.
        return position;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cmt,parent,false);
        return new CommentViewHolder(view);
    }

    /**
     * Clears first, so it replaces the list exactly as setItems does; nothing is appended.
     */
    public void addItems(ArrayList<ParamMap> list) {
        items.clear();
        for(int i=0; i<list.size(); i++){
            ParamMap item = list.get(i);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView contentView,timeView;
        RecyclerView replyList;

        public CommentViewHolder(View view) {
            super(view);

            contentView = (TextView) view.findViewById(R.id.tvContent);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            replyList = (RecyclerView) view.findViewById(R.id.rcItemComment);

            replyAdapter = new ReplyAdapter(activity);
            // Declares that reply changes never change the nested list's own size, so they need
            // not trigger a new layout of it.
            replyList.setHasFixedSize(true);
            replyList.setItemAnimator(new DefaultItemAnimator());
            replyList.setLayoutManager(new LinearLayoutManager(activity));
            // Each holder gets its own ReplyAdapter, so rows never share reply data through one
            // adapter.
            replyList.setAdapter(replyAdapter);
        }
    }
}
