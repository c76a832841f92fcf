/*
 * Reads the UMENG_CHANNEL meta-data entry from the app's manifest and returns it as a channel
 * code, falling back to "77" whenever it is missing, blank, "null" or unreadable.
 */
package com.dortavo.titaokrmobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ChannelUtil {
    //获取友盟Channel
    public static synchronized String getUmengChannelCode(Context mContext) {
        String mUmengChannel = "77"; // 默认渠道
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            mUmengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
            // Removes every letter D, so "D1024" becomes "1024"; a value of just "D" becomes empty
            // and takes the fallback.
            mUmengChannel = mUmengChannel.replaceAll("D", "");
            if (TextUtils.isEmpty(mUmengChannel) || mUmengChannel.equals("null")) {
                mUmengChannel = "77"; // 默认渠道
            }
        } catch (Exception e) {
            e.printStackTrace();
            mUmengChannel = "77"; // 默认渠道
        }
        return mUmengChannel;
    }
}
