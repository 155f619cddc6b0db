package zensator.com.main.application;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.zensator.RemaDays.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import zensator.com.additional.GlideApp;
import zensator.com.network.ApiInterface;

public class MyApplication extends Application {

    private static ApiInterface apiService;

    @Override
    public void onCreate() {
        super.onCreate();
        // The API's address is the api_url setting.
        apiService = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    public static ApiInterface getApiService() {
        return apiService;
    }

    /**
     * Loads the image at url into imageView, showing placeholder until it arrives or when it can't.
     */
    public static void setImage(ImageView imageView, Context context, String url, int placeholder) {
        GlideApp.with(context).load(url).placeholder(placeholder).into(imageView);
    }
}
