/*
 * Lays out a horizontal row of rounded image views for a feed ad and reports through an
 * AdLoadCallbackListener whether its pictures loaded. setType picks the layout: the big and small1
 * types load only the first URL into bigImage through displayImage, while small3 adds two more
 * views and calls loadImages. loadImages walks the list recursively, starting each load only from
 * the previous load's callback, and shares the bitmaps list and errorMsg across those steps. After
 * the last URL it fills the three views from the collected bitmaps and calls the callback once.
 */
package com.evvolin.view.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvolin.imgutil.BitmapUtils;
import com.evvolin.network.CallBackUtil;
import com.evvolin.util.ScreenUtil;
import com.evvolin.util.ULog;
import com.evvolin.util.ad.proto.AdCreative;
import com.evvolin.view.AdLoadCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class FeedImages extends LinearLayout {
    /**
     * Holds the message of the most recent failed load in loadImages; it is reported only when no
     * bitmap loaded at all.
     */
    public String errorMsg = "";
    public RatioImageView bigImage;
    public RatioImageView smallImage1;
    public RatioImageView smallImage2;
    public BitmapUtils bitmapLoader;

    /**
     * Collects the bitmap from each successful load in loadImages, in load order; the fill step
     * reads it by index, so its size picks the branch.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();


    public FeedImages(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }


    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        // Only bigImage exists after construction; the two small views are created on demand by
        // setType or loadImages.
        bigImage = new RatioImageView(getContext());
        setupImageView(bigImage);
        bitmapLoader = new BitmapUtils(getContext());

    }

    private void setupImageView(RatioImageView imageView) {
        addView(imageView);
        // The corner radius of 5 dp is converted to pixels for the current screen.
        imageView.setRadius(ScreenUtil.dp2px(5));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setStyleType(3);
        ((LinearLayout.LayoutParams) imageView.getLayoutParams()).weight = 1;
        // Default ratio for every view; the big layout in setType overrides bigImage with 0.56.
        imageView.setHeighWidthRatio(0.65f);

    }

    /**
     * Loads one URL into one view and maps the loader's result onto the callback; the returned
     * bitmap is not kept, and every failure becomes code 10005 with the loader's message.
     */
    private void displayImage(String url, RatioImageView imageView, AdLoadCallbackListener callback) {
        bitmapLoader.disPlay(url, imageView, new CallBackUtil.CallBackBitmap() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {

                if (callback != null) {
                    callback.onError(10005, message);
                }
            }
        });
    }

    // Loads the images one after another, then fills the three views with the loaded bitmaps
    private void loadImages(List<AdCreative.AdConfig.Span> imgList, int index, AdLoadCallbackListener callback) {

        // Defaults to bigImage, so index 0, and an index of 1 or 2 whose small view is still null,
        // both load into bigImage.
        ImageView view = bigImage;

        // Same as index < size; setType rejects an empty list before this is reached.
        if (index <= imgList.size() - 1) {
            if (index == 1 && smallImage1 != null) {
                view = smallImage1;
            }
            if (index == 2 && smallImage2 != null) {
                view = smallImage2;
            }


            ULog.d("--------");

            // The anonymous callback needs an effectively final copy because view may be
            // reassigned above.
            ImageView finalView = view;
            bitmapLoader.disPlay(imgList.get(index).text, view, new CallBackUtil.CallBackBitmap() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    bitmaps.add(bitmap);
                    // Marks the view as having received its own image; the single-bitmap fill
                    // below skips tagged views.
                    finalView.setTag("response");
                    loadImages(imgList, index + 1, callback);

                }

                @Override
                public void onFailure(int code, String message) {
                    errorMsg = message;
                    // A failure does not stop the chain: the next index is still tried, keeping
                    // only this message.
                    loadImages(imgList, index + 1, callback);
                }
            });
        } else {


            // With no bitmap at all the callback gets the last failure message and no view is
            // filled.
            if (bitmaps.size() == 0) {
                if (callback != null) {
                    callback.onError(10005, errorMsg);
                }

                return;
            }
            // These checks ensure the fill below never sees a null small view.
            if (smallImage1 == null) {
                smallImage1 = new RatioImageView(getContext(), null);
                setupImageView(smallImage1);
                smallImage1.setPadding(ScreenUtil.dp2px(2.5f), 0, 0, 0);
            }
            if (smallImage2 == null) {
                smallImage2 = new RatioImageView(getContext(), null);
                setupImageView(smallImage2);
                smallImage2.setPadding(ScreenUtil.dp2px(2.5f), 0, 0, 0);

            }

            // Example: three URLs where only index 0 succeeds leave bigImage tagged, so
            // smallImage1 and smallImage2 both get bitmaps[0].
            if (bitmaps.size() == 1) {
                if (bigImage.getTag() == null) {
                    bigImage.setImageBitmap(bitmaps.get(0));

                }

                if (smallImage1.getTag() == null) {
                    smallImage1.setImageBitmap(bitmaps.get(0));

                }

                if (smallImage2.getTag() == null) {
                    smallImage2.setImageBitmap(bitmaps.get(0));

                }

                // 渲染一遍

            } else if (bitmaps.size() == 2) {

                // With two bitmaps the first is reused for the third view: big gets 0, small1 gets
                // 1, small2 gets 0.
                bigImage.setImageBitmap(bitmaps.get(0));
                smallImage1.setImageBitmap(bitmaps.get(1));
                smallImage2.setImageBitmap(bitmaps.get(0));
                // 渲染一遍
            } else if (bitmaps.size() > 2) {


            }
            ULog.d("-----getBitmaps--imgBitmaps " + bitmaps.size());
            // Success is reported whenever at least one bitmap loaded, even if others failed.
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }


    /**
     * Entry point: an empty or null list is rejected at once with code 10005.
     */
    public void setType(int type, List<AdCreative.AdConfig.Span> imgList, final AdLoadCallbackListener callback) {
        if (imgList == null || imgList.size() == 0) {

            if (callback != null) {
                callback.onError(10005, "Picture is null");
            }

            return;
        }
        if (ImageType.big == type) {

            // The big layout gives bigImage a ratio of 0.56 instead of the default 0.65 before
            // loading.
            bigImage.setHeighWidthRatio(0.56f);
            displayImage(imgList.get(0).text, bigImage, callback);

            return;
        } else if (ImageType.small1 == type) {
            // Same single-image load as big, but bigImage keeps the default ratio.
            displayImage(imgList.get(0).text, bigImage, callback);

            return;
        } else if (ImageType.small3 == type) {
            // The paddings of 2.5 dp on bigImage's right, 1.5 dp on both sides of smallImage1 and
            // 2.5 dp on smallImage2's left set the spacing between the three views.
            bigImage.setPadding(0, 0, ScreenUtil.dp2px(2.5f), 0);
            if (smallImage1 == null) {
                smallImage1 = new RatioImageView(getContext(), null);
                setupImageView(smallImage1);
                smallImage1.setPadding(ScreenUtil.dp2px(1.5f), 0, ScreenUtil.dp2px(1.5f), 0);

            }
            if (smallImage2 == null) {
                smallImage2 = new RatioImageView(getContext(), null);
                setupImageView(smallImage2);

                smallImage2.setPadding(ScreenUtil.dp2px(2.5f), 0, 0, 0);
            }
            // Starts the sequential chain at index 0; the callback fires only when the chain ends.
            loadImages(imgList, 0, callback);
        }
    }

    /**
     * A type other than these three values matches no branch in setType, so nothing loads and the
     * callback is never called.
     */
    public interface ImageType {
        int big = 0;
        int small1 = 1;
        int small3 = 3;

    }
}
