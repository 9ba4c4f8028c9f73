/*
 * Helpers for an analytics engine: they look up one event description by id or name in a JSON
 * array stream and fill a LogEventModel by reflection, flatten such a model back into a string
 * map, list every id and name in the stream, subtract two numeric strings, and build a text path
 * that identifies a view inside an activity. Each JSON helper wraps the stream in a UTF-8
 * JsonReader, walks the top-level array object by object and closes the reader at the end, so one
 * stream serves one call. The view-path helpers share no state with the JSON helpers.
 */
package tv.fennevel.analytics.engine;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.fennevel.analytics.LogEventModel;

public class AnalyticsHelper {

    /**
     * 通过 id 或者 name 读取 .json 文件中的数据，并直接转换成 {@link LogEventModel}
     *
     * @param eventId 被触发控件的唯一标识
     * @return 读取到的内容，数据结构是 {@link LogEventModel}；未找到或读取失败时为 null
     */
    public static LogEventModel parseEventModel(InputStream inputStream, String eventId) {
        // An empty or null eventId returns null without reading the stream, so in that case the
        // stream is not closed here and stays with the caller.
        if (!TextUtils.isEmpty(eventId)) {
            try {
                return parseEventModelStream(inputStream, eventId);
            } catch (IOException e) {
                // Read failures are only printed, so the caller sees null just as for an id that
                // is not in the file.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 以 UTF-8 读取 json 输入流并查找事件描述，读取结束后关闭流
     *
     * @param inputStream json 文件输入流
     * @throws IOException 数据读取异常
     */
    private static LogEventModel parseEventModelStream(InputStream inputStream, String eventId) throws IOException {
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            return findEventModel(reader, eventId);
        } finally {
            // Closing the reader also closes the wrapped InputStream, whether a match was returned
            // early, nothing matched or parsing threw.
            reader.close();
        }
    }

    /**
     * 从 .json 文件中解析并找出唯一标识为 eventId 的事件描述
     *
     * @param reader  json 文件读取流
     * @param eventId 被触发控件的唯一标识
     * @return 唯一标识为 eventId 的 {@link LogEventModel}
     * @throws IOException 数据读取异常
     */
    private static LogEventModel findEventModel(JsonReader reader, String eventId) throws IOException {
        // Expects a top-level array of flat objects whose values are read as strings; objects are
        // checked in order and the first match is returned.
        reader.beginArray(); // 遍历所有的数据
        while (reader.hasNext()) {
            reader.beginObject();
            // Both are reset for each object, so a match or an id never carries over into the next
            // object.
            LogEventModel eventModel = null;
            String eventIdOrName = null;
            while (reader.hasNext()) {
                // 获取当前字段的键值
                String name = reader.nextName();
                // Each value is read with nextString, so values must be scalars, not nested
                // objects or arrays.
                String value = reader.nextString();
                if ("id".equals(name)) {
                    if (eventId.equals(value)) {
                        eventModel = new LogEventModel();
                    }
                    if (eventModel != null) {
                        eventModel.mdid = value;
                    }
                    eventIdOrName = value; // 记录 id，按 name 匹配成功时使用
                } else if ("name".equals(name)) {
                    // A name matches only if no id matched first and it equals eventId or is a
                    // substring of it, e.g. eventId "home_banner_click" matches name "banner"; an
                    // id read earlier becomes mdid, and an id read later is set by the id branch
                    // above.
                    if (eventModel == null && (eventId.equals(value) || eventId.contains(value))) {
                        eventModel = new LogEventModel();
                        if (!TextUtils.isEmpty(eventIdOrName)) {
                            eventModel.mdid = eventIdOrName;
                        }
                    }
                } else {
                    if (eventModel == null) {
                        // Fields other than id and name that come before the match are dropped, so
                        // an object must list id or name first for its other fields to be copied.
                        continue;
                    }
                    setModelField(name, value, eventModel);
                }
            }
            reader.endObject();
            if (eventModel != null) {
                // Returns without endArray; the rest of the array is left unread, which is fine
                // because the caller closes the reader.
                return eventModel;
            }
        }
        reader.endArray();
        return null;
    }

    /**
     * Copies a JSON value into the LogEventModel field with the same name, looked up only among
     * fields LogEventModel declares itself; setAccessible is not called, so the field must be
     * accessible from here and accept a String. An unknown key only prints NoSuchFieldException
     * and the value is dropped.
     */
    private static void setModelField(String name, String value, LogEventModel eventModel) {
        if (eventModel != null && !TextUtils.isEmpty(name)) {
            try {
                Field declaredField = LogEventModel.class.getDeclaredField(name);
                if (declaredField != null && value != null) {
                    eventModel.getClass().getDeclaredField(name).set(eventModel, value);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将 {@link LogEventModel} 中的数据通过反射的方式读取出来
     *
     * @param eventModel 被触发控件的数据
     * @return 以键值对的形式包含了所有非空数据（不含 eventId）
     */
    public static Map<String, String> toFieldMap(LogEventModel eventModel) {
        // An IllegalAccessException stops the loop and returns the entries gathered so far.
        Map<String, String> fieldMap = new ArrayMap<>();
        if (eventModel != null) {
            Class<? extends LogEventModel> clazz = eventModel.getClass();
            // getDeclaredFields returns only the runtime class's own fields, static ones included,
            // not inherited ones.
            Field[] fields = clazz.getDeclaredFields();
            try {
                for (Field field : fields) {
                    // Makes private fields readable as well.
                    field.setAccessible(true);
                    if (!"eventId".equals(field.getName())) {
                        Object value = field.get(eventModel);
                        if (value != null) { // 跳过为空的字段
                            fieldMap.put(field.getName(), value.toString());
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return fieldMap;
    }

    /**
     * 获取数据源中的所有 id 和 name
     *
     * @param inputStream json 文件输入流
     * @return 所有非空的 id 和 name；读取失败时为空列表
     */
    public static List<String> readIdNames(InputStream inputStream) {
        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            return readIdNameList(reader);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On any read failure the values already collected are dropped and an empty list is
        // returned.
        return new ArrayList<>();
    }

    private static List<String> readIdNameList(JsonReader reader) throws IOException {
        // Values keep file order and duplicates, ids and names mixed in one list; 100 is only the
        // starting capacity.
        List<String> idList = new ArrayList<>(100);
        reader.beginArray(); // 遍历所有的数据
        while (reader.hasNext()) {
            reader.beginObject(); // 只收集 id 和 name 字段
            while (reader.hasNext()) {
                String name = reader.nextName();
                String value = reader.nextString();
                if ("id".equals(name) || "name".equals(name)) {
                    if (!TextUtils.isEmpty(value)) {
                        idList.add(value);
                    }
                }
            }
            reader.endObject();
        }
        reader.endArray();
        return idList;
    }

    /**
     * 两个表示数字的字符串相减，无法解析的按 0 处理
     *
     * @param end   被减数
     * @param start 减数
     * @return end - start
     */
    public static long parseLongDifference(String end, String start) {
        // Null or unparseable input counts as 0, e.g. end "1500" and start "abc" give 1500; the
        // subtraction itself wraps on long overflow.
        long left = 0;
        long right = 0;
        try {
            left = Long.parseLong(end);
        } catch (NumberFormatException e) {
            // not print this exception
        }
        try {
            right = Long.parseLong(start);
        } catch (NumberFormatException e) {
            // not print this exception
        }
        return left - right;
    }

    /**
     * Builds activityName#viewClass#suffix, where suffix is the view's resource entry name when
     * its id resolves, and otherwise the chain of child indices from appendViewPath.
     */
    public static String viewPath(View view, String activityName) {
        StringBuilder path = new StringBuilder();
        int id = view.getId();
        path.append(activityName).append("#").append(view.getClass().getName());
        if (id != View.NO_ID) {
            try {
                String entryName = view.getResources().getResourceEntryName(id);
                path.append("#").append(entryName);
            } catch (Resources.NotFoundException e) {
                // An id with no resource entry falls back to the index path, the same as a view
                // without an id.
                path.append("#").append(appendViewPath(view, new StringBuilder()).toString());
            }
        } else {
            path.append("#").append(appendViewPath(view, new StringBuilder()).toString());
        }
        return path.toString();
    }

    /**
     * Walks upward, prepending the view's index in each parent, and stops at a parent that is the
     * content container (whose own index is not added), at a parent that is not a ViewGroup, or
     * when the view is not found in its parent. Indices are joined with no separator: a view at
     * index 3 in P, with P at index 1 in Q and Q directly under content, gives "13".
     */
    private static StringBuilder appendViewPath(View view, StringBuilder viewPath) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent.getId() == android.R.id.content) {
                return viewPath;
            }
            int index = parent.indexOfChild(view);
            if (index != -1) {
                viewPath.insert(0, index);
                return appendViewPath(parent, viewPath);
            }
        }
        return viewPath;
    }
}
