/*
 * Plain holder for one event: start and end times kept as unparsed strings, name, short text, icon
 * URL, a content flag, and the location given as a map point id, a MapPoint or a MapArea of
 * MapPoints. Only the short text and the area can be changed.
 */
package zensator.com.model;

public class BaseEvent {

    int id;

    String datetime_start;

    String datetime_end;

    String name;

    String short_content;

    String icon_url;

    int map_point_id;

    boolean has_content;

    MapPoint map_point;

    MapArea<MapPoint> map_area;

    public int getId() {
        return id;
    }

    public String getDatetime_start() {
        return datetime_start;
    }

    public String getDatetime_end() {
        return datetime_end;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getShort_content() {
        return short_content;
    }

    public void setShort_content(String short_content) {
        this.short_content = short_content;
    }

    public int getMap_point_id() {
        return map_point_id;
    }

    public MapArea<MapPoint> getMap_area() {
        return map_area;
    }

    /**
     * Takes a raw MapArea, so its element type is not checked when it is stored as
     * MapArea<MapPoint>.
     */
    public void setMap_area(MapArea map_area) {
        this.map_area = map_area;
    }

    public MapPoint getMap_point() {
        return map_point;
    }

    public boolean isHas_content() {
        return has_content;
    }


}
