package com.pellavex.hycraftmods;

import com.appbase.core.model.ParamMap;
import com.appbase.core.task.ApiParams;
import com.pellavex.hycraftmods.core.DataLoadTask;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

import lib.helper.base.callback.ResponseListener;

/**
 * Starts the content stand-in server for each test and points the app at it through the JVM's
 * proxy setting.
 */
public abstract class ServerTestBase extends TestBase {
    protected ContentServer server;

    @Before
    public void startServer() throws IOException {
        server = ContentServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs a DataLoadTask of this type, with parram built from key, value pairs, to its answer. */
    protected static Answer load(int type, String... parram) {
        ParamMap map = new ParamMap();
        for (int i = 0; i < parram.length; i += 2) {
            map.put(parram[i], parram[i + 1]);
        }
        Answer answer = new Answer();
        DataLoadTask task = new DataLoadTask(answer, type, app());
        task.setParams(new ApiParams().put("parram", map));
        task.load();
        await(() -> answer.ok != null);
        return answer;
    }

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
