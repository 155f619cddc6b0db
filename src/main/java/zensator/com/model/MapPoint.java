/*
 * A read-only map point: an id, a name, map_x and map_y coordinates, short and full content, a
 * has_content flag and tags, each read through a getter.
 */
package zensator.com.model;

public class MapPoint {

    int id;

    String name;

    float map_x;

    float map_y;

    String short_content;

    String content;

    boolean has_content;

    String tags;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getMap_x() {
        return map_x;
    }

    public float getMap_y() {
        return map_y;
    }

    public String getShort_content() {
        return short_content;
    }

    public String getContent() {
        return content;
    }

    public boolean isHas_content() {
        return has_content;
    }

    public String getTags() {
        return tags;
    }
}
