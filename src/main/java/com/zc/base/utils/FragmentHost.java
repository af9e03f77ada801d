package com.zc.base.utils;

import com.zc.base.ui.home.FamouFragmentItemV3;

/**
 * An activity holding web tabs: each web tab hands itself over once its page loads, so BACK can
 * go back in that page.
 */
public interface FragmentHost {
    /**
     * Each web tab calls this once its page has loaded, so the host can send BACK to that page.
     */
    void setFamouFragment(FamouFragmentItemV3 fragment);
}
