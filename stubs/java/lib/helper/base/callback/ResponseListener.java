// Replacement for the base library's task listener (see README); the default answers do nothing.
package lib.helper.base.callback;

public class ResponseListener {
    public void onSuccess(int code, Object response, String message) {
    }

    public void onFail(int code, String message) {
    }
}
