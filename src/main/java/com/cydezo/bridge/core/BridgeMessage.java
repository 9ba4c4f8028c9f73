package com.cydezo.bridge.core;

import com.cydezo.bridge.response.BridgeResponder;

/**
 * A call from an H5 page: the data the page sent and the responder of the call.
 */
public class BridgeMessage<T> {
    public T data;
    public BridgeResponder responder;
}
