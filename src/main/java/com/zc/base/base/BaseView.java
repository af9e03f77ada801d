/*
 * Minimal view contract through which a presenter passes an error message.
 */
package com.zc.base.base;

public interface BaseView {

    void showError(String message);
}
