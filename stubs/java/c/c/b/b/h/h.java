// Stand-in for the Google task type: an already completed task (see README).
package c.c.b.b.h;

public class h<T> {
    private final T result;
    private final Exception error;

    public h(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean e() {
        return error == null;
    }

    public Exception a() {
        return error;
    }

    public T b() {
        return result;
    }

    public h<T> a(c_2<T> listener) {
        listener.a(this);
        return this;
    }
}
