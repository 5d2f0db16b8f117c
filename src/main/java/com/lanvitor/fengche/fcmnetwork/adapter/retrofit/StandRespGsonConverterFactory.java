/*
 * Retrofit converter factory that builds Gson-based request and response converters from one Gson
 * instance. A mutable msg flag decides, each time a response converter is requested, whether the
 * msg-renaming converter or the standard one is returned. Request bodies always use the standard
 * request converter.
 */
package com.lanvitor.fengche.fcmnetwork.adapter.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class StandRespGsonConverterFactory extends Converter.Factory {

    public static StandRespGsonConverterFactory create() {
        return create(new Gson());
    }

    public static StandRespGsonConverterFactory create(Gson gson) {
        return new StandRespGsonConverterFactory(gson);
    }

    private final Gson gson;

    /**
     * Defaults to false and is read only when a response converter is created, so changing it does
     * not alter converters already handed out.
     */
    private boolean needMsgConverter;

    public void configMsgConverter(boolean needConverter){
        needMsgConverter = needConverter;
    }

    private StandRespGsonConverterFactory(Gson gson) {
        // A null Gson fails here with NullPointerException instead of on the first request.
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The adapter comes from the full generic type, so a type such as List<Item> keeps its
        // element type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return needMsgConverter ? new MsgResponseGsonConverter<>(gson, adapter)
                : new StandGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new StandGsonRequestBodyConverter<>(gson, adapter);
    }
}
