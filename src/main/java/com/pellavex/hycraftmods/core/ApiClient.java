/*
 * Lazily created singleton that sends POST requests through HttpClient. postJson sets a JSON
 * content type and serializes the ParamMap as the body, and sendPost wraps the reply in an
 * ApiResult.
 */
package com.pellavex.hycraftmods.core;

import com.appbase.core.model.ParamMap;
import com.appbase.core.net.HttpClient;
import com.appbase.core.net.RequestOptions;

public class ApiClient {
    private static ApiClient instance = null;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
    }

    private final ApiResult sendPost(RequestOptions options, String url, String body) {
        ApiResult res = new ApiResult();
        HttpClient client = HttpClient.create();
        client.setOptions(options);
        String response = client.post(url, body);
        String urlLog = "POST: " + url;
        String bodyLog = "parram: " + body;
        String responseLog = "res: " + response;
        // A null reply becomes a network error. Any other reply is stored unparsed for the caller.
        if (response == null) {
            res.setNetworkError();
            return res;
        }
        res.setResponse(response);
        return res;
    }

    public final ApiResult postJson(String url, ParamMap paramMap) {
        RequestOptions.Builder jsonNetworkOptions = new RequestOptions.Builder();
        jsonNetworkOptions.contentType("application/json");
        return sendPost(jsonNetworkOptions.build(), url, paramMap.toJson().toString());
    }
}
