/*
 * Stand-in for the map view library com.onlylemi.mapview.library, which no registry serves:
 * a small working replacement written from MapFragment's calls.
 */
package com.onlylemi.mapview.library.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.onlylemi.mapview.library.MapView;

import java.util.List;

/**
 * Marks at map coordinates, each drawn as a circle; a mark whose visibility flag is true also
 * shows its name on a label. A tap on a mark reports its index.
 */
public class MarkLayer<T> extends MapBaseLayer {

    public interface MarkIsClickListener {
        void markIsClick(int num);
    }

    private final List<PointF> marks;
    private final List<String> marksName;
    private final List<T> list;
    private final List<Boolean> visibility;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private MarkIsClickListener markIsClickListener;

    /**
     * markIcon -1 draws the marks as circles, the only kind this stand-in draws.
     */
    public MarkLayer(MapView mapView, List<PointF> marks, List<String> marksName, List<T> list, int markIcon,
                     int textColor, int markColor, int labelColor, List<Boolean> visibility, Typeface typeface) {
        super(mapView);
        this.marks = marks;
        this.marksName = marksName;
        this.list = list;
        this.visibility = visibility;
        float density = mapView.getResources().getDisplayMetrics().density;
        radius = 8 * density;
        markPaint.setColor(markColor);
        labelPaint.setColor(labelColor);
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(14 * density);
    }

    public List<T> getList() {
        return list;
    }

    public void setMarkIsClickListener(MarkIsClickListener markIsClickListener) {
        this.markIsClickListener = markIsClickListener;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] point = new float[2];
        for (int i = 0; i < marks.size(); i++) {
            point[0] = marks.get(i).x;
            point[1] = marks.get(i).y;
            matrix.mapPoints(point);
            canvas.drawCircle(point[0], point[1], radius, markPaint);
            if (visibility.get(i)) {
                float width = textPaint.measureText(marksName.get(i));
                float top = point[1] - radius * 2 - textPaint.getTextSize();
                canvas.drawRect(point[0] - width / 2 - radius / 2, top, point[0] + width / 2 + radius / 2,
                        point[1] - radius * 1.5f, labelPaint);
                canvas.drawText(marksName.get(i), point[0] - width / 2, point[1] - radius * 2, textPaint);
            }
        }
    }

    /**
     * The nearest mark within twice its radius of the tap takes it.
     */
    @Override
    public boolean onTouch(float x, float y, Matrix matrix) {
        int nearest = -1;
        double nearestDistance = radius * 2;
        float[] point = new float[2];
        for (int i = 0; i < marks.size(); i++) {
            point[0] = marks.get(i).x;
            point[1] = marks.get(i).y;
            matrix.mapPoints(point);
            double distance = Math.hypot(point[0] - x, point[1] - y);
            if (distance <= nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        if (nearest < 0)
            return false;
        if (markIsClickListener != null)
            markIsClickListener.markIsClick(nearest);
        return true;
    }
}
