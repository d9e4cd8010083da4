// Stand-in for the Google task completion listener (see README).
package c.c.b.b.h;

public interface c_2<T> {
    void a(h<T> task);
}
