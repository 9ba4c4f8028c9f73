/*
 * Wraps one gift's JSON object as a GiftProvider.Gift whose five values are read once, in the
 * constructor, and returned unchanged by the getters.
 */
package com.netease.nim.uikit.app;

import org.json.JSONException;
import org.json.JSONObject;

import la.shanggou.live.models.GiftProvider;

/**
 * The gift of an IM gift message, read from the fields CustomAttachment writes; a field missing fails the read.
 */
public class GiftImpl implements GiftProvider.Gift {
    private final String text;
    private final String image;
    private final int price;
    private final int exp;
    private final int starlight;

    /**
     * Each value is final, so the gift never changes after it is built. getInt also accepts a
     * number sent as a string, so "price":"20" gives 20.
     */
    public GiftImpl(JSONObject obj) throws JSONException {
        text = obj.getString("text");
        image = obj.getString("image");
        price = obj.getInt("price");
        exp = obj.getInt("exp");
        starlight = obj.getInt("starlight");
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public int getExp() {
        return exp;
    }

    @Override
    public int getStarlight() {
        return starlight;
    }
}
