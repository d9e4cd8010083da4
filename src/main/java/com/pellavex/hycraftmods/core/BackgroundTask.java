/*
 * BaseTask that also implements Callback. Its doInBackground throws AbstractMethodError, so a
 * subclass has to override it before the task can do any work.
 */
package com.pellavex.hycraftmods.core;

import android.content.Context;

import com.appbase.core.task.BaseTask;

import lib.helper.base.callback.ResponseListener;

public class BackgroundTask extends BaseTask implements Callback {
    public BackgroundTask() {
    }

    public BackgroundTask(ResponseListener listener, int requestCode, Context context) {
        super(listener, requestCode, context);
    }

    // Subclasses provide the actual background work.
    protected Object doInBackground(Object[] params) {
        throw new AbstractMethodError();
    }
}
