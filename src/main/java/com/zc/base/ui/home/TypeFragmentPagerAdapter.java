/*
 * Supplies one pager page per TypeListBean: getItem builds the fragment, getCount is the list size
 * and getPageTitle is the bean's name.
 */
package com.zc.base.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zc.base.bean.TypeListBean;

import java.util.List;

public class TypeFragmentPagerAdapter extends FragmentPagerAdapter{
    private List<TypeListBean> beans;

    public TypeFragmentPagerAdapter(FragmentManager fm,List<TypeListBean> list) {
        super(fm);
        // Keeps the caller's list by reference; after changing it the pager needs
        // notifyDataSetChanged.
        beans = list;
    }

    @Override
    public Fragment getItem(int position) {
        // 根据不同的位置返回不同的Fragment
        TypeListBean typeListBean  = beans.get(position);
        // btn_type 1 gives a FamouFragmentItemV2 built from the bean's type; any other value, such
        // as 0 or 2, gives a FamouFragmentItemV3 that loads the bean's url.
        return 1 == typeListBean.getBtn_type() ? FamouFragmentItemV2.newInstance(typeListBean.getType()) : FamouFragmentItemV3.newInstance(typeListBean.getUrl());
    }

    @Override
    public int getCount() {
        // 根据tab的Titles数量决定有多少个Fragment
        return beans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 根据不同的位置返回不同的Fragment的标题
        return beans.get(position).getName();
    }
}
