/*
 * Wraps Gson to turn JSON text or trees into objects, turn objects into JSON, parse strings into
 * JsonObject or JsonArray, and read single typed fields. Most methods catch failures and return
 * null, "" or a caller's default. fromJson with a TypeToken, fromJsonElement and toJson let
 * exceptions reach the caller. Field reading has two layers: private nullable getters return null
 * for a null object or name, an absent key or a failed conversion, and public overloads swap that
 * null for a default.
 */
package com.cydezo.lib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Json数据序列化、反序列化工具类
 */
public class ParamsUtil {

    /**
     * Shared by every method except fromJsonElement, which builds its own configured instance.
     */
    private static Gson gson = new Gson();

    /**
     * Returns null when Gson throws JsonParseException, which covers syntax errors. Other
     * exception types still propagate.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T result = null;

        try {
            result = gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            // do nothing.
        }

        return result;

    }

    /**
     * Nothing is caught here. Because the TypeToken is raw, T is unchecked: a wrong type only
     * fails as a ClassCastException where the caller assigns the result.
     */
    public static <T> T fromJson(String json, TypeToken token) {
        return gson.fromJson(json, token.getType());
    }

    public static <T> T fromJsonElement(JsonElement json, Class<T> classOfT) {
        // Builds a new Gson on each call with enableComplexMapKeySerialization instead of using
        // the shared instance, and lets exceptions propagate.
        return (new GsonBuilder()).enableComplexMapKeySerialization().create().fromJson(json, classOfT);
    }

    /**
     * Only JsonSyntaxException is caught, which yields null. Any other exception still propagates.
     */
    public static <T> T fromJsonElementSafely(JsonElement json, Class<T> classOfT) {
        T result = null;
        try {
            result = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * json data to map-list
     *
     * @param jsonArray json array
     * @param classOfT  target type
     * @return list object
     */
    public static <T> List<T> fromJsonArray(JsonArray jsonArray, Class<T> classOfT) {
        // The result is null only for a null array. Otherwise it is a list, empty when no element
        // is kept.
        LinkedList<T> list = null;
        if (jsonArray != null && jsonArray.size() >= 0) {
            list = new LinkedList<T>();
            Iterator<JsonElement> iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                JsonElement jsonElement = iterator.next();

                JsonObject jsonObject = null;
                try {
                    // Elements that are not objects, such as numbers, JSON null or nested arrays,
                    // throw IllegalStateException here and are skipped. For example [{...}, 5,
                    // {...}] yields two entries.
                    jsonObject = jsonElement.getAsJsonObject();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                if (jsonObject != null) {
                    // If an object cannot be mapped to classOfT, this is null and the null is
                    // still added, so the list can hold null entries.
                    T element = ParamsUtil.fromJsonElementSafely(jsonObject, classOfT);
                    list.add(element);
                }
            }
        }

        return list;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static String toJsonSafely(Object obj) {
        // If serialization throws, the result is "" rather than null.
        String json = "";
        try {
            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JsonObject parseJsonObject(String json) {
        JsonObject result = null;
        try {
            // Any failure gives null, whether the text is malformed or is valid JSON that is not
            // an object. For example "[1,2]" fails at getAsJsonObject and returns null.
            JsonElement element = (new JsonParser()).parse(json);
            result = element.getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JsonArray parseJsonArray(String json) {
        JsonArray result = null;
        try {
            JsonElement element = (new JsonParser()).parse(json);
            // Mirrors parseJsonObject: an object or malformed text gives null.
            result = element.getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * get JsonArray value
     *
     * @param jsonObject json object
     * @param name       name
     * @return json array
     */
    public static JsonArray getArray(JsonObject jsonObject, String name) {
        JsonArray result = null;
        try {
            // An absent key makes get return null, and the resulting NullPointerException is
            // caught. An absent key, a non-array value and a null jsonObject therefore all give
            // null.
            result = jsonObject.get(name).getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * get JsonObject value , objects in  jsonObject
     *
     * @param jsonObject json object
     * @param name       name
     * @return json object
     */
    public static JsonObject getJsonObject(JsonObject jsonObject, String name) {
        JsonObject result = null;
        try {
            // An absent key, a non-object value and a null jsonObject all give null, as in
            // getArray.
            result = jsonObject.get(name).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // ------------ get primitives type values ------------

    public static int getInt(JsonObject jsonObject, String name, int defaultValue) {
        // The default covers a null object or name, an absent key, a JSON null and an
        // unconvertible value alike.
        Integer value = getInteger(jsonObject, name);
        return (value != null) ? value : defaultValue;
    }

    public static float getFloat(JsonObject jsonObject, String name, float defaultValue) {
        // The two-argument call resolves to the private getFloat that returns Float, not back to
        // this method, so there is no recursion. getBoolean below works the same way.
        Float value = getFloat(jsonObject, name);
        return (value != null) ? value : defaultValue;
    }

    public static double getDoubleOrDefault(JsonObject jsonObject, String name, double defaultValue) {
        Double value = getDouble(jsonObject, name);
        return (value != null) ? value : defaultValue;
    }

    public static long getLongOrDefault(JsonObject jsonObject, String name, long defaultValue) {
        Long value = getLong(jsonObject, name);
        return (value != null) ? value : defaultValue;
    }

    /**
     * A field holding JSON null also yields the default, because getAsString throws on JsonNull
     * and getString turns that into null.
     */
    public static String optString(JsonObject jsonObject, String name, String defaultValue) {
        String value = getString(jsonObject, name);
        return (value != null) ? value : defaultValue;
    }

    public static boolean getBoolean(JsonObject jsonObject, String name, boolean defaultValue) {
        Boolean value = getBoolean(jsonObject, name);
        return (value != null) ? value : defaultValue;
    }

    /**
     * Returns null for a null object or name, an absent key, or a failed conversion. A string
     * primitive is parsed, so {"n":"12"} gives 12, while {"n":"abc"} gives null.
     */
    private static Integer getInteger(JsonObject jsonObject, String name) {
        if (jsonObject != null && name != null) {
            JsonElement jsonElement = jsonObject.get(name);
            if (jsonElement != null) {
                Integer value;
                try {
                    value = jsonElement.getAsInt();
                } catch (Exception e) {
                    value = null;
                }
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same null rules as getInteger, with Float conversion.
     */
    private static Float getFloat(JsonObject jsonObject, String name) {
        if (jsonObject != null && name != null) {
            JsonElement jsonElement = jsonObject.get(name);
            if (jsonElement != null) {
                Float value;
                try {
                    value = jsonElement.getAsFloat();
                } catch (Exception e) {
                    value = null;
                }
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same null rules as getInteger, with Double conversion.
     */
    private static Double getDouble(JsonObject jsonObject, String name) {
        if (jsonObject != null && name != null) {
            JsonElement jsonElement = jsonObject.get(name);
            if (jsonElement != null) {
                Double value;
                try {
                    value = jsonElement.getAsDouble();
                } catch (Exception e) {
                    value = null;
                }
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same null rules as getInteger, with Long conversion.
     */
    private static Long getLong(JsonObject jsonObject, String name) {
        if (jsonObject != null && name != null) {
            JsonElement jsonElement = jsonObject.get(name);
            if (jsonElement != null) {
                Long value;
                try {
                    value = jsonElement.getAsLong();
                } catch (Exception e) {
                    value = null;
                }
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same null rules as getInteger, with Short conversion.
     */
    private static Short getShort(JsonObject jsonObject, String name) {
        if (jsonObject != null && name != null) {
            JsonElement jsonElement = jsonObject.get(name);
            if (jsonElement != null) {
                Short value;
                try {
                    value = jsonElement.getAsShort();
                } catch (Exception e) {
                    value = null;
                }
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private static Short getShortOrDefault(JsonObject jsonObject, String name, short defaultValue) {
        Short value = getShort(jsonObject, name);
        // The short default is boxed, so the result is never null.
        return (value != null) ? value : defaultValue;
    }

    /**
     * Public, unlike the other nullable getters. A number primitive comes back as its text, so
     * {"id":5} gives "5".
     */
    public static String getString(JsonObject jsonObject, String name) {
        if (jsonObject != null && name != null) {
            JsonElement jsonElement = jsonObject.get(name);
            if (jsonElement != null) {
                String value;
                try {
                    value = jsonElement.getAsString();
                } catch (Exception e) {
                    value = null;
                }
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private static Boolean getBoolean(JsonObject jsonObject, String name) {
        if (jsonObject != null && name != null) {
            JsonElement jsonElement = jsonObject.get(name);
            if (jsonElement != null) {
                Boolean value;
                try {
                    // Non-boolean primitives are parsed as text rather than failing, so "yes" or 1
                    // give false, not null. Only JSON null, objects and arrays fall through to
                    // null.
                    value = jsonElement.getAsBoolean();
                } catch (Exception e) {
                    value = null;
                }
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
