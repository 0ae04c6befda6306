/*
 * ImageView that shows a picture fetched by URL through AsyncImageLoader, falling back to a stored
 * default drawable. setImageUrl records the URL in mPicUrl and the default, then loadImage shows
 * the default for a blank URL, a cached drawable at once, or the later callback result, dropped if
 * mPicUrl has changed since. Images are set as the background, rounded by ImageUtil when isCircle
 * is set, and the view is hidden when there is nothing to show.
 */
package common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import common.util.AsyncImageLoader;
import common.util.AsyncImageLoader.ImageCallback;
import common.util.ImageUtil;

/**
 * 来自网络的图形控件
 */
public class LYNetImageView extends ImageView {
	
	/**
	 * Most recent URL requested; the load callback compares against it to discard results of older
	 * requests.
	 */
	private String mPicUrl;
    //默认显示的图片
    private  Drawable drawable;
    private boolean isCircle;
    	
	public LYNetImageView(Context context) {
		super(context);
	}

	public LYNetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYNetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Returns the stored default drawable rather than ImageView's own content; pictures here are
	 * set as the background.
	 */
	@Override
    public  Drawable  getDrawable() {
        return drawable;
    }
    public  void  setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }


    /**
     * @return the isCircle
     */
    public boolean isCircle() {
        return isCircle;
    }


    /**
     * @param isCircle the isCircle to set
     */
    public void setCircle(boolean isCircle) {
        this.isCircle = isCircle;
    }
    
    /**
     * 设置控件的图片
     * @param url
     * @param isOriginal 是否是原图
     */
    public void setImageUrl(String url,boolean isOriginal,Drawable drawable){
        // Leaves isCircle as it was, so a previous setCircle or five-argument call still applies.
        mPicUrl = url;
        this.drawable = drawable;
        loadImage(mPicUrl,isOriginal);
    }
    /**
     * 设置控件的图片
     * @param url
     * @param isOriginal 是否是原图
     */
    public void setImageUrl(String url,boolean isCircle,boolean isOriginal,boolean isShowDefaultImg,int id){
        mPicUrl = url;
        // With isShowDefaultImg false the default is cleared, so a blank URL or a cache miss hides
        // the view; for example setImageUrl("", false, false, false, 0) ends in GONE.
        if(isShowDefaultImg){
            this.drawable = getContext().getResources().getDrawable(id);
        }else{
            this.drawable=null;
        }
        this.isCircle =isCircle;
        loadImage(mPicUrl,isOriginal);
    }
    /**
     * 加载图片
     * @param url
     * @param isOriginal
     */
    private void loadImage(final String url,boolean isOriginal) {
    	
        // A null, empty or whitespace-only URL skips the loader entirely.
        if (url == null || "".equals(url.trim())) {
            if(drawable==null){
                this.setVisibility(View.GONE);
            }else{
                this.setVisibility(View.VISIBLE);
                if(isCircle){
                    // Rounding casts to BitmapDrawable, so with isCircle set the default must be a
                    // bitmap drawable.
                    Bitmap bm = ImageUtil.getRoundedCornerBitmap(((BitmapDrawable)drawable).getBitmap());
                    this.setBackgroundDrawable(new BitmapDrawable(bm));
                }else{
                    this.setBackgroundDrawable(drawable);
                }
            }
            return;
        }
        // Returns the cached drawable right away if there is one. Otherwise the callback may run
        // later and, if the URL is still the latest requested, overwrite whatever is shown below.
        Drawable cacheImage = AsyncImageLoader.loadDrawable(url,isOriginal,new ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                // url is the value captured when this request started; if setImageUrl was called
                // again since, mPicUrl differs and this result is ignored.
                if (!url.equals(mPicUrl)) {
                    return;
                }
                if (imageDrawable != null) {
                    LYNetImageView.this.setVisibility(View.VISIBLE);
                    // isCircle is read when the callback runs, so a change made after the request
                    // also affects this result.
                    if(isCircle){
                        Bitmap bm = ImageUtil.getRoundedCornerBitmap(((BitmapDrawable)imageDrawable).getBitmap());
                        LYNetImageView.this.setBackgroundDrawable(new BitmapDrawable(bm));
                    }else{
                        LYNetImageView.this.setBackgroundDrawable(imageDrawable);
                    }
                } else {
                	LYNetImageView.this.setVisibility(View.GONE);
                }
            }
        });
        
        // Cache miss: show the default until the callback delivers the downloaded image.
        if (cacheImage == null) {
            if(drawable == null){
            	this.setVisibility(View.GONE);
            }else{
                this.setVisibility(View.VISIBLE);
                if(isCircle){
                    Bitmap bm = ImageUtil.getRoundedCornerBitmap(((BitmapDrawable)drawable).getBitmap());
                    this.setBackgroundDrawable(new BitmapDrawable(bm));
                }else{
                	 this.setBackgroundDrawable(drawable);
                }
            }
        }else{
            this.setVisibility(View.VISIBLE);
            if(isCircle){
                Bitmap bm = ImageUtil.getRoundedCornerBitmap(((BitmapDrawable)cacheImage).getBitmap());
                this.setBackgroundDrawable(new BitmapDrawable(bm));
            }else{
                this.setBackgroundDrawable(cacheImage);
            }
        }
    }

}
