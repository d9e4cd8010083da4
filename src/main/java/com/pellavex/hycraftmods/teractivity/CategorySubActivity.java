package com.pellavex.hycraftmods.teractivity;

import android.app.Activity;

import com.appbase.core.model.ParamMap;
import com.pellavex.hycraftmods.keys.ItemKeys;

/**
 * A category's screen; the "data" extra holds the category.
 */
public class CategorySubActivity extends Activity {

    public String getCategoryName() {
        ParamMap category = (ParamMap) getIntent().getSerializableExtra("data");
        return category == null ? "" : category.get(ItemKeys.nameKey, "");
    }
}
