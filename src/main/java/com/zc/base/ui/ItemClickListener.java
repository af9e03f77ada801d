/*
 * Callback for a click on a list item, carrying its view and an item object.
 */
package com.zc.base.ui;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(View view, Object obj);
}
