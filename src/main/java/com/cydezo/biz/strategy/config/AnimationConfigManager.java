/*
 * One shared holder of the latest animation configuration; each setter replaces one field
 * independently, keeping the object it is given rather than a copy.
 */
package com.cydezo.biz.strategy.config;

import com.dravavik.live.tv.model.MountModel;
import com.dravavik.live.tv.model.NobleOpenAnimationBean;
import com.dravavik.live.tv.model.SceneAnimationConfigBean;

import java.util.List;

/**
 * The configured animations: rides, scenes and noble openings.
 */
public class AnimationConfigManager {
    private static final AnimationConfigManager instance = new AnimationConfigManager();
    /**
     * All three fields stay null until their setters run; these setters do not call the cache
     * classes, so nothing here is written to disk.
     */
    private MountModel mountModel;
    private List<SceneAnimationConfigBean> sceneAnimations;
    private List<NobleOpenAnimationBean> nobleAnimations;

    public static AnimationConfigManager getInstance() {
        return instance;
    }

    public void setMountModel(MountModel mountModel) {
        this.mountModel = mountModel;
    }

    public void setSceneAnimations(List<SceneAnimationConfigBean> sceneAnimations) {
        this.sceneAnimations = sceneAnimations;
    }

    public void setNobleAnimations(List<NobleOpenAnimationBean> nobleAnimations) {
        this.nobleAnimations = nobleAnimations;
    }
}
