/*
 * A plain container node that adds nothing to what Node loads.
 */
package com.cydezo.biz.widget.animate;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

public class Layer extends Node {

  /**
   * 图层节点，仅作为子节点的容器使用
   */
  @Override @Keep public void load(JsonObject json) {
    super.load(json);
  }
}
