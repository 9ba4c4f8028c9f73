package com.cydezo.bridge.response;

/**
 * The answer to an H5 page's call; the handlers of this tree send the page none.
 */
public class BridgeResponder {
}
