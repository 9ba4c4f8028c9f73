/*
 * Plays a keyframe animation frame by frame. load reads the frame count and timelines, and
 * bindNodes attaches each timeline to its node. start resets to frame 0, and advance catches the
 * frame up to elapsed wall time. After either, applyFrame pushes the frame into every timeline.
 */
package com.cydezo.biz.widget.animate;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.cydezo.lib.util.ParamsUtil;

import java.util.List;
import java.util.Map;

public class Animation {

  public List<Timeline> timelines; // 动画中各节点属性的变化轨迹
  public int duration; //动画帧长

  public long startTime; //最近一帧对应的时间,单位毫秒
  public int currentFrame;// 动画正在渲染的帧数

  /**
   * 根据 actionTag 将每条时间线绑定到对应的节点上
   */
  public void bindNodes(Map<Integer, Node> registry) {
    if (timelines == null) return;
    for (Timeline timeline : timelines) {
      timeline.node = registry.get(timeline.nodeTag);
    }
  }

  public void start() {
    currentFrame = 0;
    startTime = System.currentTimeMillis();
    applyFrame();
  }

  public void advance() {
    long timeFlying = System.currentTimeMillis();
    //按每帧 16ms 追赶到当前时间对应的帧数
    while (timeFlying - 16L >= startTime && currentFrame < duration) {
      startTime += 16L;
      currentFrame++;
    }
    applyFrame(); // 渲染动画
  }

  /**
   * 渲染动画的内部实现
   */
  public void applyFrame() {
    for (Timeline timeline : timelines) {
      timeline.applyAt(currentFrame); //渲染动画每一帧
    }
  }

  @Keep
  public void load(JsonObject json) {
    duration = ParamsUtil.getInt(json, "Duration", 0);
    try {
      timelines = JsonUtil.parseList(ParamsUtil.getArray(json, "Timelines"), Timeline.class);
    } catch (Throwable e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  public boolean isFinished() {
    return currentFrame >= duration;
  }
}
