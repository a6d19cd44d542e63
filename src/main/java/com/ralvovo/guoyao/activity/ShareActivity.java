/*
 * Share screen with four targets: QQ friend, QZone, WeChat chat and WeChat Moments. onCreate
 * registers both SDKs with the application context. The click handlers then send the user to
 * qq(boolean) or weiChat(int). QQ reports its result through onActivityResult, which forwards it
 * to mTencent so the IUiListener in qq runs. Page views are reported to MobclickAgent in onResume
 * and onPause.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

public class ShareActivity extends BaseActivity {
    //QQ
    private final String Q_APPID = "YOUR_QQ_APP_ID";
    /**
     * Created in regToQQ during onCreate; it stays null before then, which onActivityResult checks
     * for.
     */
    private Tencent mTencent;
    //微信
    private final String W_APPID = "YOUR_WECHAT_APP_ID";
    /**
     * Static: each onCreate replaces it. It holds the application context, not this screen.
     */
    public static IWXAPI api;

    @BindView(R.id.qr_code)//二维码
    ImageView qrIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        setMyTitle("分享");
        //初始化qq
        regToQQ();
        //初始微信分享
        regToWx();
        showCustomView("TOPTITLE", "分享app", true, false, true);
    }

    //页面开启统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("分享页面"); //统计页面
        MobclickAgent.onResume(this);
    }

    //页面结束统计
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("分享页面"); //统计页面
        MobclickAgent.onPause(this);
    }

    //QQ.............
    //注册qq
    private void regToQQ() {
        // Uses the application context, so the instance does not hold this screen.
        mTencent = Tencent.createInstance(Q_APPID, getApplicationContext());
    }

    //WX.............

    //注册微信
    private void regToWx() {
        // registerApp must run before weiChat, which calls isWXAppInstalled and sendReq on api.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), W_APPID, true);
        api.registerApp(W_APPID);
    }

    /*分析分享QQ*/
    private void qq(boolean isqzone) {

        // Stops with the not-installed toast only when the session is valid but has no open id. In
        // every other case the share goes ahead.
        if (mTencent.isSessionValid() && mTencent.getOpenId() == null) {
            ToastUtils.show(this, "您还未安装QQ");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 6);

        bundle.putString("title", "示例健康");
        //分享的消息摘要
        bundle.putString("summary",
                "示例健康，您的贴心小助手");
        bundle.putString("imageUrl",
                "http://i.gtimg.cn/open/app_icon/00/00/00/00/YOUR_QQ_APP_ID_100_m.png");

        bundle.putString("appName", "示例健康");

        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID");
        // Only the QZone path sets cflag, to 1; a share to a QQ friend leaves it unset.
        if (isqzone) {
            bundle.putInt("cflag", 1);
        }
        // The listener's toasts appear only if the result reaches mTencent through
        // onActivityResult below.
        mTencent.shareToQQ(this, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtils.show(ShareActivity.this, "分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show(ShareActivity.this, "分享出错");
            }

            @Override
            public void onCancel() {
                ToastUtils.show(ShareActivity.this, "分享取消");
            }
        });

    }

    /*分析分享微信*/
    private void weiChat(int scene) {
        // Returns with a toast when WeChat is absent, so nothing is built or sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(this, "您还未安装微信");
            return;
        }
        //初始化一个WXWebpageObject对象，填写分享的网页地址
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID";
        WXMediaMessage msg = new WXMediaMessage(webPage);
//                构造一个WXMediaMessage对象，传入WXWebpageObject实例，为消息对象的mediaObject属性赋值。
        msg.title = "示例健康";
        msg.description = "示例健康，您的贴心小助手";


//        初始化一个SendMessageToWX.Req并填写分享内容
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The thumbnail comes from the QR mipmap and is converted to bytes for thumbData.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.aileyunqr);
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        // The current time in milliseconds gives each request its own id, unless two requests are
        // sent in the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());// 唯一标识一个请求
        req.message = msg;
        // A scene of 0 means a chat, and any other value means Moments. wechatClick passes 0 and
        // wechatCycleClick passes 1.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

//        调用api接口发送数据到微信
        api.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the QQ result on so the share listener fires. The check covers the case where
        // regToQQ never ran.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.qq)//qq
    public void qqClick(){
        // false shares to a QQ friend; qqZoneClick passes true for QZone.
        qq(false);
    }

    @OnClick(R.id.qqzone)//qq空间
    public void qqZoneClick(){
        qq(true);
    }

    @OnClick(R.id.wechat)//微信朋友
    public void wechatClick(){
        weiChat(0);
    }

    @OnClick(R.id.wechat_cycle)//朋友圈
    public void wechatCycleClick(){
        weiChat(1);
    }
}
