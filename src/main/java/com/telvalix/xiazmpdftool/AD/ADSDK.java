package com.telvalix.xiazmpdftool.AD;

public class ADSDK {
    /**
     * Base address of the privacy policy and service agreement pages, which ship in the assets.
     */
    public static String HOST = "file:///android_asset";
}
