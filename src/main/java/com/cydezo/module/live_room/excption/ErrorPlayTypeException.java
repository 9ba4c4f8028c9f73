package com.cydezo.module.live_room.excption;

/**
 * A room can't be played as the kind of room it was opened as.
 */
public class ErrorPlayTypeException extends RuntimeException {
    public ErrorPlayTypeException(String message) {
        super(message);
    }
}
