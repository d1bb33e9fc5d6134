/*
 * Lists the articles the user has collected, read from the local database through the same Article
 * Dao the detail screen writes to. The list is rebuilt in every onResume, so a toggle made on the
 * detail screen shows up on return. Pull-to-refresh is disabled, and the empty view reads "暂无收藏"
 * when nothing is stored. Tapping a row opens ArticleDetailActivity with the row's id, title and
 * the Article itself.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.dao.Dao;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.adapter.ContentFragmentAdapter;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Article;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.db.DataHelper;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.BitmapManager;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.ScreenSwitch;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends  Fragment{
	
	private ListView listview;
	private ContentFragmentAdapter adapter;
	private List<Article> articles;
	private int p;
	private ImageLoader mImageFetcher;
	private DataHelper dataHelper;
	private PullToRefreshListView mPullToRefreshListView;
	private int pg=10;
	private int REQUESTCODE=11;

	private LinearLayout nodata;
	private Boolean isLastPage=false;
	private String id,title;
	private TextView titlename;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.contentfragment, null);
		p=0;
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.PullToRefreshListView);
		nodata=(LinearLayout) view.findViewById(R.id.nodata);
		((TextView) nodata.findViewById(R.id.txt)).setText("暂无收藏");
		// Pull gestures are off; the list changes only when onResume reloads it.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listview = mPullToRefreshListView.getRefreshableView();
		
		listview.setCacheColorHint(Color.parseColor("#00000000"));
		listview.setDividerHeight(0);
		listview.setFocusable(false);
		// The adapter keeps this same list, so reloads change it in place and then call
		// notifyDataSetChanged.
		articles=new ArrayList<Article>();		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int h = dm.heightPixels;
		int w = dm.widthPixels;
		int hw = h > w ? h : w;
		hw=hw/2;
		mImageFetcher=BitmapManager.getImageLoader();         
	    adapter=new ContentFragmentAdapter(getActivity(),articles,mImageFetcher);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) { 
				
				// position 0 is the pull-to-refresh header
				if(position-1>=0){
					Bundle bundle=new Bundle();
					// The id string builds the detail page URL, while the serialized article is
					// what the detail screen looks up, inserts and deletes.
					bundle.putString("id",""+articles.get(position-1).getId());
					bundle.putString("title", articles.get(position-1).getTitle());
					bundle.putSerializable("article", articles.get(position-1));	
					ScreenSwitch.switchactivity(getActivity(), ArticleDetailActivity.class, bundle);
				}
				
			}
		});
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("osme", "onResume");
		// A new helper is opened on each resume and closed after the query below.
		dataHelper = new DataHelper(getActivity());
		Dao<Article, Integer> articleDao = dataHelper.getArticleDao();

		try {
			List<Article> articlelist = articleDao.queryForAll();

			// A null result leaves the old rows; an empty result clears them and shows the empty
			// view.
			if (articlelist != null) {
				articles.clear();
				articles.addAll(articlelist);
			}

			if (articles.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		dataHelper.close();
		adapter.notifyDataSetChanged();
	}

}
