package com.pellavex.hycraftmods.teractivity;

import android.app.Activity;

/**
 * A post's screen; the "data" extra holds the post.
 */
public class DetailItemActivity extends Activity {
}
