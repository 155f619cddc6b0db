/*
 * Holds two ints, map_area_id and map_point_id, behind plain getters.
 */
package zensator.com.model;

public class QrCode {

    int map_area_id;

    int map_point_id;

    public int getMap_area_id() {
        return map_area_id;
    }

    public int getMap_point_id() {
        return map_point_id;
    }
}
