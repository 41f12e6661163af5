/*
 * Receives a finished API response together with its tag and url.
 */
package com.zalmeza.forexadvisor.api;

public interface ApiCallBack {
    void fetchDataCallback(String tag, String callURL, String response);
}
