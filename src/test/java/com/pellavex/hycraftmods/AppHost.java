package com.pellavex.hycraftmods;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavex.hycraftmods.teractivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The app's start (README): opens the launcher in Robolectric, its host, against the content
 * server, and prints what it lists. Not part of the test run.
 */
@Config(qualifiers = "h1000dp")
public class AppHost extends ServerTestBase {

    @Test
    public void run() {
        // Categories arrive from the server after setup returns, so the adapter is awaited before
        // rows are read.
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rcCategory);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Drains the main looper so the rows are laid out. The h1000dp screen leaves room for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.tvCount)).getText());
        }
    }
}
