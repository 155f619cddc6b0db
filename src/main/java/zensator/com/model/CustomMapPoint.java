/*
 * Wraps a map point with a string-integer pair and a view type; setViewType changes the current
 * type, while originalViewType keeps the constructor's value so it can be restored.
 */
package zensator.com.model;

import android.util.Pair;

public class CustomMapPoint<T> {

    public Pair<String, Integer> pair;

    public T mapPoint;

    public int viewType, originalViewType;

    public CustomMapPoint(Pair<String, Integer> pair, T mapPoint, int viewType) {
        this.pair = pair;
        this.mapPoint = mapPoint;
        this.viewType = viewType;
        this.originalViewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getOriginalViewType() {
        return originalViewType;
    }
}
