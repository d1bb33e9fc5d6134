/*
 * Checks how ContentFragment pages its pull-to-refresh list against what StandIn records as sent
 * queries. A pull-up asks for the next page of ten and appends it until a page comes back short; a
 * pull-down reloads page 1. Failing requests are sent three times before the refresh ends with the
 * list kept. The last test uses the request object directly to check that a GET after a POST still
 * goes out as a GET. pull triggers the list's listener as a finished gesture would.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import static com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.MainActivityTest.articleList;
import static com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.MainActivityTest.pullList;
import static com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.MainActivityTest.row;
import static com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.MainActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.Confing;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toParameters;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toRequestInterfaceImp;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toResponseListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {
    /**
     * Query for page n of category 11 at ten rows a page: PAGE + 1, PAGE + 2.
     */
    static final String PAGE = "controller=learn&id=11&sid=&action=list&pg=10&p=";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** What a finished pull does: the list goes to refreshing, then its listener is called. */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView list, boolean down) throws Exception {
        // The listener is a private field of PullToRefreshBase, so reflection is the only way to
        // reach it.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list);
        list.setRefreshing(false);
        if (down) listener.onPullDownToRefresh(list);
        else listener.onPullUpToRefresh(list);
    }

    /**
     * Exact matches are counted, so a repeated page shows up as 2.
     */
    static long sent(String query) {
        return StandIn.requests.stream().filter(query::equals).count();
    }

    static int imageVisibility(ListView list, int i) {
        // A row view is built on its own parent; in the test data row 0 shows new_image and row 1
        // hides it.
        ListView plain = new ListView(list.getContext());
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, plain)
                .findViewById(R.id.new_image).getVisibility();
    }

    @Test
    public void pagesAreAppendedUntilAShortPageAndPullDownReloadsTheFirst() throws Exception {
        final MainActivity activity = MainActivityTest.startMain();
        StandIn.waitFor(() -> sent(PAGE + 1) == 1);
        assertEquals(View.VISIBLE, imageVisibility(articleList(activity), 0));
        assertEquals(View.GONE, imageVisibility(articleList(activity), 1));

        // Page 2 holds two rows, so the list grows from 10 to 12 and row 10 is the first of page
        // 2.
        pull(pullList(activity), false);
        StandIn.waitFor(() -> rows(articleList(activity)) == 12 && !pullList(activity).isRefreshing()
                && StandIn.requests.contains(PAGE + 2));
        assertEquals("老房翻新先做哪一步", row(articleList(activity), 10).getTitle());

        // page 2 held fewer than 10 rows: a pull-up now sends nothing and only ends the refresh
        int sent = StandIn.requests.size();
        pull(pullList(activity), false);
        StandIn.waitFor(() -> !pullList(activity).isRefreshing());
        // Gives any unwanted request time to show up before the counts are compared.
        Thread.sleep(300);
        assertEquals(sent, StandIn.requests.size());
        assertEquals(12, rows(articleList(activity)));

        // A pull-down goes back to page 1: ten rows again and PAGE + 1 sent a second time.
        pull(pullList(activity), true);
        StandIn.waitFor(() -> rows(articleList(activity)) == 10 && !pullList(activity).isRefreshing() && sent(PAGE + 1) == 2);
    }

    @Test
    public void aFailingRequestIsTriedThreeTimesThenTheRefreshEndsWithTheListKept() throws Exception {
        final MainActivity activity = MainActivityTest.startMain();
        StandIn.waitFor(() -> sent(PAGE + 1) == 1);
        StandIn.requests.clear();
        // Confing.learnurl is a static field read on each request, so changing it makes every
        // following request fail until it is put back.
        Confing.learnurl = Confing.learnurl.replace("controller=learn", "controller=none");
        pull(pullList(activity), true);
        StandIn.waitFor(() -> !pullList(activity).isRefreshing() && StandIn.requests.size() == 3);
        Thread.sleep(300);
        StandIn.waitFor(() -> true);
        // Three identical tries for page 1, and the list still shows the earlier ten rows.
        assertEquals(3, sent("controller=none&id=11&sid=&action=list&pg=10&p=1"));
        assertEquals(10, rows(articleList(activity)));
        assertEquals("小户型客厅怎样设计显大", row(articleList(activity), 0).getTitle());

        // a failed pull-up leaves the page number where it was, so the next pull-up asks for page 2
        pull(pullList(activity), false);
        // Three more failed tries, for page 2, bring the count since the clear to six.
        StandIn.waitFor(() -> !pullList(activity).isRefreshing() && StandIn.requests.size() == 6);
        Confing.learnurl = Confing.learnurl.replace("controller=none", "controller=learn");
        pull(pullList(activity), false);
        StandIn.waitFor(() -> !pullList(activity).isRefreshing() && StandIn.requests.size() == 7);
        // The seventh request, at index 6, asks again for page 2 and appends its two rows.
        assertEquals(PAGE + 2, StandIn.requests.get(6));
        assertEquals(12, rows(articleList(activity)));
    }

    @Test
    public void oneRequestObjectSendsAGetAsAGetAfterAPost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> done = new ArrayList<String>();
        To8toResponseListener listener = new To8toResponseListener() {
            public void onComplete(JSONObject json, String tag) { done.add(tag); }
            public void onException(Exception e, String tag) { done.add(tag + " failed"); }
        };
        // One object serves both calls, so a type chosen for the first must not carry over to the
        // second.
        To8toRequestInterfaceImp request = new To8toRequestInterfaceImp();
        To8toParameters post = new To8toParameters();
        post.addParam("url", Confing.learnurl + "&action=config");
        post.addParam("requestype", "post");
        request.dorequest(post, listener, context, "post");
        StandIn.waitFor(() -> done.size() == 1);
        To8toParameters get = new To8toParameters();
        get.addParam("url", Confing.learnurl);
        get.addParam("requestype", "get");
        get.addParam("action", "list");
        get.addParam("id", "13");
        request.dorequest(get, listener, context, "get");
        StandIn.waitFor(() -> done.size() == 2);
        assertEquals(Arrays.asList("post", "get"), done);
        // The url and requestype entries are not part of the sent query; only the controller,
        // action and id are.
        assertTrue(StandIn.requests.contains("controller=learn&action=list&id=13"));
    }
}
