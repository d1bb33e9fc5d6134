/*
 * Builds the home screen by first requesting the category config and then, once the reply arrives,
 * filling the left list from To8toApplication's shared category list. select is the single path
 * that changes the shown category: it rewrites every category's selected flag, redraws the list
 * and swaps a fresh ContentFragment into R.id.content. The options menu's collect item uses the
 * same show helper to put a CollectFragment in that slot instead. Categories exist only after the
 * config reply, so list taps and the first selection depend on that reply having arrived.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.adapter.LeftAdapter;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.Confing;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toParameters;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toRequestInterface;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toRequestInterfaceImp;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toResponseListener;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Menue;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.To8toApplication;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.JsonParserUtils;

import org.json.JSONObject;

import java.util.List;

//首页: categories on the left, the selected category's articles beside them
public class MainActivity extends BaseActivity {

	private ListView leftlist;
	private LeftAdapter leftAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		leftlist = (ListView) findViewById(R.id.leftlist);
		leftlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});

		// The tests see this request's query as "controller=learn&action=config".
		To8toParameters params = new To8toParameters();
		params.addParam("url", Confing.learnurl);
		params.addParam(To8toRequestInterface.REQUESTYPE, To8toRequestInterface.REQUESTBYGET);
		params.addParam("action", "config");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			public void onComplete(JSONObject json, String flag) {
				// The parser fills To8toApplication's category list, which the adapter and select
				// both read, so this must run before the adapter is built.
				JsonParserUtils.getInstance().getleftCongig(json.toString());
				leftAdapter = new LeftAdapter(MainActivity.this, To8toApplication.getZxystypeList());
				leftlist.setAdapter(leftAdapter);
				// An empty config selects nothing and leaves the content area unchanged, which
				// keeps select from reading position 0 of an empty list.
				if (leftAdapter.getCount() > 0) {
					select(0);
				}
			}

			public void onException(Exception e, String flag) {
				// A failed config only logs, so the left list stays without an adapter.
				e.printStackTrace();
			}
		}, this, "config");
	}

	/**
	 * Highlights the category and shows a new list for it.
	 */
	private void select(int position) {
		List<Menue> menues = To8toApplication.getZxystypeList();
		// Exactly one category, the tapped one, ends up selected; the adapter draws the highlight
		// from these flags, hence the redraw that follows.
		for (int i = 0; i < menues.size(); i++) {
			menues.get(i).setSelected(i == position);
		}
		leftAdapter.notifyDataSetChanged();
		// Each tap builds a new fragment; for the tests' data, position 1 sends id 12 as the
		// category value.
		ContentFragment fragment = new ContentFragment();
		fragment.reloadbyparam(menues.get(position).getValue(), menues.get(position).getName());
		show(fragment);
	}

	private void show(Fragment fragment) {
		// replace drops whatever fragment held R.id.content, whether a category list or the
		// collection.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.detail, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_collect) {
			show(new CollectFragment());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
