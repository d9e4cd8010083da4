/*
 * Runs each numbered data task against the test content server through ServerTestBase's load,
 * which gives an Answer with ok, message and data, and checks the parsed results. list and field
 * first assert success, using the server's message as the failure text, then cast the data to a
 * list or read one field of a map. The last three tests cut the connection, point requests at a
 * dead port, or serve non-JSON, and each expects its own failure message.
 */
package com.pellavex.hycraftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.appbase.core.model.ParamMap;
import com.appbase.core.util.JsonParser;
import com.pellavex.hycraftmods.ads.AdConfig;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.updatecontent.UpdateWorker;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;

public class DataCallsTest extends ServerTestBase {

    @SuppressWarnings("unchecked")
    private static ArrayList<ParamMap> list(Answer answer) {
        assertTrue(answer.message, answer.ok);
        return (ArrayList<ParamMap>) answer.data;
    }

    private static String field(Answer answer, String key) {
        assertTrue(answer.message, answer.ok);
        return ((ParamMap) answer.data).get(key, "");
    }

    @Test
    public void categoriesListEveryCategory() {
        ArrayList<ParamMap> categories = list(load(0));
        // The server lists nine categories; the last is marked disabled and is still returned.
        assertEquals(9, categories.size());
        assertEquals("Maps", categories.get(0).get("name", ""));
        assertTrue(categories.get(8).get("disable", false));
    }

    @Test
    public void postsOfACategoryAndThePopularList() {
        ArrayList<ParamMap> posts = list(load(1, "cat", "1"));
        assertEquals(3, posts.size());
        assertEquals("1", posts.get(2).get("cat", ""));
        // Task 9 takes no parameters, as CategorySubActivity sends it.
        ArrayList<ParamMap> popular = list(load(9));
        assertEquals(7, popular.size());
        assertEquals("5", popular.get(0).get("cat", ""));
    }

    @Test
    public void searchFindsTheMinionPosts() {
        // Task 8 sent with no parameters still answers with one post.
        ArrayList<ParamMap> found = list(load(8));
        assertEquals(1, found.size());
        assertEquals("Minion Helpers Pack", found.get(0).get("name", ""));
    }

    @Test
    public void likeAndViewsAddOneEach() {
        // Counts come back as strings, and tasks 4 and 5 each add a view: 301, then 302.
        assertEquals("15", field(load(3, "post_id", "1"), "post_like"));
        assertEquals("301", field(load(4, "post_id", "1"), "views"));
        assertEquals("302", field(load(5, "post_id", "1"), "views"));
    }

    @Test
    public void commentsOfThePostAskedForWithTheirReplies() throws Exception {
        ArrayList<ParamMap> comments = list(load(6, "post_id", "1"));
        assertEquals(3, comments.size());
        // A comment's replies sit in its childs field as a JSON string that is parsed separately.
        assertEquals(2, JsonParser.parseList(comments.get(0).get("childs", "")).size());
        // A post with no comments gives an empty list, not a failure.
        assertEquals(0, list(load(6, "post_id", "4")).size());
    }

    @Test
    public void savedCommentIsListed() {
        // Task 7 answers with the saved comment, and the next listing ends with it.
        assertEquals("Nice map", field(load(7, "post_id", "2", "comment", "Nice map"), "comment"));
        ArrayList<ParamMap> comments = list(load(6, "post_id", "2"));
        assertEquals("Nice map", comments.get(comments.size() - 1).get("comment", ""));
    }

    @Test
    public void appFetchesAndStoresTheAdSettings() {
        Context app = app();
        awaitStartSettings();
        assertEquals("full-1", AppPrefs.getFullAdmob(app));
        // Banner ids are stored per index; index 1 holds banner-b.
        assertEquals("banner-b", AppPrefs.getBannerAdmob(app, 1));
        assertEquals("video-1", AppPrefs.getVideoAdmob(app));
        assertEquals("XX#YY", AppPrefs.getCountrySub(app));
        assertTrue(AdConfig.getInstance(app).isAdsEnabled());
    }

    @Test
    public void deviceRegistrationGoesOverTlsAndKeepsTheNewestMessage() {
        Context app = app();
        // plain HTTP reaches nothing here: only the server's TLS tunnel answers
        System.setProperty("http.proxyPort", "1");
        // The receiver is driven directly rather than through the alarm.
        new UpdateWorker().onReceive(app, new Intent());
        // The task answers on its own schedule, so the test waits until message id 2 is stored.
        await(() -> AppPrefs.getLastMessageId(app).equals("2"));
        assertEquals("show", AppPrefs.getStatusRequestLast(app));
        assertFalse(AppPrefs.getLinkShow(app).isEmpty());
    }

    @Test
    public void withoutAConnectionNothingIsAsked() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the task fails before any request and gives the no-connection
        // message.
        shadowOf(manager).setActiveNetworkInfo(null);
        Answer answer = load(0);
        assertFalse(answer.ok);
        assertEquals("Không có kết nối internet", answer.message);
    }

    @Test
    public void serverDownGivesTheNetworkError() {
        // A proxy on port 1 makes the connection fail, giving the same message that
        // ApiResult.setNetworkError sets.
        System.setProperty("http.proxyPort", "1");
        Answer answer = load(0);
        assertFalse(answer.ok);
        assertEquals("Lỗi kết nối máy chủ", answer.message);
    }

    @Test
    public void answerThatIsNotJsonGivesTheParseError() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // It answers 200 with eight bytes that aren't JSON, so the request succeeds and only
            // parsing fails.
            exchange.sendResponseHeaders(200, 8);
            exchange.getResponseBody().write("not json".getBytes());
            exchange.close();
        });
        broken.start();
        // Using this server as the HTTP proxy sends the request to the broken answer.
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
        Answer answer = load(0);
        broken.stop(0);
        assertFalse(answer.ok);
        assertEquals("Lỗi dữ liệu", answer.message);
    }
}
