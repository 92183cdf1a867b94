/*
 * Builds Retrofit converters around a single Gson instance. Response bodies are read fully into a
 * string. When the declared type is a BaseResponse, the envelope's code is checked first, and a
 * nonzero code drops data before binding. Request bodies always go through
 * GsonRequestBodyConverter.
 */
package retrofit2.converter.gson;

import com.ccclubs.lib.bean.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The app's Gson converter. A BaseResponse whose code is not 0 is read without its data, so an error body whose data
 * has another shape still reaches the subscriber as an API error. Request bodies are Gson JSON (the package's own
 * GsonRequestBodyConverter).
 */
public final class CustomConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CustomConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomConverterFactory create(Gson gson) {
        return new CustomConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This is decided once per declared type rather than per response: the raw type, for
        // example a BaseResponse subclass, is tested against BaseResponse.
        boolean envelope = BaseResponse.class.isAssignableFrom(TypeToken.get(type).getRawType());
        return value -> {
            String text = value.string();
            if (envelope) {
                // The body must be a JSON object at this point. An array body or a non-numeric
                // code throws from the Gson calls and fails the request.
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                // For example, {"code":5,"data":[]} for a type whose data is an object loses data
                // and binds with data left at its default. Code 0, or no code at all, parses the
                // whole text unchanged.
                if (json.has("code") && json.get("code").getAsInt() != 0) {
                    json.remove("data");
                    return gson.fromJson(json, type);
                }
            }
            return gson.fromJson(text, type);
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // This returns a converter for every type, so Retrofit never consults factories added
        // after this one for request bodies.
        return new GsonRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
