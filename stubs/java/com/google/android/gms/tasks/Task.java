// Stand-in for the Google task type: an already completed task (see README).
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public Exception getException() {
        return error;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Called inline here; the SDK posts it to the main thread.
        listener.onComplete(this);
        return this;
    }
}
