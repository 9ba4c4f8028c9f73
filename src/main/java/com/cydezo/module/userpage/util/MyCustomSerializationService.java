/*
 * Serialization service that ARouter finds through its route path: both Class-based conversions
 * delegate to ParamsUtil, parseObject uses Gson for generic Types, and init does nothing.
 */
package com.cydezo.module.userpage.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;
import com.cydezo.lib.util.ParamsUtil;

import java.lang.reflect.Type;

@Route(path = "/userpage/user/json")
public class MyCustomSerializationService implements SerializationService {
    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return ParamsUtil.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return ParamsUtil.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Handles Type values such as parameterized lists, using a new Gson on each call.
        return new Gson().fromJson(input, clazz);
    }

    @Override
    public void init(Context context) {
    }
}
