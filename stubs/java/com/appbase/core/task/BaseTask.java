// Replacement for the base library's background task (see README): load() runs doInBackground
// on a worker thread, then onPostExecute on the main thread, which answers the listener.
package com.appbase.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appbase.core.model.ParamMap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.helper.base.callback.ResponseListener;

public class BaseTask {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    protected Context context;
    protected int type;
    protected String message = "";
    protected Boolean failure = false;
    protected Boolean success = true;
    private ResponseListener listener;
    private ApiParams params = new ApiParams();
    private Object result;

    public BaseTask() {
    }

    public BaseTask(ResponseListener listener, int type, Context context) {
        this.listener = listener;
        this.type = type;
        this.context = context;
    }

    public ApiParams getParams() {
        return params;
    }

    public void setParams(ApiParams params) {
        this.params = params;
    }

    public ParamMap getParamMap(String name) {
        return params == null ? null : params.getParamMap(name);
    }

    public void setResult(Object result) {
        this.result = result;
    }

    protected Boolean doInBackground(ApiParams... params) {
        return failure;
    }

    protected void onPostExecute(Boolean ok) {
        if (listener == null) return;
        if (ok != null && ok) {
            listener.onSuccess(type, result, message);
        } else {
            listener.onFail(type, message);
        }
    }

    public void load() {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            Boolean ok = doInBackground(params);
            main.post(() -> onPostExecute(ok));
        });
    }
}
