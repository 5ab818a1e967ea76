/*
 * Plugs fastjson into Retrofit. Responses are read as text and parsed into the declared return
 * type, and request bodies are serialized to UTF-8 JSON.
 */
package com.calrator.components.retrofit;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 功能：Retrofit的json转换（fastjson）
 */
public class KdtConverterFactory extends Converter.Factory {

    public static KdtConverterFactory create() {
        return new KdtConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // Reads the whole body into memory, then parses it into the generic type
                    // Retrofit asks for, so parameterized types keep their element types.
                    return JSON.parseObject(value.string(), type);
                } finally {
                    // Closing in finally releases the body even when parsing throws.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Every request body is sent as JSON, whatever the parameter's type.
                return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JSON.toJSONBytes(value));
            }
        };
    }
}
