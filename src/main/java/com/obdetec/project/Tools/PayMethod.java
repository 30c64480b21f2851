package com.obdetec.project.Tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obdetec.project.Beans.WxPayBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Hands a server-signed order to WeChat Pay or Alipay.
 */
public class PayMethod {

    /**
     * The order of the last WeChat or Alipay payment started here, for the screen that gets the
     * payment result.
     */
    public static String orderNum;
    /**
     * The trade number of the last WeChat payment started here.
     */
    public static String outTradeNo;

    public static boolean isWxAppInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Contants.APP_ID);
        return api.isWXAppInstalled();
    }

    /**
     * Sends the signed PayReq to WeChat; the result comes back to the wxapi.WXPayEntryActivity.
     */
    public static void WXPay(Activity activity, WxPayBean bean, String orderNum, String outTradeNo) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(Contants.APP_ID);
        if (!api.isWXAppInstalled()) {
            Tools.ShowToast(activity, "请先安装微信");
            return;
        }
        PayMethod.orderNum = orderNum;
        PayMethod.outTradeNo = outTradeNo;
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    /**
     * Runs the Alipay cashier on a background thread and shows its answer on the UI thread; a paid
     * answer is reported to the backend, whose reply goes to the activity when it listens.
     */
    public static void AliPay(final Activity activity, final String aliAppBody, final String orderNum) {
        PayMethod.orderNum = orderNum;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(aliAppBody, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = result == null ? null : result.get("resultStatus");
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Tools.Point(activity, "Pay");
                            Tools.ShowToast(activity, "支付成功");
                            String outTradeNo = "";
                            String tradeNo = "";
                            try {
                                JSONObject response = new JSONObject(result.get("result")).getJSONObject("alipay_trade_app_pay_response");
                                outTradeNo = response.optString("out_trade_no");
                                tradeNo = response.optString("trade_no");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            NetWorkUtil.PushAppPaySuccess(activity, outTradeNo, tradeNo, activity instanceof RetrofitListener ? (RetrofitListener) activity : null);
                        } else {
                            Tools.Point(activity, "Pay1");
                            Tools.ShowToast(activity, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}
