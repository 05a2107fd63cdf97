/*
 * Builds one Retrofit APIService per api-version string and keeps it for later calls, each service
 * with its own OkHttp client. Every request sent through such a client first reloads the token
 * from the cached login response into the static AppValue.api_token. It then passes its URL
 * through ServerUrl.of and sets the version and token headers. getInstance hands out the single
 * shared RetrofitClient. getApi is synchronized, so two threads asking for a new version get one
 * service between them.
 */
package com.norsaren.apple.bloodline.presenter;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.ServerUrl;
import com.norsaren.apple.bloodline.net.Json;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One APIService per api-version. Every request carries the api-version and api-token headers,
 * like the requests sent through net.HTTP.
 */
public class RetrofitClient {

    // Host of the login endpoint, whose URL the app also uses as the token cache key.
    private static final String BASE_URL = "https://api.vspfire.com/";
    /**
     * refreshToken reads the cached login JSON under this key; when nothing is stored there, the
     * token keeps its previous value.
     */
    private static final String TOKEN_KEY = "https://api.vspfire.com/login/token";

    /**
     * volatile, so that the double-checked lock in getInstance never hands out a half-built
     * instance.
     */
    private static volatile RetrofitClient instance;
    /**
     * Read and written only inside the synchronized getApi, so a plain HashMap is enough.
     */
    private final Map<String, APIService> apis = new HashMap<>();

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * The first call for a version builds the client and service; later calls with an equal string
     * return that same object.
     */
    public synchronized APIService getApi(final String version) {
        APIService api = apis.get(version);
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // The token is reloaded on every request, so a login made after this
                        // service was built is picked up without rebuilding it.
                        refreshToken();
                        Request request = chain.request().newBuilder()
                                .url(ServerUrl.of(chain.request().url().toString()))
                                .header("api-version", version)
                                .header("api-token", AppValue.api_token)
                                .build();
                        return chain.proceed(request);
                    })
                    .build();
            // BASE_URL only resolves relative paths of APIService; the Gson converter maps JSON
            // bodies and the RxJava2 adapter lets methods return reactive types.
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
            apis.put(version, api);
        }
        return api;
    }

    /**
     * Reads the token from the cached login response, as net.HTTP does before each request.
     */
    private static void refreshToken() {
        // A missing entry, unparsable JSON or a response without data leaves the previous token in
        // place.
        String json = ACache.get(App.getContext()).getAsString(TOKEN_KEY);
        if (json != null) {
            BeanYzmLogin login = Json.toObject(json, BeanYzmLogin.class);
            if (login != null && login.getData() != null) {
                AppValue.api_token = login.getData().getApiToken();
            }
        }
    }
}
