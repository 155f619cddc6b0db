package zensator.com.expandablebutton;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.zensator.RemaDays.R;

import java.util.ArrayList;
import java.util.List;

import zensator.com.main.application.MyApplication;
import zensator.com.model.MapCategory;
import zensator.com.model.MapPoint;

/**
 * Shows one row per category with a check box; booleanList holds each row's checked state at the
 * same index as categoryList.
 */
public class ExpandableButtonAdapter extends RecyclerView.Adapter<ExpandableButtonRowHolder>
{
    private List<MapCategory> categoryList;
    private List<Boolean> booleanList;
    private Context ctx;
    public OnClick getOnClick() {
        return onClick;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick{
        void onClick(boolean check,int position);
    }

    OnClick onClick;
    public ExpandableButtonAdapter(Context applicationContext) {
        this.ctx= applicationContext;
        categoryList=new ArrayList<>();
        booleanList=new ArrayList<>();
    }

    @Override
    public ExpandableButtonRowHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View mView =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_content, null);
        return new ExpandableButtonRowHolder(mView);
    }


    @Override
    public void onBindViewHolder(final ExpandableButtonRowHolder rowHolder, int position)
    {
        // Rows whose category name is null show no name.
        final MapCategory category = categoryList.get(rowHolder.getAdapterPosition());

        if (category.getName()!=null)
        {
            rowHolder.text1.setText(category.getName());
        }
        else rowHolder.text1.setText(null);
        MyApplication.setImage(rowHolder.image1,ctx,category.getIcon_url(),R.drawable.placeholder_place);
        // The checked state is restored from booleanList, since holders are reused for other
        // positions. The earlier binding's listener is dropped first, so restoring is no toggle.
        rowHolder.switch1.setOnCheckedChangeListener(null);
        rowHolder.switch1.setChecked(booleanList.get(rowHolder.getAdapterPosition()));
        rowHolder.switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getOnClick()!=null){
                    getOnClick().onClick(isChecked,rowHolder.getAdapterPosition());
                    // The state is stored only when a callback is set, so without one a toggle
                    // is shown but not kept.
                    booleanList.set(rowHolder.getAdapterPosition(),isChecked);
                }
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return  (null != categoryList ? categoryList.size() : 0);
    }

    /**
     * Replaces all categories and resets every row to checked, keeping booleanList the same size
     * as categoryList.
     */
    public void addCategories(ArrayList<? extends MapCategory<? extends MapPoint>> list) {
        categoryList.clear();
        categoryList.addAll(list);
        booleanList.clear();
        for (int i = 0; i < list.size(); i++)
            booleanList.add(true);

        notifyDataSetChanged();
    }
}
