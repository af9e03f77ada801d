/*
 * Holds the source-only Type annotation that marks the action codes accepted by performAction.
 */
package com.zc.base.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActionType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
