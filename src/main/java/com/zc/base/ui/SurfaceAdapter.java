/*
 * Keeps the list of small video surfaces for every uid except mainUid, which is left out of the
 * list. Each listed SurfaceView is set to draw on top as a media overlay, so it sits above the
 * full-size surface. updateLayout adds the surfaces and sizes cells to a quarter of the screen.
 * onUiChanged clears and rebuilds the list for a new main uid, then refreshes the adapter.
 */
package com.zc.base.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zc.base.model.SurfaceItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the small-surface list from every render except mainUid's, which is shown
 * full size.
 */
public class SurfaceAdapter extends BaseSurfaceAdapter {
	private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(SurfaceAdapter.class);

	public SurfaceAdapter(Context context, int mainUid, HashMap<Integer, SurfaceView> surfaceArray, ItemClickListener clickListener){
		super(context, mainUid, surfaceArray, clickListener);
	}

	@Override
	protected void updateLayout(HashMap<Integer, SurfaceView> surfaceArray, boolean loadAll) {
		for (Map.Entry<Integer, SurfaceView> entry : surfaceArray.entrySet()) {
			// The Integer key is unboxed, so the uids are compared by value and not by reference.
			if(entry.getKey()!=mainUid){
				entry.getValue().setZOrderOnTop(true);
				entry.getValue().setZOrderMediaOverlay(true);
				items.add(new SurfaceItem(entry.getKey(), entry.getValue(), 0, 0));
			}
		}
		// The cell size is recomputed when loadAll is set or either size is still zero. For
		// example, a 1080x1920 display gives 270x480 cells.
		if (loadAll||itemWidth==0 || itemHeight==0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			itemWidth = outMetrics.widthPixels / 4;
			itemHeight = outMetrics.heightPixels / 4;
		}
	}

	public void onUiChanged(HashMap<Integer, SurfaceView> remoteRenders, int mainUid, HashMap<Integer, Integer> num1Arrays, HashMap<Integer, Integer> num2Arrays) {
		this.mainUid = mainUid;
		// Clearing first ensures that a surface which has just become main, or has left the map,
		// does not stay in the small list.
		items.clear();
		for (Map.Entry<Integer, SurfaceView> entry : remoteRenders.entrySet()) {
			logger.debug("notifyUiChanged " + entry.getKey() + " " + mainUid);
			if(entry.getKey()!=mainUid){
				entry.getValue().setZOrderOnTop(true);
				entry.getValue().setZOrderMediaOverlay(true);
				items.add(new SurfaceItem(entry.getKey(), entry.getValue(), 0, 0));
			}
		}

		// Without this call the RecyclerView would keep showing the old items.
		notifyDataSetChanged();
	}

	public int getMainUid() {
		return mainUid;
	}
}
