// Stand-in for the maker's own Retrofit extension (retrofit2.ext, not served by any registry).
package retrofit2.ext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.ext.bean.StdResponse;

/**
 * Reads a {@link StdResponse} answer with the next converter (Gson) and turns a business failure
 * (success false) into a {@link BizFailureException} carrying it, so it reaches onFailure.
 */
public class StandardResponseConverters extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (!(raw instanceof Class) || !StdResponse.class.isAssignableFrom((Class<?>) raw)) {
            return null;
        }
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                StdResponse<?> response = (StdResponse<?>) delegate.convert(value);
                if (response == null || !response.isSuccess()) {
                    throw new BizFailureException(response == null ? "empty answer" : response.getMsg(), response);
                }
                return response;
            }
        };
    }
}
