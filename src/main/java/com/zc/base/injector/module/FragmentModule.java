package com.zc.base.injector.module;

import android.support.v4.app.Fragment;

/**
 * Holds the fragment a page's graph is built for.
 */
public class FragmentModule {
    /**
     * Package-private so HomeFragmentModule can read it.
     */
    final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }
}
