/*
 * Keeps one shared instance, made on the first getInstance call, whose three fields carry values
 * between screens. Each getter returns null until its setter has run, and setters store the object
 * passed in by reference without copying it.
 */
package zensator.com.additional;

import java.util.List;

import zensator.com.model.AccessItem;
import zensator.com.model.Event;
import zensator.com.model.MapArea;
import zensator.com.model.MapPoint;

/**
 * Hands the chosen access item, the chosen map area and the loaded events from one screen to the
 * next.
 */
public class AppSingleton {

    /**
     * Created lazily by getInstance and, being static, kept for the life of the process.
     */
    private static AppSingleton instance;

    private AccessItem accessItem;

    private MapArea<MapPoint> mapArea;

    private List<Event> events;

    public static AppSingleton getInstance() {
        if (instance == null)
            instance = new AppSingleton();
        return instance;
    }

    public AccessItem getAccessItem() {
        return accessItem;
    }

    public void setAccessItem(AccessItem accessItem) {
        this.accessItem = accessItem;
    }

    public MapArea<MapPoint> getMapArea() {
        return mapArea;
    }

    public void setMapArea(MapArea mapArea) {
        this.mapArea = mapArea;
    }

    public List<Event> getEvents() {
        // Returns the very list given to setEvents, so a change made through it is seen by every
        // later reader.
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
