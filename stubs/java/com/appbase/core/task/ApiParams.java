// Replacement for the base library's task parameters (see README): ParamMaps stored by name.
package com.appbase.core.task;

import com.appbase.core.model.ParamMap;

import java.util.HashMap;

public class ApiParams {
    private final HashMap<String, ParamMap> params = new HashMap<>();

    public ApiParams put(String name, ParamMap value) {
        params.put(name, value);
        return this;
    }

    public ParamMap getParamMap(String name) {
        return params.get(name);
    }
}
