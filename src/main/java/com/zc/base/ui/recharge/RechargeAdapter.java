/*
 * Backs the list of recharge options, turning each RechargeBean in the list passed in into one row
 * with its amount, price, optional ticket count and optional rebate. Rows are recycled through a
 * ViewHolder stored as the view's tag. Visibility is set on both branches of each optional part,
 * so a recycled row never keeps the state of its previous bean.
 */
package com.zc.base.ui.recharge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zc.base.R;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.widget.TTFTextView;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Held by reference from the constructor, not copied, so getCount and getView always read the
	 * caller's current list.
	 */
	private List<RechargeBean> rechargeBeans;

	public RechargeAdapter(RechargeActivity rechargeActivity, List<RechargeBean> rechargeBeans) {
		this.activity = rechargeActivity;
		this.inflater = LayoutInflater.from(rechargeActivity);
		this.rechargeBeans = rechargeBeans;
	}

	@Override
	public int getCount() {
		return this.rechargeBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates against the parent with attachToRoot false, so the list view attaches the
			// row itself. Each child view is looked up once here and cached in the holder for
			// later reuse.
			convertView = App.getInstance().getLayoutInflater().inflate(R.layout.item_charge, parent, false);
			holder = new ViewHolder();
			holder.moneyText = convertView.findViewById(R.id.tv_charge);
			holder.topText = convertView.findViewById(R.id.tv_top);
			holder.bottomText = convertView.findViewById(R.id.tv_bottom);
			holder.rebateIcon = convertView.findViewById(R.id.iv_rebate);
			holder.ticketText = convertView.findViewById(R.id.tv_stren);
			holder.ticketLayout = convertView.findViewById(R.id.ll_str);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fails fast on a non-numeric price
		int integerAmount = Integer.parseInt(rechargeBeans.get(position).getCost_money());
		holder.topText.setText(rechargeBeans.get(position).getAmount());
		String ticket = rechargeBeans.get(position).getTicket_number();
		// A null or empty ticket hides the layout with INVISIBLE, which keeps its space, so rows
		// with and without tickets have the same height.
		if (TextUtils.isEmpty(ticket)) {
			holder.ticketLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.ticketLayout.setVisibility(View.VISIBLE);
			holder.ticketText.setText(ticket);
			
		}
		// The rebate is compared with the exact string "0". Any other value shows "+" plus the
		// value, e.g. rebate "5" gives "+5". GONE removes the space when there is no rebate.
		if (!"0".equals(rechargeBeans.get(position).getRebate())) {
			holder.bottomText.setVisibility(View.VISIBLE);
			holder.bottomText.setText("+" + rechargeBeans.get(position).getRebate());
			holder.rebateIcon.setVisibility(View.VISIBLE);
		} else {
			holder.bottomText.setVisibility(View.GONE);
			holder.rebateIcon.setVisibility(View.GONE);
		}
		// The price is shown as a whole number with a fixed ".00" suffix, so a cost of "30" reads
		// as ￥30.00.
		holder.moneyText.setText("￥" + rechargeBeans.get(position).getCost_money() + ".00");
		return convertView;
	}

	public final class ViewHolder {
		TextView moneyText;
		TTFTextView topText;
		TTFTextView bottomText;
		ImageView rebateIcon;
		TTFTextView ticketText;
		LinearLayout ticketLayout;
	}
}
