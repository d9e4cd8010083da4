/*
 * Shows one post from the "data" extra and sends every call about it through load, which puts the
 * post id, and a comment when one is given, under "parram" for a numbered task. On open it shows
 * the stored fields, then sends task 4 to refresh the view count and task 6 to list the comments.
 * The like button sends task 3 and stays disabled once AppPrefs records a like for this post. Send
 * posts task 7 and then reloads the comments. Download shows a rewarded ad and opens the post's
 * file link however the ad ends.
 */
package com.pellavex.hycraftmods.teractivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbase.core.model.ParamMap;
import com.appbase.core.task.ApiParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellavex.hycraftmods.MyApplication;
import com.pellavex.hycraftmods.R;
import com.pellavex.hycraftmods.adapter.CommentAdapter;
import com.pellavex.hycraftmods.ads.AdManager;
import com.pellavex.hycraftmods.ads.RewardedCallback;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.core.DataLoadTask;
import com.pellavex.hycraftmods.keys.CommentKeys;
import com.pellavex.hycraftmods.keys.PostKeys;

import java.util.ArrayList;

import lib.helper.base.callback.ResponseListener;

/**
 * A post's screen: its details, likes, comments and download. The "data" extra holds the post,
 * "type" and "category" the category it was opened from.
 */
public class DetailItemActivity extends Activity implements RewardedCallback {
    ParamMap post;
    String postId;
    TextView likeView, viewCountView;
    Button likeButton;
    EditText commentField;
    CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        MyApplication.getInstance().trackScreen("DetailItemActivity");

        post = (ParamMap) getIntent().getSerializableExtra("data");
        // Every task from this screen carries this id; an empty id is sent as is.
        postId = post.get(PostKeys.postIdKey, "");
        setTitle(getIntent().getStringExtra("category"));
        ((TextView) findViewById(R.id.tvName)).setText(post.get(PostKeys.nameKey, ""));
        ((TextView) findViewById(R.id.tvDescription)).setText(post.get(PostKeys.descriptionKey, ""));
        ((TextView) findViewById(R.id.tvDownload)).setText(post.get(PostKeys.downloadKey, ""));
        likeView = (TextView) findViewById(R.id.tvLike);
        likeView.setText(post.get(PostKeys.postLikeKey, ""));
        viewCountView = (TextView) findViewById(R.id.tvView);
        viewCountView.setText(post.get(PostKeys.viewsKey, ""));
        ImageLoader.getInstance().displayImage(post.get(PostKeys.imageKey, ""), (ImageView) findViewById(R.id.img), MyApplication.getImageOptions());

        RecyclerView commentList = (RecyclerView) findViewById(R.id.rcComment);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this);
        commentList.setAdapter(commentAdapter);
        commentField = (EditText) findViewById(R.id.edComment);

        likeButton = (Button) findViewById(R.id.btnLike);
        // The button is enabled only while this device has no saved like for the post, so
        // reopening the screen doesn't allow a second like.
        likeButton.setEnabled(!AppPrefs.isLiked(postId, this));
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before the request means a second tap can't send another like while
                // the first is pending; only a failure turns the button back on.
                likeButton.setEnabled(false);
                load(3, null, new ResponseListener() {
                    @Override
                    public void onSuccess(int responseCode, Object response, String responseMessage) {
                        // The like is saved only after the server accepts it, and the count shown
                        // is the server's new value, as when post 1 comes back with "15" in the
                        // tests.
                        AppPrefs.setLiked(postId, DetailItemActivity.this, true);
                        likeView.setText(((ParamMap) response).get(PostKeys.postLikeKey, ""));
                    }

                    @Override
                    public void onFail(int responseCode, String responseMessage) {
                        likeButton.setEnabled(true);
                        Toast.makeText(DetailItemActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a comment of only spaces count as empty, so nothing is sent for
                // it.
                String comment = commentField.getText().toString().trim();
                if (comment.isEmpty()) {
                    Toast.makeText(DetailItemActivity.this, "Write a comment first", Toast.LENGTH_SHORT).show();
                    return;
                }
                load(7, comment, new ResponseListener() {
                    @Override
                    public void onSuccess(int responseCode, Object response, String responseMessage) {
                        // The field clears and the whole list is fetched again, so the new comment
                        // shows where the server puts it instead of being added locally.
                        commentField.setText("");
                        loadComments();
                    }

                    @Override
                    public void onFail(int responseCode, String responseMessage) {
                        Toast.makeText(DetailItemActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad runs in the screen's ad container, and this activity is the callback;
                // both of its callback methods lead to the file.
                AdManager.getInstance(DetailItemActivity.this).showRewardedAd((RelativeLayout) findViewById(R.id.layoutAds), DetailItemActivity.this);
            }
        });

        // Task 4 also counts this open as a view, and the label shows the server's new total.
        load(4, null, new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, Object response, String responseMessage) {
                viewCountView.setText(((ParamMap) response).get(PostKeys.viewsKey, ""));
            }
        });
        loadComments();
    }

    /**
     * Task 6 replaces the adapter's rows with the post's comments; this runs on open and after
     * each comment is sent.
     */
    void loadComments() {
        load(6, null, new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, Object response, String responseMessage) {
                commentAdapter.setItems((ArrayList<ParamMap>) response);
            }
        });
    }

    /**
     * Runs one task about this post; a comment, when given, goes along with the post id.
     */
    void load(int type, String comment, ResponseListener listener) {
        ParamMap parram = new ParamMap();
        parram.put(PostKeys.postIdKey, postId);
        // Only the send button passes a comment; the other tasks carry just the post id.
        if (comment != null) {
            parram.put(CommentKeys.commentKey, comment);
        }
        // The task reports to the given listener and uses this activity as its context.
        DataLoadTask task = new DataLoadTask(listener, type, this);
        task.setParams(new ApiParams().put("parram", parram));
        task.load();
    }

    @Override
    public void onAdClosed() {
        // Opens the post's file link with whatever app handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.get(PostKeys.fileKey, ""))));
    }

    @Override
    public void onAdSkipped() {
        // A skipped ad, such as when ads are off or no ad id is set, still opens the file.
        onAdClosed();
    }
}
