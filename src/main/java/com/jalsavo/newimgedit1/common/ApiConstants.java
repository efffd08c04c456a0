package com.jalsavo.newimgedit1.common;

public class ApiConstants {
    /** Address of the image-repair server; by default the loopback stand-in (stubs/repair-server). */
    public static String BASE_URL = "http://127.0.0.1:8765/";
    /** Key the repair server checks on every upload. */
    public static String API_KEY = "repair-local-key";
}
