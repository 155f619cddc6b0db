/*
 * Fills an AbstractDataProvider with group rows (section headers, empty placeholders and event
 * rows) and with child rows under each event (info, place, persons). It then serves those rows to
 * the expandable RecyclerView through the adapter overrides. Group positions are handed out in
 * order while rows are added, so the list shows rows in the order they were added. Dashboard
 * rebuilds read the list given to setAll_events, while OneMinuteTick only refreshes the progress
 * of rows already present. A favourite toggle writes through EventIdSql, and on the dashboard it
 * also triggers a full rebuild.
 */
package zensator.com.fragments.events;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.zensator.RemaDays.R;

import java.util.ArrayList;
import java.util.List;

import zensator.com.additional.AppSingleton;
import zensator.com.additional.GlobalRowHolder;
import zensator.com.fragments.map.MapFragment;
import zensator.com.gcmsql.EventIdSql;
import zensator.com.main.application.MyApplication;
import zensator.com.main.menu.MenuActivity;
import zensator.com.model.Event;
import zensator.com.model.MapArea;
import zensator.com.model.MapPoint;
import zensator.com.model.Person;
import zensator.com.model.Progress;

/**
 * The event list: on the dashboard (fragment type 0) sections of ongoing, favourite, upcoming and
 * ended favourite events; otherwise the events under a header per day. A tap on an event shows or
 * hides its info, place and persons.
 */
public class ItemAdapter extends AbstractExpandableItemAdapter<GlobalRowHolder, GlobalRowHolder> {

    /**
     * Used only to reach the hosting MenuActivity when a place row is tapped.
     */
    private final RecyclerView mRecyclerView;
    /**
     * Only setFavourite reads this: with 0 a favourite toggle rebuilds the whole dashboard,
     * otherwise only the tapped row's mark changes.
     */
    private final int fragmentType;
    private final RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * Holds every row the list shows; all counts, ids and view types are read from it, so each
     * change to it must be followed by notifyDataSetChanged.
     */
    private final AbstractDataProvider mProvider;
    private final Context ctx;
    /**
     * Starts empty, so a dashboard rebuild before setAll_events shows only the two always-present
     * sections with their placeholders. The caller's list object is kept, so later changes to it
     * appear on the next rebuild.
     */
    private List<Event> all_events = new ArrayList<>();

    public ItemAdapter(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int fragmentType,
                       RecyclerViewExpandableItemManager recyclerViewExpandableItemManager,
                       AbstractDataProvider dataProvider, Context context) {
        this.mRecyclerView = recyclerView;
        this.fragmentType = fragmentType;
        this.mRecyclerViewExpandableItemManager = recyclerViewExpandableItemManager;
        this.mProvider = dataProvider;
        this.ctx = context;
        // the expandable item manager needs stable ids
        setHasStableIds(true);
    }

    public void setAll_events(List<Event> all_events) {
        this.all_events = all_events;
    }

    public void clearGroupItems() {
        mProvider.clear();
        notifyDataSetChanged();
    }

    /**
     * Builds the dashboard anew, so that events follow their state and favourite mark.
     */
    public void OneMinuteTickDashboard(Context context) {
        // The provider is cleared first because the sections are added again starting at group
        // position 0.
        clearGroupItems();
        addEventsDashboard(all_events);
    }

    /**
     * Walks every group but updates only event rows; headers and placeholders have no times. Rows
     * stay in their sections here, unlike OneMinuteTickDashboard.
     */
    public void OneMinuteTick(Context context) {
        for (int i = 0; i < mProvider.getGroupCount(); i++) {
            AbstractDataProvider.GroupData group = mProvider.getGroupItem(i);
            if (group.isEventPart())
                group.setProgress(Constants.getProgress(group.getDatetimeStart(), group.getDatetimeEnd(), context));
        }
        notifyDataSetChanged();
    }

    /**
     * The ongoing and favourite sections always show, with a placeholder when empty; the upcoming
     * and ended favourite sections only when they hold events.
     */
    public void addEventsDashboard(List<Event> events) {
        // Each call returns the next free group position. For example, two ongoing events give
        // header 0 and events 1 and 2, returning 3; no favourites then gives header 3 and
        // placeholder 4, returning 5; no upcoming events adds nothing and leaves 5.
        int pos = addDashboardSection(0, R.string.section_ongoing, Constants.getOngoingEvents(events), Constants.EMPTY_ONGOING_CONTAINER);
        pos = addDashboardSection(pos, R.string.section_favourite, Constants.getNearestFavEvents(events), Constants.EMPTY_FAV_CONTAINER);
        pos = addDashboardSection(pos, R.string.section_nearest, Constants.getNearestEvents(events), Constants.GROUP_ITEM_VIEW_TYPE_SECTION_ITEM);
        addDashboardSection(pos, R.string.section_ended_favourite, Constants.getFavouriteOldEvents(events), Constants.GROUP_ITEM_VIEW_TYPE_BOTTOM_ITEM);
        notifyDataSetChanged();
    }

    /**
     * The section value decides two things: which placeholder an empty section gets, and which add
     * method stores each of its events.
     */
    private int addDashboardSection(int pos, int title, List<Event> events, int section) {
        // Only the ongoing and favourite kinds keep their header when empty; any other kind with
        // no events leaves pos unchanged.
        boolean hasPlaceholder = section == Constants.EMPTY_ONGOING_CONTAINER || section == Constants.EMPTY_FAV_CONTAINER;
        if (events.isEmpty() && !hasPlaceholder)
            return pos;
        mProvider.addSectionHeader(pos++, Constants.GROUP_ITEM_VIEW_TYPE_SECTION_HEADER, ctx.getString(title));
        // The flag is true only for the favourite placeholder; onBindGroupViewHolder reads it back
        // through isEmptyFavContainer to choose the text.
        if (events.isEmpty())
            mProvider.addSectionEmpty(pos++, section == Constants.EMPTY_FAV_CONTAINER);
        for (Event event : events) {
            if (section == Constants.EMPTY_ONGOING_CONTAINER)
                mProvider.addEventOngoingSection(pos, event, ctx);
            else if (section == Constants.EMPTY_FAV_CONTAINER)
                mProvider.addEventFavouriteSection(pos, event, ctx);
            else if (section == Constants.GROUP_ITEM_VIEW_TYPE_BOTTOM_ITEM)
                mProvider.addEventBottomSection(pos, event, ctx);
            else
                mProvider.addEventSection(pos, event, ctx);
            // Children are attached at pos before it advances, so they belong to the event row
            // just added at that same position.
            addChildren(pos++, event);
        }
        return pos;
    }

    /**
     * Each inner list from sortEventAndGroup is one day. Its first event's start dates the header,
     * so each list must hold at least one event.
     */
    public void addEvents(List<Event> events) {
        int pos = 0;
        for (List<Event> day : Constants.sortEventAndGroup(events)) {
            mProvider.addSectionHeader(pos++, Constants.GROUP_ITEM_VIEW_TYPE_SECTION_HEADER, Constants.getHeaderDate(day.get(0).getDatetime_start()));
            for (Event event : day) {
                mProvider.addEventSection(pos, event, ctx);
                addChildren(pos++, event);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Children are numbered from 0 in this order: info, place, then each person. For example, an
     * event with content, no map area and two persons gets info 0 and persons 1 and 2. Empty or
     * null content adds no info row.
     */
    private void addChildren(int groupPos, Event event) {
        int childPos = 0;
        if (event.getShort_content() != null && event.getShort_content().length() > 0)
            mProvider.addChildInfo(groupPos, childPos++, event);
        if (event.getMap_area() != null) {
            mProvider.addChildPlace(groupPos, childPos, event.getMap_area());
            // The place child also needs the event, because tapping it reads the event's map point
            // id.
            mProvider.getChildItem(groupPos, childPos++).setEvent(event);
        }
        if (event.getPersons() != null)
            for (Person person : event.getPersons())
                mProvider.addChildPerson(groupPos, childPos++, person);
    }

    @Override
    public int getGroupCount() {
        return mProvider.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mProvider.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mProvider.getGroupItem(groupPosition).getGroupId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mProvider.getChildItem(groupPosition, childPosition).getChildId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // The row's own type chooses the holder in onCreateGroupViewHolder and the branch in
        // onBindGroupViewHolder.
        return mProvider.getGroupItem(groupPosition).getGroupType();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return mProvider.getChildItem(groupPosition, childPosition).getGroupType();
    }

    @Override
    public GlobalRowHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Headers get the header layout and both section-item and bottom-item rows get the event
        // layout; every other type gets a plain point row with its image and description hidden.
        switch (viewType) {
            case Constants.GROUP_ITEM_VIEW_TYPE_SECTION_HEADER:
                return new GlobalRowHolder(inflater.inflate(R.layout.header_view, parent, false));
            case Constants.GROUP_ITEM_VIEW_TYPE_SECTION_ITEM:
            case Constants.GROUP_ITEM_VIEW_TYPE_BOTTOM_ITEM:
                return new EventRowHolder(inflater.inflate(R.layout.view_event_row, parent, false));
            default:
                GlobalRowHolder holder = new GlobalRowHolder(inflater.inflate(R.layout.view_point_row, parent, false));
                holder.image1.setVisibility(View.GONE);
                holder.description.setVisibility(View.GONE);
                return holder;
        }
    }

    @Override
    public GlobalRowHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The description line stays visible only for place rows, which show the address there.
        // Info rows show the info icon, and person rows show no image. Place rows keep image1 so
        // their icon can be loaded into it.
        GlobalRowHolder holder = new GlobalRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_point_row, parent, false));
        if (viewType != Constants.CHILD_ITEM_VIEW_TYPE_PLACE)
            holder.description.setVisibility(View.GONE);
        if (viewType == Constants.CHILD_ITEM_VIEW_TYPE_INFO)
            holder.image1.setImageResource(R.drawable.icon_alert_info);
        else if (viewType == Constants.CHILD_ITEM_VIEW_TYPE_PERSON)
            holder.image1.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindGroupViewHolder(final GlobalRowHolder holder, int groupPosition, int viewType) {
        final AbstractDataProvider.GroupData group = mProvider.getGroupItem(groupPosition);
        if (group.isSectionHeader()) {
            holder.name.setText(group.getSectionString());
        } else if (group.isEventPart()) {
            // The cast only holds if this row's view type made onCreateGroupViewHolder build an
            // EventRowHolder.
            EventRowHolder eventHolder = (EventRowHolder) holder;
            Progress progress = group.getProgress();
            eventHolder.name.setText(group.getName());
            eventHolder.description.setText(progress.getTime_start() + " – " + progress.getTime_end());
            // With a double label the text is the label, a space and the period; otherwise it is
            // just the period.
            eventHolder.period.setText(progress.isDoubleLabel()
                    ? progress.getTime_period_label() + " " + progress.getTime_period() : progress.getTime_period());
            eventHolder.progress.setProgress(progress.getPercent());
            eventHolder.favourite.setChecked(group.isFavourite());
            // Listeners are set on every bind because holders are reused. The closure captures
            // this bind's group. The checkbox has already toggled itself when onClick runs, so
            // isChecked is the new state.
            eventHolder.favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFavourite(group, ((CheckBox) v).isChecked());
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position counts expanded child rows too, so it is turned into a
                    // packed expandable position before the group index is taken.
                    int groupPos = RecyclerViewExpandableItemManager.getPackedPositionGroup(
                            mRecyclerViewExpandableItemManager.getExpandablePosition(holder.getAdapterPosition()));
                    if (mRecyclerViewExpandableItemManager.isGroupExpanded(groupPos))
                        mRecyclerViewExpandableItemManager.collapseGroup(groupPos);
                    else
                        mRecyclerViewExpandableItemManager.expandGroup(groupPos);
                }
            });
        } else {
            // Any group that is neither a header nor an event is a placeholder; the favourite one
            // gets its own text and the other one gets the ongoing text.
            holder.name.setText(group.isEmptyFavContainer() ? R.string.no_favourite_events : R.string.no_ongoing_events);
        }
    }

    /**
     * Stores the mark; the dashboard is built anew so that its favourite sections follow.
     */
    private void setFavourite(AbstractDataProvider.GroupData group, boolean favourite) {
        // The database is written before the in-memory mark changes, so the stored favourite set
        // follows every toggle.
        if (favourite)
            EventIdSql.addEventId(group.getEventId());
        else
            EventIdSql.removeEventId(group.getEventId());
        group.setFavourite(favourite);
        if (fragmentType == 0)
            OneMinuteTickDashboard(ctx);
    }

    @Override
    public void onBindChildViewHolder(GlobalRowHolder holder, int groupPosition, int childPosition, int viewType) {
        final AbstractDataProvider.ChildData child = mProvider.getChildItem(groupPosition, childPosition);
        // Only place rows react to taps, so a listener left from an earlier bind of a reused
        // holder is removed first.
        holder.itemView.setOnClickListener(null);
        switch (viewType) {
            case Constants.CHILD_ITEM_VIEW_TYPE_INFO:
                holder.name.setText(child.getEvent().getShort_content());
                break;
            case Constants.CHILD_ITEM_VIEW_TYPE_PLACE:
                final MapArea<MapPoint> mapArea = child.getMapArea();
                holder.name.setText(mapArea.getName());
                // A place without access data passes null on to getAddress.
                holder.description.setText(Constants.getAddress(mapArea.getAccess() != null ? mapArea.getAccess().getAddress() : null));
                MyApplication.setImage(holder.image1, ctx, mapArea.getIcon_url(), R.drawable.placeholder_place);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The RecyclerView's context must be a MenuActivity. The map area is
                        // stored in AppSingleton before the map fragment for the event's map point
                        // is opened.
                        MenuActivity activity = (MenuActivity) mRecyclerView.getContext();
                        AppSingleton.getInstance().setMapArea(mapArea);
                        activity.setFragmentChild(MapFragment.getInstance(activity, child.getEvent().getMap_point_id(), false, null),
                                null, mapArea.getName());
                    }
                });
                break;
            default:
                Person person = child.getPerson();
                // Each person row shows the name, a space, then whatever getNickString makes of
                // the nick.
                holder.name.setText(person.getName() + " " + Constants.getNickString(person.getNick()));
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GlobalRowHolder holder, int groupPosition, int x, int y, boolean expand) {
        // a click on the row expands or collapses it
        return false;
    }

    /**
     * Adds the period text, progress bar and favourite checkbox that event rows need;
     * onCreateGroupViewHolder builds it for section-item and bottom-item rows.
     */
    static class EventRowHolder extends GlobalRowHolder {
        TextView period;
        ProgressBar progress;
        CheckBox favourite;

        EventRowHolder(View view) {
            super(view);
            period = view.findViewById(R.id.period);
            progress = view.findViewById(R.id.progress);
            favourite = view.findViewById(R.id.favourite);
        }
    }
}
