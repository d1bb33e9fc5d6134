/*
 * Checks the collection screen from the user's side: empty state first, then two articles
 * collected through the article screen, then one uncollected while the collection is in the
 * background. openCollection taps the action bar item and expects the content slot to become a
 * CollectFragment.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import static com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.ArticleDetailActivityTest.open;
import static com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.MainActivityTest.articleList;
import static com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.MainActivityTest.row;
import static com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.MainActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    static void openCollection(MainActivity main) throws Exception {
        // The collect item must be in MainActivity's action bar before it can be clicked.
        assertNotNull(main.getWindow().getDecorView().findViewById(R.id.action_collect));
        shadowOf(main).clickMenuItem(R.id.action_collect);
        // The fragment swap is asynchronous, so the test waits for the slot to hold a
        // CollectFragment.
        StandIn.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CollectFragment);
    }

    @Test
    public void collectionListsTheStoredArticlesAndDropsAnUncollectedOne() throws Exception {
        ActivityController<MainActivity> controller = MainActivityTest.startMainController();
        final MainActivity main = controller.get();
        openCollection(main);
        View nodata = main.findViewById(R.id.nodata);
        assertEquals(View.VISIBLE, nodata.getVisibility());
        assertEquals("暂无收藏", ((TextView) nodata.findViewById(R.id.txt)).getText().toString());

        ((ListView) main.findViewById(R.id.leftlist)).performItemClick(null, 0, 0);
        StandIn.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ContentFragment
                && rows(articleList(main)) == 10);
        for (int i = 0; i < 2; i++) {
            // Collects rows 0 and 1 one after the other.
            shadowOf(open(main, articleList(main), i)).clickMenuItem(R.id.action_collect);
        }

        openCollection(main);
        assertEquals(2, rows(articleList(main)));
        assertEquals(View.GONE, main.findViewById(R.id.nodata).getVisibility());

        // The uncollect happens between pause and resume, and the test expects the resumed
        // collection to show the change.
        controller.pause();
        ArticleDetailActivity detail = open(main, articleList(main), 0);
        // The other row's title is read first; once row 0 is removed it must become row 0.
        String kept = row(articleList(main), 1).getTitle();
        shadowOf(detail).clickMenuItem(R.id.action_collect);
        detail.finish();
        controller.resume();
        StandIn.waitFor(() -> true);
        assertEquals(1, rows(articleList(main)));
        assertEquals(kept, row(articleList(main), 0).getTitle());
    }
}
