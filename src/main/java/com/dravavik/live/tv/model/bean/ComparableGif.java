package com.dravavik.live.tv.model.bean;

/**
 * One entry of a room's history: when it was sent, its index in its list and which list
 * ("chats" or a gift list). Entries sort by time.
 */
public class ComparableGif implements Comparable<ComparableGif> {
    private final long ts;
    private final int index;
    private final String kind;

    public ComparableGif(long ts, int index, String kind) {
        this.ts = ts;
        this.index = index;
        this.kind = kind;
    }

    public String getMsg() {
        return kind;
    }

    public int getContent() {
        return index;
    }

    @Override
    public int compareTo(ComparableGif other) {
        return Long.compare(ts, other.ts);
    }
}
