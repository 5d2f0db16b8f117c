/*
 * A Gson factory that joins in only for the String type. It returns null for every other type, so
 * Gson goes on to another adapter.
 */
package com.lanvitor.fengche.fcmnetwork.adapter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null into a String field as "".
 */
public class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only an exact String match gets this adapter. Subtypes are not possible, since String is
        // final.
        if (type.getRawType() != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<String>() {
            @Override
            public void write(JsonWriter out, String value) throws IOException {
                // Writing is unchanged, so a null String is still written as JSON null, and
                // reading it back gives "".
                out.value(value);
            }

            @Override
            public String read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return "";
                }
                // A JSON number such as 12 is read as "12". Objects, arrays and booleans make
                // nextString throw.
                return in.nextString();
            }
        };
    }
}
