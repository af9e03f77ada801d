/*
 * Runtime-retained scope annotation marking bindings held once per activity-level component.
 */
package com.zc.base.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
