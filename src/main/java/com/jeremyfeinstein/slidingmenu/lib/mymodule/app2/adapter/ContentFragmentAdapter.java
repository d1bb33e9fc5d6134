/*
 * Binds a list of Article objects to list rows, one per article, showing its title and loading its
 * image through the ImageLoader passed in, using BitmapManager's display options. getView inflates
 * a layout only when no recycled view is given. It then rewrites the row's text, picture and
 * visibility for the current position.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.R;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Article;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util.BitmapManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public  class ContentFragmentAdapter extends BaseAdapter{
    private List<Article> articles;
    private LayoutInflater mLayoutinflater;
    private ImageLoader imageFetcher ;

    public ContentFragmentAdapter(Context context,  List<Article> articles ,ImageLoader imageFetcher) {
        this.articles = articles;
        this.mLayoutinflater = LayoutInflater.from(context);
        //load image
        this.imageFetcher  = imageFetcher ;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an article's id shifts if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView ;
        ImageView image ;
        TextView title ;

        if(view == null){
            view = mLayoutinflater.inflate(R.layout.contentfragment_item , null);
        }
        image = (ImageView) view.findViewById(R.id.new_image);
        title = (TextView) view.findViewById(R.id.title);
        Article article = articles.get(position);
        title.setText(article.getTitle());
        // Clearing the drawable first keeps a recycled row from showing the previous article's
        // picture while the new one loads.
        image.setImageDrawable(null);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the image view.
        if (TextUtils.isEmpty(article.getImage())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }
        imageFetcher.displayImage(article.getImage() ,image , BitmapManager.getDisplayImageOptions() );
        return view;
    }
}
