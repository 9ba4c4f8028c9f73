/*
 * Defines two int constants, TYPE_ONE and TYPE_TWO, valued 1 and 2.
 */
package com.cydezo.module.homepage.category;

public interface CategoryTypes {
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
}
