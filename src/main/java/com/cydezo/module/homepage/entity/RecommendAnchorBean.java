package com.cydezo.module.homepage.entity;

import java.util.Objects;

/** A recommended anchor, who can be reserved: the same anchor (rid) is one entry. */
public class RecommendAnchorBean {
    public String rid;
    public String title;
    public String avatar;

    @Override
    public boolean equals(Object o) {
        return o instanceof RecommendAnchorBean && Objects.equals(rid, ((RecommendAnchorBean) o).rid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(rid);
    }
}
