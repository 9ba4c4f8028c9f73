/*
 * One keyframe: the frame it applies at, an X/Y pair used by the position, scale, rotation-skew
 * and anchor timelines, and an integer used for alpha.
 */
package com.cydezo.biz.widget.animate;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.ParamsUtil;

/**
 * 描述动画每一帧的 属性值和其帧值
 */
public class KeyFrame {
  public int frameIndex; //  帧索引
  public float posX;  //  属性的 X 分量
  public float posY;  //  属性的 Y 分量
  public int value;

  @Keep public void load(JsonObject json) {
    posX = ParamsUtil.getFloat(json, "X", 0f);
    posY = ParamsUtil.getFloat(json, "Y", 0f);
    value = ParamsUtil.getInt(json, "Value", 0); // 整数属性值，如透明度
    frameIndex = ParamsUtil.getInt(json, "FrameIndex", 0);
  }
}
