/*
 * Sends a request through To8ToAndroidClient and turns its replies into listener callbacks.
 * dorequest takes the URL and request type out of the parameters and hands the client a Handler.
 * The Handler passes message 1 on as onComplete. On message 2 it repeats the same call up to twice
 * more, then reports onException. The retry count and POST flag are instance fields, so
 * overlapping requests on one instance share them.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

public class To8toRequestInterfaceImp implements To8toRequestInterface {

    /**
     * Counts the retries of the current request; dorequest sets it back to 0.
     */
    int repetcount = 0;//网络访问错误次数，超过2次就结束访问
    /**
     * Whether the current request goes as POST; dorequest sets it from REQUESTYPE.
     */
    boolean ispost = false;

    @Override
    public void dorequest(final To8toParameters parameters, final To8toResponseListener responselistener, final Context context, final String tag) {
        final String url = parameters.getParam("url");// 得到Url
        repetcount = 0;
        ispost = false;
        // Any request type other than "post" leaves the request as GET.
        if (parameters.getParam(REQUESTYPE).equals(REQUESTBYPOST)) {
            ispost = true;
        }
        // Both control keys are removed so only the request fields reach the client, and every
        // retry reuses this trimmed object.
        parameters.removeParam(REQUESTYPE);// 请求方式
        parameters.removeParam("url");
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    responselistener.onComplete((JSONObject) msg.obj, tag);
                }
                if (msg.what == 2) {
                    // Example: the first failure sees 0, retries and sets 1; the second sees 1,
                    // retries and sets 2; the third sees 2 and reports, so three attempts in all.
                    if (repetcount < 2) {// 访问失败，重试
                        Log.i("osme", "再次");
                        // Passing this Handler again sends the retry's result back through the
                        // same checks.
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
