/*
 * Parses server JSON responses into Menue and Article lists, using Gson configured to fill only
 * fields marked with @Expose. The static methods return the parsed list and fall back to an empty
 * list on a JSONException. The instance methods, reached through the lazily created singleton,
 * store their results in the To8toApplication singleton and return the input string, or "" when
 * parsing fails.
 */
package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Article;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.Menue;
import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.bean.To8toApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserUtils {
	/**
	 * Created on the first getInstance call; being public and non-final, it can also be reassigned
	 * from outside.
	 */
	public static JsonParserUtils utils;

	public static JsonParserUtils getInstance(){
		if(utils==null){
			utils=new JsonParserUtils();
		}
		return utils;
	}
	/**
	 * 获取左侧详细曾
	 * @param obj
	 * @return
	 */
	public static List<Menue> getLeftDetail(JSONObject obj){
		List<Menue> leftDetail=new ArrayList<Menue>();
		try {
			// Expects "content" to be an array whose first element holds "subconfig"; an empty
			// array makes get(0) throw JSONException, so the empty list is returned.
			JSONArray jary=obj.getJSONArray("content");
			JSONObject jobj=(JSONObject)jary.get(0);
			JSONArray subconfig=jobj.getJSONArray("subconfig");
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Menue>>(){}.getType();
			// Replaces the empty list rather than copying into it.
			leftDetail = mGson.fromJson(subconfig.toString(), type);
			
			} catch (JSONException e) {
					e.printStackTrace();
			}
		return leftDetail;
	}
	/**
	 * 获取首页文章列表
	 * @param obj
	 * @return
	 */
	public static List<Article> getcontentlist(JSONObject obj){
		List<Article> contentlist=new ArrayList<Article>();
		try {
			JSONArray jary=obj.getJSONArray("content");
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Article>>(){}.getType();
			// The null check keeps the returned list non-null even if Gson yields null.
			List<Article> ps = mGson.fromJson(jary.toString(), type);
			if(ps!=null){
				contentlist.addAll(ps);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contentlist;
	}
	public String getCongig(String data) {
		try {
			JSONObject jObject = new JSONObject(data);
			JSONObject content =jObject.getJSONObject("content");
			
			// isNull is true for a missing key as well as a JSON null, so fwyznum keeps its
			// previous value in both cases.
			if(!content.isNull("yz_num")){
				To8toApplication.fwyznum=content.getInt("yz_num");
			}

			// A missing "zxys" throws into the catch and "" is returned, even though yz_num may
			// already have been stored.
			JSONArray zxys=content.getJSONArray("zxys");
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Menue>>(){}.getType();
			List<Menue> zxystypeList = mGson.fromJson(zxys.toString(), type);
			To8toApplication.getInstance().setZxystypeList(zxystypeList);
			// The unchanged input signals success; "" signals failure.
			return data;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		return "";
		}
	public String getleftCongig(String data) {
		try {
			JSONObject jObject = new JSONObject(data);
			JSONArray jary=jObject.getJSONArray("content");
			JSONObject jobj=(JSONObject)jary.get(0);
			JSONArray subconfig=jobj.getJSONArray("subconfig");
			
			
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
			Gson mGson = mGsonBuilder.create();
			Type type = new TypeToken<List<Menue>>(){}.getType();
			Log.i("osme", "subconfig:"+subconfig.toString());
			List<Menue> leftlist = mGson.fromJson(subconfig.toString(), type);
			if(leftlist!=null){
				// Writes the same field as getCongig, so whichever method runs last decides the
				// stored list.
				To8toApplication.getInstance().setZxystypeList(leftlist);
			}
			return data;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		return "";
	}

	
	
}
