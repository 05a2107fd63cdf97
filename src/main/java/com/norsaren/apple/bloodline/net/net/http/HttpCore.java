/*
 * Builds the OkHttp client and header set used by HttpsClient. createHttpsClient sets timeouts and
 * a disk cache and, only when certificate streams are given, installs a socket factory from
 * getSSLSocketFactory. That method stores its trust manager in the trustManager field, which
 * createHttpsClient reads right after, so the two steps share state and must run in that order.
 */
package com.norsaren.apple.bloodline.net.net.http;

import android.app.Application;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

public class HttpCore {
    private Application context;
    /**
     * Null until getSSLSocketFactory sets it, and read only when certificates were supplied.
     */
    private TrustManager trustManager;

    HttpCore(Application context) {
        this.context = context;
    }

    /**
     * Returns null instead of throwing when any build step fails, such as an unreadable
     * certificate.
     */
    public OkHttpClient createHttps(InputStream... ids) {
        OkHttpClient client = null;
        try {
            client = createHttpsClient(context, ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    public Headers createHeaders(Map<Object, Object> params) {
        Headers.Builder builder = new Headers.Builder();
        if (params != null && params.size() != 0) {
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                // Keys and values are cast, so each entry must hold strings; a null or empty map
                // yields an empty header set.
                builder.add((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return builder.build();
    }

    private OkHttpClient createHttpsClient(Application context, InputStream... ids) throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.cache(getCache(context));
        if (ids != null && ids.length != 0) {
            // Arguments are evaluated left to right, so getSSLSocketFactory fills trustManager
            // before the cast reads it; without streams the client keeps the platform's default
            // trust.
            builder.sslSocketFactory(getSSLSocketFactory(ids), (X509TrustManager) trustManager);
        }
        return builder.build();
    }


    private SSLSocketFactory getSSLSocketFactory(InputStream... ids) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null);
        int i = 0;
        for (InputStream id : ids) {
            // The key store starts empty, and each stream becomes one certificate under alias "0",
            // "1", and so on, then is closed, so only these certificates are trusted.
            keyStore.setCertificateEntry(Integer.toString(i++), cf.generateCertificate(id));
            if (null != id) {
                id.close();
            }
        }
        SSLContext context = SSLContext.getInstance("TLS");
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
        trustManagerFactory.init(keyStore);
        context.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        trustManager = trustManagerFactory.getTrustManagers()[0];
        return context.getSocketFactory();
    }

    private Cache getCache(Application context) {
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = context.getCacheDir();
        }
        // 1024 * 1024 * 10 = 10,485,760 bytes, placed in external cache storage or, when that is
        // unavailable, the internal cache directory.
        return new Cache(file.getAbsoluteFile(), 1024 * 1024 * 10);
    }
}
