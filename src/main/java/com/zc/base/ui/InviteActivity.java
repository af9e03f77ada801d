/*
 * Shows the presenter's share text and link and sends them to WeChat as a web-page message. Setup
 * creates the WeChat API with the app id and registers it. One click listener then serves the back
 * control and both share buttons. shareWechat reads the presenter's text and link again at each
 * share.
 */
package com.zc.base.ui;

import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zc.base.AppConfig;
import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.base.BaseView;
import com.zc.base.home.InvitePresenter;
import com.zc.base.utils.ToastUtils;

/**
 * The invite screen: shows the share message and link the server sent at login and shares them
 * to a WeChat chat or to Moments.
 */
public class InviteActivity extends BaseActivity<InvitePresenter> implements BaseView {
    IWXAPI msgApi;

    @Override
    protected void initInject() {
        getActivityComponent().injectInviteActivity(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initEventAndData() {
        msgApi = WXAPIFactory.createWXAPI(this, AppConfig.getWechatAppId(this));
        // The API is registered under the same app id it was created with, before any request is
        // sent.
        msgApi.registerApp(AppConfig.getWechatAppId(this));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.web_invite);
        ((TextView) findViewById(R.id.tv_share_msg)).setText(mPresenter.getShareMsg());
        ((TextView) findViewById(R.id.tv_share_url)).setText(mPresenter.getShareUrl());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ll_back) {
                    finish();
                } else {
                    // Any click other than back is a share, and only the Moments button picks
                    // Moments, so the WeChat button sends to a chat.
                    shareWechat(v.getId() == R.id.tv_moment);
                }
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(listener);
        findViewById(R.id.tv_wechat).setOnClickListener(listener);
        findViewById(R.id.tv_moment).setOnClickListener(listener);
    }

    private void shareWechat(boolean toMoment) {
        // Without WeChat installed, a toast is shown and nothing is sent.
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.show(this, "未安装微信");
            return;
        }
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = mPresenter.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = getString(R.string.app_name);
        msg.description = mPresenter.getShareMsg();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds keeps transaction tags of shares made at different
        // moments apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Timeline is the Moments feed and Session is a single chat.
        req.scene = toMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        msgApi.sendReq(req);
    }

    @Override
    public void showError(String message) {

    }
}
