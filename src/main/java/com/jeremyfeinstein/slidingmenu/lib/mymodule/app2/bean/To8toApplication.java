/*
 * Application subclass that keeps process-wide state: screen size, city, user identity, image
 * paths and lists of search filters and menu entries. onCreate records the instance for
 * getInstance and sets up the shared ImageLoader with a disk cache in BitmapManager.imgcachdir.
 * Most lists and user fields are static. Their setters, although instance methods, therefore
 * change what every reference sees, and the getters return the live lists themselves.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.BitmapManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class To8toApplication extends Application {
    /**
     * Static, so it stays null until onCreate assigns it; getInstance returns null before then.
     */
    private static To8toApplication instance;

    public static boolean netIsok = true;
    /**
     * 屏幕相关
     */
    public Context context;
    public int width;//屏幕宽
    public int height;//屏幕高

    public String cityName = "深圳";//当前城市
    public static int fwyznum = 1005210;//默认显示的服务员编号

    public static String username = "";//用户帐号
    public static String uid = "";//用户id
    public static String headurl = "";//用户头像地址

    public int bottomBarHeight;

    public String gongdi_id = "";//工地的id

    /**
     * Only addLongpic_path changes this list; nothing in this class clears it.
     */
    public ArrayList<String> longpic_path = new ArrayList<String>();//长图片中所有小图片的路径

    public boolean isTo8ToLogin = false;

    public static String sourceid;//来源
    public static String sid;   //用户id 游客为0，登陆后为后台返回值
    public static String s_sourceid; //第三方下载参数
    /**
     * Each filter list starts empty and is replaced as a whole by its setter, not merged.
     */
    public static List<SerchFilter> zoneList = new ArrayList<>();
    public static List<SerchFilter> styleList = new ArrayList<>();
    public static List<SerchFilter> jubuList = new ArrayList<>();
    public static List<SerchFilter> huxing = new ArrayList<>();
    public static List<SerchFilter> mainstyleList = new ArrayList<>();
    public static List<SerchFilter> cityList = new ArrayList<>();
    public static List<SerchFilter> pricesList = new ArrayList<>();
    public static List<SerchFilter> hometypeList = new ArrayList<>();
    //咨询问答
    public static List<Menue> zxystypeList = new ArrayList<>();
    public static List<Menue> getZxystypeList() {
        return zxystypeList;
    }

    public void setZxystypeList(List<Menue> zxystypeList) {
        Log.i("osme",zxystypeList+" zxystypeList ");
        // Assigning a static field through this replaces the list for every caller at once.
        this.zxystypeList = zxystypeList;
    }

    /**
     * 未捕获异常处理器,发生Uncaught异常时直接结束进程.
     */
    public Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        // Defining the handler does nothing alone; once it is set on a thread, any uncaught
        // exception there kills the process at once, with no restart.
        public void uncaughtException(Thread thread, Throwable ex) {
			/* 运行结束, 进程杀死 */
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

    public static void initImageLoader(Context context) {
        // The folder is created first so UnlimitedDiscCache has a directory to write into.
        File cacheDir = new File(BitmapManager.imgcachdir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Three loader threads run just below normal priority and take the newest request first.
        // The memory cache keeps one size per image, disk file names are MD5 hashes, and the disk
        // cache has no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .writeDebugLogs() // Remove for release app
                .build();
        // ImageLoader.getInstance() is a singleton, so displayImage calls anywhere in the app use
        // this setup, and they must come after this init.
        ImageLoader.getInstance().init(config);
    }

    public static To8toApplication getInstance() {
        return instance;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getBottomBarHeight() {
        return bottomBarHeight;
    }

    public void setBottomBarHeight(int bottomBarHeight) {
        this.bottomBarHeight = bottomBarHeight;
    }

    public String getGongdi_id() {
        return gongdi_id;
    }

    public void setGongdi_id(String gongdi_id) {
        this.gongdi_id = gongdi_id;
    }

    public ArrayList<String> getLongpic_path() {
        return longpic_path;
    }

    public void addLongpic_path(String string) {
        this.longpic_path.add(string);
    }

    public String getUid() {
        return uid;
    }

    /**
     * Writes the static field, so the new uid is seen through every reference.
     */
    public void setUid(String uid) {
        To8toApplication.uid = uid;
    }

    public boolean isTo8ToLogin() {
        return isTo8ToLogin;
    }

    public void setTo8ToLogin(boolean isTo8ToLogin) {
        this.isTo8ToLogin = isTo8ToLogin;
    }

    public List<SerchFilter> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<SerchFilter> zoneList) {
        this.zoneList = zoneList;
    }

    public List<SerchFilter> getStyleList() {
        return styleList;
    }

    public void setStyleList(List<SerchFilter> styleList) {
        this.styleList = styleList;
    }

    public List<SerchFilter> getJubuList() {
        return jubuList;
    }

    public void setJubuList(List<SerchFilter> jubuList) {
        this.jubuList = jubuList;
    }

    public List<SerchFilter> getMainstyleList() {
        return mainstyleList;
    }

    public void setMainstyleList(List<SerchFilter> mainstyleList) {
        this.mainstyleList = mainstyleList;
    }

    public List<SerchFilter> getCityList() {
        return cityList;
    }

    public void setCityList(List<SerchFilter> cityList) {
        this.cityList = cityList;
    }

    public List<SerchFilter> getPricesList() {
        return pricesList;
    }

    public void setPricesList(List<SerchFilter> pricesList) {
        this.pricesList = pricesList;
    }

    public List<SerchFilter> getHometypeList() {
        return hometypeList;
    }

    public void setHometypeList(List<SerchFilter> hometypeList) {
        this.hometypeList = hometypeList;
    }

    public void onCreate() {
        super.onCreate();
        // Assigned before the image loader starts so code reached from here can already use
        // getInstance.
        instance = To8toApplication.this;
        initImageLoader(this);
    }
}
