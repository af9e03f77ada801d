package com.zc.base.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zc.base.model.SurfaceItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the small-surface list from every render except the one at currentIndex, which is shown
 * full size.
 */
public class SurfaceAdapter extends BaseSurfaceAdapter {
	private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(SurfaceAdapter.class);

	public SurfaceAdapter(Context mContext, int currentIndex, HashMap<Integer, SurfaceView> surfaceArray, ItemClickListener mClickListener){
		super(mContext, currentIndex, surfaceArray, mClickListener);
	}

	@Override
	protected void updateLayout(HashMap<Integer, SurfaceView> surfaceArray, boolean loadAll) {
		for (Map.Entry<Integer, SurfaceView> entry : surfaceArray.entrySet()) {
			// Both z-order flags keep the small previews drawn above the main surface.
			if(entry.getKey()!=currentIndex){
				entry.getValue().setZOrderOnTop(true);
				entry.getValue().setZOrderMediaOverlay(true);
				items.add(new SurfaceItem(entry.getKey(), entry.getValue(), 0, 0));
			}
		}
		// Item size is recomputed only when asked or when never set; a quarter of the screen, so
		// 1080x1920 gives 270x480.
		if (loadAll||itemWidth==0 || itemHeight==0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			int width = outMetrics.widthPixels;
			int height = outMetrics.heightPixels;
			int recommendWidth = width / 4;
			int recommendHeight = height /4;
			itemWidth = recommendWidth;
			itemHeight = recommendHeight;
		}
	}

	/**
	 * Rebuilds the list from scratch, unlike updateLayout, which appends; num1Arrays and
	 * num2Arrays are not read.
	 */
	public void onUiChanged(HashMap<Integer, SurfaceView> remoteRenders, int currentIndex, HashMap<Integer, Integer> num1Arrays, HashMap<Integer, Integer> num2Arrays) {
		this.currentIndex = currentIndex;
		items.clear();
		for (Map.Entry<Integer, SurfaceView> entry : remoteRenders.entrySet()) {
			logger.debug("notifyUiChanged " + entry.getKey() + " " + currentIndex);
			if(entry.getKey()!=currentIndex){
				entry.getValue().setZOrderOnTop(true);
				entry.getValue().setZOrderMediaOverlay(true);
				items.add(new SurfaceItem(entry.getKey(), entry.getValue(), 0, 0));
			}
		}

		notifyDataSetChanged();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
}
