/*
 * Owns one animated scene: load parses the image names, the node tree and the animation from JSON.
 * Callers then decode the images into the tree, call registerNodes, start, and repeatedly advance
 * and draw. Timelines with no registered node are skipped by Timeline.applyAt, so registerNodes
 * belongs before start. Once the last frame is reached, advance and draw do nothing. setFontTexts
 * and setLabelTexts put strings into named Text nodes and size them to the measured text.
 */
package com.cydezo.biz.widget.animate;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Game {

  public List<String> resourceNames; // 动画用到的图片资源文件名
  public Node root; // 游戏控件的根节点，用以访问整个游戏控件树
  public Animation animation;   // 用来描述整个游戏的动画过程

  @Keep
  public void load(JsonObject json) throws NoSuchMethodException, NoSuchFieldException,
        InstantiationException, IllegalAccessException, InvocationTargetException {
    resourceNames = JsonUtil.parseList(json.getAsJsonArray("UsedResources"), String.class);
    root = (Node) JsonUtil.parseObject(json.getAsJsonObject("ObjectData"));
    animation = (Animation) JsonUtil.parseObject(json.getAsJsonObject("Animation"));
  }

  /**
   * 从file文件中读取位图，并挂载到节点中
   */
  public void loadBitmapsFromFile(Context context, String path) throws IOException {
    Map<String, Bitmap> loaded = new HashMap<>();
    for (String name : resourceNames){
      // A file that cannot be decoded still goes into the map with a null value, which leaves its
      // node without a bitmap.
      loaded.put(name, BitmapFactory.decodeFile(path+"/"+name));
    }
    root.loadBitmaps(loaded);
  }

  /**
   * 从asset文件夹中读取位图，并挂载到节点中
   */
  public void loadBitmapsFromAssets(Context context, String path) throws IOException {
    Map<String, Bitmap> loaded = new HashMap<>();
    AssetManager assetManager = context.getAssets();
    for (String name : resourceNames){
      // An asset that fails to open is left out of the map, which for the nodes has the same
      // effect as a null bitmap.
      try (InputStream in = assetManager.open(path + "/" + name)) {
        loaded.put(name, BitmapFactory.decodeStream(in));
      } catch (IOException e) {
        // 读取失败的图片直接跳过
        continue;
      }
    }
    root.loadBitmaps(loaded);
  }

  /**
   * 按 actionTag 收集控件树中的节点，并绑定到动画的各条时间线上。
   */
  public void registerNodes() {
    HashMap<Integer, Node> registry = new HashMap<>();
    root.registerTags(registry);
    animation.bindNodes(registry);
  }

  /**
   * 动画开始和 advance 获取下一帧位置是对整个动画进行控制的主要方法，这里调用animation的start与advance函数即可
   */
  public void start() {
    animation.start();
  }

  public void advance() {
    if (animation.isFinished()) return;
    animation.advance();
  }

  /**
   * 遍历控件树，将所有节点渲染出来。渲染前将根节点等比缩放并居中到画布，
   * 并翻转 y 轴，使画面的左下角为 0,0 坐标
   */
  public void draw(Canvas canvas, int w, int h) {
    if (animation.isFinished()) return;
    canvas.save();
    // Math.max makes the scene cover the whole canvas and crop the overflow: a 1000x500 canvas
    // with a 500x500 root gives scale 2, so 250 pixels are cut at top and bottom.
    float scale = Math.max(w / root.width, h / root.height);
    canvas.translate(w / 2f, h / 2f);
    // The negative y scale turns the canvas so y grows upward, matching the node coordinates.
    canvas.scale(scale, -scale);
    canvas.translate(-root.width / 2, -root.height / 2);
    root.draw(canvas, 255);
    canvas.restore();
  }

  /**
   * 判断当前动画是否结束，通过判断当前帧是否大于等于动画设定的帧长
   */
  public boolean isFinished() {
    return animation.isFinished();
  }

  public void setFontTexts(Context context, String text, String text2) {
    final float density = context.getResources().getDisplayMetrics().density;
    setFontText("Font_1", density, text);
    setFontText("Font_2", density, text2);
  }

  private void setFontText(String name, float density, String text) {
    if (text == null) text = "";
    Node node = root.findByName(name);
    if (node == null) return;
    Text aText = (Text) node;

    TextPaint paint = new TextPaint();
    paint.density = density;
    paint.setTextSize(aText.fontSize);
    // The node is resized to the measured string so its anchor uses the real text width.
    aText.width = paint.measureText(text);
    aText.text = text;
    aText.color = Color.WHITE;
  }

  public void setLabelTexts(Context context, String text1, String text2) {
    Panel canbin = (Panel) root.findByName("Canbin");
    if (canbin == null) return;

    Text canjuText = (Text) canbin.findByName("Font");
    if (canjuText == null) return;

    TextPaint paint = new TextPaint();
    paint.density = context.getResources().getDisplayMetrics().density;
    paint.setTextSize(canjuText.fontSize);

    float width1 = paint.measureText(text1);
    canjuText.text = text1;
    canjuText.width = width1;
    canjuText.color = Color.WHITE;

    float width2 = paint.measureText(text2);

    // Each call appends a new yellow Text 6 units to the right of the label, and widens the panel
    // to end 12 units past it.
    Text pointText = new Text();
    pointText.width = width2;
    pointText.height = canjuText.height;
    pointText.anchorY = 0.5f;
    pointText.positionX = canjuText.positionX + width1 + 6f;
    pointText.positionY = canjuText.positionY;
    pointText.text = text2;
    pointText.color = Color.YELLOW;
    pointText.fontSize = canjuText.fontSize;
    pointText.children = new ArrayList<>();
    canbin.children.add(pointText);

    canbin.width = pointText.positionX + width2 + 12f;
  }
}
