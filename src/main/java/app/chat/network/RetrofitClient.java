package app.chat.network;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static Retrofit retrofit = null;

    /**
     * The system property "fcm.base.url", when set, replaces the given base URL. The builder keeps
     * the checks: null baseUrl, unparsable URL, and a URL not ending in "/" all throw.
     */
    public static Retrofit getRetrofit(String baseUrl) {

        if (retrofit == null) {

            Gson gson = new Gson();

            GsonConverterFactory factory = GsonConverterFactory.create(gson);

            retrofit = new Retrofit.Builder().baseUrl(System.getProperty("fcm.base.url", baseUrl))
                    .addConverterFactory(factory).build();
        }
        return retrofit;
    }
}
