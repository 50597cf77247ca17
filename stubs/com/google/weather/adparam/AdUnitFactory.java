package com.google.weather.adparam;

/**
 * Stand-in for the ad SDK's ad unit source: the ids and limits that AdsParamUtils supplies.
 */
public abstract class AdUnitFactory {
    public abstract String getAdmobInterId();

    public abstract String getAdmobNativeId();

    public abstract String getAdmobOpenId();

    public abstract String getAdmobBannerId();

    public abstract String getAdmobRewardedId();

    public abstract String getFacebookInterId();

    public abstract String getFacebookBannerId();

    public abstract String getFacebookNativeId();

    public abstract String getMasterAdsNetwork();

    public abstract String getMasterOpenAdsNetwork();

    public abstract boolean getIsAdmobSitchNative();

    public abstract String getAdxInterId();

    public abstract String getAdxBannerId();

    public abstract String getAdxNativeId();

    public abstract String getAdxOpenId();

    public abstract String getApplovinBannerId();

    public abstract String getApplovinInterId();

    public abstract String getApplovinRewardId();

    public abstract int getCountShowAds();

    public abstract int getLimitShowAds();

    public abstract long getTimeLastShowAds();

    public abstract int getCountLoadTemplate();

    public abstract int gettimeShowPopupAds();
}
