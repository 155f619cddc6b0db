/*
 * Keeps the rows of an expandable list as an ordered list of pairs, each pairing a group with its
 * own list of children, and serves them by position. addGroup makes every group: section headers,
 * event rows, breaks, a search row and empty placeholders. addChild makes every child, each
 * holding a person, a place or event info. Ids come from counters that only grow, so they stay
 * distinct after removals and clears. Positions passed in are list indexes and must be in range.
 */
package zensator.com.fragments.events;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import zensator.com.gcmsql.EventIdSql;
import zensator.com.model.Event;
import zensator.com.model.MapArea;
import zensator.com.model.MapPoint;
import zensator.com.model.Person;
import zensator.com.model.Progress;

/**
 * The rows of the event list: each group with its children. An event row gets its Progress and
 * favourite mark when it is added.
 */
public class ExampleDataProvider extends AbstractDataProvider {

    /**
     * The index in this list is the group position; first is the group and second its children.
     */
    private final List<Pair<GroupData, List<ChildData>>> mData = new ArrayList<>();
    /**
     * Next group id to hand out. clear does not reset it, so a group made after clearing never
     * reuses an old id.
     */
    private long mLastGroupId;
    private long mLastChildId;

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Throws IndexOutOfBoundsException for a group position outside 0 to getGroupCount() - 1.
        // The other position lookups behave the same way.
        return mData.get(groupPosition).second.size();
    }

    @Override
    public GroupData getGroupItem(int groupPosition) {
        return mData.get(groupPosition).first;
    }

    @Override
    public ChildData getChildItem(int groupPosition, int childPosition) {
        return mData.get(groupPosition).second.get(childPosition);
    }

    @Override
    public void clear() {
        mData.clear();
    }

    @Override
    public void removeGroup(int groupPosition) {
        // Removing shifts every later group down one position, and the group's children go with
        // it.
        mData.remove(groupPosition);
    }

    @Override
    public void clearAllWithoutFirst() {
        // Keeps only the group at position 0. With 4 groups it removes position 1 three times,
        // each removal moving the next group into place; with 0 or 1 groups it does nothing.
        while (mData.size() > 1)
            mData.remove(1);
    }

    @Override
    public void addSectionHeader(int pos, int type, String sectionString) {
        // A header has no event, so getName returns its sectionString.
        ConcreteGroupData group = addGroup(pos, type, null);
        group.setSectionHeader();
        group.setSectionString(sectionString);
    }

    @Override
    public void addChildPerson(int groupPos, int childPos, Person person) {
        // Inserts at childPos and shifts later children; childPos may equal the child count, which
        // appends.
        addChild(groupPos, childPos, Constants.CHILD_ITEM_VIEW_TYPE_PERSON).setPerson(person);
    }

    @Override
    public void addChildPlace(int groupPosition, int childPosition, MapArea mapArea) {
        addChild(groupPosition, childPosition, Constants.CHILD_ITEM_VIEW_TYPE_PLACE).setMapArea(mapArea);
    }

    @Override
    public void addChildInfo(int groupPosition, int childPosition, Event event) {
        addChild(groupPosition, childPosition, Constants.CHILD_ITEM_VIEW_TYPE_INFO).setEvent(event);
    }

    @Override
    public void addEventSection(int groupPos, Event event, Context context) {
        addEvent(groupPos, Constants.GROUP_ITEM_VIEW_TYPE_SECTION_ITEM, event, context);
    }

    @Override
    public void addEventFavouriteSection(int groupPos, Event event, Context context) {
        // Favourite, ongoing and bottom sections differ from a plain event row only in the flag
        // set on the returned group, and the bottom one also in its view type.
        addEvent(groupPos, Constants.GROUP_ITEM_VIEW_TYPE_SECTION_ITEM, event, context).setFavouritePart(true);
    }

    @Override
    public void addEventOngoingSection(int groupPos, Event event, Context context) {
        addEvent(groupPos, Constants.GROUP_ITEM_VIEW_TYPE_SECTION_ITEM, event, context).setOngoingPart(true);
    }

    @Override
    public void addEventBottomSection(int groupPos, Event event, Context context) {
        addEvent(groupPos, Constants.GROUP_ITEM_VIEW_TYPE_BOTTOM_ITEM, event, context).setIsBottomPart(true);
    }

    @Override
    public void removeEvent(int groupPosition) {
        // Same as removeGroup: the event row's children are dropped with it.
        removeGroup(groupPosition);
    }

    @Override
    public void addBreak(int pos) {
        addGroup(pos, Constants.BREAK, null);
    }

    @Override
    public void addSearch(int pos) {
        addGroup(pos, Constants.SEARCH, null);
    }

    @Override
    public void addSectionEmpty(int groupPos, boolean isFavouriteSection) {
        // Both the view type and the matching flag are set, so either one can be checked later.
        if (isFavouriteSection)
            addGroup(groupPos, Constants.EMPTY_FAV_CONTAINER, null).setEmptyFavContainer();
        else
            addGroup(groupPos, Constants.EMPTY_ONGOING_CONTAINER, null).setEmptyOngoingContainer();
    }

    private ConcreteGroupData addGroup(int pos, int type, Event event) {
        // Post-increment: the first group gets id 0, the next 1, and so on. pos may run from 0 to
        // the group count, and later groups shift up.
        ConcreteGroupData group = new ConcreteGroupData(mLastGroupId++, type, event);
        mData.add(pos, new Pair<GroupData, List<ChildData>>(group, new ArrayList<ChildData>()));
        return group;
    }

    private ConcreteGroupData addEvent(int pos, int type, Event event, Context context) {
        ConcreteGroupData group = addGroup(pos, type, event);
        group.setEventPart();
        // event must not be null here, since its getters are called. Progress is computed once,
        // from the start and end times as they stand when the row is added.
        group.setProgress(Constants.getProgress(event.getDatetime_start(), event.getDatetime_end(), context));
        // Read once at adding time; a later change to the stored ids does not reach this row until
        // it is added again.
        group.setFavourite(EventIdSql.checkEventId(event.getId()));
        return group;
    }

    private ChildData addChild(int groupPos, int childPos, int type) {
        // Children have their own counter, so a child id may equal a group id.
        ConcreteChildData child = new ConcreteChildData(mLastChildId++, type);
        mData.get(groupPos).second.add(childPos, child);
        return child;
    }

    public static final class ConcreteGroupData extends GroupData {

        private final long mId;
        /**
         * Null for every group not made through addEvent.
         */
        private final Event event;
        private int groupType;
        /**
         * Starts equal to groupType. setGroupType leaves it alone, so it keeps the creation type
         * unless setOriginalGroupType changes it.
         */
        private int originalGroupType;
        private Progress progress;
        private boolean calendar;
        private boolean favourite;
        private boolean favouritePart;
        private boolean emptyFavContainer;
        private boolean emptyOngoingContainer;
        private boolean bottomPart;
        private boolean eventPart;
        private boolean ongoingPart;
        private String sectionString;
        private boolean sectionHeader;
        private int sectionDrawable;
        private boolean collapse;

        ConcreteGroupData(long id, int groupType, Event event) {
            this.mId = id;
            this.groupType = groupType;
            this.originalGroupType = groupType;
            this.event = event;
        }

        @Override
        public long getGroupId() {
            return mId;
        }

        @Override
        public String getDatetimeStart() {
            // Groups without an event return null for times and image, -1 as event id, and their
            // sectionString as name.
            return event != null ? event.getDatetime_start() : null;
        }

        @Override
        public String getDatetimeEnd() {
            return event != null ? event.getDatetime_end() : null;
        }

        @Override
        public String getName() {
            return event != null ? event.getName() : sectionString;
        }

        @Override
        public int getEventId() {
            return event != null ? event.getId() : -1;
        }

        @Override
        public String getImageUrl() {
            return event != null ? event.getIcon_url() : null;
        }

        @Override
        public int getGroupType() {
            return groupType;
        }

        @Override
        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        @Override
        public int getOriginalGroupType() {
            return originalGroupType;
        }

        @Override
        public void setOriginalGroupType(int type) {
            this.originalGroupType = type;
        }

        @Override
        public Progress getProgress() {
            return progress;
        }

        @Override
        public void setProgress(Progress progress) {
            this.progress = progress;
        }

        @Override
        public boolean isCalendar() {
            return calendar;
        }

        @Override
        public void setCalendar(boolean calendar) {
            this.calendar = calendar;
        }

        @Override
        public boolean isFavourite() {
            return favourite;
        }

        @Override
        public void setFavourite(boolean favourite) {
            this.favourite = favourite;
        }

        @Override
        public boolean isFavouritePart() {
            return favouritePart;
        }

        @Override
        public void setFavouritePart(boolean isFavouritePart) {
            this.favouritePart = isFavouritePart;
        }

        @Override
        public boolean isEmptyFavContainer() {
            return emptyFavContainer;
        }

        @Override
        public void setEmptyFavContainer() {
            // One-way: setEmptyFavContainer, setEmptyOngoingContainer, setEventPart and
            // setSectionHeader can set their flag but never clear it.
            this.emptyFavContainer = true;
        }

        @Override
        public boolean isEmptyOngoingContainer() {
            return emptyOngoingContainer;
        }

        @Override
        public void setEmptyOngoingContainer() {
            this.emptyOngoingContainer = true;
        }

        @Override
        public boolean isBottomPart() {
            return bottomPart;
        }

        @Override
        public void setIsBottomPart(boolean isLastPart) {
            this.bottomPart = isLastPart;
        }

        @Override
        public boolean isEventPart() {
            return eventPart;
        }

        @Override
        public void setEventPart() {
            this.eventPart = true;
        }

        @Override
        public boolean isOngoingPart() {
            return ongoingPart;
        }

        @Override
        public void setOngoingPart(boolean isOngoingPart) {
            this.ongoingPart = isOngoingPart;
        }

        @Override
        public String getSectionString() {
            return sectionString;
        }

        @Override
        public void setSectionString(String s) {
            this.sectionString = s;
        }

        @Override
        public boolean isSectionHeader() {
            return sectionHeader;
        }

        @Override
        public void setSectionHeader() {
            this.sectionHeader = true;
        }

        @Override
        public void setSectionDrawable(int sectionDrawable) {
            this.sectionDrawable = sectionDrawable;
        }

        @Override
        public int getSectionDrawable() {
            return sectionDrawable;
        }

        @Override
        public void setCollapse(boolean collapse) {
            this.collapse = collapse;
        }

        @Override
        public boolean isCollapse() {
            return collapse;
        }
    }

    public static final class ConcreteChildData extends ChildData {

        private final long mId;
        private int groupType;
        /**
         * Like the group's: fixed at the creation type unless setOriginalGroupType is called.
         */
        private int originalGroupType;
        private Progress progress;
        /**
         * The provider sets only the one of event, mapArea and person that matches the child's
         * type; the other two stay null.
         */
        private Event event;
        private MapArea<MapPoint> mapArea;
        private Person person;

        ConcreteChildData(long id, int type) {
            this.mId = id;
            this.groupType = type;
            this.originalGroupType = type;
        }

        @Override
        public long getChildId() {
            return mId;
        }

        @Override
        public int getGroupType() {
            return groupType;
        }

        @Override
        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        @Override
        public int getOriginalGroupType() {
            return originalGroupType;
        }

        @Override
        public void setOriginalGroupType(int type) {
            this.originalGroupType = type;
        }

        @Override
        public Progress getProgress() {
            return progress;
        }

        @Override
        public void setProgress(Progress progress) {
            this.progress = progress;
        }

        @Override
        public Event getEvent() {
            return event;
        }

        @Override
        public MapArea<MapPoint> getMapArea() {
            return mapArea;
        }

        @Override
        public Person getPerson() {
            return person;
        }

        @Override
        public void setEvent(Event event) {
            this.event = event;
        }

        @Override
        public void setMapArea(MapArea mapArea) {
            this.mapArea = mapArea;
        }

        @Override
        public void setPerson(Person person) {
            this.person = person;
        }
    }
}
