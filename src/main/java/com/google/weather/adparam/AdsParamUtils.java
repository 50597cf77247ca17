/*
 * Supplies the ad settings that AdUnitFactory asks for by answering each overridden getter with a
 * value looked up in AppConfigs under a fixed key, so unit IDs, the network to prefer and display
 * limits come from config instead of code. The getters hold no state of their own and can be
 * called in any order. Each call reads its key again, so a value that AppConfigs updates is seen
 * on the next call. Only getCountShowAds skips the lookup.
 */
package com.google.weather.adparam;

import com.google.weather.remote.AppConfigs;

public class AdsParamUtils extends AdUnitFactory {

    @Override
    public String getAdmobInterId() {
        return AppConfigs.getString("admob_inter_id");
    }

    @Override
    public String getAdmobNativeId() {
        return AppConfigs.getString("admob_native_id");
    }

    @Override
    public String getAdmobOpenId() {
        return AppConfigs.getString("admob_open_id");
    }

    @Override
    public String getAdmobBannerId() {
        return AppConfigs.getString("admob_banner_id");
    }

    @Override
    public String getAdmobRewardedId() {
        return AppConfigs.getString("admob_rewarded_id");
    }

    @Override
    public String getFacebookInterId() {
        return AppConfigs.getString("fb_inter_id");
    }

    @Override
    public String getFacebookBannerId() {
        return AppConfigs.getString("fb_banner_id");
    }

    @Override
    public String getFacebookNativeId() {
        return AppConfigs.getString("fb_native_id");
    }

    @Override
    public String getMasterAdsNetwork() {
        return AppConfigs.getString("master_ads_network");
    }

    @Override
    public String getMasterOpenAdsNetwork() {
        return AppConfigs.getString("master_open_ads_network");
    }

    @Override
    public boolean getIsAdmobSitchNative() {
        // Reads a boolean rather than a string; the key is used as it stands and must match the
        // config entry exactly, or a different key is looked up.
        return AppConfigs.getBoolean("admob_swich_native");
    }

    @Override
    public String getAdxInterId() {
        return AppConfigs.getString("adx_inter_id");
    }
    @Override
    public String getAdxBannerId() {
        return AppConfigs.getString("adx_banner_id");
    }
    @Override
    public String getAdxNativeId() {
        return AppConfigs.getString("adx_native_id");
    }
    @Override
    public String getAdxOpenId() {
        return AppConfigs.getString("adx_open_id");
    }
    @Override
    public String getApplovinBannerId() {
        return AppConfigs.getString("applovin_banner_id");
    }
    @Override
    public String getApplovinInterId() {
        return AppConfigs.getString("applovin_inter_id");
    }
    @Override
    public String getApplovinRewardId() {
        return AppConfigs.getString("applovin_rewarded_id");
    }

    @Override
    public int getCountShowAds() {
        // Fixed at 1 on every call, unlike the other getters, so no config entry can change it.
        return 1;
    }

    @Override
    public int getLimitShowAds() {
        return AppConfigs.getInt("max_show_day");
    }

    @Override
    public long getTimeLastShowAds() {
        // Read as an int and widened to long by the return, so the stored value must fit in an
        // int.
        return AppConfigs.getInt("time_show_ads");
    }

    @Override
    public int getCountLoadTemplate() {
        return AppConfigs.getInt("count_load_template");
    }

    @Override
    public int gettimeShowPopupAds() {
        return AppConfigs.getInt("time_show_popup_ads");
    }

}
