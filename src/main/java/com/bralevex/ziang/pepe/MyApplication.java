/*
 * Runs once when the app process starts and hands the application context to PreferenceUtil and
 * the asset manager to AddressManager, so both can be used from any screen afterwards.
 */
package com.bralevex.ziang.pepe;

import android.app.Application;

import com.bralevex.ziang.pepe.dialog.AddressManager;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;

/**
 * 应用入口，给PreferenceUtil、AddressManager提供Context
 */
public class MyApplication extends Application {
    //当前城市，同城广场用
    public static String nowcity = "";

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtil.init(this);
        AddressManager.init(getAssets());
    }
}
