/*
 * A named map category with an icon URL and its points; T sets the point type.
 */
package zensator.com.model;

import java.util.List;

public class MapCategory<T> {

    String name;

    String icon_url;

    List<T> map_points;

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public List<T> getMap_points() {
        return map_points;
    }
}
