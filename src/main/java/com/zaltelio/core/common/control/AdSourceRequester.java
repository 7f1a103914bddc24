/*
 * Runs an ad request layer by layer: the keys of the response's ad-source map are sorted, and all
 * sources of one layer are requested together under a shared layer listener. A layer is decided
 * once, when every source has answered or on timeout; then a cached ad from AdControl.getCachedAd
 * is delivered, or the next layer is started. Each source's results pass through a wrapping
 * callback that records them, applies bidding-floor and material-review filters, and calls
 * AdControl.loadAdSource before reporting success. Final results go through callbackListener to
 * the listener from startRequest, and failures across all layers are counted against
 * request.filteredCount.
 */
package com.zaltelio.core.common.control;

import android.content.Context;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.ResponseAdBean;
import com.zaltelio.core.common.AdAdapterFactory;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.adapter.AdSourceAdapter;
import com.zaltelio.core.common.cache.CachedAd;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdSourceRequester extends AdRequestBase {
   public String logTag = "----ubix_in";
   //单元排序后的ID列表
   public List<Integer> sortedSourceIds = new ArrayList<>();
   /**
    * Set when requestNextAdSource finds no layer left; after that, any load from a layer is
    * delivered at once without waiting for a layer decision.
    */
   public AtomicBoolean hasCallback = new AtomicBoolean();

   public AdControl control;
   /**
    * Number of layers, taken from the adSources map size; currentIndex reaching it means every
    * layer has been started.
    */
   public int adSourceCount;
   /**
    * Position in sortedSourceIds of the next layer to start; it only grows.
    */
   public int currentIndex;
   /**
    * Failures summed over all layers and not reset per layer; when the sum reaches
    * request.filteredCount, the final no-ad error is reported.
    */
   public int failCount;
   public AdControlListener listener;
   /**
    * Used only in the progress log; it starts at 1 and grows by one per started layer.
    */
   public int requestRound = 1;
   /**
    * Held weakly; loadAdConfig drops a source when the context has been collected.
    */
   public WeakReference<Context> contextRef;
   public AdRequest request;

   //返回广告源的回调
   public final AdLoadCallback callbackListener = new AdLoadCallback() {

      @Override
      public void onAdLoaded(AdContext adContext) {
         log(logTag, "总的请求成功：" + adContext.getBaseAdConfig().mSdkConfig.slotId + " PlatformId:" + adContext.getBaseAdConfig().mSdkConfig.platformId);
         // Passes the result to the listener given to startRequest, which for AdControl is its
         // loadListener.
         listener.onAdLoaded(adContext);
      }


      @Override
      public void onNoAdError(AdError2 AdError2) {
         log(logTag, "总的请求失败：" + AdError2.toString());
         listener.onNoAdError(AdError2);
      }


      @Override
      public void onTimeout() {

      }
   };

   public AdSourceRequester(Context context, AdControl control) {
      this.control = control;
      contextRef = new WeakReference<>(context);
   }

   /**
    * 开始请求广告
    *
    * @param request  当前请求bean
    * @param listener 请求结果回调
    */
   public void startRequest(AdRequest request, AdControlListener listener) {
      // Any exception here, such as one from a missing responseBean, is only printed, and no
      // result reaches the listener.
      try {
         this.request = request;
         this.listener = listener;
         adSourceCount = request.responseBean.adSources.size();
         sortAdSources(request.responseBean.adSources);
         // currentIndex, failCount and hasCallback are not reset here, so they carry over from any
         // earlier call on this requester.
         requestNextAdSource();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * 按单元ID升序排序
    */
   public void sortAdSources(HashMap<Integer, ResponseAdBean.AdUniteBean> adSources) {
      try {
         // Keys sort ascending, so keys {30, 5, 12} give layers in the order 5, 12, 30.
         sortedSourceIds = new ArrayList<>(adSources.keySet());
         Collections.sort(sortedSourceIds, new Comparator<Integer>() {
            @Override
            public int compare(Integer aInt, Integer bInt) {
               return aInt - bInt;
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * 请求下一层
    */
   public void requestNextAdSource() {
      // Fresh counters on each call keep every layer's decision separate: completedCount counts
      // answers, decided marks the one-time decision, and delivered marks that this layer handed
      // out an ad.
      final AtomicInteger completedCount = new AtomicInteger();
      final AtomicBoolean decided = new AtomicBoolean();
      final AtomicBoolean delivered = new AtomicBoolean();

      if (isRequestInvalid(request)) return;
      if (currentIndex == adSourceCount) {
         hasCallback.set(true);
         log(logTag, "【requestAdSource】无单元可请求");
         return;
      }
      //刷新请求日志信息
      log(logTag, String.format(" 总共%d层,正在请求第%d层", sortedSourceIds.size(), requestRound));

      requestRound++;
      // The index advances before the null check, so a missing layer is skipped, but this call
      // then returns without starting another.
      final ResponseAdBean.AdUniteBean adUnite = request.responseBean.adSources.get(sortedSourceIds.get(currentIndex++));
      if (adUnite == null) return;
      log(logTag, "【requestAdSource】准备请求单元，其中包含个数：" + adUnite.uniteList.size());

      //每层会有超时时间
      adUnite.uniteListener = new AdLoadCallback() {
         // Allows the layer decision at most once, and never after an ad was delivered: true on
         // timeout or when the answers reach the number of sources. With 3 sources the third
         // answer returns true; the timeout or any callback after that returns false.
         private boolean tryCallback(boolean onTimeout) {
            if (decided.get()) {
               return false;
            } else if (delivered.get()) {
               //若命中某层，则下一层不再尝试
               return false;
            } else if (onTimeout) {
               decided.set(true);
               return true;
            } else if (completedCount.get() == adUnite.uniteList.size()) {
               decided.set(true);
               return true;
            }
            return false;
         }

         @Override
         public void onAdLoaded(AdContext adContext) {
            log(logTag, "【requestAdSource】单元返回：onAdLoaded");
            completedCount.getAndAdd(1);
            // Once all layers have been started, a load is delivered straight away, bypassing both
            // the layer decision and the cache.
            if (hasCallback.get()) {
               delivered.set(true);
               callbackListener.onCallbackAdLoaded(adContext);
            } else {
               if (tryCallback(false)) {
                  // The cache is consulted rather than this adContext, so the delivered ad is
                  // whatever getCachedAd picks for the request.
                  CachedAd cachedAd = control.getCachedAd(request);
                  if (cachedAd != null) {
                     delivered.set(true);
                     adUnite.uniteListener.cancle();
                     callbackListener.onCallbackAdLoaded(cachedAd.adapter.getUbixInfo());
                  } else {
                     // With no cached ad, the next layer starts; if none is left, this only sets
                     // hasCallback.
                     requestNextAdSource();
                  }
               }
            }
         }


         @Override
         public void onNoAdError(AdError2 AdError2) {
            log(logTag, "单元返回：onNoAdError");
            completedCount.getAndAdd(1);
            // A failure can be the answer that completes the layer, which leads to the same
            // cache-or-next-layer choice as a load.
            if (tryCallback(false)) {
               //某层内所有联盟都失败时，看当前缓存中是否有新的广告可以返回
               CachedAd cachedAd = control.getCachedAd(request);
               if (cachedAd != null) {
                  delivered.set(true);
                  adUnite.uniteListener.cancle();
                  callbackListener.onCallbackAdLoaded(cachedAd.adapter.getUbixInfo());
               } else {
                  requestNextAdSource();
               }
            }
            //累计失败数达到总数时回调无广告
            if (++failCount == request.filteredCount) {
               adUnite.uniteListener.cancle();
               AdError2 = new AdError2("600500", "没有任何广告返回", AdError2.platFormCode, AdError2.platFormMsg);
               callbackListener.onCallbackNoAdError(AdError2);
            }
         }

         @Override
         public void onTimeout() {
            try {
               //超时单独处理
               log(logTag, "【requestAdSource】单元返回请求时间到");
               // A timeout forces the decision even while sources are pending; their later answers
               // still raise completedCount but no longer decide the layer.
               if (tryCallback(true)) {
                  CachedAd cachedAd = control.getCachedAd(request);
                  if (cachedAd != null) {
                     log(logTag, "【requestAdSource】有缓存！");
                     delivered.set(true);
                     callbackListener.onCallbackAdLoaded(cachedAd.adapter.getUbixInfo());
                  } else {
                     requestNextAdSource();
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      };
      /*
      初始化并开启层级倒计时
       */
      adUnite.uniteListener.startCountDown4Unite(request.responseBean.floorOverTime);
      //遍历某层单元中的所有子单元
      for (BaseAdConfig baseAdConfig : adUnite.uniteList) {
         //广告源初始化、过滤、请求，如果有错都会在AdLoadCallback.onNoAdError()中返回
         requestUnitConfig(adUnite, baseAdConfig);
      }

   }

   private void requestUnitConfig(ResponseAdBean.AdUniteBean adUnite, BaseAdConfig config) {
      // The source type from typeConfig can remap the adapter type: for adType "1", type 5 looks
      // the adapter up under "6" and type 2 under "7". Every other case uses adType unchanged,
      // always together with the config's platformId.
      int adsourceType = getSourceType(config.mSdkConfig.typeConfig);
      AdSourceAdapter adSourceAdapter = null;

      //创建广告源的实例
      if (request.slot.adType.equals("1") && adsourceType == 5) {
         adSourceAdapter = AdAdapterFactory.createAdapter(getAdapterClassName("6", config.mSdkConfig.platformId));
      } else if (request.slot.adType.equals("1") && adsourceType == 2) {
         adSourceAdapter = AdAdapterFactory.createAdapter(getAdapterClassName("7", config.mSdkConfig.platformId));
      } else {
         adSourceAdapter = AdAdapterFactory.createAdapter(getAdapterClassName(request.slot.adType, config.mSdkConfig.platformId));
      }
      // A null adapter is still passed on, and loadAdConfig reports it as error 500301.
      loadAdConfig(adSourceAdapter, config, adUnite.uniteListener);
   }

   private void loadAdConfig(final AdSourceAdapter adapter, final BaseAdConfig config, final AdLoadCallback callback) {

      if (isRequestInvalid(request)) return;
      // Wraps the layer listener so that each result is recorded first and filtered before the
      // layer sees it.
      final AdLoadCallback adapterCallback = new AdLoadCallback() {
         @Override
         public void onAdLoaded(AdContext adContext) {
            log(logTag, "【requestAdSource】 " + "onAdLoaded: 广告位" + adContext.getBaseAdConfig().mSdkConfig.slotId + "  广告源： " + adContext.getBaseAdConfig().mSdkConfig.platformId + " hashCode： " + adContext.hashCode());
            recordLoaded(request, adContext);
            // A filtered ad returns without telling the layer listener, so it adds nothing to
            // completedCount.
            if (isFiltered(adContext)) return;
            // 开启bidding 底价过滤生效
            if (adContext.getBaseAdConfig().mSdkConfig.bidType == 1 && request.responseBean.biddingFloorEcpm > adContext.getBaseAdConfig().biddingPrice) {
               log(logTag, "【requestAdSource】 " + "bidding 底价过滤生效，该广告被过滤 biddingPrice: " + adContext.getBaseAdConfig().biddingPrice + "floorPrice:  " + request.responseBean.biddingFloorEcpm);
               //代表价格不够高，拿不到广告
               AdError2 AdError2 = new AdError2("-1008", "bidding 价格太低被过滤掉");
               callback.onNoAdError(AdError2);
               return;
            }

            // 素材审核状态
            int materialCode = adContext.checkMaterialStatus;
            // Codes 1, 2 and 3 turn the load into failures -1015, -1016 and -1017; any other value
            // lets the ad through.
            if (materialCode == 1) {
               log(logTag, "【requestAdSource】 " + "素材审核中");
               callback.onNoAdError(new AdError2("-1015", "图片审核中"));
               return;
            } else if (materialCode == 2) {
               log(logTag, "【requestAdSource】 " + "开启审核，视频直接过滤");
               callback.onNoAdError(new AdError2("-1016", "视频审核中"));
               return;
            } else if (materialCode == 3) {
               log(logTag, "【requestAdSource】 " + "素材审核异常");
               callback.onNoAdError(new AdError2("-1017", "素材审核异常"));
               return;
            }

            // control.loadAdSource runs before the layer listener is told, so its work comes first
            // when the layer decision calls getCachedAd.
            control.loadAdSource(request, adapter);
            callback.onAdLoaded(adContext);
         }


         @Override
         public void onNoAdError(AdError2 AdError2) {
            recordError(request, AdError2);
            // Errors matching isErrorFiltered are recorded but not passed to the layer.
            if (isErrorFiltered(AdError2)) return;
            log(logTag, "【requestAdSource】 " + "onNoAdError:" + AdError2.toString());
            callback.onNoAdError(AdError2);
         }

         @Override
         public void onTimeout() {

         }

      };
      // With the context gone, the source is dropped before it is recorded or requested, and the
      // layer listener is not told.
      if (contextRef.get() == null) return;
      try {
         recordRequest(request, config);
         // adapterCallback is set as the config's load listener before the load starts.
         config.setLoadListener(adapterCallback);
         //判断是否有接入
         int adnNetId = config.mSdkConfig.platformId;
         // An SDK that is not integrated fails with 500300 through adapterCallback, so it is
         // recorded and counted like an adapter failure.
         if (!isSdkIntegrated(adnNetId)) {
            adapterCallback.onNoAdError(new AdError2("500300", "配置中包含没有接入的sdk" + SdkUtils.PlatformUtil.getPlatformName(adnNetId)).withAdInfo(config));
            return;
         }


         if (adapter != null) {
            // innerLoad runs in a Runnable given to ThreadUtils.execute; contextRef is read again
            // there, so the context passed can be null if it was collected in the meantime.
            ThreadUtils.execute(new Runnable() {
               @Override
               public void run() {
                  log(logTag, "【requestAdSource】准备请求联盟："+SdkUtils.PlatformUtil.getPlatformName(config.mSdkConfig.platformId) + " slotId:" + config.mSdkConfig.slotId);
                  if(request.slot.adType.equals("1")){
                     adapter.innerLoad(contextRef.get(), config);
                  }else{
                     adapter.innerLoad(contextRef.get(), config);
                  }
               }
            });
         } else {
            adapterCallback.onNoAdError(new AdError2("500301", String.format("%s广告源不支持%s广告",
                    SdkUtils.PlatformUtil.getPlatformName(config.mSdkConfig.platformId), SdkUtils.AdTypeConstants.adTypeNames.get(request.slot.adType))).withAdInfo(config));
         }

      } catch (Exception e) {
         // Any exception while starting the source becomes error 500302 for this config, still
         // routed through adapterCallback.
         adapterCallback.onNoAdError(new AdError2("500302", "redirect control 发生未知异常:" + e.getMessage()).withAdInfo(config));
         e.printStackTrace();
      }
   }

}
