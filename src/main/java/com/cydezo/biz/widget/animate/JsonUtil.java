package com.cydezo.biz.widget.animate;

import com.cydezo.lib.util.ParamsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the scene's objects from its JSON (a Cocos Studio export): an object's "ctype" names its
 * class, and the class's @Keep load(JsonObject) reads the rest.
 */
final class JsonUtil {
  private static final Map<String, Class<?>> TYPES = new HashMap<>();

  static {
    TYPES.put("GameNodeObjectData", Node.class);
    TYPES.put("SingleNodeObjectData", Node.class);
    TYPES.put("GameLayerObjectData", Layer.class);
    TYPES.put("LayerObjectData", Layer.class);
    TYPES.put("SpriteObjectData", Sprite.class);
    TYPES.put("ImageViewObjectData", AnimImageView.class);
    TYPES.put("PanelObjectData", Panel.class);
    TYPES.put("TextObjectData", Text.class);
    TYPES.put("TimelineActionData", Animation.class);
  }

  private JsonUtil() {
  }

  /**
   * Strings, or objects of the given type (a node's ctype may name a subclass); an absent array
   * gives an empty list.
   */
  static <T> List<T> parseList(JsonArray array, Class<T> type) throws NoSuchMethodException,
        InstantiationException, IllegalAccessException, InvocationTargetException {
    List<T> list = new ArrayList<>();
    if (array == null) return list;
    for (JsonElement element : array) {
      list.add(type.cast(type == String.class ? element.getAsString() : parse(element.getAsJsonObject(), type)));
    }
    return list;
  }

  /** A node, or the animation, as its ctype says. */
  static Object parseObject(JsonObject json) throws NoSuchMethodException, InstantiationException,
        IllegalAccessException, InvocationTargetException {
    return parse(json, Node.class);
  }

  private static Object parse(JsonObject json, Class<?> type) throws NoSuchMethodException,
        InstantiationException, IllegalAccessException, InvocationTargetException {
    Class<?> named = TYPES.get(ParamsUtil.getString(json, "ctype"));
    if (named != null) type = named;
    Object object = type.getDeclaredConstructor().newInstance();
    type.getMethod("load", JsonObject.class).invoke(object, json);
    return object;
  }
}
