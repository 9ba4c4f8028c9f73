/*
 * Base of the drawable scene tree, built from JSON by load, which also parses the children. draw
 * applies position, rotation, scale and anchor, paints the node through drawSelf, then recurses,
 * so each child is placed in its parent's coordinates. loadBitmaps, registerTags and findByName
 * walk the same tree depth-first.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.ParamsUtil;

import java.util.List;
import java.util.Map;

public class Node {

  public final static boolean DEBUG = false;

  public int alpha = 255;
  public int tag;
  public int actionTag;  // 时间线通过它找到对应的节点
  public String name; // 动画控件的名称，在控件树寻找某个节点时使用
  public float width; // 节点的宽度
  public float height; // 节点的高度
  public float anchorX = 0; // 锚点X坐标
  public float anchorY = 0;

  public float scaleX = 1f;
  public float scaleY = 1f;
  public float positionX = 0;
  public float positionY = 0;
  public float rotationSkewX = 0;
  public float rotationSkewY = 0;

  public List<Node> children;

  static Paint debugPaint = new Paint();

  static {
    debugPaint.setTextSize(14);
    debugPaint.setColor(Color.RED);
    debugPaint.setStyle(Paint.Style.STROKE);
  }

  public void draw(Canvas canvas, int drawAlpha) {
    // Alpha multiplies down the tree: a node at 128 drawn at 255 gives 128, and a child at 128
    // under it gives 64; a result of 0 skips the node and all its children.
    drawAlpha = drawAlpha * alpha / 255;
    if (drawAlpha <= 0) return;
    canvas.save();
    canvas.translate(positionX, positionY);
    canvas.rotate(-rotationSkewX);
    canvas.scale(scaleX, scaleY);
    // Shifts by the anchor as a fraction of the size, so anchor 0.5 on a 100-wide node moves it 50
    // back and puts its centre at the position.
    canvas.translate(-anchorX * width, -anchorY * height);
    drawSelf(canvas, drawAlpha);
    if (children != null && !children.isEmpty()) {
      for (Node child : children) {
        child.draw(canvas, drawAlpha);
      }
    }
    canvas.restore();
  }

  // 将已解码的位图按文件名分发给各个节点
  public void loadBitmaps(Map<String, Bitmap> loaded) {
    for (Node child : children){
      child.loadBitmaps(loaded);
    }
  }

  @Keep public void load(JsonObject json) {
    JsonObject size = json.getAsJsonObject("Size");
    if (size != null) {
      width = ParamsUtil.getFloat(size, "X", 0f);
      height = ParamsUtil.getFloat(size, "Y", 0f);
    }

    // 控件名称
    name = ParamsUtil.getString(json, "Name");

    tag = ParamsUtil.getInt(json, "Tag", 0);

    actionTag = ParamsUtil.getInt(json, "ActionTag", 0);

    try {
      children = JsonUtil.parseList(ParamsUtil.getArray(json, "Children"), Node.class);
    } catch (Throwable e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    // Alpha is only replaced when present, so a node without it keeps 255.
    if (json.has("Alpha")){
      alpha = ParamsUtil.getInt(json,"Alpha",255);
    }

    JsonObject anchorPoint = json.getAsJsonObject("AnchorPoint");
    if (anchorPoint != null && anchorPoint.has("ScaleX")) {
      anchorX = ParamsUtil.getFloat(anchorPoint, "ScaleX", 0f);
    }
    if (anchorPoint != null && anchorPoint.has("ScaleY")) {
      anchorY = ParamsUtil.getFloat(anchorPoint, "ScaleY", 0f);
    }

    JsonObject position = json.getAsJsonObject("Position");
    if (position != null) {
      positionX = ParamsUtil.getFloat(position, "X", 0f);
      positionY = ParamsUtil.getFloat(position, "Y", 0f);
    }

    JsonObject scale = json.getAsJsonObject("Scale");
    if (scale != null) {
      scaleX = ParamsUtil.getFloat(scale, "ScaleX", 1f);
      scaleY = ParamsUtil.getFloat(scale, "ScaleY", 1f);
    }

    rotationSkewX = ParamsUtil.getFloat(json, "RotationSkewX", 0f);
    rotationSkewY = ParamsUtil.getFloat(json, "RotationSkewY", 0f);
  }

  /**
   * Hook for subclasses; it runs inside the node's transform and before the children, so children
   * paint over it.
   */
  protected void drawSelf(Canvas canvas, int drawAlpha) {
  }

  /**
   * 将 actionTag 不为 0 的节点登记到 map 中
   */
  public void registerTags(Map<Integer, Node> registry) {
    if (actionTag != 0){
      // A repeated actionTag is overwritten, so the node visited last depth-first wins.
      registry.put(actionTag, this);
    }
    for (Node child : children){
      child.registerTags(registry);
    }
  }

  public Node findByName(String targetName) {
    // Pre-order search: a node is checked before its children and the first match is returned.
    if (name.equals(targetName)) return this;
    for (Node child : children) {
      Node result = child.findByName(targetName);
      if (result != null) return result;
    }
    return null;
  }
}
