/*
 * Lists the map areas fetched from the API, sorted by name, and opens a selected area on the map.
 * It can also jump straight to a map point from a scanned QR code. The PullToRefreshFragment3 base
 * drives loading through the callbacks returned by setRetrofit, and rows through onBindData_ and
 * onSelectData_. The fetched list is kept in mapAreas so that a later scan result can be searched
 * against it. A scan runs from scan_container, through a camera permission request where needed,
 * to CameraActivity, and the result returns to onActivityResult as JSON decoded into a QrCode.
 */
package zensator.com.fragments.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zensator.RemaDays.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import zensator.com.additional.AppSingleton;
import zensator.com.additional.GlobalRowHolder;
import zensator.com.additional.MyAlertDialog;
import zensator.com.additional.PullToRefreshFragment3;
import zensator.com.fragments.events.Constants;
import zensator.com.main.application.MyApplication;
import zensator.com.main.menu.MenuActivity;
import zensator.com.model.MapArea;
import zensator.com.model.MapCategory;
import zensator.com.model.MapPoint;
import zensator.com.model.QrCode;
import zensator.com.network.ApiInterface;

public class MapListFragment extends PullToRefreshFragment3<MapArea<MapPoint>,
        Map<String, List<MapArea<MapPoint>>>> {

    // Objects
    List<MapArea<MapPoint>> mapAreas;

    // Attributes
    private static final int MY_REQUEST_CODE = 777;
    /**
     * Used when starting CameraActivity; the permission request uses MY_REQUEST_CODE instead.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 888;

    @BindView(R.id.scan_container)
    public RelativeLayout scanContainer;

    /**
     * Handles any OK result that carries a "result" extra, whatever its request code. If the
     * decoded QrCode names a point inside the loaded areas, hasMapAreasWithPoint has already put
     * that area into the singleton, so the title read next is the matched area's name. Any
     * exception in the block, including malformed JSON, shows the wrong-QR dialog instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            if (data.hasExtra("result")) {
                try {
                    Gson gson = new Gson();
                    QrCode qrCode = gson.fromJson(data.getStringExtra("result"), QrCode.class);
                    if (hasMapAreasWithPoint(mapAreas, qrCode)) {
                        // No switcher and no URL; the point id from the code decides which point
                        // is highlighted.
                        MapFragment fragment = MapFragment.getInstance((MenuActivity) getActivity(), qrCode.getMap_point_id(), false, null);
                        ((MenuActivity) getActivity()).setFragmentChild(fragment, null, AppSingleton.getInstance().getMapArea().getName());
                    } else {
                        // Also reached when the list has not loaded yet, since mapAreas stays null
                        // until onGetObject runs.
                        MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity(), Arrays.asList(R.string.no_map_point_found_title, R.string.no_map_point_found_content),
                                R.color.error_color, R.drawable.icon_alert_info);
                        myAlertDialog.show();
                    }
                } catch (Exception e) {
                    MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity(), Arrays.asList(R.string.wrong_map_point_qr_code_title, R.string.wrong_map_point_qr_code_content),
                            R.color.error_color, R.drawable.icon_alert_info);
                    myAlertDialog.show();
                }
            }
    }

    /**
     * Only the first grant result is checked, matching the single CAMERA permission requested in
     * scan_container.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanQrCode();
            } else {
                MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity(), Arrays.asList(R.string.no_camera_permission_title, R.string.no_camera_permission_content),
                        R.color.error_color, R.drawable.icon_alert_info);
                myAlertDialog.show();
            }
        }
    }

    @Override
    public FragmentData setFragmentData() {
        // Gives the base class the page layout and the per-row layout.
        return new FragmentData(R.layout.fragment_background_bottom_button, R.layout.view_point_row);
    }

    @Override
    public void onInitCreateView(View view, Bundle savedInstanceState) {
        // The scan button appears only when the qrcode_scanner flag in the resources is true.
        scanContainer.setVisibility(getResources().getBoolean(R.bool.qrcode_scanner) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.scan_container)
    void scan_container() {
        // Runtime permission checks exist only from Android 6.0 (API 23); on older versions the
        // scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CODE);
            } else {
                scanQrCode();
            }
        } else {
            scanQrCode();
        }
    }

    void scanQrCode() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(intent, MY_CAMERA_REQUEST_CODE);
    }

    @Override
    public Retrofit<Map<String, List<MapArea<MapPoint>>>, MapArea<MapPoint>> setRetrofit() {
        return new Retrofit<Map<String, List<MapArea<MapPoint>>>, MapArea<MapPoint>>() {
            @Override
            public Call<Map<String, List<MapArea<MapPoint>>>> getCallback(ApiInterface mApiService) {
                // Requests the map elements for the language held in the lang string resource.
                return mApiService.mapelement(getResources().getString(R.string.lang));
            }

            @Override
            public boolean onRightResponse(Map<String, List<MapArea<MapPoint>>> response) {
                // A response counts as valid only with a non-null map_areas entry, which lets
                // onGetObject rely on getting a non-null list.
                return response.containsKey("map_areas") && response.get("map_areas") != null;
            }

            @Override
            public List<MapArea<MapPoint>> onGetObject(Map<String, List<MapArea<MapPoint>>> response) {
                // Keeps the list for the QR lookup and sorts it in place by name using
                // String.compareTo, so the order is case-sensitive, with uppercase letters before
                // lowercase.
                mapAreas = response.get("map_areas");
                Collections.sort(mapAreas, new Comparator<MapArea>() {
                    @Override
                    public int compare(MapArea l, MapArea r) {
                        return l.getName()
                                .compareTo(r.getName());
                    }
                });
                return mapAreas;
            }

            @Override
            public boolean isRawResponse() {
                return false;
            }

            @Override
            public void onResponse(Response<Map<String, List<MapArea<MapPoint>>>> response) {

            }

            @Override
            public void onFailure() {

            }
        };
    }

    @Override
    public void onSelectData_(MapArea mapArea) {
        // The chosen area goes into the singleton because MapFragment reads its area from there;
        // no point is highlighted, and the switcher is shown.
        AppSingleton.getInstance().setMapArea(mapArea);
        MapFragment fragment = MapFragment.getInstance((MenuActivity) getActivity(), null, true, null);
        ((MenuActivity) getActivity()).setFragmentChild(fragment, null, getString(R.string.map));
    }

    @Override
    public void onBindData_(GlobalRowHolder globalRowHolder, MapArea mapArea) {
        globalRowHolder.name.setText(mapArea.getName());
        // The address line is shown only for a non-empty address, the same rule the map header
        // uses.
        if (mapArea.getAccess() != null && Constants.getAddress(mapArea.getAccess().getAddress()).length() > 0) {
            globalRowHolder.description.setText(Constants.getAddress(mapArea.getAccess().getAddress()));
            globalRowHolder.description.setVisibility(View.VISIBLE);
        } else {
            globalRowHolder.description.setVisibility(View.GONE);
        }

        MyApplication.setImage(globalRowHolder.image1, getActivity(), mapArea.getIcon_url(), R.drawable.placeholder_place);
    }

    /**
     * Searches for the code's point only inside areas whose id matches the code's area id. Null or
     * empty lists, a null code, and areas or categories with no entries all give false. At the
     * first matching point the area is stored in the singleton before true is returned. Example: a
     * code for area 3, point 12 stops at the first category of area 3 that holds a point with id
     * 12.
     */
    public boolean hasMapAreasWithPoint(List<MapArea<MapPoint>> mapAreas, QrCode qrCode) {
        if (mapAreas != null && mapAreas.size() != 0 && qrCode != null) {
            for (MapArea<MapPoint> mapArea : mapAreas) {
                if (mapArea.getId() == qrCode.getMap_area_id() && mapArea.getMap_categories() != null &&
                        mapArea.getMap_categories().size() > 0) {
                    for (MapCategory<MapPoint> mapCategory : mapArea.getMap_categories()) {
                        if (mapCategory.getMap_points() != null && mapCategory.getMap_points().size() > 0) {
                            for (MapPoint mapPoint : mapCategory.getMap_points()) {
                                if (mapPoint.getId() == qrCode.getMap_point_id()) {
                                    // we have point
                                    AppSingleton.getInstance().setMapArea(mapArea);
                                    return true;
                                }
                            }
                        }

                    }
                }
            }
        }

        return false;
    }
}
