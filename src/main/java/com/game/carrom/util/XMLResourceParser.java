/*
 * Wraps a Context to read app resources, convert between dp and pixels, and build sprite info from
 * a typed-array resource. It also saves and loads hitter and coin-set choices in the CARROM_PREF
 * preferences. initialize must run first, because every other method dereferences the stored
 * context.
 */
package com.game.carrom.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.game.carrom.domain.CoinSetEnum;
import com.game.carrom.domain.HitterEnum;
import com.game.carrom.domain.HitterGuideEnum;
import com.game.carrom.repo.GlobalConfig;

public class XMLResourceParser {
	
	public static final XMLResourceParser instance = new XMLResourceParser();
	
	private Context context;
	
	int defIndex = -1;
	
	public void initialize (Context context) {
		this.context = context;
	}
	
	public int dpToPx(int dp) {
		// The scale is horizontal physical dpi over 160: at xdpi 320, 10 dp gives round(10*2) = 20
		// px, and pxToDp divides by the same factor, so 20 px gives 10 dp.
		return Math.round(dp*(context.getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT ));
	}
	
	public int pxToDp (int px) {
		 return Math.round(px/(context.getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT));
	}

	
	public float loadDimension (int id) {
		return context.getResources().getDimension(id);
	}
	
	public int loadInteger ( int id ) {
		return context.getResources().getInteger(id);
	}
	
	public float loadStringAsFloat ( int id ) {
		return Float.parseFloat(context.getResources().getString(id));
	}

	
	public TypedArray loadTypedArray ( int id ) {
		return context.getResources().obtainTypedArray(id);
	}
	
	public String loadString ( int id ) {
		return context.getResources().getString(id);
	}
	
	public SpriteInfo loadSprite ( int id, float size ) {
		TypedArray typedArray = context.getResources().obtainTypedArray(id);
		// Entries are read by position: index 1 is the image resource, 2 the row count and 3 the
		// column count, with defaults of -1, 1 and 1; index 0 is not read here.
		int resourceId = typedArray.getResourceId(1, defIndex);
		int row = typedArray.getInteger(2, 1);
		int column = typedArray.getInteger(3, 1);
		typedArray.recycle();
		
		
		// Each cell is size square, so the sheet is size*column wide and size*row tall; for
		// example, size 40 with 4 columns and 2 rows requests 160 by 80.
		Bitmap spriteImage  = ImageCache.instance.getCachedImage(
				resourceId, size*column, size*row) ;

		return new SpriteInfo(spriteImage, row, column, size);
	}
	
	public void savePref () {
		SharedPreferences pref = context.getSharedPreferences("CARROM_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("HITTER_TYPE", GlobalConfig.instance.getHitter().name());
		editor.putString("COIN_SET_TYPE", GlobalConfig.instance.getCoinSet().name());
		editor.commit();
	}
	
	public void loadPref () {
		SharedPreferences pref = context.getSharedPreferences("CARROM_PREF", Context.MODE_PRIVATE);
		pref.getString("HITTER_GUIDE_TYPE", HitterGuideEnum.SMALL.name());
		// Defaults to POLYGON when unset, and a stored name that matches no HitterEnum constant
		// makes valueOf throw.
		HitterEnum hitterEnum = HitterEnum.valueOf(pref.getString("HITTER_TYPE", HitterEnum.POLYGON.name()));
		GlobalConfig.instance.setHitter(hitterEnum);
		pref.getString("COIN_SET_TYPE", CoinSetEnum.SET_1.name());
	}
}
