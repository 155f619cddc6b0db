package zensator.com.network;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import zensator.com.model.AccessItem;
import zensator.com.model.Event;
import zensator.com.model.MapArea;
import zensator.com.model.MapPoint;

/**
 * The event API; each call answers a map whose list sits under one key.
 */
public interface ApiInterface {

    @GET("access")
    Call<Map<String, List<AccessItem>>> access(@Query("lang") String lang);

    @GET("dashboard")
    Call<Map<String, List<Event>>> dashboard(@Query("lang") String lang);

    @GET("mapelement")
    Call<Map<String, List<MapArea<MapPoint>>>> mapelement(@Query("lang") String lang);
}
