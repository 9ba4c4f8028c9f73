package com.cydezo.lib.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The live message list's item animator: rows come and go as DefaultItemAnimator moves them.
 */
public class MItemAnimator extends DefaultItemAnimator {
}
