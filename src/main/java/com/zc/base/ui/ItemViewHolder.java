/*
 * RecyclerView holder that only wraps the item view and holds no bound fields.
 */
package com.zc.base.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {


	public ItemViewHolder(View itemView) {
		super(itemView);
	}

}
