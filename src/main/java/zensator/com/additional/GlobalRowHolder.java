/*
 * Looks up every view a list row may use once, when the holder is made, so binding code reads the
 * fields instead of searching the row each time.
 */
package zensator.com.additional;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensator.RemaDays.R;

/**
 * Views of a list row; a layout holds only some of them, the others stay null.
 */
public class GlobalRowHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView description;
    public ImageView image1;
    public ImageView image;
    public View mapFrameLayout;
    public View infoLinearLayout;
    public ImageView imageGo;

    public GlobalRowHolder(View view) {
        // findViewById returns null for an id the row layout lacks. Each result is cast to its
        // field's type, so a view that has a matching id but a different class throws
        // ClassCastException here.
        super(view);
        name = view.findViewById(R.id.name);
        description = view.findViewById(R.id.description);
        image1 = view.findViewById(R.id.image1);
        image = view.findViewById(R.id.image);
        mapFrameLayout = view.findViewById(R.id.mapFrameLayout);
        infoLinearLayout = view.findViewById(R.id.infoLinearLayout);
        imageGo = view.findViewById(R.id.imageGo);
    }
}
