/*
 * Holds server base URLs; both getters read the deersound.server system property, falling back to
 * defaults, and the audio one always ends with a slash.
 */
package com.ixmerex.deersound.net;

public class ApiServiseNet {
    /**服务器路径*/
    public static String path="http://192.168.1.126:80";
    private static String path2=System.getProperty("deersound.server", "http://203.0.113.10:80");
    public static String pathvoice="http://192.168.1.126:8081/";
    private static String pathvoice2=System.getProperty("deersound.server", "http://203.0.113.10:8080") + "/";
    public static String GetApiNet(){
        return path2;
    }
    public static String GetApiAudio(){
        return pathvoice2;
    }
}
