/*
 * Gson model for a URL configuration. Its buildUrl joins a base URL, a relative path and query
 * parameters into one string.
 */
package com.valdano.android.sdk.data.common;

import com.google.gson.annotations.SerializedName;
import com.valdano.android.sdk.base.model.networking.response.Params;

import java.util.List;

public class UrlConfigResponse {


    @SerializedName(value = "urlConfig")
    public UrlConfig urlConfig;

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    public static class UrlConfig {

        @SerializedName(value = "url")
        public String url;
        @SerializedName(value = "params")
        public List<Params> params;

        /**
         * For baseUrl "base/", url "pay" and params (a,1),(b,2), the result is "base/pay?a=1&b=2".
         * With no params it is "base/pay", and a null url gives null.
         */
        public String buildUrl(String baseUrl) {
            if(url != null) {
                StringBuilder urlBuilder = new StringBuilder()
                        .append(baseUrl)
                        .append(url);

                List<Params> params = getParams();
                String paramString = "";
                if (params != null && params.size() != 0) {
                    StringBuilder paramBuilder = new StringBuilder();
                    paramBuilder.append("?");
                    for (int i = 0; i < params.size(); i++) {
                        // Keys and values are appended exactly as given.
                        paramBuilder.append(params.get(i).getKey() + "=" + params.get(i).getValue() + "&");
                    }
                    // Drops the trailing "&" that follows the last pair.
                    paramBuilder.setLength(paramBuilder.length() - 1);
                    paramString = paramBuilder.toString();
                }
                return urlBuilder.append(paramString).toString();
            }

            return null;
        }

        public List<Params> getParams() {
            return params;
        }
    }
}
