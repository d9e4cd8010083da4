/*
 * Builds a category's screen from the category map passed as the "data" extra. It sets the title
 * from the category name, then gives two vertical lists an ItemAdapter and a ShuffleAdapter that
 * share the category type and the screen's ad container. It then starts two loads. Task 1 sends
 * the category id and fills the posts list, showing the server's message as a toast when it fails.
 * Task 9 sends no parameters and fills the popular list; its listener overrides only onSuccess.
 */
package com.pellavex.hycraftmods.teractivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbase.core.model.ParamMap;
import com.appbase.core.task.ApiParams;
import com.pellavex.hycraftmods.MyApplication;
import com.pellavex.hycraftmods.R;
import com.pellavex.hycraftmods.adapter.ItemAdapter;
import com.pellavex.hycraftmods.adapter.ShuffleAdapter;
import com.pellavex.hycraftmods.core.DataLoadTask;
import com.pellavex.hycraftmods.keys.ItemKeys;

import java.util.ArrayList;

import lib.helper.base.callback.ResponseListener;

/**
 * A category's screen: its posts, then the popular posts; the "data" extra holds the category.
 */
public class CategorySubActivity extends Activity {
    ParamMap category;
    ItemAdapter itemAdapter;
    ShuffleAdapter popularAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_sub);
        MyApplication.getInstance().trackScreen("CategorySubActivity");

        // Every later step reads this map, so the extra must be present before the title is set.
        category = (ParamMap) getIntent().getSerializableExtra("data");
        setTitle(getCategoryName());
        String type = category.get(ItemKeys.typeKey, "");
        RelativeLayout adsContainer = (RelativeLayout) findViewById(R.id.layoutAds);

        RecyclerView itemList = (RecyclerView) findViewById(R.id.rcItem);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new ItemAdapter(this, type, adsContainer);
        itemList.setAdapter(itemAdapter);

        RecyclerView popularList = (RecyclerView) findViewById(R.id.rcPopular);
        popularList.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters get the same ad container, so an ad started from either list appears in
        // one place.
        popularAdapter = new ShuffleAdapter(this, type, adsContainer);
        popularList.setAdapter(popularAdapter);

        // The query goes nested under "parram" with the category id as "cat"; a category with no
        // id sends an empty string.
        ParamMap parram = new ParamMap();
        parram.put("cat", category.get(ItemKeys.idKey, ""));
        DataLoadTask postsTask = new DataLoadTask(new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, Object response, String responseMessage) {
                // The cast relies on task 1 answering with a list of post maps.
                itemAdapter.setItems((ArrayList<ParamMap>) response);
            }

            @Override
            public void onFail(int responseCode, String responseMessage) {
                Toast.makeText(CategorySubActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
            }
        }, 1, this);
        postsTask.setParams(new ApiParams().put("parram", parram));
        postsTask.load();

        new DataLoadTask(new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, Object response, String responseMessage) {
                popularAdapter.setItems((ArrayList<ParamMap>) response);
            }
        }, 9, this).load();
    }

    /**
     * Used for the title; a category with no name gives an empty title.
     */
    public String getCategoryName() {
        return category.get(ItemKeys.nameKey, "");
    }
}
