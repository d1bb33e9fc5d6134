/*
 * Starts MainActivity under Robolectric and checks the left category list, its highlight and the
 * article list shown for the selected category. startMainController waits until the config reply
 * and the first category's first page of ten rows are on screen, and the other test classes start
 * from it. The row helpers read through HeaderViewListAdapter, so index 0 is the first article
 * rather than the pull list's header.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Article;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.To8toApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /**
     * Needs a fragment in R.id.content with a view, so callers wait for one first.
     */
    static PullToRefreshListView pullList(MainActivity activity) {
        return (PullToRefreshListView) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView()
                .findViewById(R.id.PullToRefreshListView);
    }

    static ListView articleList(MainActivity activity) {
        // The inner ListView, which carries the header.
        return pullList(activity).getRefreshableView();
    }

    /** MainActivity started, its categories and the first category's first page shown. */
    static MainActivity startMain() throws Exception {
        return startMainController().get();
    }

    static ActivityController<MainActivity> startMainController() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // Ten rows is the first page of category 11 in the test data.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) != null
                && rows(articleList(activity)) == 10);
        return controller;
    }

    static Article row(ListView list, int i) {
        // Indexes skip the header, unlike performItemClick positions, which count it.
        return (Article) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
    }

    static int rows(ListView list) {
        // Before the first load the list has no adapter and counts as zero rows.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static int background(ListView leftlist, int i) {
        TextView name = (TextView) leftlist.getAdapter().getView(i, null, leftlist);
        // The highlight is the TextView's ColorDrawable color; an unselected item has color 0.
        return ((ColorDrawable) name.getBackground()).getColor();
    }

    @Test
    public void startShowsCategoriesWithTheFirstSelectedAndItsArticles() throws Exception {
        To8toApplication app = (To8toApplication) RuntimeEnvironment.getApplication();
        // Starting the app sets up the application instance and the image loader before any
        // activity runs.
        assertSame(app, To8toApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        final ListView leftlist = (ListView) activity.findViewById(R.id.leftlist);
        StandIn.waitFor(() -> leftlist.getAdapter() != null && activity.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        // Three categories arrive from the config reply, with 装修设计 first.
        assertEquals(3, leftlist.getAdapter().getCount());
        assertEquals("装修设计", ((TextView) leftlist.getAdapter().getView(0, null, leftlist)).getText().toString());
        // Only the first category gets blue_s after the automatic select(0).
        assertEquals(app.getResources().getColor(R.color.blue_s), background(leftlist, 0));
        assertEquals(0, background(leftlist, 1));

        StandIn.waitFor(() -> rows(articleList(activity)) == 10);
        assertEquals("小户型客厅怎样设计显大", row(articleList(activity), 0).getTitle());
        assertTrue(StandIn.requests.contains("controller=learn&action=config"));
    }

    @Test
    public void tappingACategoryMovesTheHighlightAndShowsItsList() throws Exception {
        final MainActivity activity = startMain();
        final ListView leftlist = (ListView) activity.findViewById(R.id.leftlist);
        // Position 1 is the second category, whose list request carries id=12.
        leftlist.performItemClick(null, 1, 1);
        StandIn.waitFor(() -> rows(articleList(activity)) == 3
                && StandIn.requests.contains("controller=learn&id=12&sid=&action=list&pg=10&p=1"));
        assertEquals(0, background(leftlist, 0));
        assertEquals(activity.getResources().getColor(R.color.blue_s), background(leftlist, 1));
        assertEquals("瓷砖选购看哪几点", row(articleList(activity), 0).getTitle());

        // a category without articles shows the nodata view
        leftlist.performItemClick(null, 2, 2);
        StandIn.waitFor(() -> StandIn.requests.contains("controller=learn&id=13&sid=&action=list&pg=10&p=1")
                && activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(articleList(activity)));
    }
}
