/*
 * Shows one category's items in a two-column grid, loaded page by page through HomePresenter. The
 * category comes from the TYPE argument set by newInstance. onViewReady loads the first page and
 * watches the NestedScrollView, asking for the next page when the user scrolls down near the
 * bottom while hasMore is set. showMainData replaces or appends items by index and updates hasMore
 * and nextPage. A "STR" bus event with the same type reloads page one.
 */
package com.zc.base.ui.home;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zc.base.R;
import com.zc.base.base.BaseViewPagerFragment;
import com.zc.base.bean.MainBean;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.presenter.HomePresenter;
import com.zc.base.recharge.view.MainContract;
import com.zc.base.utils.DensityUtils;

import java.util.ArrayList;

public class FamouFragmentItemV2 extends BaseViewPagerFragment<HomePresenter> implements MainContract.MainView {
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    HomeAdapter adapter;
    private final int firstPage = 1;
    /**
     * The page number the next append asks for. It moves forward only after a full page arrives.
     */
    private int nextPage = firstPage;
    /**
     * Gates append requests. It is cleared when a request is sent, so repeated scroll events
     * cannot ask for the same page twice. It is set again when a full page arrives or a request
     * fails.
     */
    boolean hasMore;
    private String type;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;

    @Override
    protected void initView() {
        // This injection sets the presenter that onViewReady and the result callbacks use.
        getFragmentComponent().injectFamouFragmentItemV2(this);
    }

    public static FamouFragmentItemV2 newInstance(String type) {
        Bundle args = new Bundle();
        FamouFragmentItemV2 fragment = new FamouFragmentItemV2();
        args.putString("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override protected int getLayout() {
        return R.layout.fragment_item;
    }

    @Override protected void lazyLoad() {

    }

    @Override protected void onViewReady() {
        super.onViewReady();
        GridLayoutManager gm = new GridLayoutManager(getActivity(),2);
        rv_main.setLayoutManager(gm);
        // Must be read before the first load below, which filters by this type.
        type = getArguments().getString("TYPE");
        adapter = new HomeAdapter(getActivity(), new ArrayList<>(), getUserInfo());
        rv_main.setAdapter(adapter);
        // Turning off nested scrolling lets the outer NestedScrollView do the scrolling, which is
        // why paging is driven by that view's scroll listener.
        rv_main.setNestedScrollingEnabled(false);
        // tap_bg is chosen when the presenter's type list has exactly one entry; otherwise
        // untap_bg is used.
        rv_main.setBackground(getResources().getDrawable(presenter.getTypeList().size() == 1 ? R.drawable.tap_bg : R.drawable.untap_bg));
        // Index 1 tells showMainData to replace the list; the appends below use index 2.
        presenter.loadPage(firstPage + "", 1, type);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY){
                    // Fires within 130 dp of the end. For example, with a 3000 px child, a 1000 px
                    // viewport and 130 dp at 390 px, it fires once scrollY reaches 1610.
                    if (scrollY + DensityUtils.dp2px(getActivity(), 130) >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && hasMore) {
                        hasMore = false;
                        presenter.loadPage( nextPage + "",2, type);
                    }
                }
            }
        });
        rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    //获取最后一个可见的itemPosition
                    int lastItemPosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                        // A staggered grid reports one last position per span, so the largest one
                        // is used.
                        lastItemPosition = findMaxValue(into);
                    }
                    if (lastItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    }
                }
            }
        });
    }

    @Subscribe(tags = {
            @Tag("STR")
    })
    public void refresh(String type){
        // Fragments showing a different type ignore the event.
        if (type.equals(this.type)) presenter.loadPage(firstPage+"",1,type);
    }

    @Override public void showError(String msg) {
        // The failed request may have been an append, which cleared hasMore; the next scroll
        // tries again.
        hasMore = true;
    }


    @Override
    public void showMainData(MainBean data,int index) {

        // Index 1 replaces the list and index 2 appends; with any other status the list stays, and
        // a failed append lets the next scroll try again.
        if (data.getStatus() == 1) {
            if (index == 1) adapter.replaceData(data.getList());
            else if (index == 2) adapter.addData(data.getList());
            // A page of 20 or more items means more may follow. For example, a replace with 20
            // items sets nextPage to 2, a further append of 20 sets it to 3, and an append of 12
            // clears hasMore.
            if (data.getList() != null && data.getList().size() >= 20 ) {
                hasMore = true;
                if (index == 1) nextPage = firstPage + 1;
                else if (index == 2) nextPage++;
            } else hasMore = false;
        } else if (index == 2) {
            // A failed append re-enables loading so the next scroll can retry the same page.
            hasMore = true;
        }
            // The null check skips this step when the fragment is detached. The host is assumed to
            // be MainActivity.
            if (getActivity() != null) ((MainActivity) getActivity()).stopRefreshing();
        }


    public UserInfo getUserInfo() {
        // Called once, when the adapter is built in onViewReady.
        return presenter.fetchUserInfo();
    }

    /**
     * Returns the largest entry; the array must not be empty. For example, [7, 9] gives 9.
     */
    private int findMaxValue(int[] values) {
        int max = values[0];
        for (int value : values) {
            if (value > max) {

                max = value;
            }
        }
        return max;
    }
}
