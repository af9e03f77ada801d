/*
 * Declares the fragment-level injector for FamouFragmentItemV2 and FamouFragmentItemV3. It is
 * built from FragmentModule plus the parent AppComponent.
 */
package com.zc.base.injector.component;

import com.zc.base.injector.FragmentScope;
import com.zc.base.injector.module.FragmentModule;
import com.zc.base.ui.home.FamouFragmentItemV2;
import com.zc.base.ui.home.FamouFragmentItemV3;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    void injectFamouFragmentItemV2(FamouFragmentItemV2 famouFragmentItemV2);

    void injectFamouFragmentItemV3(FamouFragmentItemV3 famouFragmentItemV3);
}
