package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

public class To8toRequestInterfaceImp implements To8toRequestInterface {

    /**
     * Counts retries; the counter lives on the instance, so reusing one instance shares the count
     * across requests.
     */
    int repetcount = 0;//网络访问错误次数，超过2次就结束访问
    /**
     * Never reset to false, so once an instance has made a POST, later requests on it also go as
     * POST.
     */
    boolean ispost = false;

    @Override
    public void dorequest(final To8toParameters parameters, final To8toResponseListener responselistener, final Context context, final String tag) {
        final String url = parameters.getParam("url");// 得到Url
        // Throws if REQUESTYPE is missing, because equals is called on the result.
        if (parameters.getParam(REQUESTYPE).equals("post")) {
            ispost = true;
        }
        // The method and URL are removed so they are not sent to the server as form fields.
        parameters.removeParam(REQUESTYPE);// 请求方式
        parameters.removeParam("url");
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // what 1 carries a JSONObject result; what 2 carries an Exception.
                if (msg.what == 1) {
                    responselistener.onComplete((JSONObject) msg.obj, tag);
                }
                if (msg.what == 2) {
                    // Up to two retries are made, passing this same handler: one request plus two
                    // retries, three tries in all, before onException.
                    if (repetcount < 2) {// 访问失败，重试
                        Log.i("osme", "再次");
                        To8ToAndroidClient.getTo8ToAndroidClient(context).api(parameters, url, this, ispost);
                        repetcount = repetcount + 1;
                    } else {
                        responselistener.onException((Exception) msg.obj, tag);
                    }

                }

                super.handleMessage(msg);
            }

        };
        To8ToAndroidClient.getTo8ToAndroidClient(context).api(parameters, url, handler, ispost);
    }

}
