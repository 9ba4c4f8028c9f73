/*
 * Node that names an image file in FileData.Path and, in loadBitmaps, takes the decoded bitmap for
 * that name before passing the map to its children.
 */
package com.cydezo.biz.widget.animate;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.ParamsUtil;

import java.util.Map;

public class Sprite extends Node{

  public String fileName;
  public Bitmap bitmap= null;


  @Override
  public void loadBitmaps(Map<String, Bitmap> loaded) {
    bitmap = loaded.get(fileName);
    super.loadBitmaps(loaded);
  }

  @Override @Keep public void load(JsonObject json) {
    super.load(json);
    fileName = ParamsUtil.getString(json.getAsJsonObject("FileData"),"Path");
  }
}
