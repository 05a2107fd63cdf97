/*
 * Sends blocking HTTP requests and returns the response body as a string. Every method first
 * reloads AppValue.api_token and AppValue.userToken from the cached login response when that cache
 * entry exists. Each then resolves the given path through ServerUrl.of and sends api-version and
 * api-token headers. sendJson posts a JSON body with the Apache client, sendGet puts data in the
 * query string, sendPost writes data as a raw body, and sendPostWithFile builds a multipart form
 * with OkHttp and waits for its asynchronous callback. On failure sendJson returns null,
 * sendPostWithFile returns "", and sendGet and sendPost return whatever text was read so far.
 */
package com.norsaren.apple.bloodline.net;

import android.net.Uri;
import android.util.Log;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.utils.SocketTimeoutExp;
import com.norsaren.apple.bloodline.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Description:    发送请求、获取响应数据的四种方式（GET、POST、JSON、Stome）
 */

public class HTTP {
    /**
     * Returns null, not "", when the request throws IOException. A malformed address makes
     * URI.create throw IllegalArgumentException, which this catch does not handle, so that
     * exception reaches the caller.
     */
    public static String sendJson(String url, String data, String version) {
        // The cache entry is keyed by the login token address, and with no entry the tokens keep
        // their current values. The same block opens each method here, so every request header
        // uses the latest cached token.
        String jsonStr = ACache.get(App.getContext()).getAsString("https://api.vspfire.com/login/token");
        BeanYzmLogin data1 = jsonStr != null ? Json.toObject(jsonStr, BeanYzmLogin.class) : null;
        if (data1 != null) {
            AppValue.api_token = data1.getData().getApiToken();
            AppValue.userToken = data1.getData().getUserToken();
        }
        HttpClient client = new DefaultHttpClient();
        HttpPost request = new HttpPost();
        request.addHeader("Accept", "application/json");
        // Declares the body as UTF-8 JSON, which matches the UTF-8 encoding that the StringEntity
        // below applies to data.
        request.addHeader("Content-Type", "application/json;charset=UTF-8");
        request.addHeader("api-version", version);
        request.addHeader("api-token", AppValue.api_token);
        HttpResponse response;
        String responseString = null;
        try {
            request.setURI(URI.create(ServerUrl.of(url)));
            request.setEntity(new StringEntity(data, "UTF-8"));
            response = client.execute(request);
            HttpEntity entity = response.getEntity();
            responseString = EntityUtils.toString(entity);
        } catch (IOException e) {
            e.printStackTrace();

        }
        return responseString;
    }

    /**
     * data is appended after "?" as given, with no encoding, so callers must encode values
     * themselves. For example, url "a" with data "x=1&y=2" requests ServerUrl.of("a") +
     * "?x=1&y=2", and empty data leaves a trailing "?".
     */
    public static String sendGet(String url, String data, String version) {
        String jsonStr = ACache.get(App.getContext()).getAsString("https://api.vspfire.com/login/token");
        BeanYzmLogin data1 = jsonStr != null ? Json.toObject(jsonStr, BeanYzmLogin.class) : null;
        if (data1 != null) {
            AppValue.api_token = data1.getData().getApiToken();
            AppValue.userToken = data1.getData().getUserToken();
        }
        String result = "";
        BufferedReader in = null;
        try {
            String urlNameString = ServerUrl.of(url) + "?" + data;
            URL realUrl = new URL(urlNameString);
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestProperty("Accept", "*/*");
            // Asks the server to close the connection after the reply instead of keeping it alive.
            connection.setRequestProperty("Connection", "Close");
            connection.setRequestProperty("api-version", version);
            connection.setRequestProperty("api-token", AppValue.api_token);
            connection.connect();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // readLine drops line breaks, so a body with the lines "a" and "b" comes back as
                // "ab". If reading fails midway, the text read so far is returned.
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sendGet Exception", e.toString());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("sendGet IOException", e.toString());
            }
        }
        return result;
    }

    public static String sendPost(String url, String data, String version) {
        String jsonStr = ACache.get(App.getContext()).getAsString("https://api.vspfire.com/login/token");
        BeanYzmLogin data1 = jsonStr != null ? Json.toObject(jsonStr, BeanYzmLogin.class) : null;
        if (data1 != null) {
            AppValue.api_token = data1.getData().getApiToken();
            AppValue.userToken = data1.getData().getUserToken();
        }
        String result = "";
        PrintWriter out = null;
        BufferedReader in = null;
        try {
            URL realUrl = new URL(ServerUrl.of(url));
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Connection", "Close");
            connection.setRequestProperty("api-version", version);
            connection.setRequestProperty("api-token", AppValue.api_token);
            // setDoOutput(true) turns the request into a POST. No Content-Type is set here, so
            // data goes out exactly as written and must already be in the form the server expects.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            out = new PrintWriter(connection.getOutputStream());
            out.print(data);
            // Flushing before getInputStream sends the whole body before the reply is read.
            out.flush();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sendPost Exception", e.toString());
            // Only a timeout calls SocketTimeoutExp.timeout, passing the unresolved path. Other
            // failures are only logged, and the method returns whatever was read, usually "".
            if (e instanceof SocketTimeoutException) {
                SocketTimeoutExp.timeout(url);
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("sendPost Exception", e.toString());
            }
        }
        return result;
    }

    /**
     * Uploads files and form fields as multipart with 40 s connect and read timeouts. It blocks
     * the calling thread until the response body arrives, or returns "" when the upload fails.
     */
    public static String sendPostWithFile(List<String> fileList, String url, String data, String version) {
        String jsonStr = ACache.get(App.getContext()).getAsString("https://api.vspfire.com/login/token");
        BeanYzmLogin data1 = jsonStr != null ? Json.toObject(jsonStr, BeanYzmLogin.class) : null;
        if (data1 != null) {
            AppValue.api_token = data1.getData().getApiToken();
            AppValue.userToken = data1.getData().getUserToken();
        }
        // Held per call so the wait loop below returns only the result of this upload.
        final AtomicReference<String> result = new AtomicReference<String>();
        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        //MediaType.parse() 里面是上传的文件类型。
        if (fileList != null && !fileList.isEmpty()) {
            // Each non-empty path becomes a part under the shared key "file", with its last path
            // segment as the file name, so /sdcard/x/a.png is sent as a.png. Several files repeat
            // that key.
            for (String fileString : fileList) {
                if (!fileString.isEmpty()) {
                    File file = new File(fileString);
                    String FileName = file.getName();
                    //第一个参数是表单键，第二个参数是文件名，第三个是文件
                    requestBody.addFormDataPart("file", FileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
        }
        if (data != null && !data.isEmpty())//参数


        {
            // Splits data on "&" and then "=". For "a=1&b", the part "b" has no value, so the
            // caught index error adds b with "". For "a=x=y", only "x" is kept. Values are
            // decoded with Uri.decode, so callers send free text through Uri.encode.
            String[] dataSet = data.split("&");
            for (String aDataSet : dataSet) {
                // A trailing "=" as in "a=" splits to just ["a"], because split drops trailing
                // empty strings, so a is sent with "". Repeated keys are added as separate parts.
                String[] key_value = aDataSet.split("=");
                try {
                    requestBody.addFormDataPart(key_value[0], Uri.decode(key_value[1]));
                } catch (Exception e) {
                    requestBody.addFormDataPart(key_value[0], "");
                }
            }
        }
        requestBody.build();

        Request request = new Request.Builder()
                .url(ServerUrl.of(url))
                .post(requestBody.build()).addHeader("Accept", "*/*").addHeader("Connection", "Close").addHeader("api-version", version).addHeader("api-token", AppValue.api_token).build();

        Call mcall = client.newCall(request);
        //下面开始异步上传
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Timeouts and connection failures additionally call Utils.exitLoad, ignoring any
                // exception it throws. Every failure then stores "" so the wait loop ends.
                if (e instanceof SocketTimeoutException) {
                    Log.e("超时异常", "onFailure");
                    try {
                        Utils.exitLoad();
                    } catch (Exception ex) {

                    }
                }
                if (e instanceof ConnectException) {
                    Log.e("连接异常", "onFailure");
                    try {
                        Utils.exitLoad();
                    } catch (Exception ex) {

                    }
                }
                result.set("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here; an empty body is returned as "".
                String body = "";
                try {
                    body = response.body().string();
                } finally {
                    // Setting the result in finally ends the wait even when reading the body
                    // throws, and in that case the caller gets "".
                    result.set(body);
                }
            }
        });
        // 轮询等待异步回调写入结果
        while (result.get() == null) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result.get();
    }
}
