package app.analytics2;

import com.google.gson.JsonObject;

import app.di.BackendUrls;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit client of the analytics server. Its base URL is the app's backend setting
 * (BackendUrls, the system property talveren.backend, 127.0.0.1 unless set) plus "analytics/";
 * no fixed internet host.
 */
public final class ApiClient {

    public interface Service {
        @POST("events")
        Call<JsonObject> postEvents(@Header("Content-Type") String contentType, @Body JsonObject body);

        @POST("profile_events")
        Call<JsonObject> postProfileEvent(@Header("Content-Type") String contentType, @Body JsonObject body);
    }

    private static ApiClient instance;
    private final Service service;

    private ApiClient(String baseUrl) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(BackendUrls.INSTANCE.getApi() + "analytics/");
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
