/*
 * Loads a paged article list from a remote endpoint into a pull-to-refresh list. p is the page
 * number: loadData raises it before each request, pull-down resets it and loads with tag "1",
 * which clears the list once the reply arrives, and pull-up appends the next page with tag "s"
 * unless isLastPage is set. A Handler starts the first load 400 ms after the view is built and
 * also ends the refresh animation when there is nothing more to load. reloadbyparam only stores
 * the category id sent on later requests.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.adapter.ContentFragmentAdapter;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.Confing;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toParameters;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toRequestInterface;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toRequestInterfaceImp;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.To8toResponseListener;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Article;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.To8toApplication;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.BitmapManager;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.JsonParserUtils;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.ScreenSwitch;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContentFragment extends  Fragment{
	
	private ListView listview;
	private ContentFragmentAdapter adapter;
	private List<Article> articles;
	/**
	 * Page of the last request; starts at 0 so the first loadData sends p=1.
	 */
	private int p;
	private ImageLoader mImageFetcher;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * The page size, sent as pg; a page with fewer rows is the last one.
	 */
	private int pg=10;
	private int REQUESTCODE=11;

	private LinearLayout nodata;
	// true once the last page has been loaded
	private Boolean isLastPage=false;
	private String id,title;
	private TextView titlename;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.contentfragment, null);
		p=0;
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.PullToRefreshListView);
		nodata=(LinearLayout) view.findViewById(R.id.nodata);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Back to 0 so loadData requests page 1; tag "1" makes the reply replace the list.
				p=0;
				loadData("1");
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.i("osme", " isLastPage "+String.valueOf(isLastPage));
				// At the last page no request is sent; message 2 just ends the refresh animation
				// after one second.
				if (isLastPage) 
					handler.sendEmptyMessageDelayed(2, 1000);
				 else
					loadData("s");							 
			}

		});
		listview = mPullToRefreshListView.getRefreshableView();
		
		listview.setCacheColorHint(Color.parseColor("#00000000"));
		listview.setDividerHeight(0);
		listview.setFocusable(false);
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
        // what=1 takes the handler's reload branch, so the first page is requested 400 ms later.
        handler.sendEmptyMessageDelayed(1, 400);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) { 
				
				// position 0 is the pull-to-refresh header
				if(position-1>=0){
					Bundle bundle=new Bundle();
					bundle.putString("id",""+articles.get(position-1).getId());
					bundle.putString("title", articles.get(position-1).getTitle());
					bundle.putSerializable("article", articles.get(position-1));	
					ScreenSwitch.switchactivity(getActivity(), ArticleDetailActivity.class, bundle);
				}
				
			}
		});
		return view;
	}
	/**
	 * Sends no request; id goes out as the "id" parameter on the next loadData, and title is only
	 * stored.
	 */
	public void reloadbyparam(String id,String title){
		this.id=id;
		this.title=title;
	}
	// what == 2 only ends the refresh animation, anything else reloads the first page
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2) {
				mPullToRefreshListView.onRefreshComplete();
			} else {
				loadData("1");
			}

		}

	};

	public void loadData(final String tag) {
		p++;
		// Shows the header spinner for first-page loads, including the delayed first load.
		if (tag.equals("1"))
			mPullToRefreshListView.setRefreshing();

		Log.i("osme", tag + " tag ");

		To8toParameters  params = new To8toParameters();	
		params.addParam("url",Confing.learnurl);
		params.addParam(To8toRequestInterface.REQUESTYPE,To8toRequestInterface.REQUESTBYGET);
		// With no reloadbyparam call, id is still null here.
		params.addParam("id",id);
		params.addParam("sid", To8toApplication.sid);
		params.addParam("action", "list");		
		params.addParam("pg", String.valueOf(pg));
		params.addParam("p", String.valueOf(p));		
				
		To8toRequestInterfaceImp iHttpRequestImp = new To8toRequestInterfaceImp();

		iHttpRequestImp.dorequest(params,new To8toResponseListener() {

			// The tag received here, not the outer one, decides whether the list is cleared.
			public void onComplete(JSONObject json, String tag) {
				if (tag.equals("1"))
					articles.clear();
				
				// A null parse result counts as an empty page, so count is 0.
				List<Article> pageArticles = JsonParserUtils.getcontentlist(json);
				if (pageArticles != null)
					articles.addAll(pageArticles);
				
				int count = pageArticles != null ? pageArticles.size() : 0;
                // The empty view is shown when the first page comes back with no rows, and hidden
                // otherwise.
                if(p==1&&count==0){
                	nodata.setVisibility(View.VISIBLE);                	
                }else{
                	nodata.setVisibility(View.GONE);
                }
                // A page with fewer than pg rows is the last one. For example, 7 rows sets isLastPage,
                // and the next pull-up sends nothing.
                if(count<pg)
                	isLastPage=true;
                else
                	isLastPage=false;
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();      
			}

			// For example, with 20 rows held and pg 10, p becomes 2 and the next loadData asks for
			// page 3.
			public void onException(Exception e, String tag) {							
				// On failure the list and isLastPage stay as they were, and p goes back to the pages
				// that the list holds, so the next pull-up asks again for the page that failed.
				p = articles.size() / pg;
				mPullToRefreshListView.onRefreshComplete();
			}
		}, getActivity(), tag);

	}
	@Override
	public void onResume() {
		super.onResume();
	}

	
	
}
