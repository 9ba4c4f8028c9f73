package com.dravavik.live.tv.model.bean;

/**
 * A configured entry that the app lists in the server's order: by sort, ascending.
 */
public class SortedConfigBean<T extends SortedConfigBean<T>> implements Comparable<T> {
    public int sort;

    @Override
    public int compareTo(T other) {
        return Integer.compare(sort, other.sort);
    }
}
