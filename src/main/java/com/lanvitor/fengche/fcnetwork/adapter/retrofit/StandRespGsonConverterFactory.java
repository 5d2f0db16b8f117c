/*
 * Retrofit converter factory built on one Gson instance. For each response type it fetches a Gson
 * TypeAdapter and wraps it in either the msg-renaming converter or StandGsonResponseBodyConverter.
 * The choice follows the needMsgConverter flag at the moment Retrofit asks for the converter, so
 * calling configMsgConverter later affects only converters created afterwards. Request bodies
 * always go through StandGsonRequestBodyConverter.
 */
package com.lanvitor.fengche.fcnetwork.adapter.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义{@link retrofit2.Converter.Factory}
 * 根据 needMsgConverter 选择返回内容的 Converter
 */
public final class StandRespGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Defaults to false, so responses use the standard converter until configMsgConverter(true) is
     * called.
     */
    private boolean needMsgConverter;

    public static StandRespGsonConverterFactory create() {
        // Uses a plain Gson with default settings, so no custom type adapters or naming policies
        // apply.
        return create(new Gson());
    }

    public static StandRespGsonConverterFactory create(Gson gson) {
        return new StandRespGsonConverterFactory(gson);
    }

    public void configMsgConverter(boolean needMsgConverter) {
        this.needMsgConverter = needMsgConverter;
    }

    private StandRespGsonConverterFactory(Gson gson) {
        // Rejecting null here means the converter methods can call gson without a check.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations
            , Retrofit retrofit) {

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return needMsgConverter ? new MsgResponseGsonConverter<>(gson, adapter) : new StandGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new StandGsonRequestBodyConverter<>(gson, adapter);
    }
}
