package com.cydezo.module.homepage.entity;

/**
 * A category of the game list's grid (id -1 is the entry to all categories), and of the user's own
 * and the recommended categories of the category editor, in the order of their weight.
 */
public class CategoryBean {
    public int id;
    public int cateId;
    public String name;
    public String slug;
    public String img;
    public int weight;
}
