package tv.fennevel.api.impl.model;

import java.util.List;

/**
 * A page of a list the server returns.
 */
public class ListData<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
