/*
 * Paints a node's bitmap, stretched over its width and height or, when Scale9Enable is set, as
 * nine tiles whose corners keep their source size. The path and slice rectangle come from load;
 * loadBitmaps resolves the path against the shared map of decoded bitmaps; drawSelf runs inside
 * the node transform from Node.draw.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.ParamsUtil;

import java.util.Map;

public class Image extends Node {

  public String filePath = null;
  public Rect scale9Rect;
  public Paint paint = new Paint();
  /**
   * Null until loadBitmaps finds filePath in the map, and drawSelf skips painting while it is
   * null.
   */
  public Bitmap bitmap = null;

  public Image() {
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
  }

  @Override public void loadBitmaps(Map<String, Bitmap> loaded) {
    if (filePath != null) {
      bitmap = loaded.get(filePath);
    }
    super.loadBitmaps(loaded);
  }

  @Override @Keep public void load(JsonObject json) {
    super.load(json);
    if (json.has("FileData")) {
      filePath = ParamsUtil.getString(json.getAsJsonObject("FileData"), "Path");
    }
    if (ParamsUtil.getBoolean(json, "Scale9Enable", false)) {
      scale9Rect = new Rect();
      scale9Rect.left = ParamsUtil.getInt(json, "Scale9OriginX", 0);
      scale9Rect.top = ParamsUtil.getInt(json, "Scale9OriginY", 0);
      scale9Rect.right = scale9Rect.left + ParamsUtil.getInt(json, "Scale9Width", 0);
      scale9Rect.bottom = scale9Rect.top + ParamsUtil.getInt(json, "Scale9Height", 0);
    }
  }

  @Override public void drawSelf(Canvas canvas, int drawAlpha) {
    if (bitmap != null) {
      canvas.save();
      // Flips within the node height so the bitmap, drawn in y-down order, shows upright in the
      // y-up tree.
      canvas.translate(0, height);
      canvas.scale(1, -1);

      paint.setAlpha(drawAlpha);

      if (scale9Rect != null) {
        int[] xs = {0, scale9Rect.left, scale9Rect.right, bitmap.getWidth()};
        int[] ys = {0, scale9Rect.top, scale9Rect.bottom, bitmap.getHeight()};

        // Target edges keep the fixed borders: a 30-wide bitmap sliced at 10 and 20 on a 100-wide
        // node gives 0, 10, 90, 100, so only the middle stretches; empty columns or rows are
        // skipped.
        float[] rxs = {0, xs[1], width + xs[2] - xs[3], width};
        float[] rys = {0, ys[1], height + ys[2] - ys[3], height};


        for (int x = 0; x < 3; x++) {
          if (xs[x] == xs[x + 1])
            continue;
          for (int y = 0; y < 3; y++) {
            if (ys[y] == ys[y + 1])
              continue;
            Rect src = new Rect(xs[x], ys[y], xs[x + 1], ys[y + 1]);
            RectF dst = new RectF(rxs[x], rys[y], rxs[x + 1], rys[y + 1]);
            canvas.drawBitmap(bitmap, src, dst, paint);
          }
        }
      } else {
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(0, 0, width, height);
        canvas.drawBitmap(bitmap, src, dst, paint);
      }

      canvas.restore();
    }
    super.drawSelf(canvas, drawAlpha);
  }
}
