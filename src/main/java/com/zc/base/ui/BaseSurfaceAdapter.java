/*
 * Base adapter for RecyclerView grids of video views. A subclass fills items and sets itemWidth
 * and itemHeight in updateLayout. onBindViewHolder sizes each frame and moves the item's
 * SurfaceView into it. A double tap on a frame passes the SurfaceItem stored as its tag to the
 * listener.
 */
package com.zc.base.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zc.base.model.SurfaceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists video views, one frame each of itemWidth x itemHeight (whole parent while 0); a double tap
 * on a frame reports its {@link SurfaceItem}. Subclasses choose the items in updateLayout.
 */
public abstract class BaseSurfaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * Passed to subclasses; this class does not read it.
     */
    protected int mainUid;
    protected final List<SurfaceItem> items = new ArrayList<>();
    protected int itemWidth;
    protected int itemHeight;
    private final ItemClickListener clickListener;

    public BaseSurfaceAdapter(Context context, int mainUid, HashMap<Integer, SurfaceView> surfaceArray, ItemClickListener clickListener) {
        this.context = context;
        this.mainUid = mainUid;
        this.clickListener = clickListener;
        // Runs before a subclass's own field initializers, so updateLayout at this point can rely
        // only on this class's fields.
        updateLayout(surfaceArray, true);
    }

    protected abstract void updateLayout(HashMap<Integer, SurfaceView> surfaceArray, boolean loadAll);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(context);
        // Each frame gets one touch listener when it is created; the bound item is read from the
        // tag at tap time, so the listener works across recycling.
        frame.setOnTouchListener(new GestureTouchListener(context) {
            @Override
            public void onViewDoubleTap(View view, MotionEvent ev) {
                // The tag is the SurfaceItem set in onBindViewHolder.
                if (clickListener != null) clickListener.onItemClick(view, view.getTag());
            }
        });
        return new ItemViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        SurfaceItem item = items.get(position);
        // Stored so a double tap can report the item now bound to this frame.
        frame.setTag(item);
        // A size of 0 or less falls back to MATCH_PARENT; for example, itemWidth 0 and itemHeight
        // 300 gives a full-width frame 300 pixels tall.
        frame.setLayoutParams(new RecyclerView.LayoutParams(itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.MATCH_PARENT));
        frame.removeAllViews();
        // A view can have only one parent, and Android throws if it is added while it still has
        // one, so the surface is first detached from any frame it was in.
        if (item.view.getParent() != null) ((ViewGroup) item.view.getParent()).removeView(item.view);
        frame.addView(item.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Masking keeps the uid's 32 bits as an unsigned, non-negative id; for example, uid -1
        // gives 4294967295.
        return items.get(position).uid & 0xFFFFFFFFL;
    }
}
