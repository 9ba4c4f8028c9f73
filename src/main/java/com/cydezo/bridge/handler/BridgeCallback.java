package com.cydezo.bridge.handler;

import com.cydezo.bridge.response.BridgeResponder;

/**
 * The app's handler of one name an H5 page calls.
 */
public interface BridgeCallback {
    void handle(Object data, BridgeResponder responder);
}
