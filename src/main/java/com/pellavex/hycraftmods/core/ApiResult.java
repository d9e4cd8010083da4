package com.pellavex.hycraftmods.core;

/**
 * Outcome of one API call: status 1 is success, with the answer's text in response and the
 * parsed value in data; any other status carries a message.
 */
public class ApiResult {
    private int status;
    /**
     * Starts empty so getMessage never returns null, even after a success.
     */
    private String message = "";
    private String response;
    private Object data;

    public void setResponse(String response) {
        // Any text received counts as success before it is parsed. A later setParseError turns it
        // to -2. Status 0 means nothing was set.
        this.status = 1;
        this.response = response;
    }

    public void setNetworkError() {
        status = -1;
        message = "Lỗi kết nối máy chủ";
    }

    public void setParseError() {
        status = -2;
        message = "Lỗi dữ liệu";
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }

    public Object getData() {
        return data;
    }
}
