package com.pellavex.hycraftmods.modaction;

/**
 * Outcome of a purchase or subscription started from MyApplication.
 */
public interface ModActionCallback {
    void onSuccess();
    /**
     * MainActivity reports this as the purchase not being available.
     */
    void onFailed();
}
