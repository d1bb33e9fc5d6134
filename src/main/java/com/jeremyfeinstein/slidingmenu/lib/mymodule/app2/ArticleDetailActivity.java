/*
 * Shows one article's web page in a WebView and lets the user add it to or remove it from a local
 * collection, stored through an ORMLite Dao keyed by the article's id. onCreate reads the Article
 * extra, sets up and loads the WebView in init, and shows a loading dialog that onPageFinished
 * dismisses. It then queries the database to set collected. The options menu is built from two
 * flags, collected and hide, which the collect handler and onPageStarted change before calling
 * supportInvalidateOptionsMenu so the menu is rebuilt to match.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.Confing;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Article;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.db.DataHelper;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.ImageToast;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.ScreenSwitch;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.ToolUtil;

import java.sql.SQLException;

//资讯详情页
public class ArticleDetailActivity extends BaseActivity {

	/**
	 * Article passed in the "article" extra; its id is the key for every collection lookup, insert
	 * and delete in this screen.
	 */
	Article article;
	Dao<Article, Integer> articleDao;
	WebView mWebView;
	String url;
	private Dialog dialog;
	private GestureDetector gestureDetector;
	/**
	 * Mirrors whether a row with the article's id exists in the database; the menu icon is chosen
	 * from it.
	 */
	boolean collected = false;
	/**
	 * True while the WebView shows a page whose URL differs from url; while set, no menu items are
	 * inflated.
	 */
	boolean hide = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articledetail);
		article = (Article) getIntent().getSerializableExtra("article");
		init();
		// Fed from dispatchTouchEvent, so it sees every touch before the views do.
		gestureDetector = new GestureDetector(new DefaultGestureDetector(this));
		ToolUtil toolUtil = new ToolUtil();
		// Shown here and dismissed by the WebViewClient's onPageFinished once the page has loaded.
		dialog = toolUtil.createDialog(ArticleDetailActivity.this, "正在连接..");
		dialog.show();

		DataHelper dataHelper = new DataHelper(this);
		articleDao = dataHelper.getArticleDao();

		try {
			// The article counts as collected when a row with its id already exists.
			Article collectedArticle = articleDao.queryForId(article.getId());
			if (collectedArticle != null) {
				collected = true;								
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// When hide is set the collect action is absent, so it can only be used on the article
		// page itself.
		if (!hide) {
			getMenuInflater().inflate(R.menu.detail, menu);
			if (collected) {
				menu.findItem(R.id.action_collect).setIcon(
						R.drawable.collect_press);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Toggles collection by looking the id up again rather than trusting collected: an
		// existing row is deleted, otherwise the article is inserted.
		if (item.getItemId() == R.id.action_collect) {
			try {
				Log.i("osmd", "不空" + article.getId());
				Article collectedArticle = articleDao.queryForId(article.getId());
				if (collectedArticle != null) {
					Log.i("osmd", "不空");
					articleDao.deleteById(collectedArticle.getId());
					collected = false;
					Toast toast = new ImageToast(ArticleDetailActivity.this,
							R.drawable.collect_cancle, "");
					toast.show();

					// Makes onCreateOptionsMenu run again so the icon follows the new collected
					// value.
					this.supportInvalidateOptionsMenu();
				} else {
					Log.i("osmd", "空");
					articleDao.create(article);
					collected = true;
					Toast toast = new ImageToast(ArticleDetailActivity.this,
							R.drawable.collect_success, "");
					toast.show();

					this.supportInvalidateOptionsMenu();
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored and the event is always passed on, so the views still
		// receive every touch.
		onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	private void init() {
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page JavaScript can call guanggao.close() to finish this activity.
		mWebView.addJavascriptInterface(new Guanggao(), "guanggao");
		mWebView.setWebChromeClient(new WebChromeClient() {

			// Replaces the page's JavaScript alert with a native dialog that can't be cancelled;
			// result.confirm on OK releases the script waiting on the alert.
			public boolean onJsAlert(WebView view, String url,
					String message, final JsResult result) {

				AlertDialog.Builder b = new AlertDialog.Builder(
						view.getContext());
				b.setTitle("提示");
				b.setMessage(message);
				b.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				AlertDialog dialog = b.create();
				dialog.setCancelable(false);
				dialog.show();
				return true; // 提示 一定要在处理完后 返回 ，true
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				dialog.dismiss();
				mWebView.setVisibility(View.VISIBLE);
				super.onPageFinished(view, url);
			}

			// murl is the page starting now, and url is the activity's article address, so only
			// the article page clears hide.
			public void onPageStarted(WebView view, String murl,
					android.graphics.Bitmap favicon) {

				super.onPageStarted(view, murl, favicon);
				Log.i("osme", url);
				if (url.equals(murl)) {
					hide = false;
				} else {
					hide = true;
				}
				ArticleDetailActivity.this.supportInvalidateOptionsMenu();
			}				
		
		});
        
		// For example, an "id" extra of "42" gives learnurl followed by "&action=info&id=42"; this
		// is the URL onPageStarted compares against.
		url=Confing.learnurl+"&action=info&id="+getIntent().getStringExtra("id");
		
		mWebView.loadUrl(url);

		mWebView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back goes through the WebView history first; returning false lets the activity
				// handle back once there is no history left.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {
					if (mWebView.canGoBack()) {
						mWebView.goBack();

						return true;
					}
				}
				return false;
			}
		});
	}

	public class Guanggao {
		@JavascriptInterface
		public void close() {
			ArticleDetailActivity.this.finish();
		}

	}
	
	/**
	 * Every path that closes this screen, including close() from the page and up navigation, comes
	 * through here, so ScreenSwitch.finish runs each time.
	 */
	public void finish() {
		super.finish();
		ScreenSwitch.finish(this);
	}

}
