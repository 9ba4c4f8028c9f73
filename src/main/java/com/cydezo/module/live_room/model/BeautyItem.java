/*
 * Holds one beauty setting: its name, type code, default progress and current progress.
 */
package com.cydezo.module.live_room.model;

public class BeautyItem {
    public String beautyName;
    public int curProgress;
    public int defProgress;
    public int beautyType;


    /**
     * Argument order is name, type, default, current, unlike the field order.
     */
    public BeautyItem(String beautyName, int beautyType, int defProgress, int curProgress) {
        this.beautyName = beautyName;
        this.beautyType = beautyType;
        this.defProgress = defProgress;
        this.curProgress = curProgress;
    }
}
