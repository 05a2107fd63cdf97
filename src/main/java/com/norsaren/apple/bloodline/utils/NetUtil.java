/*
 * Answers connectivity questions from the active NetworkInfo that ConnectivityManager reports,
 * sorts mobile subtypes into 2G, 3G and 4G groups, and sends connection changes to registered
 * listeners. One static receiver is registered on a Context for CONNECTIVITY_ACTION. It maps each
 * broadcast to ConnectStatus values and delivers them to a static listener list in the order the
 * listeners were added. Unregistering also empties that list. It also writes multipart/form-data
 * bodies to a DataOutputStream: string and file parts first, then paramsEnd to close the body.
 * Separate helpers read a whole stream into bytes or a string.
 */
package com.norsaren.apple.bloodline.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网络工具类
 */
public final class NetUtil {

    /**
     * Tag used by log(), which writes every message at error level.
     */
    private static final String TAG = "NetUtil";

    private NetUtil() {
        // Throwing here also stops reflective construction of this all-static holder.
        throw new IllegalStateException("No instance!");
    }

    /**
     * 是否是合法的1+10位手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // The pattern demands exactly eleven digits: a leading 1, a second digit from 1 to 9, then
        // nine more. So "13812345678" matches, while "10812345678" or a twelve-digit string does
        // not. Null or empty input is rejected before the regex runs.
        return mobiles.matches("[1][1-9]\\d{9}");
    }

    /**
     * 是否连接网络
     */
    public static boolean isNetConnected(Context context) {
        // The query and registration methods here start with this check, so a null context raises
        // IllegalArgumentException with this message; isNetworkConnected returns false instead.
        checkNonNull(context, "context == null");
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // No active network gives false, and so does a network that exists but is not yet
        // connected.
        return null != networkInfo && networkInfo.isConnected();
    }

    /**
     * 是否是移动网络
     */
    public static boolean isMobileConnected(Context context) {
        checkNonNull(context, "context == null");
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Needs both a live connection and the mobile transport type, so a connected Wi-Fi network
        // returns false here.
        return null != networkInfo && networkInfo.isConnected() && ConnectivityManager.TYPE_MOBILE == networkInfo.getType();
    }

    /**
     * 是否是2G网络
     */
    public static boolean is2GConnected(Context context) {
        checkNonNull(context, "context == null");
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (null != networkInfo && networkInfo.isConnected()) {
            // This subtype list must stay in step with the MOBILE_2G cases in
            // NetConnChangedReceiver, so polling and broadcasts classify a network the same way.
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case 16: // TelephonyManager.NETWORK_TYPE_GSM
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * 是否是3G网络
     */
    public static boolean is3GConnected(Context context) {
        checkNonNull(context, "context == null");
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (null != networkInfo && networkInfo.isConnected()) {
            // Same list as the MOBILE_3G branch in the receiver; keep the two aligned.
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_EHRPD: // ehrpd
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA: // hspa
                case TelephonyManager.NETWORK_TYPE_HSPAP: // hspap
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS: // umts
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // evdo0
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // evdoA
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // evdoB
                case 17: // TelephonyManager.NETWORK_TYPE_TD_SCDMA
                    return true;
                default: // UNKNOWN,GPRS,EDGE,1xRTT
                    return false;
            }
        }
        return false;
    }

    /**
     * 是否是4G网络
     */
    public static boolean is4GConnected(Context context) {
        checkNonNull(context, "context == null");
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (null != networkInfo && networkInfo.isConnected()) {
            // 4G means LTE or subtype 18; every other subtype, including the 2G and 3G ones,
            // returns false.
            return TelephonyManager.NETWORK_TYPE_LTE == networkInfo.getSubtype()||18 == networkInfo.getSubtype();
        }
        return false;
    }

    /**
     * 获取网络供应商名称
     */
    public static String getNetworkOperatorName(Context context) {
        checkNonNull(context, "context == null");
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * 获取移动终端类型. TelephonyManager.PHONE_TYPE_XXXX
     */
    public static int getPhoneType(Context context) {
        checkNonNull(context, "context == null");
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
    }

    /**
     * Gets a value indicating whether the device is currently connected to wifi
     *
     * @param context the context to check against
     * @return true if the device is currently connected to wifi, false otherwise.
     */
    public static boolean isWifiConnected(Context context) {
        checkNonNull(context, "context == null");
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Same shape as isMobileConnected, but matches the Wi-Fi transport type.
        return null != networkInfo && networkInfo.isConnected() && ConnectivityManager.TYPE_WIFI == networkInfo.getType();
    }


    /**
     * 判断当前网络是否可用
     *
     * @param context the context to check against
     * @return true if the active network is available
     */
    public static boolean isNetworkConnected(Context context) {
        // Unlike the methods that call checkNonNull, a null context gives false here rather than
        // an exception.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {

                // Uses isAvailable rather than isConnected, so a network that is available but not
                // yet connected counts as true, and the result can differ from isNetConnected.
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 注册网络连接变化的广播接收器
     *
     * @param context 执行注册的context, 例如Activity/Service等...
     * @see #unregisterNetConnChangedReceiver(Context)
     */
    public static void registerNetConnChangedReceiver(Context context) {
        checkNonNull(context, "context == null");
        IntentFilter intentFilter = new IntentFilter();
        // Only the connectivity action is registered. Each broadcast re-reads the active network
        // rather than parsing the intent extras.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same static receiver instance serves every context, so
        // unregisterNetConnChangedReceiver must be called on the context that registered it.
        context.registerReceiver(sNetConnChangedReceiver, intentFilter);
    }

    /**
     * 取消注册网络连接变化的广播接收器, 并清空所有监听器
     *
     * @param context 执行注册的context, 例如Activity/Service等...
     * @see #registerNetConnChangedReceiver(Context)
     */
    public static void unregisterNetConnChangedReceiver(Context context) {
        checkNonNull(context, "context == null");
        // Clearing the list means listeners must be added again after the next registration.
        // Listeners added while no receiver is registered get nothing until one is registered.
        context.unregisterReceiver(sNetConnChangedReceiver);
        sNetConnChangedListeners.clear();
    }

    /**
     * 增加网络连接变化的监听器, 需要在广播接收器注册的前提下才生效
     */
    public static void addNetConnChangedListener(NetConnChangedListener listener) {
        checkNonNull(listener, "listener == null");
        // The add runs inside the log statement, so it happens only while D is true. ArrayList.add
        // always returns true, so the same listener can be added twice and would then be called
        // twice for each status.
        if (D) log("addNetConnChangedListener: " + sNetConnChangedListeners.add(listener));
    }

    /**
     * 删除网络连接变化的监听器
     */
    public static void removeNetConnChangedListener(NetConnChangedListener listener) {
        checkNonNull(listener, "listener == null");
        // As with add, the removal sits inside the D-guarded statement. remove drops only the
        // first matching entry, and logs false if the listener was not in the list.
        if (D) log("removeNetConnChangedListener: " + sNetConnChangedListeners.remove(listener));
    }

    /**
     * 分发连接变化事件
     */
    private static void broadcastConnStatus(ConnectStatus connectStatus) {
        // broadcastConnStatus is called only from onReceive, so listeners run in the order they
        // were added, on the thread that runs the receiver. The size is read once before the loop.
        int size = sNetConnChangedListeners.size();
        if (size == 0) {
            // 没有监听
            return;
        }
        for (int i = 0; i < size; i++) {
            sNetConnChangedListeners.get(i).onNetConnChanged(connectStatus);
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active; every caller treats null as not connected.
        return cm.getActiveNetworkInfo();
    }

    private static void checkNonNull(Object obj, String warnMsg) {
        if (obj == null) {
            // A null argument becomes IllegalArgumentException carrying warnMsg, rather than a
            // NullPointerException later.
            throw new IllegalArgumentException(warnMsg);
        }
    }

    /**
     * One receiver and one listener list are shared across the whole process. Access to the list
     * is unsynchronized, so keep add, remove and dispatch on one thread.
     */
    private static NetConnChangedReceiver sNetConnChangedReceiver = new NetConnChangedReceiver();
    private static List<NetConnChangedListener> sNetConnChangedListeners = new ArrayList<NetConnChangedListener>();

    private static void log(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Compile-time switch for logging; it also gates the listener add and remove calls above.
     */
    private static final boolean D = true;


    /**
     * 根据当前网络类型分发连接状态
     */
    private static final class NetConnChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (D) log("onReceive");
            // The status comes from the active network at the moment the broadcast is handled, not
            // from the intent.
            NetworkInfo networkInfo = getActiveNetworkInfo(context);
            if (null == networkInfo) {
                broadcastConnStatus(ConnectStatus.NO_NETWORK);
            } else if (networkInfo.isConnected()) {
                int type = networkInfo.getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    broadcastConnStatus(ConnectStatus.WIFI);
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // A mobile connection produces two callbacks in a row. For example, an HSPA
                    // link sends MOBILE and then MOBILE_3G, so listeners see both values for one
                    // change.
                    broadcastConnStatus(ConnectStatus.MOBILE);
                    int mobileType = networkInfo.getSubtype();
                    switch (mobileType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            broadcastConnStatus(ConnectStatus.MOBILE_2G);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case 17: // TelephonyManager.NETWORK_TYPE_TD_SCDMA
                            broadcastConnStatus(ConnectStatus.MOBILE_3G);
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case 18:
                            broadcastConnStatus(ConnectStatus.MOBILE_4G);
                            break;
                        // The unknown subtype and any subtype not listed above both map to
                        // MOBILE_UNKNOWN.
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            broadcastConnStatus(ConnectStatus.MOBILE_UNKNOWN);
                            break;
                        default:
                            broadcastConnStatus(ConnectStatus.MOBILE_UNKNOWN);
                    }
                } else {
                    // A connected network of any other transport type, such as Ethernet, is
                    // reported as OTHER.
                    broadcastConnStatus(ConnectStatus.OTHER);
                }
            } else {
                // 没有网络连接
                broadcastConnStatus(ConnectStatus.NO_CONNECTED);
            }
        }
    }

    /**
     * Each part starts with "--" plus this value, and the body ends with "--" plus the value plus
     * "--". The request's Content-Type header must name this same boundary string.
     */
    public static final String BOUNDARY =  "--my_boundary--"; //数据分隔线


    /**
     * 参数集合 的写出
     */
    public static void writeStringParams(Map<String, String> paramsMap, DataOutputStream dos) throws Exception {
        // Parts follow the map's iteration order. A null value is written as the text "null" by
        // string concatenation.
        Set<String> keySet = paramsMap.keySet();
        for (String key : keySet) {
            String value = paramsMap.get(key);
            dos.writeBytes("--" + BOUNDARY + "\r\n");
            // writeBytes keeps only the low eight bits of each char, so keys should be ASCII.
            // Values go through getBytes instead and use the platform default charset.
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            dos.writeBytes("\r\n");
            dos.write((value + "\r\n").getBytes());
        }
    }

    /**
     * 文件的写出
     */
    public static void writeFileParams(Map<String, File> fileMap, DataOutputStream dos) throws Exception {
        Set<String> keySet = fileMap.keySet();
        for (String key : keySet) {
            File file = fileMap.get(key);
            dos.writeBytes("--" + BOUNDARY + "\r\n");
            // The file name is URL-encoded as UTF-8, so "a b.jpg" is sent as "a+b.jpg" and the
            // header stays ASCII for writeBytes.
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + URLEncoder.encode(file.getName(), "UTF-8") + "\"\r\n");
            dos.writeBytes("Content-Type:application/octet-stream \r\n");
            // 参数头设置完以后需要两个换行，然后才是参数内容
            dos.writeBytes("\r\n");
            // 将文件已字节数组的形式写入流中
            dos.write(getBytes(file));
            // This trailing CRLF ends the part before the next boundary line or the closing
            // delimiter.
            dos.writeBytes("\r\n");
        }
    }

    private static byte[] getBytes(File file) throws Exception {
        int len = 0;
        // The whole file is read into memory before it is written, so memory use grows with file
        // size.
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while ((len = fis.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        fis.close();
        return bos.toByteArray();
    }

    /**
     * 数据内容写完的写出
     */
    public static void paramsEnd(DataOutputStream dos) throws Exception {
        // Closing delimiter with the extra "--" suffix. Call it once, after all string and file
        // parts have been written.
        dos.writeBytes("--" + BOUNDARY + "--\r\n");
        dos.writeBytes("\r\n");
    }


    /**
     * 读取流中的字符串
     */
    public static String readString(InputStream inputStream) {
        byte[] bytes = readBytes(inputStream);
        // Decodes with the platform default charset. A null from readBytes passes through as null.
        return bytes == null ? null : new String(bytes);
    }

    /**
     * 获取流中所有字节的方法, 出错时返回null
     */
    public static byte[] readBytes(InputStream inputStream) {

        // Reads in 1024-byte chunks until end of stream. The input stream itself is left open for
        // the caller to close.
        try {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            byte[] bytesAll = bos.toByteArray();
            return bytesAll;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading, including one from a null stream, is printed and turned
            // into a null result, and bytes already read are discarded.
            return null;
        }
    }

    /**
     * 网络连接变化回调
     */
    public interface NetConnChangedListener {

        /**
         * 当网络连接类型变化时回调, 在分发事件的线程中执行
         *
         * @param connectStatus 连接类型
         */
        void onNetConnChanged(ConnectStatus connectStatus);
    }

    /**
     * 网络连接类型
     */
    public static enum ConnectStatus {
        /**
         * 无网络状态
         */
        NO_NETWORK,
        /**
         * Wi-Fi连接类型
         */
        WIFI,
        /**
         * 移动连接类型
         */
        MOBILE,
        /**
         * 2G状态
         */
        MOBILE_2G,
        /**
         * 3G状态
         */
        MOBILE_3G,
        /**
         * 4G状态
         */
        MOBILE_4G,
        /**
         * 未知移动网络类型
         */
        MOBILE_UNKNOWN,
        /**
         * 其他连接类型
         */
        OTHER,
        /**
         * 没有网络连接
         */
        NO_CONNECTED
    }
}
