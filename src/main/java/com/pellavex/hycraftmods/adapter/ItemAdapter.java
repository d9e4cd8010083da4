/*
 * Lists posts with a thumbnail, a name and like, download and view counts, and opens a detail
 * screen after an interstitial ad when one is tapped. setItems and addItems both replace the whole
 * list. While binding, a stored like flag for the post id adds one to the server's like count, and
 * the thumbnail's shimmer runs while its image loads. A tap starts loading the full image, then
 * builds the DetailItemActivity intent from the item, the adapter's type and the category name of
 * the hosting CategorySubActivity. It then hands off to AdManager, whose skip and close callbacks
 * both start that screen with request code 1.
 */
package com.pellavex.hycraftmods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbase.core.model.ParamMap;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pellavex.hycraftmods.MyApplication;
import com.pellavex.hycraftmods.R;
import com.pellavex.hycraftmods.ads.AdManager;
import com.pellavex.hycraftmods.ads.InterstitialCallback;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.keys.ItemKeys;
import com.pellavex.hycraftmods.keys.PostKeys;
import com.pellavex.hycraftmods.teractivity.CategorySubActivity;
import com.pellavex.hycraftmods.teractivity.DetailItemActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private ArrayList<ParamMap> items = new ArrayList<>();

    /**
     * Passed on to the detail screen as the "type" extra; set once by either constructor.
     */
    String type = "";
    /**
     * likeCount and liked are scratch values overwritten on every bind; nothing carries over from
     * one row to the next.
     */
    int likeCount = 0;
    boolean liked;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Null when the two-argument constructor was used, and passed to showInterstitialAd unchanged.
     */
    RelativeLayout bannerLayout;

    public ItemAdapter(Activity activity,String type) {
        this.type = type;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public ItemAdapter(Activity activity,String type,RelativeLayout bannerLayout) {
        this.type = type;
        this.activity = activity;
        this.bannerLayout = bannerLayout;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ParamMap item = getItem(position);

        // The raw server text is shown first and is overwritten below only when the user has liked
        // the post.
        holder.likeView.setText(item.get(PostKeys.postLikeKey,""));
        holder.downloadView.setText(item.get(PostKeys.downloadKey,""));
        holder.viewCountView.setText(item.get(PostKeys.viewsKey,""));

        // Likes are stored per post id, so the flag follows the post whatever its position.
        liked = AppPrefs.isLiked(item.get(PostKeys.postIdKey, ""), activity);
        // A missing or non-numeric like count is taken as 0. Example: the server sends "12" and
        // the item is liked, so the row shows "13".
        try {
            likeCount = Integer.parseInt(item.get(PostKeys.postLikeKey, ""));
        } catch (NumberFormatException e) {
            likeCount = 0;
        }

        // the user's own like is counted on top of the server value
        if(liked){
            likeCount = likeCount+1;
            holder.likeView.setText(likeCount+"");
        }
        holder.nameView.setText(item.get(ItemKeys.nameKey,""));

        // Every end of the load, whether complete, failed or cancelled, calls stopShimmer after
        // onLoadingStarted called startShimmer.
        ImageLoader.getInstance().displayImage(item.get(ItemKeys.thumbnailKey,""), holder.thumbnail, MyApplication.getImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.shimmer.startShimmer();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.shimmer.stopShimmer();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.shimmer.stopShimmer();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.shimmer.stopShimmer();
            }
        });

    }

    /**
     * Copies the given entries in place of the old ones and rebinds every row.
     */
    public void setItems(ArrayList<ParamMap> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Clears first, so it replaces the list exactly as setItems does.
     */
    public void addItems(ArrayList<ParamMap> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ParamMap getItem(int position) {
        return items.get(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView,likeView,downloadView,viewCountView;
        ShimmerFrameLayout shimmer;
        ImageView thumbnail;

        public ItemViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.img);
            nameView = (TextView) view.findViewById(R.id.tvName);
            likeView = (TextView) view.findViewById(R.id.tvLike);
            downloadView = (TextView) view.findViewById(R.id.tvDownload);
            viewCountView = (TextView) view.findViewById(R.id.tvView);
            shimmer = (ShimmerFrameLayout) view.findViewById(R.id.layoutShimmer);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // no position while the list is being updated
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ParamMap currentItem = getOuter().getItem(getAdapterPosition());
                    // Starts an asynchronous load of the full image before the ad and the detail
                    // screen; no listener is attached, so nothing here waits for it.
                    ImageLoader.getInstance().loadImage(currentItem.get(ItemKeys.imageKey,""), null);
                    Intent intent = new Intent(activity, DetailItemActivity.class);
                    intent.putExtra("data",currentItem);
                    intent.putExtra("type",type);
                    // The cast requires a CategorySubActivity as host; any other Activity throws
                    // ClassCastException on the first tap.
                    String categoryName = ((CategorySubActivity) activity).getCategoryName();
                    intent.putExtra("category",categoryName);
                    // The detail screen starts only from these callbacks, so it opens once the ad
                    // is either skipped or closed.
                    AdManager.getInstance(activity).showInterstitialAd(bannerLayout,new InterstitialCallback() {
                        @Override
                        public void onAdSkipped() {
                            activity.startActivityForResult(intent,1);
                        }

                        @Override
                        public void onAdClosed() {
                            activity.startActivityForResult(intent,1);
                        }
                    });
                }
            });
        }
        /**
         * Gives the anonymous click listener the enclosing adapter, whose list it indexes.
         */
        final ItemAdapter getOuter() {
            return ItemAdapter.this;
        }
    }
}
