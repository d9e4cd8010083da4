/*
 * The launcher screen fills the category list from task 0, showing the server's message as a toast
 * if it fails. Its two buttons hand off to MyApplication's purchase and subscribe, with this
 * activity passed both as the activity and as the ModActionCallback. One pair of onSuccess and
 * onFailed answers both flows, so the toasts don't say whether the purchase or the subscription
 * ran.
 */
package com.pellavex.hycraftmods.teractivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbase.core.model.ParamMap;
import com.pellavex.hycraftmods.MyApplication;
import com.pellavex.hycraftmods.R;
import com.pellavex.hycraftmods.adapter.CategoryAdapter;
import com.pellavex.hycraftmods.core.DataLoadTask;
import com.pellavex.hycraftmods.modaction.ModActionCallback;

import java.util.ArrayList;

import lib.helper.base.callback.ResponseListener;

/**
 * The launcher: lists the categories and offers the purchase and the subscription.
 */
public class MainActivity extends Activity implements ModActionCallback {
    CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.getInstance().trackScreen("MainActivity");

        RecyclerView categoryList = (RecyclerView) findViewById(R.id.rcCategory);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryAdapter(this);
        categoryList.setAdapter(categoryAdapter);

        findViewById(R.id.btnRemoveAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to this activity's onSuccess or onFailed.
                MyApplication.getInstance().purchaseProduct(MainActivity.this, MainActivity.this);
            }
        });
        findViewById(R.id.btnPremium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscription reports through the same two callbacks as the purchase.
                MyApplication.getInstance().subscribe(MainActivity.this, MainActivity.this);
            }
        });

        // Task 0 takes no parameters; its answer is the list of category maps the adapter shows.
        new DataLoadTask(new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, Object response, String responseMessage) {
                categoryAdapter.setItems((ArrayList<ParamMap>) response);
            }

            @Override
            public void onFail(int responseCode, String responseMessage) {
                Toast.makeText(MainActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
            }
        }, 0, this).load();
    }

    @Override
    public void onSuccess() {
        // In the billing test this toast appears only once the product is owned; an unpaid attempt
        // shows no toast at all.
        Toast.makeText(this, "Thank you for your purchase", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed() {
        // Used for the purchase and the subscription alike.
        Toast.makeText(this, "Purchase is not available", Toast.LENGTH_SHORT).show();
    }
}
