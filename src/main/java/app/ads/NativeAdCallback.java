package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * 原生广告回调接口类
 */
public abstract class NativeAdCallback {
    /**
     * 广告加载失败时触发
     */
    public void onLoadFailed() {}

    /**
     * 原生广告加载成功时触发
     *
     * @param nativeAd 加载的原生广告对象
     * @param tag 广告加载成功后的标签
     */
    public void onNativeAdLoaded(NativeAd nativeAd,String tag) {}


}
