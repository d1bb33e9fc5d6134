/*
 * Drives the article screen the way a user reaches it: open taps a row of MainActivity's article
 * list, takes the Intent that tap started and builds ArticleDetailActivity from it. The tests then
 * check the extras and loaded URL, the loading dialog, the collect item that appears only on the
 * first page, WebView Back and JavaScript alerts, closing by script, fling and home, and the
 * collect item storing and deleting the Article row. setUp calls StandIn.start before each test,
 * and the helpers here are shared with CollectFragmentTest.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import static com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.MainActivityTest.articleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.ImageView;
import android.support.v7.view.menu.ActionMenuItemView;
import android.webkit.WebView;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.Confing;
import com.j256.ormlite.dao.Dao;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Article;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.db.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Taps the row of a list (its header comes first) and opens the screen it starts. */
    static ArticleDetailActivity open(android.app.Activity from, android.widget.ListView list, int row) throws Exception {
        // The list's header takes position 0, so row 2 is position 3; in the test data row 1 is
        // article 102 and row 2 is article 103.
        list.performItemClick(null, row + 1, row + 1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building from the captured Intent gives the activity exactly the extras MainActivity put
        // in.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // The condition is already true, so only StandIn.waitFor's own work before checking
        // happens here.
        StandIn.waitFor(() -> true);
        return detail;
    }

    static WebView webView(ArticleDetailActivity detail) {
        return (WebView) detail.findViewById(R.id.webview);
    }

    /** What the WebView tells its client when a page loads. */
    static void pageLoads(WebView webView, String url) {
        // Started then finished, in that order, as a real load reports; the dialog and the collect
        // item react to the finish.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    /** The collect item as the action bar shows it, or null. */
    static ActionMenuItemView collectItem(ArticleDetailActivity detail) throws Exception {
        StandIn.waitFor(() -> true);
        // Action bar items live in the decor view, not the content view; null here means the menu
        // currently omits collect.
        return (ActionMenuItemView) detail.getWindow().getDecorView().findViewById(R.id.action_collect);
    }

    @Test
    public void tappedRowOpensItsPageUntilThePageClosesIt() throws Exception {
        MainActivity main = MainActivityTest.startMain();
        ArticleDetailActivity detail = open(main, articleList(main), 2);
        Intent intent = detail.getIntent();
        assertEquals("103", intent.getStringExtra("id"));
        assertEquals("厨房动线怎么安排", intent.getStringExtra("title"));
        assertEquals(103, ((Article) intent.getSerializableExtra("article")).getId());
        // The page URL is learnurl plus the action and the article id, matching the id extra
        // "103".
        assertEquals(Confing.learnurl + "&action=info&id=103", shadowOf(webView(detail)).getLastLoadedUrl());
        // The loading dialog is up until the page reports it has finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        pageLoads(webView(detail), shadowOf(webView(detail)).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(collectItem(detail));

        // The object the activity registered under the name "guanggao"; calling close here plays
        // the page's script call.
        ArticleDetailActivity.Guanggao page = (ArticleDetailActivity.Guanggao) shadowOf(webView(detail)).getJavascriptInterface("guanggao");
        page.close();
        assertTrue(detail.isFinishing());
        // Same exit animation that ScreenSwitch.finish sets.
        assertEquals(android.R.anim.slide_out_right, shadowOf(detail).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void collectItemBackAndAlertFollowThePage() throws Exception {
        MainActivity main = MainActivityTest.startMain();
        ArticleDetailActivity detail = open(main, articleList(main), 0);
        WebView webView = webView(detail);
        String start = shadowOf(webView).getLastLoadedUrl();
        pageLoads(webView, start);
        String next = Confing.learnurl + "&action=info&id=102";
        webView.loadUrl(next);
        pageLoads(webView, next);
        // History is pushed by hand so the WebView has an earlier entry to go back to.
        shadowOf(webView).pushEntryToHistory(start);
        shadowOf(webView).pushEntryToHistory(next);
        // On the second page the collect item is gone; it follows which page is shown.
        assertNull(collectItem(detail));

        // the key listener that the view hands Back to (Robolectric's WebView has no engine to do it)
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and returns the WebView to the start page.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(start, webView.getOriginalUrl());
        pageLoads(webView, start);
        assertNotNull(collectItem(detail));
        // On the first page Back is no longer consumed, so it falls through to the activity.
        assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));

        final boolean[] confirmed = {false};
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        // Returning true means the client shows its own dialog, titled 提示, instead of the default
        // one.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, start, "已阅读", result));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button must confirm the JsResult, which the receiver records.
        StandIn.waitFor(() -> confirmed[0]);
    }

    /**
     * A fresh screen each call: down at (100,100), a move halfway at 20 ms, up at (100+dx, 100+dy)
     * at 40 ms.
     */
    static boolean flingCloses(float dx, float dy) throws Exception {
        MainActivity main = MainActivityTest.startMain();
        ArticleDetailActivity detail = open(main, articleList(main), 0);
        long t = SystemClock.uptimeMillis();
        detail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100 + dy / 2, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        return detail.isFinishing();
    }

    @Test
    public void flingRightAndUpClose() throws Exception {
        // 300 beats 40 and closes; -300 is leftward; 100 does not beat 300, the same rule
        // DefaultGestureDetector applies.
        assertTrue(flingCloses(300, 40));
        assertFalse(flingCloses(-300, 40));
        assertFalse(flingCloses(100, 300));

        MainActivity main = MainActivityTest.startMain();
        ArticleDetailActivity detail = open(main, articleList(main), 0);
        // The home item finishes the screen as well.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    static int toastImage() {
        // The toast carries a custom view whose R.id.mimg image tells success from cancel.
        ImageView image = (ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.mimg);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static int collectIcon(ArticleDetailActivity detail) throws Exception {
        return shadowOf(collectItem(detail).getItemData().getIcon()).getCreatedFromResId();
    }

    @Test
    public void collectItemStoresAndDeletesTheArticle() throws Exception {
        MainActivity main = MainActivityTest.startMain();
        ArticleDetailActivity detail = open(main, articleList(main), 1);
        // A separate helper on the same database file reads what the activity writes.
        Dao<Article, Integer> articles = new DataHelper(detail).getArticleDao();
        assertEquals(R.drawable.collect_normal, collectIcon(detail));

        // First tap stores article 102 with its title, shows the success toast and switches to the
        // pressed icon.
        shadowOf(detail).clickMenuItem(R.id.action_collect);
        assertEquals("卧室配色的五个要点", articles.queryForId(102).getTitle());
        assertEquals(R.drawable.collect_success, toastImage());
        assertEquals(R.drawable.collect_press, collectIcon(detail));

        // Second tap deletes the row and restores the normal icon.
        shadowOf(detail).clickMenuItem(R.id.action_collect);
        assertNull(articles.queryForId(102));
        assertEquals(R.drawable.collect_cancle, toastImage());
        assertEquals(R.drawable.collect_normal, collectIcon(detail));

        // Collecting again and reopening row 1 shows the pressed icon, so the state is read from
        // the database when the screen opens.
        shadowOf(detail).clickMenuItem(R.id.action_collect);
        assertEquals(R.drawable.collect_press, collectIcon(open(main, articleList(main), 1)));
    }
}
