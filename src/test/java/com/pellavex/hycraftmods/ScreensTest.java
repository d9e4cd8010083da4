/*
 * Drives the launcher, category and detail screens under Robolectric against the content server
 * that ServerTestBase starts for each test, checking what each list shows and what a tap starts or
 * changes. Each test opens an activity with its ParamMap under the "data" extra. It then uses rows
 * to wait until an adapter holds the expected count and to lay the rows out, and only then reads
 * views by id. Likes and ad settings go into AppPrefs and AdConfig before the screen opens.
 */
package com.pellavex.hycraftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbase.core.model.ParamMap;
import com.pellavex.hycraftmods.adapter.ItemAdapter;
import com.pellavex.hycraftmods.adapter.ShuffleAdapter;
import com.pellavex.hycraftmods.ads.AdConfig;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.teractivity.CategorySubActivity;
import com.pellavex.hycraftmods.teractivity.DetailItemActivity;
import com.pellavex.hycraftmods.teractivity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A 2000dp-tall screen lets each RecyclerView lay out every row at once; at a normal height later
 * rows, such as the eighth category, would not be attached and getChildAt would return null.
 */
@Config(qualifiers = "h2000dp")
public class ScreensTest extends ServerTestBase {

    @Test
    public void launcherListsTheEnabledCategoriesAndOpensOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = rows(activity, R.id.rcCategory, 8);
        assertEquals("3 Maps", text(list.getChildAt(0), R.id.tvCount));
        assertEquals("0 Skins", text(list.getChildAt(7), R.id.tvCount));
        // The first category's icon comes from a bundled drawable, while the last one's is a
        // bitmap that arrives later, so it is awaited before its first pixel is compared.
        ImageView icon = list.getChildAt(0).findViewById(R.id.img);
        assertEquals(R.drawable.maps, shadowOf(icon.getDrawable()).getCreatedFromResId());
        ImageView skins = list.getChildAt(7).findViewById(R.id.img);
        await(() -> skins.getDrawable() != null);
        assertEquals(0xff607d8b, ((BitmapDrawable) skins.getDrawable()).getBitmap().getPixel(0, 0));
        // The launcher must have logged an analytics hit naming its own screen.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.contains("&cd=MainActivity")));

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategorySubActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Maps", ((ParamMap) opened.getSerializableExtra("data")).get("name", ""));
    }

    @Test
    public void categoryListsItsPostsAndPopularWithBannersAndOpensAPost() throws Exception {
        // Lets the start's own fetch store its ad settings first, so the ad settings written below
        // come after it.
        awaitStartSettings();
        AdConfig.saveConfig(new JSONObject("{\"is_ads\":true}"), app());
        AppPrefs.setBannerAdmobList(app(), "banner-a#banner-b");
        AppPrefs.setLiked("1", app(), true);
        CategorySubActivity activity = open(CategorySubActivity.class, map("id", "1", "name", "Maps", "type", "maps"));
        RecyclerView posts = rows(activity, R.id.rcItem, 3);
        RecyclerView popular = rows(activity, R.id.rcPopular, 7);
        assertEquals("Sky Island Survival", text(posts.getChildAt(0), R.id.tvName));
        assertEquals("15", text(posts.getChildAt(0), R.id.tvLike));
        // Banners sit on every third popular row: of rows 0 to 6, rows 0, 3 and 6 hold one ad view
        // and the rest hold none.
        for (int row = 0; row < 7; row++) {
            LinearLayout banner = popular.getChildAt(row).findViewById(R.id.lnBannerView);
            assertEquals("row " + row, row % 3 == 0 ? 1 : 0, banner.getChildCount());
        }

        posts.getChildAt(0).performClick();
        // Runs anything the click posted to the main looper before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailItemActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", ((ParamMap) opened.getSerializableExtra("data")).get("post_id", ""));
        assertEquals("maps", opened.getStringExtra("type"));
        assertEquals("Maps", opened.getStringExtra("category"));
    }

    @Test
    public void postsWithoutANumericLikeCountStillShow() {
        AppPrefs.setLiked("90", app(), true);
        CategorySubActivity activity = open(CategorySubActivity.class, map("id", "1", "name", "Maps", "type", "maps"));
        RecyclerView posts = rows(activity, R.id.rcItem, 3);
        RecyclerView popular = rows(activity, R.id.rcPopular, 7);
        // One post has no post_like at all and the other has a value that is not a number; both
        // adapters must still bind them.
        ArrayList<ParamMap> odd = new ArrayList<>(Arrays.asList(map("post_id", "90", "name", "No likes"), map("post_id", "91", "post_like", "many")));
        ((ItemAdapter) posts.getAdapter()).setItems(odd);
        ((ShuffleAdapter) popular.getAdapter()).setItems(odd);
        // Waits for both lists to shrink from 3 and 7 rows to the two new items, and lays them
        // out.
        rows(activity, R.id.rcItem, 2);
        rows(activity, R.id.rcPopular, 2);
        // Post 90 is marked liked and has no count, and shows 1; the non-numeric count is shown as
        // it stands.
        assertEquals("1", text(posts.getChildAt(0), R.id.tvLike));
        assertEquals("many", text(posts.getChildAt(1), R.id.tvLike));
        assertEquals(2, popular.getChildCount());
    }

    @Test
    public void detailCountsAViewAndLikesOnce() {
        DetailItemActivity activity = open(DetailItemActivity.class, map("post_id", "1", "post_like", "14", "views", "300"));
        // Opening the post counts a view: the 300 passed in becomes 301 once the answer is shown.
        await(() -> text(activity.getWindow().getDecorView(), R.id.tvView).equals("301"));
        View like = activity.findViewById(R.id.btnLike);
        like.performClick();
        await(() -> text(activity.getWindow().getDecorView(), R.id.tvLike).equals("15"));
        assertTrue(AppPrefs.isLiked("1", app()));
        assertFalse(like.isEnabled());
        // A new detail screen for post 1, passed no count, starts with the button disabled because
        // the like is kept in AppPrefs.
        assertFalse(open(DetailItemActivity.class, map("post_id", "1")).findViewById(R.id.btnLike).isEnabled());
    }

    @Test
    public void detailListsCommentsWithRepliesAndSendsOnlyANonEmptyOne() {
        DetailItemActivity activity = open(DetailItemActivity.class, map("post_id", "1"));
        RecyclerView comments = rows(activity, R.id.rcComment, 3);
        RecyclerView replies = comments.getChildAt(0).findViewById(R.id.rcItemComment);
        assertEquals(2, replies.getChildCount());

        activity.findViewById(R.id.btnSend).performClick();
        // An empty send only shows a toast; the count going from 3 to 4 after the next send shows
        // that it added nothing.
        assertEquals("Write a comment first", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edComment)).setText("Great map");
        activity.findViewById(R.id.btnSend).performClick();
        comments = rows(activity, R.id.rcComment, 4);
        assertEquals("Great map", text(comments.getChildAt(3), R.id.tvContent));
    }
}
