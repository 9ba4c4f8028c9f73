/*
 * Animates one property of one node across keyframes. load picks the property from its name and
 * reads the keyframes and the ActionTag that Animation.bindNodes uses to find the node. For a
 * frame number, applyAt either copies one keyframe's values into the node or blends two
 * neighbouring keyframes linearly through interpolate.
 */
package com.cydezo.biz.widget.animate;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.ParamsUtil;

import java.util.List;

public class Timeline {
  public final int TYPE_POSITION = 1;
  public final int TYPE_SCALE = 2;
  public final int TYPE_ROTATION_SKEW = 3;
  public final int TYPE_ALPHA = 4;
  public final int TYPE_ANCHOR_POINT = 5;

  public List<KeyFrame> keyFrames;
  public Node node;  // 时间线作用的节点
  public int nodeTag;
  public int property;

  /**
   * 根据帧索引找到对应的关键帧并更新节点属性，每帧调用一次
   */
  public void applyAt(int frameIndex) {
    // Without a bound node or with no keyframes, the call does nothing.
    if (this.node == null || keyFrames.size() < 1) return;
    // Frame 0 always takes the first keyframe, whatever its own frameIndex.
    KeyFrame lastKey = keyFrames.get(0);
    if (frameIndex == 0) {
      applyKeyFrame(lastKey);
      return;
    }
    // The scan relies on ascending frameIndex: it stops at the first keyframe at or past the
    // frame.
    for (int i = 1; i < keyFrames.size(); i++) {
      KeyFrame key = keyFrames.get(i);
      if (frameIndex < key.frameIndex) {
        //若跨帧索引值未到，那么就要对属性值进行插值，使物体看上去是在移动
        interpolate(lastKey, key, frameIndex);
        return;
      } else if (key.frameIndex == frameIndex) {
        //正好落在关键帧上，直接使用该关键帧的值
        applyKeyFrame(key);
        return;
      }
      lastKey = key;
    }
    // Past the last keyframe the node holds that keyframe's values.
    applyKeyFrame(lastKey);
  }

  //动画插值在两帧之间把Value的值计算一遍赋值到节点上
  private void interpolate(KeyFrame left, KeyFrame right, int frameIndex) {
    // Frames outside the pair change nothing: with keyframes at 5 and 10, frame 3 arrives with
    // left at 5 and leaves the node as it was.
    if (frameIndex < left.frameIndex || frameIndex > right.frameIndex) return;
    int deltaFrames = right.frameIndex - left.frameIndex;   // 跨越的帧长
    int diffFrames = frameIndex - left.frameIndex;  // 从左关键帧到当前帧的帧长
    // Linear weights: keyframes at 0 with X 0 and at 10 with X 100 give, at frame 4, weights 0.6
    // and 0.4 and X 40.
    float rightValue = (float) diffFrames / deltaFrames;
    float leftValue = (float) (deltaFrames - diffFrames) / deltaFrames;
    switch (property) {
      case TYPE_POSITION:
        node.positionX = left.posX * leftValue + right.posX * rightValue;
        node.positionY = left.posY * leftValue + right.posY * rightValue;
        break;
      case TYPE_SCALE:
        node.scaleX = left.posX * leftValue + right.posX * rightValue;
        node.scaleY = left.posY * leftValue + right.posY * rightValue;
        break;
      case TYPE_ROTATION_SKEW:
        node.rotationSkewX = left.posX * leftValue + right.posX * rightValue;
        node.rotationSkewY = left.posY * leftValue + right.posY * rightValue;
        break;
      case TYPE_ALPHA:
        // The blended alpha is truncated to an int.
        node.alpha = (int) (left.value * leftValue + right.value * rightValue);
        break;
      case TYPE_ANCHOR_POINT:
        node.anchorX = left.posX * leftValue + right.posX * rightValue;
        node.anchorY = left.posY * leftValue + right.posY * rightValue;
        break;
    }
  }

  // 根据包含节点帧索引的关键帧，对节点的属性进行赋值
  private void applyKeyFrame(KeyFrame keyFrame) {
    switch (property) {
      case TYPE_POSITION:   //坐标
        node.positionX = keyFrame.posX;
        node.positionY = keyFrame.posY;
        break;
      case TYPE_SCALE:      //尺寸
        node.scaleX = keyFrame.posX;
        node.scaleY = keyFrame.posY;
        break;
      case TYPE_ROTATION_SKEW:   //旋转
        node.rotationSkewX = keyFrame.posX;
        node.rotationSkewY = keyFrame.posY;
        break;
      case TYPE_ALPHA:
        node.alpha = keyFrame.value;
        break;
      case TYPE_ANCHOR_POINT:
        node.anchorX = keyFrame.posX;
        node.anchorY = keyFrame.posY;
        break;
      default:
        break;
    }
  }

  @Keep
  public void load(JsonObject json) {
    nodeTag = ParamsUtil.getInt(json, "ActionTag", 0);
    String propertyName = ParamsUtil.getString(json,"Property");

    if("Position".equals(propertyName)){
      property = TYPE_POSITION;
    }else if ("Alpha".equals(propertyName)){
      property = TYPE_ALPHA;
    }else if ("Scale".equals(propertyName)){
      property = TYPE_SCALE;
    }else if ("RotationSkew".equals(propertyName)){
      property = TYPE_ROTATION_SKEW;
    }else if ("AnchorPoint".equals(propertyName)){
      property = TYPE_ANCHOR_POINT;
    }else {
      // Any other property name aborts loading with an exception.
      throw new RuntimeException("Unknown property " + propertyName);
    }

    try {
      keyFrames = JsonUtil.parseList(ParamsUtil.getArray(json, "Frames"), KeyFrame.class);
    } catch (Throwable e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  public void release() {
  }
}
