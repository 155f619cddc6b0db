/*
 * Shows one map area's image as a zoomable map with clickable point markers, one marker layer per
 * category, plus a header and a category list that toggles those layers. The area comes from the
 * shared AppSingleton, not from the arguments. The arguments carry only the point id to highlight
 * and whether the bottom switcher is shown. onCreateView binds the views, fills the header, builds
 * the category toggles, then loads the map bitmap with Glide. Only when the bitmap arrives is the
 * map listener attached, and its success callback adds the marker layers, whose order the toggles
 * rely on.
 */
package zensator.com.fragments.map;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.onlylemi.mapview.library.MapView;
import com.onlylemi.mapview.library.MapViewListener;
import com.onlylemi.mapview.library.layer.MapBaseLayer;
import com.onlylemi.mapview.library.layer.MarkLayer;
import com.zensator.RemaDays.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zensator.com.additional.AppSingleton;
import zensator.com.additional.GlideApp;
import zensator.com.additional.MyAlertDialog;
import zensator.com.additional.TestVariable;
import zensator.com.expandablebutton.ExpandableButtonAdapter;
import zensator.com.fragments.events.Constants;
import zensator.com.fragments.pages.ParallaxFragment;
import zensator.com.fragments.pages.ParallaxMapFragment;
import zensator.com.main.application.MyApplication;
import zensator.com.main.menu.MenuActivity;
import zensator.com.model.MapArea;
import zensator.com.model.MapCategory;
import zensator.com.model.MapPoint;

public class MapFragment extends Fragment {
    /**
     * Bundle keys written by getInstance and read back in onCreateView, setListener and
     * setExpandableButton.
     */
    private static String MAP_POINT_ID = "MAP_POINT_ID";
    private static String MAP_SWITCHER = "MAP_SWITCHER";
    private static String MAP_URL = "MAP_URL";

    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(android.support.v4.R.id.text)
    TextView text;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.image1TopLabel)
    ImageView image1TopLabel;

    @BindView(R.id.image2TopLabel)
    ImageView image2TopLabel;

    @BindView(R.id.text1TopLabel)
    TextView text1TopLabel;
    @BindView(R.id.text2TopLabel)
    TextView text2TopLabel;

    @BindView(R.id.dragView)
    LinearLayout dragView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.bottomContainer)
    LinearLayout bottomContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, view);

        // Shown only when the arguments ask for the switcher; a missing bundle or missing key
        // counts as false. setExpandableButton sets this again right after.
        bottomContainer.setVisibility((getArguments() != null && getArguments().getBoolean(MAP_SWITCHER, false)) ? View.VISIBLE : View.GONE);

        // top label event
        setLabels(AppSingleton.getInstance().getMapArea());

        // expand
        setExpandableButton();

        // Zoom is bounded between 0.1 and 5.
        mapView.setMaxZoom(5.f);
        mapView.setMinZoom(.1f);
        mapView.setScaleAndRotateTogether(true);

        // Fetches the area's map image as a bitmap and skips both Glide's disk and memory caches,
        // so each visit loads it again. When no area is set, the model passed to load is null.
        GlideApp.with(mapView.getContext())
                .asBitmap()
                .load(AppSingleton.getInstance().getMapArea() != null ? AppSingleton.getInstance().getMapArea().getMap_url() : null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The spinner stays visible until either the success or the failure
                        // callback hides it.
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // success
                        mapView.loadMap(resource);

                        // setListener is called only from here, so marker layers are never added
                        // after a failed image load.
                        setListener();

                        mapView.refresh();

                        // Hides the fallback text and the spinner now that the map is drawn.
                        text.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the fallback text is shown, and both the category switcher
                        // and the drag panel are hidden, since there is no map for their layers.
                        text.setVisibility(View.VISIBLE);

                        bottomContainer.setVisibility(View.GONE);
                        dragView.setVisibility(View.GONE);

                        progressBar.setVisibility(View.GONE);
                    }
                });

        return view;
    }

    /**
     * Attaches the map listener that turns each category of the current area into a MarkLayer. The
     * id of the point to highlight is read from the arguments once, here, and copied into a final
     * local so the anonymous listener can capture it. It is -1 when there is no bundle or no key.
     */
    private void setListener() {
        final Bundle bundle = this.getArguments();
        int finalMapPointId = -1;
        if (bundle != null) {
            finalMapPointId = bundle.getInt(MAP_POINT_ID, -1);
        }
        final int selectedMapPointId = finalMapPointId;
        mapView.setMapViewListener(new MapViewListener() {
            @Override
            public void onMapLoadSuccess() {

                // Reads the area from the singleton again at callback time instead of reusing the
                // one read in onCreateView.
                final MapArea<? extends MapPoint> mapArea = AppSingleton.getInstance().getMapArea();
                final List<MarkLayer> markLayers = new ArrayList<>();
                // Adds one layer per category, in category order; setExpandableButton maps adapter
                // position p to layer p + 1 on the basis of this order.
                for (MapCategory<? extends MapPoint> mapCategory : mapArea.getMap_categories()) {
                    // mark
                    List<String> markName = new ArrayList<String>();
                    List<PointF> marks = new ArrayList<>();
                    List<Boolean> visibility = new ArrayList<>();
                    // The three lists are filled in the order of getMap_points(), so index i in
                    // each refers to the same point, which the click handler depends on.
                    for (MapPoint m : mapCategory.getMap_points()) {
                        marks.add(new PointF(m.getMap_x(), m.getMap_y()));
                        markName.add(m.getName());
                        // True only for the point whose id equals the requested id; with the
                        // default -1, every flag is false unless some point has id -1.
                        visibility.add(selectedMapPointId == m.getId());
                    }

                    // The point list itself is passed to the layer so that a click index can be
                    // turned back into a MapPoint.
                    final MarkLayer<? extends MapPoint> markLayer = new MarkLayer<>(mapView, marks, markName,
                            mapCategory.getMap_points(), -1, Color.BLACK,
                            ContextCompat.getColor(mapView.getContext(),
                                    R.color.second_contrast_color),
                            ContextCompat.getColor(mapView.getContext(),
                                    (R.color.second_color)),
                            visibility,
                            ResourcesCompat.getFont(mapView.getContext(), R.font.oswald_light));
                    markLayer.setMarkIsClickListener(new MarkLayer.MarkIsClickListener() {
                        @Override
                        public void markIsClick(int num) {
                            // num indexes the point list passed to the layer above; the cast is
                            // needed because the layer's list is typed with a wildcard.
                            MapPoint mapPoint = (MapPoint) markLayer.getList().get(num);

                            // Points whose short content is null or empty open no dialog, so
                            // clicking them does nothing.
                            if (mapPoint.getShort_content() != null && mapPoint.getShort_content().length() != 0) {
                                MyAlertDialog detailsDialog = new MyAlertDialog(getActivity(),
                                        R.color.info_color,
                                        R.drawable.icon_alert_info, Arrays.asList(mapPoint.getName(), mapPoint.getShort_content()),
                                        new MyAlertDialog.OnSweetClickListener[]{
                                                new MyAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public String displayTitle() {
                                                        return getString(R.string.map_point_details_close);
                                                    }

                                                    @Override
                                                    public void onClick(MyAlertDialog sweetAlertDialog) {

                                                    }
                                                },
                                                new MyAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public String displayTitle() {
                                                        return getString(R.string.map_point_details_more);
                                                    }

                                                    @Override
                                                    public void onClick(MyAlertDialog sweetAlertDialog) {
                                                        // The second button opens the point's page when it
                                                        // has content, and otherwise shows the no-content
                                                        // message for the map-read case.
                                                        if (!mapPoint.isHas_content()) {
                                                            TestVariable.showNoContentMessage(getActivity(), ParallaxFragment.MAP_READ);
                                                        } else {
                                                            TestVariable.goParallaxPage(getActivity(), mapPoint);
                                                        }
                                                    }
                                                }});
                                // Besides its two buttons, the dialog can also be cancelled with
                                // the back key.
                                detailsDialog.setCancelable(true);
                                detailsDialog.show();
                            }
                        }
                    });

                    markLayers.add(markLayer);

                    mapView.addLayer(markLayer);

                }

                // A single refresh after all layers are added draws them together.
                mapView.refresh();
            }

            @Override
            public void onMapLoadFail() {

            }
        });
    }

    /**
     * Fills the header from the area: icon, name (an empty string when null), address line and
     * access button. With a null area nothing is touched, so the layout's defaults remain.
     */
    private void setLabels(MapArea mapArea) {
        if (mapArea != null) {
            MyApplication.setImage(image1TopLabel,
                    getActivity().getApplicationContext(),
                    mapArea.getIcon_url(),
                    R.drawable.placeholder_place);

            text1TopLabel.setText(mapArea.getName() != null ? mapArea.getName() : "");
            // The address line is filled only when the area has access data and
            // Constants.getAddress gives a non-empty string; otherwise the view is hidden.
            if (mapArea.getAccess() != null && Constants.getAddress(mapArea.getAccess().getAddress()).length() > 0) {
                text2TopLabel.setText(Constants.getAddress(mapArea.getAccess().getAddress()));
            } else {
                text2TopLabel.setVisibility(View.GONE);
            }

            // With access data the second icon is fully opaque and clickable; without it, the icon
            // is dimmed to half alpha and gets no click listener.
            if (mapArea.getAccess() != null) {
                image2TopLabel.setAlpha(1f);
                image2TopLabel.setOnClickListener(new View.OnClickListener() {
                    // Stores the area's access item in the shared singleton, then replaces the
                    // child fragment with a ParallaxMapFragment titled with the access string.
                    @Override
                    public void onClick(View v) {
                        // Method to access the page of the corresponding point
                        AppSingleton.getInstance().setAccessItem(mapArea.getAccess());
                        ((MenuActivity) getActivity())
                                .setFragmentChild(new ParallaxMapFragment(), null, getResources().
                                        getString(R.string.access));
                    }
                });
            } else {
                image2TopLabel.setAlpha(.5f);
            }
        }

    }

    /**
     * Opens the list of map areas in place of this fragment, titled with the current area's name.
     */
    @OnClick(R.id.listMapButton)
    void listMapButton() {
        ((MenuActivity) getActivity())
                .setFragmentChild(MapAreasFragment.getInstance(false, true), null,
                        AppSingleton.getInstance().getMapArea().getName());
    }

    @OnClick(R.id.mapButton)
    void mapButton() {
    }


    /**
     * Builds the category list that toggles marker layers. The panels are shown only when there is
     * an area with at least one category; in every other case both the bottom container and the
     * drag view are hidden.
     */
    private void setExpandableButton() {
        MapArea<? extends MapPoint> mapArea = AppSingleton.getInstance().getMapArea();
        if (mapArea != null) {
            List<? extends MapCategory<? extends MapPoint>> categories = mapArea.getMap_categories();
            if (categories != null && categories.size() > 0) {

                // copy
                ArrayList<? extends MapCategory<? extends MapPoint>> mapCategories = new ArrayList<>(categories);

                // set expandable button
                ExpandableButtonAdapter expandableButtonAdapter = new ExpandableButtonAdapter(getActivity().getApplicationContext());
                // The adapter gets a separate ArrayList copy rather than the area's own category
                // list.
                expandableButtonAdapter.addCategories(mapCategories);
                expandableButtonAdapter.setOnClick(new ExpandableButtonAdapter.OnClick() {
                    @Override
                    public void onClick(boolean decision, int position) {
                        // Adapter position p toggles layer p + 1, skipping the layer at index 0.
                        // The size check keeps the index in range and turns clicks into no-ops
                        // before the marker layers exist. Example: position 2 needs at least 4
                        // layers and toggles layer 3.
                        if (mapView != null
                                && mapView.getLayers() != null
                                && mapView.getLayers().size() > position + 1) {
                            ((MapBaseLayer) mapView.getLayers().get(position + 1)).isVisible = decision;
                            mapView.refresh();
                        }
                    }
                });
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                rv.setAdapter(expandableButtonAdapter);
                // Same rule as in onCreateView: shown only when MAP_SWITCHER is true.
                bottomContainer.setVisibility((getArguments() != null && getArguments().getBoolean(MAP_SWITCHER, false)) ? View.VISIBLE : View.GONE);
                dragView.setVisibility(View.VISIBLE);
            } else {
                bottomContainer.setVisibility(View.GONE);
                dragView.setVisibility(View.GONE);
            }
        } else {
            bottomContainer.setVisibility(View.GONE);
            dragView.setVisibility(View.GONE);
        }
    }

    /**
     * A null point is passed on as id -1, the same value setListener falls back to when no id is
     * given.
     */
    public static MapFragment getInstance(MenuActivity menuActivity, MapPoint mapPoint, boolean mapSwitcher, String mapUrl) {
        return getInstance(menuActivity, mapPoint != null ? mapPoint.getId() : -1, mapSwitcher, mapUrl);
    }

    /**
     * Stores the point id, switcher flag and map URL as the fragment's arguments.
     */
    public static MapFragment getInstance(MenuActivity menuActivity, int mapPointId, boolean mapSwitcher, String mapUrl) {
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MAP_POINT_ID, mapPointId);
        bundle.putBoolean(MAP_SWITCHER, mapSwitcher);
        bundle.putString(MAP_URL, mapUrl);
        fragment.setArguments(bundle);
        return fragment;
    }
}
