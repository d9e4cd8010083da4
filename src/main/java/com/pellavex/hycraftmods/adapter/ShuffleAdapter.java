/*
 * Shows posts in random order, with banner ads placed into some of the first rows. setItems
 * replaces the list and addItems appends to it, and both reshuffle the whole list, so rows already
 * on screen can move after either call. On bind, a banner is requested into the row's banner
 * container at positions 0, 3 and 6, but only when the position is past every position bound
 * before and the container is still empty; bannerCounter tracks that highest position. The rest of
 * binding and the tap flow match ItemAdapter: a stored like adds one to the count, the shimmer
 * runs while the thumbnail loads, and a tap goes through an interstitial before DetailItemActivity
 * opens.
 */
package com.pellavex.hycraftmods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Collections;

public class ShuffleAdapter extends RecyclerView.Adapter<ShuffleAdapter.ShuffleViewHolder> {
    private ArrayList<ParamMap> items = new ArrayList<>();

    String type = "";
    /**
     * likeCount and liked are scratch values overwritten on every bind.
     */
    int likeCount = 0;
    /**
     * The highest position bound so far, from -1; never reset, not even when the items change.
     */
    int bannerCounter = -1;
    boolean liked;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Handed to showInterstitialAd on each tap; banner rows use their own containers instead.
     */
    RelativeLayout bannerLayout;

    public ShuffleAdapter(Activity activity,String type,RelativeLayout bannerLayout) {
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
    public void onBindViewHolder(ShuffleViewHolder holder, int position) {
        // banners go into empty rows at positions 0, 3 and 6 the first time they are bound
        if(position>bannerCounter){
            // A container that already has children is not given a second banner.
            if(holder.bannerView.getChildCount()==0) {
                if(position == 0 || position == 3 || position == 6){
                    AdManager.getInstance(activity).showBannerAd(holder.bannerView,1);
                }
            }
        }

        // Rebinding a row already shown leaves it as it is, so rows not yet shown still pass.
        // Example: after positions 0 to 6 are bound the counter is 6, so rebinding 3 fails 3>6.
        bannerCounter = Math.max(bannerCounter, position);

        ParamMap item = getItem(position);

        holder.likeView.setText(item.get(PostKeys.postLikeKey,""));
        holder.downloadView.setText(item.get(PostKeys.downloadKey,""));
        holder.viewCountView.setText(item.get(PostKeys.viewsKey,""));

        // Likes are stored per post id, so the flag follows the post through every shuffle.
        liked = AppPrefs.isLiked(item.get(PostKeys.postIdKey, ""), activity);
        // A missing or non-numeric like count is taken as 0.
        try {
            likeCount = Integer.parseInt(item.get(PostKeys.postLikeKey, ""));
        } catch (NumberFormatException e) {
            likeCount = 0;
        }

        // the user's own like is counted on top of the server value
        if(liked){
            likeCount = likeCount+1;
            // Example: a server count of "7" on a liked post shows "8"; if the post is not liked,
            // the text stays "7".
            holder.likeView.setText(likeCount+"");
        }
        holder.nameView.setText(item.get(ItemKeys.nameKey,""));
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

    public void addItems(ArrayList<ParamMap> list) {
        // Appends and then shuffles everything, so new entries mix with the old ones. Example: 10
        // items plus 5 new ones give 15 items in a fresh random order.
        items.addAll(list);
        Collections.shuffle(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder and its banner container are reused only
        // for the same position.
        return position;
    }

    @Override
    public ShuffleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item, parent, false);
        return new ShuffleViewHolder(view);
    }

    public void setItems(ArrayList<ParamMap> list) {
        items.clear();
        items.addAll(list);
        // Shuffles the adapter's copy after filling it, so the caller's list keeps its own order.
        Collections.shuffle(items);
        notifyDataSetChanged();
    }

    public ParamMap getItem(int position) {
        return items.get(position);
    }

    public class ShuffleViewHolder extends RecyclerView.ViewHolder {
        TextView nameView,likeView,downloadView,viewCountView;
        ImageView thumbnail;
        ShimmerFrameLayout shimmer;
        LinearLayout bannerView;

        public ShuffleViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.img);
            nameView = (TextView) view.findViewById(R.id.tvName);
            likeView = (TextView) view.findViewById(R.id.tvLike);
            downloadView = (TextView) view.findViewById(R.id.tvDownload);
            viewCountView = (TextView) view.findViewById(R.id.tvView);
            shimmer = (ShimmerFrameLayout) view.findViewById(R.id.layoutShimmer);
            // Holds this row's banner; it keeps its children across rebinds of the holder, which
            // the empty check on bind relies on.
            bannerView = (LinearLayout) view.findViewById(R.id.lnBannerView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // no position while the list is being updated
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ParamMap currentItem = getOuter().getItem(getAdapterPosition());
                    ImageLoader.getInstance().loadImage(currentItem.get(ItemKeys.imageKey,""), null);
                    Intent intent = new Intent(activity, DetailItemActivity.class);
                    intent.putExtra("data",currentItem);
                    intent.putExtra("type",type);
                    // The cast requires a CategorySubActivity as host; any other Activity throws
                    // ClassCastException on the first tap.
                    String categoryName = ((CategorySubActivity) activity).getCategoryName();
                    intent.putExtra("category",categoryName);
                    // The detail screen starts only from these callbacks, after the ad is skipped
                    // or closed, with request code 1.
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
         * Gives the anonymous click listener the enclosing adapter, whose shuffled list it
         * indexes.
         */
        final ShuffleAdapter getOuter() {
            return ShuffleAdapter.this;
        }
    }
}
