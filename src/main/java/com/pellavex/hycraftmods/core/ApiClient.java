package com.pellavex.hycraftmods.core;

import com.appbase.core.model.ParamMap;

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

    private final ApiResult sendPost(c.e.a.b.b_2 options, String url, String body) {
        ApiResult res = new ApiResult();
        c.e.a.b.a_2 client = c.e.a.b.a_2.a();
        client.a(options);
        String response = client.a(url, body);
        String urlLog = "POST: " + url;
        String bodyLog = "parram: " + body;
        String responseLog = "res: " + response;
        if (response == null) {
            res.setNetworkError();
            return res;
        }
        res.setResponse(response);
        return res;
    }

    public final ApiResult postJson(String url, ParamMap paramMap) {
        c.e.a.b.b_2.b_3 jsonNetworkOptions = new c.e.a.b.b_2.b_3();
        jsonNetworkOptions.a("application/json");
        return sendPost(jsonNetworkOptions.a(), url, paramMap.toJson().toString());
    }
}
