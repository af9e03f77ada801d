package com.zc.base.application;

/**
 * Named by the app-wide graph (injectThreeApplicationLike), which injects nothing into it.
 */
public class ThreeApplicationLike {
}
