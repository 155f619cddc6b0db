/*
 * Shows the map area held by AppSingleton as a searchable list and routes taps on its rows to a
 * map screen or a detail page. getInstance stores two flags as fragment arguments. onCreateView
 * reads them to show or hide the bottom switcher and to pick one of two listeners, then loads the
 * unfiltered list and wires up the search box. Every edit of the search text rebuilds the adapter
 * rows from the singleton's area. The host activity has to be a MenuActivity, since navigation and
 * back handling cast to it.
 */
package zensator.com.fragments.map;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensator.RemaDays.R;

import zensator.com.additional.AppSingleton;
import zensator.com.additional.TestVariable;
import zensator.com.fragments.pages.ParallaxFragment;
import zensator.com.main.menu.MenuActivity;
import zensator.com.model.MapArea;
import zensator.com.model.MapAreaPoint;
import zensator.com.model.MapPoint;

public class MapAreasFragment extends Fragment {

    static private String MAP_AREA_POINT = "MAP_AREA_POINT";
    static private String MAP_SWITCHER = "MAP_SWITCHER";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.mapButton)
    LinearLayout mapButton;
    @BindView(R.id.clearEditText)
    ImageView clearEditText;
    @BindView(R.id.searchEditText)
    EditText searchTextView;
    @BindView(R.id.bottomContainer)
    LinearLayout bottomContainer;

    MapAreaAdapter adapter;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_map_area, container, false);
        ButterKnife.bind(this, rootView);

        // The bottom switcher shows only when MAP_SWITCHER was passed as true; without arguments
        // it stays hidden.
        bottomContainer.setVisibility((getArguments() != null && getArguments().getBoolean(MAP_SWITCHER, false) ? (View.VISIBLE) : View.GONE));

        context = getActivity();

        adapter = new MapAreaAdapter(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // With MAP_AREA_POINT true, the rows are treated as MapAreaPoint items that each point to
        // their own map area; otherwise they are plain points of the singleton's area.
        if (getArguments() != null && getArguments().getBoolean(MAP_AREA_POINT, false)) {

            adapter.setEventListener(new MapAreaAdapter.EventListener<MapAreaPoint>() {
                @Override
                public void onItemViewClicked(MapAreaPoint mapPoint) {

                    // This is the same enabled test the adapter uses for dimming, so tapping a
                    // dimmed row does nothing.
                    boolean enabledMapArea = mapPoint.getMap_area() != null && mapPoint.getMap_area().getMap_url() != null && mapPoint.getMap_area().getName() != null;

                    if (enabledMapArea) {

                        // Copies the tapped point's map URL, name and access onto the singleton's
                        // area object, then opens the map by the point's id under the exhibitors
                        // title.
                        MapArea<? extends MapPoint> mapExhibitorCategoryMapArea = AppSingleton.getInstance().getMapArea();
                        mapExhibitorCategoryMapArea.setMap_url(mapPoint.getMap_area().getMap_url());
                        mapExhibitorCategoryMapArea.setName(mapPoint.getMap_area().getName());
                        mapExhibitorCategoryMapArea.setAccess(mapPoint.getMap_area().getAccess());
                        AppSingleton.getInstance().setMapArea(mapExhibitorCategoryMapArea);
                        MapFragment fragment = MapFragment.getInstance(((MenuActivity) getActivity()), mapPoint.getId(), true, null);
                        ((MenuActivity) getActivity()).setFragmentChild(fragment, null, getString(R.string.exhibitors));
                    }
                }

                @Override
                public void onMapViewClicked(MapAreaPoint mapPoint) {

                    // A point without content shows a message instead of opening the detail page.
                    if (!mapPoint.isHas_content()) {

                        TestVariable.showNoContentMessage(context, ParallaxFragment.MAP_READ);
                    } else {

                        TestVariable.goParallaxPage(context, mapPoint);
                    }
                }
            });
        } else {

            adapter.setEventListener(new MapAreaAdapter.EventListener<MapPoint>() {
                @Override
                public void onItemViewClicked(MapPoint mapPoint) {

                    // Opens the map for this point, titled with the current area's name.
                    MapFragment fragment = MapFragment.getInstance(((MenuActivity) getActivity()), mapPoint, true, null);
                    ((MenuActivity) getActivity()).setFragmentChild(fragment, null, AppSingleton.getInstance().getMapArea().getName());
                }

                @Override
                public void onMapViewClicked(MapPoint mapPoint) {

                    if (!mapPoint.isHas_content()) {

                        TestVariable.showNoContentMessage(context, ParallaxFragment.MAP_READ);
                    } else {

                        TestVariable.goParallaxPage(context, mapPoint);
                    }
                }
            });
        }

        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MenuActivity) getActivity()).onBackPressed();
            }
        });

        // First fill, without any search text.
        adapter.addData(AppSingleton.getInstance().getMapArea());
        addSearch();
        return rootView;
    }

    private void addSearch() {

        clearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting empty text fires afterTextChanged, which hides this button and restores
                // the full list.
                searchTextView.setText("");
            }
        });

        searchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Hides the soft keyboard once the search box loses focus.
                if(!hasFocus) {

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
                }
            }
        });

        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // For example, typing "h" then "a" triggers two rebuilds, filtered first by "h"
                // and then by "ha"; deleting back to empty reloads every row.
                if (s.length() == 0) {

                    clearEditText.setVisibility(View.GONE);
                    adapter.addData(AppSingleton.getInstance().getMapArea());
                } else {

                    clearEditText.setVisibility(View.VISIBLE);
                    adapter.addData(AppSingleton.getInstance().getMapArea(), s.toString());
                }
            }
        });
    }

    /**
     * The flags go into the argument bundle so onCreateView can read them again when the fragment
     * is recreated.
     */
    public static MapAreasFragment getInstance(boolean mapAreaPoint, boolean showBottomSwitcher) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(MAP_AREA_POINT, mapAreaPoint);
        bundle.putBoolean(MAP_SWITCHER, showBottomSwitcher);

        MapAreasFragment mapAreasFragment = new MapAreasFragment();
        mapAreasFragment.setArguments(bundle);

        return mapAreasFragment;
    }
}
