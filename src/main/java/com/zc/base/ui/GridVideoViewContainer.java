/*
 * Lays the room's video surfaces out as a vertical list with one full-width item each. The first
 * setVideoViews call builds the adapter and its LinearLayoutManager. Later calls keep that
 * adapter, set its main uid and rebuild its items from a fresh copy of the map. Both paths end
 * with a full refresh. getVideoItem reads the adapter's item list, so setVideoViews must have run
 * first.
 */
package com.zc.base.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.zc.base.model.SurfaceItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The room's video views in one column, the main uid's first, each the screen's width and a
 * portrait camera frame (4:3) high; the room's scroll view pages from one to the next.
 */
public class GridVideoViewContainer extends RecyclerView {
    private GridAdapter adapter;
    private ItemClickListener itemEventHandler;

    public GridVideoViewContainer(Context context) {
        super(context);
    }

    public GridVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemEventHandler(ItemClickListener itemEventHandler) {
        this.itemEventHandler = itemEventHandler;
    }

    public void setVideoViews(Context context, int mainUid, Map<Integer, SurfaceView> views) {
        // The adapter works on its own HashMap, so later changes to the caller's map don't reach
        // the list.
        HashMap<Integer, SurfaceView> copy = new HashMap<>(views);
        if (adapter == null) {
            adapter = new GridAdapter(context, mainUid, copy, itemEventHandler);
            // Stable ids are turned on before setAdapter, because RecyclerView allows this only
            // while the adapter has no observers.
            adapter.setHasStableIds(true);
            setLayoutManager(new LinearLayoutManager(context));
            setAdapter(adapter);
        } else {
            // The main uid is set before the rebuild because updateLayout orders the items by it.
            adapter.mainUid = mainUid;
            adapter.updateLayout(copy, true);
        }
        adapter.notifyDataSetChanged();
    }

    public SurfaceItem getVideoItem(int position) {
        return adapter.items.get(position);
    }

    private static class GridAdapter extends BaseSurfaceAdapter {
        GridAdapter(Context context, int mainUid, HashMap<Integer, SurfaceView> views, ItemClickListener listener) {
            super(context, mainUid, views, listener);
        }

        @Override
        protected void updateLayout(HashMap<Integer, SurfaceView> views, boolean loadAll) {
            items.clear();
            // The main uid's view goes first, and only if the map holds it; the rest follow in
            // HashMap order.
            if (views.containsKey(mainUid)) items.add(new SurfaceItem(mainUid, views.get(mainUid), 0, 0));
            for (Map.Entry<Integer, SurfaceView> entry : views.entrySet()) {
                if (entry.getKey() != mainUid) items.add(new SurfaceItem(entry.getKey(), entry.getValue(), 0, 0));
            }
            itemWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Items are screen-wide and four thirds as high: a 1080-pixel screen gives 1440-pixel
            // items.
            itemHeight = itemWidth * 4 / 3;
        }
    }
}
