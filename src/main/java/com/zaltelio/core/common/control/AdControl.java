/*
 * Abstract controller that starts an ad load and turns the requester's results into calls on the
 * request's own callback. startLoad stores the request, stops if it is invalid, sets a status code
 * and reports a tracking event, then hands the request and loadListener to the AdSourceRequester
 * built in the constructor. loadListener keeps the first loaded AdContext in request.adInfo and
 * forwards loads and no-ad errors to request.callback. Subclasses supply startRequest,
 * loadAdSource and getCachedAd, and the requester calls the last two while layers finish.
 */
package com.zaltelio.core.common.control;

import android.content.Context;

import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.adapter.AdSourceAdapter;
import com.zaltelio.core.common.cache.CachedAd;
import com.zaltelio.core.common.tracking.AdTrackingHelper;
import com.zaltelio.core.utils.error.AdError2;

public abstract class AdControl extends AdRequestBase {
   public Context context;
   public AdRequest request;
   public final String logTag = "----ubix_in";

   /**
    * Listener handed to the requester; every final result of the current request ends here.
    */
   public final AdControlListener loadListener = new AdControlListener() {
      @Override
      public void onAdLoaded(AdContext adContext) {
         // Only the first loaded ad is kept in request.adInfo. Later loads are still forwarded
         // but do not replace it.
         if(request.adInfo == null){
            request.adInfo = adContext;
         }
         request.callback.onCallbackAdLoaded(adContext);
      }


      @Override
      public void onNoAdError(AdError2 AdError2) {
         request.callback.onCallbackNoAdError(AdError2);
      }


      // Layer timeouts are handled inside AdSourceRequester, so nothing is done here.
      @Override
      public void onTimeout() {

      }
   };

   public AdControl(Context context) {
      this.context = context;
      // The requester keeps this control so it can call getCachedAd and loadAdSource while layers
      // finish.
      requester = new AdSourceRequester(context, this);
   }

   /**
    * 开始请求广告源
    */
   public AdSourceRequester requester;

   /**
    * 开始请求广告
    */
   public void startLoad(AdRequest request) {
      this.request = request;
      // request is stored before the check, so an invalid request still replaces the previous one,
      // and then no tracking is sent.
      if (isRequestInvalid(request)) return;
      log(logTag, "开始请求广告源");
      //已走到请求环节
      request.tracking.statusCode = "400200";
      AdTrackingHelper.reportEvent("status_md_ads_check_success", AdTrackingHelper.buildStatusOnlyParams(request.tracking));
      //广告源开始请求
      requester.startRequest(request, loadListener);
   }

   /**
    * 开始请求流程
    */
   public abstract void startRequest();


   /**
    * Called by the requester once a source's ad has passed the bidding-floor and material checks,
    * just before the layer listener is told of the load.
    */
   public abstract void loadAdSource(AdRequest request, AdSourceAdapter adapter);


   /**
    * 拿到指定广告源的广告
    */
   public abstract CachedAd getCachedAd(AdRequest request);


}
