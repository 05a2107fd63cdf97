package com.norsaren.apple.bloodline.utils.Team;

public interface SimpleCallback<T> {

    /**
     * @param success whether the request succeeded
     * @param result  the data, may be null on failure
     * @param code    the IM server's response code (200 = success)
     */
    void onResult(boolean success, T result, int code);
}
