/*
 * Defines the data model behind a two-level expandable list of events: a provider exposes groups
 * by position, each with its own children, and offers the operations that build and prune that
 * list. Groups can be section headers, event rows, breaks, search rows or empty placeholders, each
 * flagged on its GroupData, while children carry the detail of one event, a place or a person.
 * Both levels share BaseData, so any row carries a group type and a Progress value for its time
 * display. Positions are indices into the provider's current list, so each add or remove can shift
 * the positions that later calls must use.
 */
package zensator.com.fragments.events;

import android.content.Context;

import zensator.com.model.Event;
import zensator.com.model.MapArea;
import zensator.com.model.MapPoint;
import zensator.com.model.Person;
import zensator.com.model.Progress;

public abstract class AbstractDataProvider {
    /**
     * Common state of groups and children: a current group type, a second original group type
     * stored beside it, and the Progress used to render the start, end and remaining time.
     */
    public abstract static class BaseData {
        public abstract int getGroupType();

        public abstract void setGroupType(int groupType);

        public abstract int getOriginalGroupType();

        public abstract void setOriginalGroupType(int type);

        public abstract Progress getProgress();

        public abstract void setProgress(Progress progress);
    }

    /**
     * A child row holds an Event, a MapArea or a Person; the three setters pair with addChildInfo,
     * addChildPlace and addChildPerson of the provider, which take the same three types.
     */
    public abstract static class ChildData extends BaseData {
        public abstract long getChildId();

        public abstract Event getEvent();

        public abstract MapArea<MapPoint> getMapArea();

        public abstract Person getPerson();

        public abstract void setEvent(Event event);

        public abstract void setMapArea(MapArea mapArea);

        public abstract void setPerson(Person person);
    }

    /**
     * Several flags here, such as the empty containers, event part and section header, have
     * setters without an argument, so through this type they can only be switched on, never
     * cleared.
     */
    public abstract static class GroupData extends BaseData {
        public abstract long getGroupId();

        public abstract String getDatetimeStart();

        public abstract String getDatetimeEnd();

        public abstract String getName();

        public abstract int getEventId();

        public abstract String getImageUrl();

        public abstract boolean isCalendar();

        public abstract void setCalendar(boolean calendar);

        public abstract boolean isFavourite();

        public abstract void setFavourite(boolean favourite);

        public abstract boolean isFavouritePart();

        public abstract void setFavouritePart(boolean isFavouritePart);

        public abstract boolean isEmptyFavContainer();

        public abstract void setEmptyFavContainer();

        public abstract boolean isEmptyOngoingContainer();

        public abstract void setEmptyOngoingContainer();

        public abstract boolean isBottomPart();

        public abstract void setIsBottomPart(boolean isLastPart);

        public abstract boolean isEventPart();

        public abstract void setEventPart();

        public abstract boolean isOngoingPart();

        public abstract void setOngoingPart(boolean isOngoingPart);

        public abstract String getSectionString();

        public abstract void setSectionString(String s);

        public abstract boolean isSectionHeader();

        public abstract void setSectionHeader();

        public abstract void setSectionDrawable(int sectionDrawable);

        public abstract int getSectionDrawable();

        public abstract void setCollapse(boolean collapse);

        public abstract boolean isCollapse();

    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract GroupData getGroupItem(int groupPosition);

    public abstract ChildData getChildItem(int groupPosition, int childPosition);

    public abstract void clear();

    public abstract void removeGroup(int groupPosition);

    public abstract void clearAllWithoutFirst();

    public abstract void addSectionHeader(int pos, int type, String sectionString);

    public abstract void addChildPerson(int groupPos, int childPos, Person person);

    public abstract void addChildPlace(int groupPosition, int childPosition, MapArea mapArea);

    public abstract void addChildInfo(int groupPosition, int childPosition, Event event);

    public abstract void addEventSection(int groupPos, Event event, Context context);

    public abstract void addEventFavouriteSection(int groupPos, Event event, Context context);

    public abstract void addEventOngoingSection(int groupPos, Event event, Context context);

    public abstract void addEventBottomSection(int groupPos, Event event, Context context);

    public abstract void removeEvent(int groupPosition);

    public abstract void addBreak(int pos);

    public abstract void addSearch(int pos);

    public abstract void addSectionEmpty(int groupPos, boolean isFavouriteSection);

}
