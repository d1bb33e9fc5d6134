/*
 * Holds app-wide settings as public, mutable static fields: a default screen size in pixels,
 * service URLs and a cache directory path.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api;

import android.os.Environment;

import java.io.File;

public class Confing {
    public static int screenwith = 480;
    public static int screenheight = 800;
    //装修问答
    public static String learnurl = "http://www.homedecor.example/mobileapp/xnjz/index.php?controller=learn";

    //免费报名
    public static String TYPE_FREE_URL = "http://www.homedecor.example/mobileapp/zxhelper.php?action=freeapply";
    /**
     * Resolved once, when the class loads, from the external storage root; nothing here creates
     * the folder.
     */
    public static String to8to_cach = Environment.getExternalStorageDirectory() + File.separator + "to8tocach";

    //获取广告内容
    public static String appurl="http://www.homedecor.example/mobileapp/zxhelper.php?action=getrecommendapp";

    //开工免费报名
    public static String fburl="http://www.homedecor.example/mobileapp/freeapply.php";
}
