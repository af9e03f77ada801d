package com.zc.base.injector.module;

/**
 * Module of the app-wide graph that ApiModule is provided from.
 */
public class ToolsModule {
}
