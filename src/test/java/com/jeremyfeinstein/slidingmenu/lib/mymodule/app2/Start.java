package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.Confing;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here: the server stand-in, then the launcher activity under Robolectric (the
 * app's host on these machines), and prints what its screen shows. Not a test: the README's start
 * command runs it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandIn.start();
        System.out.println("server: " + Confing.learnurl);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) != null
                && MainActivityTest.rows(MainActivityTest.articleList(activity)) > 0);
        System.out.println("[" + activity.getSupportActionBar().getTitle() + "]");
        ListView leftlist = (ListView) activity.findViewById(R.id.leftlist);
        for (int i = 0; i < leftlist.getAdapter().getCount(); i++) {
            TextView name = (TextView) leftlist.getAdapter().getView(i, null, leftlist);
            System.out.println((MainActivityTest.background(leftlist, i) != 0 ? " > " : "   ") + name.getText());
        }
        ListView list = MainActivityTest.articleList(activity);
        for (int i = 0; i < MainActivityTest.rows(list); i++) {
            Article article = MainActivityTest.row(list, i);
            System.out.println("      " + article.getTitle() + (TextUtils.isEmpty(article.getImage()) ? "" : "  [image]"));
        }
    }
}
