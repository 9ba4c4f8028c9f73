/*
 * Image node that can clip: when ClipAble is set, draw cuts the canvas to the node's own box after
 * the transform, so its image and its children stay inside it.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Canvas;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.ParamsUtil;

public class Panel extends Image{
  boolean clipEnabled;

  @Override
  public void draw(Canvas canvas, int drawAlpha) {
    drawAlpha = drawAlpha * alpha / 255;
    if (drawAlpha <= 0) return;
    canvas.save();
    canvas.translate(positionX, positionY);
    canvas.rotate(-rotationSkewX);
    canvas.scale(scaleX, scaleY);
    canvas.translate(-anchorX * width, -anchorY * height);
    // Clipping after the anchor shift puts the box at 0,0 in the node's local coordinates.
    if (clipEnabled) {
      canvas.clipRect(0, 0, width, height);
    }
    drawSelf(canvas, drawAlpha);
    for (Node child : children) {
      child.draw(canvas, drawAlpha);
    }
    canvas.restore();
  }

  /**
   * 带图像的容器，可按自身尺寸裁剪子节点
   */
  @Override @Keep public void load(JsonObject json) {
    super.load(json);
    clipEnabled = ParamsUtil.getBoolean(json, "ClipAble", false);
  }
}
