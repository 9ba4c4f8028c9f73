package com.cydezo.module.homepage.entity;

import java.util.List;

/** A group of the all-categories list: its name and categories. */
public class CateListBean {
    public String cateGroupName;
    public List<CateItem> cateList;
}
