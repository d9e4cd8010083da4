/*
 * Shows category tiles in a RecyclerView and opens a sub-category screen when one is tapped.
 * setItems copies the given ParamMaps into the adapter's own list, leaving out any flagged
 * disable. onBindViewHolder picks each tile's icon from its type string, using a bundled drawable
 * for seven known types and the item's image URL for any other, and writes the count and name into
 * one text view. A tap looks the item up by the holder's current adapter position and starts
 * CategorySubActivity for result with the item as the "data" extra. The holder reaches the
 * adapter's list through getOuter.
 */
package com.pellavex.hycraftmods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbase.core.model.ParamMap;
import com.pellavex.hycraftmods.MyApplication;
import com.pellavex.hycraftmods.R;
import com.pellavex.hycraftmods.keys.ItemKeys;
import com.pellavex.hycraftmods.teractivity.CategorySubActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Holds only the categories that are shown; setItems fills it, and binding and clicks read it
     * by position.
     */
    private ArrayList<ParamMap> items = new ArrayList<>();
    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount()-1; both callers
     * here pass positions from RecyclerView.
     */
    public ParamMap getItem(int position) {
        return items.get(position);
    }

    /**
     * Serves both as the source of the inflater and as the activity that launches
     * CategorySubActivity with startActivityForResult.
     */
    Activity activity;
    LayoutInflater inflater;

    public CategoryAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        ParamMap item = getItem(position);

        String category = "";
        category  = item.get(ItemKeys.typeKey,"");

        // -1 means no bundled icon and stays so for any type not matched below. Example: type
        // "builder" gives R.drawable.building, while "skins" stays -1, so the image URL is loaded
        // instead.
        int bitmapResource = -1;
        switch (category){
            case "servers":
                bitmapResource = R.drawable.servers;
                break;
            case "textures":
                bitmapResource = R.drawable.textures;
                break;
            case "maps":
                bitmapResource = R.drawable.maps;
                break;
            case "mods":
                bitmapResource = R.drawable.mods;
                break;
            case "seeds":
                bitmapResource = R.drawable.seeds;
                break;
            case "packs":
                bitmapResource = R.drawable.packs;
                break;
            case "builder":
                bitmapResource = R.drawable.building;
                break;
        }

        // categories without a bundled icon load theirs from the server
        if (bitmapResource != -1) {
            holder.imageView.setImageResource(bitmapResource);
        } else {
            ImageLoader.getInstance().displayImage(item.get(ItemKeys.imageKey,""), holder.imageView, MyApplication.getImageOptions());
        }

        // When the count is missing, the tile reads "coming soon 100+" followed by the name.
        String countText = item.get(ItemKeys.countKey,"coming soon 100+");
        // Example: count "250" and name "Mods" show as "250 Mods".
        holder.countView.setText(countText + " " +item.get(ItemKeys.nameKey,""));
    }

    /**
     * Items flagged disable are dropped, so positions here can differ from positions in the list
     * passed in.
     */
    public void setItems(ArrayList<ParamMap> list) {
        // Clears first, so each call replaces the whole list rather than appending to it.
        items.clear();
        for(int i=0; i<list.size(); i++){
            ParamMap item = list.get(i);
            // An item with no disable flag reads as false and is kept.
            boolean hidden = item.get(ItemKeys.disableKey,false);
            if(!hidden) items.add(item);
        }
        // Every row is rebound, since filtering can shift any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position, and onCreateViewHolder runs at least once for each position shown.
        return position;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself while the parent's layout
        // params still apply.
        View view = inflater.inflate(R.layout.category, parent, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView countView;
        ImageView imageView;

        public CategoryViewHolder(View view) {
            super(view);

            countView = (TextView) view.findViewById(R.id.tvCount);
            imageView = (ImageView) view.findViewById(R.id.img);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // no position while the list is being updated
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(activity, CategorySubActivity.class);
                    // Indexes the adapter's filtered list, so the item passed on is the one shown
                    // in this row, not the one at that index in the list given to setItems.
                    ParamMap currentItem = getOuter().getItem(getAdapterPosition());
                    intent.putExtra("data",currentItem);
                    // Request code 1, the same code the post adapters use when they open the
                    // detail screen.
                    activity.startActivityForResult(intent,1);
                }
            });
        }
        /**
         * Gives the anonymous click listener the enclosing adapter, whose list it indexes.
         */
        final CategoryAdapter getOuter() {
            return CategoryAdapter.this;
        }
    }
}
