/*
 * A MapPoint that also links back to the raw MapArea holding it.
 */
package zensator.com.model;

public class MapAreaPoint extends MapPoint {

    MapArea map_area;

    public MapArea getMap_area() {
        return map_area;
    }

    public void setMap_area(MapArea map_area) {
        this.map_area = map_area;
    }
}
