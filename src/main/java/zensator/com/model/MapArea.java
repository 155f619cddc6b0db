/*
 * Describes a map area: its name, texts, icon and map URLs, access item, and the categories of T
 * items placed in it. The categories can arrive in either of two fields; getMap_categories returns
 * map_categories when set, otherwise exhibitors_categories, and null when neither is set.
 */
package zensator.com.model;

import java.util.List;

public class MapArea<T> {
    int id;

    String name;

    String description;

    String details;

    String icon_url;

    String map_url;

    AccessItem access;

    List<MapCategory<T>> map_categories;

    List<MapCategory<T>> exhibitors_categories;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public AccessItem getAccess() {
        return access;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getMap_url() {
        return map_url;
    }

    public String getDetails() {
        return details;
    }

    public List<MapCategory<T>> getMap_categories() {
        return map_categories != null? map_categories: exhibitors_categories;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccess(AccessItem access) {
        this.access = access;
    }

    public void setMap_url(String map_url) {
        this.map_url = map_url;
    }
}
