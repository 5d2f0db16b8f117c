/*
 * Builds the Retrofit client that the message-centre service interfaces run on, and hands out
 * their implementations. The client is cached and rebuilt only when SysMsgSdk's host changes.
 * Responses pass through StandardResponseConverters before Gson, and Gson reads the empty data of
 * Void calls with a small adapter.
 */
package com.lanvitor.sysmsglib.network;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lanvitor.sysmsglib.SysMsgSdk;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.StandardResponseConverters;

/**
 * The message centre's services on the server that SysMsgSdk was given.
 */
public class ServiceAccessor {

    /**
     * Shared by all callers and guarded by getRetrofit's lock.
     */
    private static Retrofit sRetrofit;

    /** The data of a StdResponse<Void> is skipped: there is none to make. */
    private static final TypeAdapter<Void> VOID_DATA = new TypeAdapter<Void>() {
        @Override
        public void write(JsonWriter out, Void value) throws IOException {
            out.nullValue();
        }

        @Override
        public Void read(JsonReader in) throws IOException {
            // The data value is consumed, whatever it holds, so the reader stays in step with the
            // rest of the response.
            in.skipValue();
            return null;
        }
    };

    private static synchronized Retrofit getRetrofit() {
        String host = SysMsgSdk.getHost();
        // Retrofit needs a base URL that ends in a slash, so one is added. Comparing with that
        // form means an unchanged host reuses the client, while a new host, such as "h2" after
        // "h", builds a new one.
        if (sRetrofit == null || !sRetrofit.baseUrl().toString().equals(host + "/")) {
            // Retrofit tries converter factories in the order they are added, so
            // StandardResponseConverters gets the first chance at each type before Gson.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(host + "/")
                    .addConverterFactory(new StandardResponseConverters())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .registerTypeAdapter(Void.class, VOID_DATA).create()))
                    .build();
        }
        return sRetrofit;
    }

    public static SysMsgService getSysMsgService() {
        // Each call creates a new service proxy on the current client, so the host in use is
        // picked up at call time.
        return getRetrofit().create(SysMsgService.class);
    }

    public static SettingsService getSettingsService() {
        return getRetrofit().create(SettingsService.class);
    }
}
