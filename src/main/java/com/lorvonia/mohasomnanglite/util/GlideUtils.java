/*
 * Loads images into an ImageView through Glide, using one error drawable both while loading and on
 * failure, and first showing a thumbnail at 10% of full size. Callers reach a single instance,
 * created when the class loads, through getInstance. The class holds no other state, so the
 * methods can be called in any order. The variants differ in source type (URL string, drawable
 * resource id or Uri), in which caches they use, and in shape: none, circle crop, or center crop
 * with rounded corners.
 */
package com.lorvonia.mohasomnanglite.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorvonia.mohasomnanglite.R;

public class GlideUtils {
    
    /**
     * Created when the class is initialised, so getInstance never returns null and needs no
     * locking.
     */
    private static GlideUtils glideUtils=new GlideUtils();
    
    private GlideUtils() {
        
    }
    
    public static GlideUtils getInstance() {
        
        return glideUtils;
    }
    
    /**
     * This is the only loader that keeps the memory cache on; DiskCacheStrategy.ALL stores both
     * the fetched data and the decoded result on disk.
     */
    public void showPic(Context context,String url,ImageView imageView){
        
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//加载成功之后ALL
                .placeholder(R.drawable.ic_load_error)//加载过程中的图片
                .error(R.drawable.ic_load_error)//加载失败的图片
                .thumbnail(0.1f)//加载10%的图片
                .into(imageView)
        ;
        
    }
    
    /**
     * For a drawable resource id, both the memory and the disk cache are skipped, so each call
     * decodes and circle-crops the resource again.
     */
    public void showCirclePic(Context context,int icId, ImageView imageView){
        
        Glide.with(context)
                .load(icId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_load_error)//加载过程中的图片
                .error(R.drawable.ic_load_error)//加载失败的图片
                .circleCrop()
                .thumbnail(0.1f)//加载10%的图片
                .into(imageView)
        ;
        
    }
    
    /**
     * Skips the memory cache but caches on disk, so a repeat load of the same Uri is served from
     * disk rather than from the source.
     */
    public void showCirclePic(Context context,Uri uri, ImageView imageView){
        
        Glide.with(context)
                .load(uri)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//加载成功之后ALL
                .placeholder(R.drawable.ic_load_error)//加载过程中的图片
                .error(R.drawable.ic_load_error)//加载失败的图片
                .circleCrop()
                .thumbnail(0.1f)//加载10%的图片
                .into(imageView)
        ;
        
    }
    
    /**
     * Same chain as the Uri overload, keyed by the URL string instead.
     */
    public void showCirclePic(Context context,String url, ImageView imageView){
        
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//加载成功之后ALL
                .placeholder(R.drawable.ic_load_error)//加载过程中的图片
                .error(R.drawable.ic_load_error)//加载失败的图片
                .circleCrop()
                .thumbnail(0.1f)//加载10%的图片
                .into(imageView)
        ;
        
    }
    
    /**
     * dp2px is passed to RoundedCorners as a corner radius in pixels, so a value of 8 gives 8 px
     * corners. CenterCrop is listed first because transformations run in the order given: the
     * image is cropped to fill the view, then its corners are rounded.
     */
    public void showRoundedPic(Context context,String url, ImageView imageView,int dp2px){
        
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//加载成功之后ALL
                .placeholder(R.drawable.ic_load_error)//加载过程中的图片
                .error(R.drawable.ic_load_error)//加载失败的图片
                .transform(new CenterCrop(),new RoundedCorners(dp2px))
                .thumbnail(0.1f)//加载10%的图片
                .into(imageView)
        ;
        
    }
    
    
}
