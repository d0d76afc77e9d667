/*
 * Bridges Unity to the WeChat and Alipay payment SDKs through a headless fragment attached to
 * Unity's current activity. Unity gets the single instance through GetInstance, which also records
 * the game object that will receive results. Unity then calls wxPay or aliPay with an order
 * string. Results go back through UnitySendMessage to that object's onPayResultCallBack method as
 * one of the PayConfig codes. Alipay runs on a worker thread and reports through a Handler. WeChat
 * hands the request to the WeChat app and only reports from here when the version check fails.
 */
package com.kc.namecard;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayForAndroid extends Fragment {
    private static final String TAG ="PayForAndroid";
    /**
     * Created lazily and added to the activity only once. The transaction is committed
     * asynchronously, so onCreate and its api setup run later than the first GetInstance call.
     */
    private static PayForAndroid Instance = null;
    /**
     * Static, so the handler and every call read the most recently set target name.
     */
    private static String gameObjectName ="";
    private String onPayResultCallBack = "onPayResultCallBack";
    private IWXAPI api;
    public static String getGameName(){
        return gameObjectName;
    }

    /**
     * Later calls reuse the existing fragment but still overwrite the target game object, so
     * results go to whichever name was passed last.
     */
    public static PayForAndroid GetInstance(String inGameName){
        if(Instance == null){
            Instance = new PayForAndroid();
            UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(Instance,"PayForAndroid").commit();
        }
        gameObjectName = inGameName;
        return Instance;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //keep the fragment across activity recreation
        setRetainInstance(true);

        // Registers with the configured app id; wxPay replaces this client with one built from the
        // order's own AppId.
        api = WXAPIFactory.createWXAPI(this.getActivity(), PayConfig.appId, true);
        api.registerApp(PayConfig.appId);
    }
    public void SayHello() {
        UnityPlayer.UnitySendMessage(gameObjectName,onPayResultCallBack,"Hello Unity!");
    }


    public void wxPay(String orderInfo){
        try {
            JSONObject jsonObject = new JSONObject(orderInfo);
            PayReq request = new PayReq();
            // The order JSON, not PayConfig, decides which app id the client and request use.
            api = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, jsonObject.getString("AppId"), false);
            //minimum WeChat API level that supports payment
            if(api.getWXAppSupportAPI() >= 570425345){
                // Each field is read with getString, so any missing key throws JSONException
                // before sendReq is reached.
                request.appId = jsonObject.getString("AppId");
                request.partnerId = jsonObject.getString("partnerId");
                request.prepayId = jsonObject.getString("prepayId");
                request.packageValue = jsonObject.getString("package");
                request.nonceStr = jsonObject.getString("nonceStr");
                request.timeStamp = jsonObject.getString("timeStamp");
                request.sign = jsonObject.getString("sign");
                /*微信支付api*/
                api.registerApp(request.appId);
                api.sendReq(request);
            } else {
                // The installed WeChat reports a lower API level, so the failure is reported to
                // Unity at once.
                UnityPlayer.UnitySendMessage(gameObjectName,onPayResultCallBack,PayConfig.PAY_ERROR);
            }

        } catch (JSONException e) {
            // A malformed order only logs the stack trace; no result code reaches Unity in this
            // case.
            e.printStackTrace();
        }

    }
    public void aliPay(final String orderInfo){
        new Thread(){
            @Override
            public void run() {
                // payV2 blocks until the user finishes, so it runs on this new thread and posts
                // its result map to handler with what set to 0.
                PayTask aliPay = new PayTask(UnityPlayer.currentActivity);
                Map<String,String> result = aliPay.payV2(orderInfo,true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * Turns the Alipay result map posted by aliPay into a PayConfig code for Unity, based only on
     * resultStatus.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0:
                    @SuppressWarnings("unchecked")
                    PayResult result = new PayResult((Map<String,String>) msg.obj);
                    // The returned value is discarded.
                    result.getResult();
                    String result_status = result.getResultStatus();
                    if (TextUtils.equals(result_status, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        UnityPlayer.UnitySendMessage(gameObjectName,onPayResultCallBack,PayConfig.PAY_SUCCESS);
                    } else if(TextUtils.equals(result_status, "6001")){
                        // Status 6001 maps to PAY_CANCEL without showing a toast.
                        UnityPlayer.UnitySendMessage(gameObjectName,onPayResultCallBack,PayConfig.PAY_CANCEL);
                    }  else if(TextUtils.equals(result_status, "6002")){
                        // Toasts here go through the static Instance, so the singleton fragment
                        // must still be attached to an activity.
                        Toast.makeText(Instance.getActivity(), "网络连接出错", Toast.LENGTH_SHORT).show();
                        UnityPlayer.UnitySendMessage(gameObjectName,onPayResultCallBack,PayConfig.PAY_ERROR);
                    } else {
                        // Any other status, including a null one, is reported as PAY_ERROR.
                        Toast.makeText(Instance.getActivity(), "支付异常", Toast.LENGTH_SHORT).show();
                        UnityPlayer.UnitySendMessage(gameObjectName,onPayResultCallBack,PayConfig.PAY_ERROR);

                    }
                    break;
            }
        }
    };
}
