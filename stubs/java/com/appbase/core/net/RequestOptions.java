// Replacement for the base library's HTTP options (see README): the body's content type.
package com.appbase.core.net;

public class RequestOptions {
    final String contentType;

    RequestOptions(String contentType) {
        this.contentType = contentType;
    }

    public static class Builder {
        private String contentType = "application/x-www-form-urlencoded";

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(contentType);
        }
    }
}
