/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package com.pellavex.hycraftmods.core;

public interface Callback {
}
