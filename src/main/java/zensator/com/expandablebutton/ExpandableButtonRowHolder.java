/*
 * Holds the views of one category row: a label, an animated check box and a circular image.
 * ExpandableButtonAdapter fills these fields when it binds each row.
 */
package zensator.com.expandablebutton;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trung.fcm.library.R;

import de.hdodenhof.circleimageview.CircleImageView;

import zensator.com.additional.CircleAnimatedCheckBox;

public class ExpandableButtonRowHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.text1)  protected  TextView text1;
    @BindView(R.id.checkbox) protected CircleAnimatedCheckBox switch1;
    @BindView(R.id.image)protected  CircleImageView image1;

    public ExpandableButtonRowHolder(View view)
    {
        super(view);
        // Fills the annotated fields from this row view; they stay null until this call runs.
        ButterKnife.bind(this,view);

    }
}
