// Replacement for the base library's HTTP options (see README): the body's content type.
package c.e.a.b;

public class b_2 {
    final String contentType;

    b_2(String contentType) {
        this.contentType = contentType;
    }

    public static class b_3 {
        private String contentType = "application/x-www-form-urlencoded";

        public b_3 a(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public b_2 a() {
            return new b_2(contentType);
        }
    }
}
