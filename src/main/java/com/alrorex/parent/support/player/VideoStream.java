/*
 * Pulls the url value out of a key=value&key=value string; getUrl returns null when no url pair
 * carries a value.
 */
package com.alrorex.parent.support.player;

import java.util.HashMap;
import java.util.Map;

public class VideoStream {
    protected String mUrl;


    /**
     * 从 "key=value&key=value" 形式的参数串中取出 url 参数
     * @param videoStreamUrlParameters 参数串
     */
    public VideoStream(String videoStreamUrlParameters) {
        String[] params = videoStreamUrlParameters.split("&");
        Map<String, String> paramsMap = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");
            // Pairs without a value are dropped, and a repeated key keeps its last value.
            if(p !=null && p.length>=2){
                paramsMap.put(p[0],p[1]);
            }
        }
        mUrl = paramsMap.get("url");
    }

    public String getUrl() {
        return mUrl;
    }

}
