/*
 * Lists access items fetched through Retrofit in a pull-to-refresh list and opens a map screen for
 * the item the user picks. setRetrofit supplies the base class with the request for the current
 * language. It also supplies a check that the reply map holds a non-null "access_items" list, and
 * that list as the rows. Each row shows the item's name and a comma-joined address, and a tap
 * hands the item to the map screen through the shared singleton.
 */
package zensator.com.fragments.access;

import android.os.Bundle;
import android.view.View;

import com.zensator.RemaDays.R;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import zensator.com.additional.AppSingleton;
import zensator.com.additional.GlobalRowHolder;
import zensator.com.additional.PullToRefreshFragment3;
import zensator.com.fragments.pages.ParallaxMapFragment;
import zensator.com.main.menu.MenuActivity;
import zensator.com.model.AccessItem;
import zensator.com.network.ApiInterface;

public class AccessFragment extends PullToRefreshFragment3<AccessItem, Map<String, List<AccessItem>>> {


    @Override
    public FragmentData setFragmentData() {
        // Supplies the two layout resources the base class uses for the screen and for each row.
        return new FragmentData(R.layout.fragment_background, R.layout.view_point_row);
    }

    @Override
    public void onInitCreateView(View view, Bundle savedInstanceState) {

    }




    @Override
    public Retrofit<Map<String, List<AccessItem>>, AccessItem> setRetrofit() {
        return new Retrofit<Map<String, List<AccessItem>>, AccessItem>() {
            @Override
            public Call<Map<String, List<AccessItem>>> getCallback(ApiInterface apiService) {
                // The language sent with the request is read from the lang string resource.
                return apiService.access(getResources().getString(R.string.lang));
            }

            @Override
            public void onResponse(Response<Map<String, List<AccessItem>>> response) {

            }

            @Override
            public boolean onRightResponse(Map<String, List<AccessItem>> response) {
                // A reply is valid only if the "access_items" key is present and its value is
                // non-null; an empty list still passes.
                return response.containsKey("access_items") && response.get("access_items") != null;
            }

            @Override
            public List<AccessItem> onGetObject(Map<String, List<AccessItem>> response) {
                // Returns the list checked above; any other keys in the map are ignored.
                return response.get("access_items");
            }

            @Override
            public void onFailure() {
            }

            @Override
            public boolean isRawResponse() {
                return false;
            }
        };
    }


    @Override
    public void onSelectData_(AccessItem accessItem) {
        // Stores the item in the app-wide singleton before opening ParallaxMapFragment as a child
        // titled with the item's name. The cast fails if the host activity is not a MenuActivity.
        AppSingleton.getInstance().setAccessItem(accessItem);
        ((MenuActivity) getActivity()).setFragmentChild(new ParallaxMapFragment(), null,accessItem.getName() );
    }

    @Override
    public void onBindData_(GlobalRowHolder globalRowHolder, AccessItem accessItem) {
        globalRowHolder.name.setText(accessItem.getName());
        if (accessItem.getAddress().getAddress_2() == null || accessItem.getAddress().getAddress_2().length() == 0)
            globalRowHolder.description.setText(accessItem.getAddress().getAddress_1() + ", " + accessItem.getAddress().getCity());
        else
            globalRowHolder.description.setText(accessItem.getAddress().getAddress_1() + ", " + accessItem.getAddress().getAddress_2() + ", " + accessItem.getAddress().getCity());

    }



}
