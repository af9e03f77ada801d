package com.zc.base.utils;

import com.zc.base.ui.home.FamouFragmentItemV3;

/**
 * An activity holding web tabs: the web tab shown last hands itself over, so BACK can go back in
 * its page.
 */
public interface FragmentHost {
    void setFamouFragment(FamouFragmentItemV3 fragment);
}
