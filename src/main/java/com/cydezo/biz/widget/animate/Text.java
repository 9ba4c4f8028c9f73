/*
 * Draws a single line of text at the node's origin, using the label text, size and colour read
 * from JSON.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.ParamsUtil;

public class Text extends Node{

  public Paint paint = new Paint();
  /**
   * Without CColor this stays 0, which drawSelf paints as black since alpha is set separately.
   */
  public int color;
  public float fontSize = 1F;
  public String text = "";

  public Text(){
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
  }

  @Override
  public void drawSelf(Canvas canvas, int drawAlpha) {
    if (!TextUtils.isEmpty(text)){
      canvas.save();
      canvas.translate(0, 2);
      // Flips y back so glyphs are not upside down in the tree's upward coordinates.
      canvas.scale(1, -1);

      paint.setColor(color);
      // setColor also sets alpha, so the node's alpha must come after it.
      paint.setAlpha(drawAlpha);
      paint.setTextSize(fontSize);
      canvas.drawText(text, 0, 0, paint);

      canvas.restore();
    }
    super.drawSelf(canvas,drawAlpha);
  }

  @Override
  @Keep
  public void load(JsonObject json) {
    super.load(json);
    if (json.has("FontSize")){
      fontSize = ParamsUtil.getFloat(json,"FontSize",1F);
    }
    // The label's colour from its layout; a channel left out counts as 255.
    JsonObject cColor = json.getAsJsonObject("CColor");
    if (cColor != null){
      color = Color.rgb(ParamsUtil.getInt(cColor,"R",255), ParamsUtil.getInt(cColor,"G",255), ParamsUtil.getInt(cColor,"B",255));
    }
    text = ParamsUtil.optString(json,"LabelText","");
  }
}
