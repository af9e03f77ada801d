package com.zc.base.base;

/**
 * A screen's presenter: the activity hands itself over after injection and lets go on destroy.
 */
public interface Presenter<V> {

    void attachView(V view);

    /**
     * Called from onDestroy or onDestroyView; the view must not be used afterwards.
     */
    void detach();
}
