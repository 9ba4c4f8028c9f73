/*
 * Wraps a Gson JsonObject or JsonArray, taken from a parsed string or handed in directly, and
 * reads typed values or beans from it through ParamsUtil. The key getters and the bean getters
 * read jsonObject, while getList reads jsonArray. After a bean is converted, fillDefaults walks
 * its declared fields by reflection. It replaces null fields with "", zeros, false, empty lists,
 * arrays or maps, or nested beans that are themselves filled recursively.
 */
package com.cydezo.biz.strategy.room;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydezo.lib.util.ObjectAllocator;
import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.lib.util.log.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 借助 ParamsUtil 解析 JSON，并为解析结果补充默认值
 * 1、当bean中的字段JSON无值时，给予默认值（针对string、数字、boolean、List、Map等类型）
 * 2、对其他对象类型的字段，递归补充默认值
 */

public class QMJSONHelper {

    private static final String TAG = "QMJSONHelper";
    public static final int DEFAULT_ZERO = 0;
    public static final String    DEFAULT_STRING = "";
    public static final double    DEFAULT_DOUBLE = 0.0;
    public static final float     DEFAULT_FLOAT  = 0.0f;
    public static final boolean   DEFAULT_BOOL   = false;
    public static final int       DEFAULT_INT    = 0;
    /**
     * The String constructor sets at most one of these two, since an input cannot be both an
     * object and an array; the other stays null.
     */
    private JsonObject jsonObject = null;
    private JsonArray jsonArray = null;

    /**
     * Leaves both jsonObject and jsonArray null.
     */
    public QMJSONHelper() {
    }

    /**
     * Parses the string twice, once as an object and once as an array, catching each failure. It
     * logs only when both fail, and then passes the exception from the array attempt.
     */
    private void parseJson(String json) {
        Exception ee = null;

        try {
            jsonObject = (new JsonParser()).parse(json).getAsJsonObject();
        } catch (Exception e) {
            ee = e;
        }

        try {
            jsonArray = (new JsonParser()).parse(json).getAsJsonArray();
        } catch (Exception e) {
            ee = e;
        }

        if (jsonObject == null && jsonArray == null) {
            LogUtil.error(TAG, "String can't be cast", ee);
        }
    }

    /**
     * 当一个类型没有初始化时，给予其一个空的实例
     * @param cl
     * @return
     * @throws Exception
     */
    private Object newDefaultInstance(Class cl) throws Exception {
        // List gives an ArrayList and String[] gives an empty array. Other types need a public
        // no-arg constructor. Any failure, including primitives, interfaces, abstract types or a
        // missing constructor, falls back to ObjectAllocator.
        Object ins = null;
        try {
            if (cl.equals(List.class)) {
                return new ArrayList<>();
            } else if (cl.equals(String[].class)) {
                return new String[0];
            } else {
                Constructor con = cl.getConstructor();
                con.setAccessible(true);

                ins = con.newInstance();

                return ins;
            }
        } catch (Exception ee) {
            return ObjectAllocator.getInstance().allocate(cl);
        }
    }

    /**
     * 判断一个类型是否为字符串或者数字
     * @param cl
     * @return
     */
    private boolean isStringOrNumber(Class<?> cl) {
        Object ins;
        try {
            ins = cl.newInstance();

            if (ins instanceof String) {
                return true;
            }

            if (ins instanceof Number) {
                return true;
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public <T> T getBean(Class<T> cl) {
        // Differs from getBeanOrDefault only in which ParamsUtil converter it calls. Both then
        // pass the result to fillDefaults, which creates an instance when conversion yields null.
        Object obj = ParamsUtil.fromJsonElementSafely(jsonObject, cl);
        obj = fillDefaults(cl, obj);
        return (T) obj;
    }

    /**
     * 隐式提供默认值
     * @param cl
     * @param <T>
     * @return
     */
    public <T> T getBeanOrDefault(Class<T> cl) {
        Object obj = ParamsUtil.fromJsonElement(jsonObject, cl);
        obj = fillDefaults(cl, obj);
        return (T) obj;
    }

    public QMJSONHelper(JsonObject jo) {
        jsonObject = jo;
    }

    public QMJSONHelper(JsonArray arr) {
        jsonArray = arr;
    }

    public String getString(String key, String def) {
        // A null result from ParamsUtil, such as for a missing key, is replaced by def.
        String result = ParamsUtil.getString(jsonObject, key);
        if (result == null) {
            result = def;
        }
        return result;
    }

    /**
     * 直接通过json字符串构造
     * @param json
     */
    public QMJSONHelper(String json) {
        parseJson(json);
    }

    /**
     * 对一个对象的空值，给与默认值
     * @param object
     * @return
     */
    private Object defaultValue(Object object) {
        if (object != null) {
            return object;
        }
        if (object instanceof String) {
            return "";
        }
        if (object instanceof Double) {
            return 0.0d;
        }
        if (object instanceof Float) {
            return 0.0f;
        }
        if (object instanceof Boolean) {
            return false;
        }
        if (object instanceof Integer) {
            return 0;
        }
        if (object instanceof Long) {
            return 0;
        }
        Object instance = null;
        try {
            instance = Object.class.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return ParamsUtil.getBoolean(jsonObject, key, def);
    }

    public long getLong(String key, long def) {
        return ParamsUtil.getLongOrDefault(jsonObject, key, def);
    }

    public int getInt(String key, int def) {
        return ParamsUtil.getInt(jsonObject, key, def);
    }

    public float getFloat(String key, float def) {
        return ParamsUtil.getFloat(jsonObject, key, def);
    }

    public double getDouble(String key, double def) {
        return ParamsUtil.getDoubleOrDefault(jsonObject, key, def);
    }

    public <T> List<T> getList(Class<T> type) {
        // Reads only jsonArray, so a helper built from a JSON object passes null here.
        return ParamsUtil.fromJsonArray(jsonArray, type);
    }

    private Object wrapInstance(Class outerClass, Class instance) throws Exception {
        // Creates an instance of a non-static inner class by passing a default outer instance to
        // the first constructor in the inner class's declared list.
        Object inInstance = newDefaultInstance(outerClass);

        Constructor[] cons = instance.getDeclaredConstructors();
        cons[0].setAccessible(true);
        return cons[0].newInstance(inInstance);
    }

    /**
     * 为对象中为空的字段填充默认值，对象为空时先创建实例
     * @param cl
     * @param object
     * @return
     */
    private Object fillDefaults(Class<?> cl, Object object) {
        // Only fields that are null are filled. Non-null values, including nested beans, are kept
        // as they are and are not walked.
        try {
            if (object == null) {
                object = newDefaultInstance(cl);
            }
            // getDeclaredFields covers this class only, so inherited fields are never filled.
            Field[] fields = cl.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);

                // Skips compiler-added fields such as an inner class's reference to its outer
                // instance.
                if (fields[i].isSynthetic()) {
                    continue;
                } else {
                    Object value = fields[i].get(object);
                    String outerClassName = cl.getName();
                    String innerClassName = fields[i].getType().getSimpleName();
                    if (value != null) {

                    } else {
                        // This is a substring test, not an equality test. For class com.x.Node
                        // with a null field of type Node, "com.x.Node" contains "Node", so the
                        // field stays null, which stops self-recursion. Any other field type whose
                        // simple name appears in the full class name is skipped the same way.
                        if (outerClassName.contains(innerClassName)) {
                            continue;
                        } else {
                            // Primitive fields never reach this point, because get returns a boxed
                            // value for them and that value is never null.
                            value = newDefaultInstance(fields[i].getType());
                            if (value instanceof String) {
                                fields[i].set(object, "");
                            } else if (value instanceof Integer) {
                                fields[i].set(object, DEFAULT_INT);
                            } else if (value instanceof Long) {
                                fields[i].set(object, 0L);
                            } else if (value instanceof Double) {
                                fields[i].set(object, DEFAULT_DOUBLE);
                            } else if (value instanceof Float) {
                                fields[i].set(object, DEFAULT_FLOAT);
                            } else if (value instanceof Number) {
                                fields[i].set(object, new Number() {

                                    @Override
                                    public int intValue() {
                                        return 0;
                                    }

                                    @Override
                                    public long longValue() {
                                        return 0;
                                    }

                                    @Override
                                    public float floatValue() {
                                        return 0;
                                    }

                                    @Override
                                    public double doubleValue() {
                                        return 0;
                                    }
                                });
                            } else if (value instanceof Boolean) {
                                fields[i].set(object, new Boolean(false));
                            } else if (value instanceof List) {
                                fields[i].set(object, new ArrayList());
                            } else if (value instanceof String[]) {
                                // Stores the empty String[] already built by newDefaultInstance.
                                fields[i].set(object, value);
                            } else if (value instanceof HashMap || value instanceof java.util.Map) {
                                fields[i].set(object, new HashMap<>());
                            } else {
                                // Other object types are filled recursively, unless the field's
                                // type is the class being filled.
                                if (!fields[i].getType().equals(cl)) {
                                    value = fillDefaults(fields[i].getType(), value);
                                    fields[i].set(object, value);
                                }
                            }
                        }
                    }

                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception ends the walk early, leaving the remaining fields untouched and returning
        // the partly filled object.
        return object;
    }

}
