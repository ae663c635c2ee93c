/*
 * Sets up Universal Image Loader and supplies preset DisplayImageOptions. initImageLoader must run
 * before ImageLoader.getInstance() is used to display anything, because the singleton has no
 * configuration until init is called. Each getOptions method builds a new options object with
 * memory and disk caching and RGB_565 bitmaps. They differ only in the drawable shown while
 * loading and on failure; getOptions_AD sets neither.
 */
package com.lorvonia.mohasomnanglite.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvonia.mohasomnanglite.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtil {

	private static ImageLoader imageLoader;

	public ImageLoaderUtil(){

	}

	public static void initImageLoader(Context context){
		ImageLoaderConfiguration.createDefault(context);
		// The configuration used by init turns on debug logging and leaves every other setting at
		// the library default.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.writeDebugLogs()
					.build();
		//Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

	}

	public static DisplayImageOptions getOptions(){
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888 and has no alpha
		// channel, so a 100x100 image takes 20,000 bytes rather than 40,000. A single drawable
		// covers both the loading and the failed state.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
										// resource or drawable
										.showImageOnLoading(R.drawable.picture_load_fail_2)
										// resource or drawable
										.showImageOnFail(R.drawable.picture_load_fail_2)
										.cacheInMemory(true)
										.cacheOnDisk(true)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.build();
		return options;
	}

    /**
     * No loading or failure drawable is set, so these options only control caching and the bitmap
     * format.
     */
    public static DisplayImageOptions getOptions_AD(){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * Same as getOptions, but with the icon_num_unselected_bet drawable for both the loading and
     * the failed state.
     */
    public static DisplayImageOptions getOptions_default(){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // resource or drawable
                .showImageOnLoading(R.drawable.icon_num_unselected_bet)
                // resource or drawable
                .showImageOnFail(R.drawable.icon_num_unselected_bet)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * Uses default_heagimage for both the loading and the failed state.
     */
    public static DisplayImageOptions getOptions_head(){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // resource or drawable
                .showImageOnLoading(R.drawable.default_heagimage)
                // resource or drawable
                .showImageOnFail(R.drawable.default_heagimage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }
    /**
     * Uses home_default for both the loading and the failed state.
     */
    public static DisplayImageOptions getOptions_logo_home(){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // resource or drawable
                .showImageOnLoading(R.drawable.home_default)
                // resource or drawable
                .showImageOnFail(R.drawable.home_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }
    /**
     * Uses guest_default for both the loading and the failed state.
     */
    public static DisplayImageOptions getOptions_logo_guest(){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // resource or drawable
                .showImageOnLoading(R.drawable.guest_default)
                // resource or drawable
                .showImageOnFail(R.drawable.guest_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }
     
}
