package tv.fennevel.api.impl.query;

import com.google.gson.JsonObject;

/**
 * A call's parameters sent as one JSON text.
 */
public class QueryBuilder {
    private final JsonObject query = new JsonObject();

    public QueryBuilder add(String key, String value) {
        query.addProperty(key, value);
        return this;
    }

    public String build() {
        return query.toString();
    }
}
