package com.pellavex.hycraftmods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbase.core.model.ParamMap;
import com.appbase.core.task.ApiParams;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.core.DataLoadTask;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import lib.helper.base.callback.ResponseListener;

/**
 * Starts the content stand-in server for each test and points the app at it through the JVM's
 * proxy settings, trusting its certificate. The app is created on first use, after that, so its start reaches the server.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class ServerTestBase extends TestBase {
    /**
     * A fresh server per test, stopped in stopServer.
     */
    protected ContentServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port.
        server = ContentServer.start(0);
        // Plain HTTP goes through the server as a proxy; HTTPS goes to its tunnel port, which
        // receives the CONNECT request.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        // Only connections opened after this use the factory, so it must be set before the app
        // starts its requests.
        HttpsURLConnection.setDefaultSSLSocketFactory(ContentServer.trust().getSocketFactory());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits until the start's own fetch has stored the data file's ad settings. */
    static void awaitStartSettings() {
        await(() -> AppPrefs.getCountryContent(app()).equals("ZZ"));
    }

    /** Runs a DataLoadTask of this type, with parram built from key, value pairs, to its answer. */
    protected static Answer load(int type, String... parram) {
        Answer answer = new Answer();
        DataLoadTask task = new DataLoadTask(answer, type, app());
        task.setParams(new ApiParams().put("parram", map(parram)));
        task.load();
        // ok stays null until onSuccess or onFail runs on the main looper, which await drives.
        await(() -> answer.ok != null);
        return answer;
    }

    /**
     * Takes key, value pairs in turn, so an odd count throws; map("id", "1") gives id=1.
     */
    static ParamMap map(String... pairs) {
        ParamMap map = new ParamMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static <T extends Activity> T open(Class<T> screen, ParamMap data) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("data", data)).setup().get();
    }

    /** Waits until the list holds count rows, and lays them out. */
    static RecyclerView rows(Activity activity, int list, int count) {
        RecyclerView view = activity.findViewById(list);
        // Row count first, then an idle pass so the rows are laid out and getChildAt finds them.
        await(() -> view.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * ok is null until the task answers, then true on success and false on failure.
     */
    protected static class Answer extends ResponseListener {
        Boolean ok;
        Object data;
        String message;

        @Override
        public void onSuccess(int code, Object response, String message) {
            this.data = response;
            this.message = message;
            ok = true;
        }

        @Override
        public void onFail(int code, String message) {
            this.message = message;
            ok = false;
        }
    }
}
