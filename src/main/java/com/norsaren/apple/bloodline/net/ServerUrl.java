package com.norsaren.apple.bloodline.net;

/**
 * 服务器地址设置：系统属性 bloodline.server（如 http://127.0.0.1:8090）设置后，
 * 每个请求地址的协议与主机都换成它，路径与参数不变；未设置时按原地址发送。
 */
public class ServerUrl {

    public static String of(String url) {
        String server = System.getProperty("bloodline.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/?#]+", server);
    }
}
