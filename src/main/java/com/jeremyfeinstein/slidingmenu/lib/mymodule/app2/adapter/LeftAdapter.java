/*
 * Fills a side menu list with Menue entries, one text row each. A selected entry gets the color
 * resource held in jiajuApplication.LeftnavBgColor_down as its background; any other entry gets a
 * transparent background. The highlight therefore follows the data, not the view. Each row's
 * TextView carries the entry's value as its tag.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.R;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Menue;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.jiajuApplication;

import java.util.List;

public class LeftAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<Menue> datas  ;
    private Context context ;

    public LeftAdapter(Context context,List<Menue> mdatas) {
        this.context = context ;
        datas = mdatas ;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        TextView name ;
        if(view==null){
            view=inflater.inflate(R.layout.leftlist_item, null);
        }

        name=(TextView) view.findViewById(R.id.name);
        Menue keyValue=datas.get(position);
        // Both branches set a background, so a recycled row never keeps the highlight of the entry
        // it showed before.
        if(keyValue.isSelected()){
            name .setBackgroundColor(context.getResources().getColor(jiajuApplication.LeftnavBgColor_down));
        }else {
            name .setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        name.setText(keyValue.getName());
        // The value is stored on the view so that code holding only the view can read it back with
        // getTag.
        name.setTag(keyValue.getValue());
        Log.i("osme",keyValue.getName()+" keyValue.getName() ");
        return view;
    }
}
