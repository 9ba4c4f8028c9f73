package com.cydezo.biz.core.base.view;

/**
 * A screen that a presenter drives.
 */
public interface IBaseView {
}
