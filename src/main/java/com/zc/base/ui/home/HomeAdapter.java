/*
 * Binds a list of room beans to a RecyclerView as two kinds of rows. getItemViewType picks the
 * kind for each position from the bean's is_ad flag. Room rows show image, price, name, status and
 * a promotion badge, while ad rows are inflated but left unbound. Tapping a room row starts
 * LiveRoomActivity with the bean's fields and the user's nickname and icon as extras. For
 * promotion type "4", each bind starts a one-second Rx interval on the main thread that redraws
 * the remaining time until the bean's dateline passes. These intervals are kept both in the
 * subscriptions list and in each holder's countdown field, so rebinding a holder or calling
 * replaceData stops them.
 */
package com.zc.base.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zc.base.R;
import com.zc.base.bean.MainBean;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.utils.RoundRectCornerImageView;
import com.zc.base.widget.TTFTextView;
import com.zennetro.three.glide.ThreeImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Holds every countdown timer started in onBindViewHolder. A holder's own timer stops when it
     * is bound again; all of them stop in replaceData.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Backing list of the rows, read by position in getItemCount, getItemViewType,
     * onBindViewHolder and the click handler. The constructor and replaceData store the caller's
     * list itself, so addData appends to that same list.
     */
    List<MainBean.ListBean> beans = new ArrayList<>();
    List list = new ArrayList<>();
    public Activity activity;

    /**
     * Its nickname and icon go into every room intent; it is read at click time, not at bind time.
     */
    UserInfo userInfo;

    public HomeAdapter(Activity activity, List<MainBean.ListBean> beans, UserInfo userInfo) {
        this.beans = beans;
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ItemType.LIVE.ordinal()) {
            View view = App.getInstance().getLayoutInflater().inflate(R.layout.item_home, parent, false);
            viewHolder = new LiveViewHolder(view, activity);
        } else if (viewType == ItemType.AD.ordinal()) {
            View view = App.getInstance().getLayoutInflater().inflate(R.layout.item_home_ad, parent, false);
            viewHolder = new AdViewHolder(view, activity);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // item is final so that the countdown subscriber below can capture it.
        final MainBean.ListBean item = beans.get(holder.getAdapterPosition());
        // A recycled holder may still run a countdown for a bean it showed before; that countdown
        // is stopped first, so an older timer can't keep writing into this row's text and badges.
        if (holder instanceof LiveViewHolder) {
            //普通直播房间
            if (((LiveViewHolder) holder).countdown != null) {
                ((LiveViewHolder) holder).countdown.unsubscribe();
            }
            // The default_load_icon drawable is given to the loader as the fallback image for the
            // row background.
            ThreeImageLoader.load(App.getInstance().getContext(), item.getIcon(), ((LiveViewHolder) holder).bgImage, R.drawable.default_load_icon);
            ((LiveViewHolder) holder).priceText.setText(item.getPrice() + "币/次");
            ((LiveViewHolder) holder).nameText.setText(item.getName());

            // Only the string "1" shows the icon; any other value, including null, hides it,
            // because equals is called on the literal.
            if ("1".equals(item.getIswait())) {
                ((LiveViewHolder) holder).zhuaIcon.setVisibility(View.VISIBLE);
            } else {
                ((LiveViewHolder) holder).zhuaIcon.setVisibility(View.GONE);
            }

            // Status 0 shows green and 1 shows yellow; any other value, e.g. 2 or -1, shows gray
            // and reveals the maintenance icon.
            if (item.getStatus() == 0) {
                //空闲
                ((LiveViewHolder) holder).statusIcon.setImageResource(R.drawable.home_img_status_green);
                ((LiveViewHolder) holder).maintainIcon.setVisibility(View.GONE);
            } else if (item.getStatus() == 1) {
                //游戏中
                ((LiveViewHolder) holder).statusIcon.setImageResource(R.drawable.home_img_status_yellow);
                ((LiveViewHolder) holder).maintainIcon.setVisibility(View.GONE);
            } else {
                //维修
                ((LiveViewHolder) holder).statusIcon.setImageResource(R.drawable.home_img_status_gray);
                ((LiveViewHolder) holder).maintainIcon.setVisibility(View.VISIBLE);
            }

            // A new listener replaces the previous one on every bind, so a reused row never opens
            // the bean it showed earlier.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the item up again at click time, so the intent carries the bean now at
                    // this position, not the one captured at bind; while the list is being rebuilt
                    // the row has no position and the tap opens nothing.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MainBean.ListBean item = beans.get(holder.getAdapterPosition());
                    Intent intent = new Intent(activity, LiveRoomActivity.class);
                    intent.putExtra("C_Role", 2);
                    intent.putExtra("ecHANEL", item.getChannelName());
                    intent.putExtra("ecHANELt", item.getChannelName2());
                    intent.putExtra("key", item.getBinStr());
                    intent.putExtra("pas", item.getPass());
                    // The numeric room id, status and type are turned into strings by appending
                    // "", so LiveRoomActivity must read those extras as strings.
                    intent.putExtra("roomid", item.getRoomid() + "");
                    intent.putExtra("nick", userInfo.getNickname());
                    intent.putExtra("icon", userInfo.getIcon());
                    intent.putExtra("img", item.getIcon());
                    intent.putExtra("id", item.getId());
                    intent.putExtra("cost", item.getPrice());
                    intent.putExtra("puname", item.getName()); //name
                    intent.putExtra("main", item.getStatus() + ""); //当前状态
                    intent.putExtra("roomtype", item.getAtype() + "");
                    intent.putExtra("giftid", item.getGiftid());
                    // The end-time extra "dateline" is added only for room type "2", also as a
                    // string.
                    if ("2".equals(item.getAtype())) {
                        intent.putExtra("dateline", item.getEndtime() + "");
                    }
                    activity.startActivity(intent);
                }
            });
            // Every branch sets all three of timeMsgLayout, limitIcon and limitMsgLayout, because
            // reused holders would otherwise keep the badge of the bean they showed before. Types
            // "1" to "3" show a tag image, "3" also shows limit_price, "4" shows the countdown,
            // and anything else hides all three.
            if ("1".equals(item.getAtype())) {
                //双倍卡
                ((LiveViewHolder) holder).timeMsgLayout.setVisibility(View.GONE);
                ((LiveViewHolder) holder).limitIcon.setImageResource(R.drawable.img_tag_double);
                ((LiveViewHolder) holder).limitIcon.setVisibility(View.VISIBLE);
                ((LiveViewHolder) holder).limitMsgLayout.setVisibility(View.GONE);
            } else if ("2".equals(item.getAtype())) {
                ((LiveViewHolder) holder).timeMsgLayout.setVisibility(View.GONE);
                ((LiveViewHolder) holder).limitIcon.setImageResource(R.drawable.img_tag_qiangzhua);
                ((LiveViewHolder) holder).limitIcon.setVisibility(View.VISIBLE);
                ((LiveViewHolder) holder).limitMsgLayout.setVisibility(View.GONE);
            } else if ("3".equals(item.getAtype())) {
                //限时优惠
                ((LiveViewHolder) holder).timeMsgLayout.setVisibility(View.GONE);
                ((LiveViewHolder) holder).limitIcon.setImageResource(R.drawable.img_tag_limittime);
                ((LiveViewHolder) holder).limitIcon.setVisibility(View.VISIBLE);
                ((LiveViewHolder) holder).limitMsgLayout.setVisibility(View.VISIBLE);
                ((LiveViewHolder) holder).limitPriceText.setText(item.getLimit_price() + "币/次");
            } else if ("4".equals(item.getAtype())) {
                //倒计时
                ((LiveViewHolder) holder).limitIcon.setVisibility(View.GONE);
                ((LiveViewHolder) holder).limitMsgLayout.setVisibility(View.GONE);
                ((LiveViewHolder) holder).timeMsgLayout.setVisibility(View.VISIBLE);
                // Each bind of a type "4" row creates a new subscriber; the holder's earlier one
                // was stopped above.
                Subscriber<Long> subscriber = new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Long o) {
                        updateTime(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MyAdapter", "onError: " + e.getMessage());
                    }

                    public void updateTime(Long o) {
                        Log.e("MyAdapter", System.currentTimeMillis() / 1000 + "onNext: " + item.getDateline());

                        // The tick value is ignored; each tick recomputes the time left from the
                        // clock in epoch seconds. For example, 3725 seconds left gives hour 1, min
                        // (3725 % 3600) / 60 = 2 and second 5, shown as "01:02:05". Hours are not
                        // wrapped at 24, so 90000 seconds shows "25:00:00".
                        long leftTime = item.getDateline() - System.currentTimeMillis() / 1000;
                        // Once the deadline is reached (0 or less left), the row switches to the
                        // qiangzhua tag and the interval ends. The bean itself is unchanged, so a
                        // later bind of the same bean starts a new interval that ends on its first
                        // tick.
                        if (leftTime > 0) {
                            StringBuilder builder = new StringBuilder();
                            long hour = leftTime / 3600;
                            long min = ((leftTime % 3600) / 60);
                            long second = leftTime % 60;
                            builder.append(String.format("%02d", hour)).append(":")
                                    .append(String.format("%02d", min)).append(":")
                                    .append(String.format("%02d", second));
                            ((LiveViewHolder) holder).leftTimeText.setText(builder.toString());
                        } else {
                            ((LiveViewHolder) holder).timeMsgLayout.setVisibility(View.GONE);
                            ((LiveViewHolder) holder).limitIcon.setImageResource(R.drawable.img_tag_qiangzhua);
                            ((LiveViewHolder) holder).limitIcon.setVisibility(View.VISIBLE);
                            // Calling onError itself does not unsubscribe, so the subscriber
                            // unsubscribes to stop the interval.
                            onError(new Throwable());
                            unsubscribe();
                        }
                    }
                };
                // interval first emits after one second on its own scheduler; observeOn moves
                // delivery to the main thread so the subscriber can touch the views.
                final Subscription subscription = Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                // The list lets replaceData stop every countdown, and the holder field lets the
                // next bind stop only this one. Entries stay in the list after they end, until
                // replaceData clears it.
                subscriptions.add(subscription);
                ((LiveViewHolder) holder).countdown = subscription;
            } else {
                ((LiveViewHolder) holder).timeMsgLayout.setVisibility(View.GONE);
                ((LiveViewHolder) holder).limitMsgLayout.setVisibility(View.GONE);
                ((LiveViewHolder) holder).limitIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof AdViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any is_ad other than "1", including null, gives a room row.
        int viewType = ItemType.LIVE.ordinal();
        String is_ad = beans.get(position).getIs_ad();
        if ("1".equals(is_ad)) {
            viewType = ItemType.AD.ordinal();
        }
        return viewType;
    }

    /**
     * The constants' ordinals, AD = 0 and LIVE = 1, serve as the view-type ints on both the create
     * and type sides.
     */
    public enum ItemType {
        AD, LIVE
    }

    /**
     * Swaps in the caller's list rather than a copy, then stops all running countdowns and
     * forgets them.
     */
    public void replaceData(List<MainBean.ListBean> data) {
        this.beans = data;
        notifyDataSetChanged();
        for (Subscription subscription : subscriptions) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }

    /**
     * Appends to the list the adapter already holds, which may be the caller's own list, and
     * rebinds everything. Countdowns are not stopped here; each rebind stops its holder's own.
     */
    public void addData(List<MainBean.ListBean> data) {
        this.beans.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up the room row's views once per inflate so that binds don't search the view tree.
     * countdown is the interval currently driving leftTimeText, assigned in onBindViewHolder.
     */
    private static class LiveViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        RoundRectCornerImageView bgImage;
        TextView nameText;
        TextView priceText;
        TTFTextView leftTimeText;
        TextView limitPriceText;
        ImageView statusIcon;
        ImageView maintainIcon;
        ImageView zhuaIcon;
        ImageView limitIcon;
        FrameLayout timeMsgLayout;
        FrameLayout limitMsgLayout;
        Subscription countdown;

        public LiveViewHolder(View itemView, final Activity activity) {
            super(itemView);
            rootView = itemView;
            bgImage = (RoundRectCornerImageView) itemView.findViewById(R.id.iv_bg);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_staus);
            maintainIcon = (ImageView) itemView.findViewById(R.id.iv_matain);
            zhuaIcon = (ImageView) itemView.findViewById(R.id.iv_zhua);
            limitIcon = (ImageView) itemView.findViewById(R.id.iv_limit);
            limitPriceText = (TextView) itemView.findViewById(R.id.tv_price_limit);
            limitMsgLayout = (FrameLayout) itemView.findViewById(R.id.fl_limit_msg);
            timeMsgLayout = (FrameLayout) itemView.findViewById(R.id.fl_time_msg);
            leftTimeText = (TTFTextView) itemView.findViewById(R.id.left_time);
        }
    }

    /**
     * Holds only the container frame; onBindViewHolder puts nothing into it.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;

        public AdViewHolder(View itemView, Activity activity) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.container);
        }
    }
}
