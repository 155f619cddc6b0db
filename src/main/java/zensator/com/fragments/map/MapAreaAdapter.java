/*
 * Turns a map area into a flat scrolling list: each category becomes a header row, followed by its
 * points sorted by name and optionally filtered by a search string. addData builds the rows and
 * passes them to setCustomMapPoints, which replaces the whole list and redraws it. The
 * RecyclerView then calls getItemViewType, onCreateViewHolder and onBindViewHolder for each
 * position, and all three read that same row list. Taps on a point row's map frame or info area go
 * to the EventListener that the caller set.
 */
package zensator.com.fragments.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensator.RemaDays.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import zensator.com.additional.GlobalRowHolder;
import zensator.com.model.CustomMapPoint;
import zensator.com.model.MapArea;
import zensator.com.model.MapAreaPoint;
import zensator.com.model.MapCategory;
import zensator.com.model.MapPoint;

public class MapAreaAdapter<T extends MapPoint> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_LAYOUT = 0;
    public static final int HEADER_LAYOUT = 1;
    public static final int EMPTY = 3;
    /**
     * Rows in display order; created once in the constructor and afterwards only cleared and
     * refilled in place by setCustomMapPoints.
     */
    private List<CustomMapPoint<T>> mapPointList;
    private EventListener<T> mEventListener;
    private Context ctx;

    public MapAreaAdapter(Context applicationContext) {
        this.ctx = applicationContext;
        mapPointList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {

        int VIEW_TYPE = 0;
        if (mapPointList.get(position).getViewType() == HEADER_LAYOUT) {

            VIEW_TYPE = HEADER_LAYOUT;
        } else if (mapPointList.get(position).getViewType() == ITEM_LAYOUT) {

            VIEW_TYPE = ITEM_LAYOUT;
        } else if (mapPointList.get(position).getViewType() == EMPTY) {

            VIEW_TYPE = EMPTY;
        } else {

            throw new IllegalStateException("Unexpected click event");
        }
        return VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_LAYOUT) {

            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_map_point_row, null);
            holder = new GlobalRowHolder(v1);
        } else if (viewType == HEADER_LAYOUT) {

            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_view, null);
            holder = new GlobalRowHolder(v1);
        } else {
            throw new IllegalStateException("Unexpected click event");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {

            case ITEM_LAYOUT:
                onBindItemGroupViewHolder(holder, position);
                break;
            case HEADER_LAYOUT:
                onBindSectionHeaderGroupViewHolder(holder, position);
                break;

            // EMPTY rows land here and get nothing bound.
            default:
                break;
        }
    }

    private void onBindItemGroupViewHolder(RecyclerView.ViewHolder holder, int position) {

        GlobalRowHolder gholder = (GlobalRowHolder) holder;

        // The anonymous listeners capture this row's point, so a recycled holder gets fresh
        // listeners on each bind and reports the point now shown.
        final CustomMapPoint<T> customMapPoint = mapPointList.get(position);
        final MapPoint mapPoint = customMapPoint.mapPoint;
        gholder.name.setText(mapPoint.getName());
        gholder.image1.setImageResource(R.drawable.placeholder_place);
        gholder.mapFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventListener.onItemViewClicked(customMapPoint.mapPoint);
            }
        });

        // A map-area point counts as enabled only when its area, that area's map URL and its name
        // are all present; the map frame is then fully opaque, otherwise dimmed to 30%. Points of
        // other types leave the frame alpha as it is.
        boolean enabledMapArea = false;
        if (mapPoint instanceof MapAreaPoint) {
            MapArea mapArea = ((MapAreaPoint) mapPoint).getMap_area();
            enabledMapArea = (mapArea != null && mapArea.getMap_url() != null
                    && mapArea.getName() != null);
        }

        if (mapPoint instanceof MapAreaPoint) {
            gholder.mapFrameLayout.setAlpha(enabledMapArea ? 1.0f : 0.3f);
        }
        gholder.infoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventListener.onMapViewClicked(customMapPoint.mapPoint);
            }
        });

        // The info arrow is dimmed the same way when the point has no content, but the tap is
        // still forwarded and the listener decides what happens.
        gholder.imageGo.setAlpha(mapPoint.isHas_content() ? 1.0f : 0.3f);

    }

    private void onBindSectionHeaderGroupViewHolder(RecyclerView.ViewHolder holder, int position) {

        GlobalRowHolder gholder = (GlobalRowHolder) holder;
        CustomMapPoint customMapPoint = mapPointList.get(position);
        Pair<String, Integer> headerPair = customMapPoint.pair;
        gholder.name.setText(headerPair.first);
        gholder.image.setImageResource(headerPair.second);
    }

    @Override
    public int getItemCount() {

        return (mapPointList != null ? mapPointList.size() : 0);
    }

    /**
     * Swaps in all rows at once and asks for a full redraw rather than per-item change events.
     */
    public void setCustomMapPoints(List<CustomMapPoint<T>> newElements) {

        mapPointList.clear();
        mapPointList.addAll(newElements);
        notifyDataSetChanged();

    }

    /**
     * Must be set before any point row is tapped, because both click handlers call the listener
     * directly.
     */
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    void addData(MapArea<T> mapArea) {
        addData(mapArea, null);
    }

    /**
     * Rebuilds every row from the area; for example, category Food with points Tea and Bar yields
     * Food, Bar, Tea. With a non-empty search, a point is kept if, ignoring case, its name
     * contains the search, the search contains its name (search "hall b" keeps a point named
     * "Hall"), or one of its tags matches. Headers are added before filtering, so a category with
     * no matches still shows its header.
     */
    void addData(MapArea<T> mapArea, String search) {

        List<CustomMapPoint<T>> mapPointListGlobal = new ArrayList<>();
        if (mapArea != null && mapArea.getMap_categories() != null) {

            for (MapCategory<T> mc : mapArea.getMap_categories()) {

                CustomMapPoint<T> customMapPointCategory = new CustomMapPoint<>(new Pair<String, Integer>(mc.getName(), R.drawable.icon_header_places), null, HEADER_LAYOUT);
                mapPointListGlobal.add(customMapPointCategory);

                if (mc.getMap_points() != null) {

                    // Sorts the category's point list in place with case-sensitive String
                    // comparison, so "Zoo" comes before "apple".
                    Collections.sort(mc.getMap_points(), new Comparator<MapPoint>() {
                        @Override
                        public int compare(MapPoint c1, MapPoint c2) {
                            return c1.getName().compareTo(c2.getName());
                        }
                    });

                    for (T mp : mc.getMap_points()) {

                        if (search != null && search.length() > 0) {

                            if (mp.getName().toLowerCase().contains(search.toLowerCase())
                                    || search.toLowerCase().contains(mp.getName().toLowerCase())
                                    || checkSearchInTags(mp.getTags(), search)) {

                                mapPointListGlobal.add(new CustomMapPoint(null, mp, ITEM_LAYOUT));
                            }
                        } else {

                            mapPointListGlobal.add(new CustomMapPoint(null, mp, ITEM_LAYOUT));
                        }
                    }
                }
            }
            // Without an area or its categories, the current rows are left as they are.
            setCustomMapPoints(mapPointListGlobal);
        }
    }

    /**
     * Splits tags on exactly a comma followed by a space, so "food,drink" stays one tag. A tag
     * matches by the same two-way, case-insensitive containment used for names, and null or empty
     * tags never match.
     */
    private boolean checkSearchInTags(String tagsString, String search) {

        boolean existTag = false;
        if (tagsString != null  && tagsString.length() != 0) {

            String[] tags = tagsString.split(", ");
            for (int i = 0; i < tags.length; i++) {

                String tag = tags[i];
                if(tag.toLowerCase().contains(search.toLowerCase()) || search.toLowerCase().contains(tag.toLowerCase())) {

                    existTag = true;
                    break;
                }
            }
        }
        return existTag;
    }

    public interface EventListener<T> {

        void onItemViewClicked(T mapPoint);

        void onMapViewClicked(T mapPoint);
    }
}
