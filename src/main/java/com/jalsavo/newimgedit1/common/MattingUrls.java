package com.jalsavo.newimgedit1.common;

/**
 * Endpoints of the repair server: type 18 repairs image quality, type 4 makes a portrait vivid.
 */
public class MattingUrls {

    public static String getMattingUrlType18() {
        return ApiConstants.BASE_URL + "matting?type=18";
    }

    public static String getMattingUrlType4() {
        return ApiConstants.BASE_URL + "matting?type=4";
    }
}
