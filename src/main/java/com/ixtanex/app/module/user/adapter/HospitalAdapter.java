/*
 * Binds RecoveryHospitalBean rows to a RecyclerView, grouping them by the head char CommonUtil
 * gives for each hospital name. Each bind scans the whole list to find the row's section start and
 * size, and these decide whether the header and the bottom divider show. Clicks on a name reach
 * one registered listener, with the position stored in the view's tag.
 */
package com.ixtanex.app.module.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtanex.app.R;
import com.ixtanex.app.module.user.model.RecoveryHospitalBean;
import com.ixtanex.app.util.CommonUtil;

import java.util.List;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.HospitalHolder> implements View.OnClickListener{
    private LayoutInflater inflater;
    private List<RecoveryHospitalBean> hospitalBeanList;

    /**
     * Holds the caller's list itself, not a copy, so later changes to it show only after a notify
     * call.
     */
    public HospitalAdapter(Context context, List<RecoveryHospitalBean> hospitalBeans) {
        inflater = LayoutInflater.from(context);
        hospitalBeanList = hospitalBeans;
    }

    @Override
    @NonNull
    public HospitalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hospital, parent, false);
        return new HospitalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HospitalHolder holder, int position) {
        String hospitalName = hospitalBeanList.get(position).getHospitalName();
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.hear_linearLayout.setVisibility(View.VISIBLE);
            holder.hear_textView.setText(String.valueOf(CommonUtil.getHeadChar(hospitalName)));
            holder.hospitalItemBottomLine.setVisibility(View.GONE);
        } else {
            holder.hear_linearLayout.setVisibility(View.GONE);
            holder.hospitalItemBottomLine.setVisibility(View.VISIBLE);
        }
        // Sets the divider's final state over whatever the branch above set: it is hidden only on
        // a section's last row.
        if (position == getPositionForSection(section) + sectionSize(section) - 1) {
            holder.hospitalItemBottomLine.setVisibility(View.GONE);
        } else {
            holder.hospitalItemBottomLine.setVisibility(View.VISIBLE);
        }
        holder.tv_hospitalName.setText(hospitalName);
        // onClick reads this tag back, so it reports the position as of the last bind.
        holder.tv_hospitalName.setTag(position);
        holder.tv_hospitalName.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return hospitalBeanList.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing.
        if(listener != null){
            listener.onItemClick(v, (int)v.getTag());
        }
    }

    public class HospitalHolder extends RecyclerView.ViewHolder {


        private LinearLayout hear_linearLayout;
        private TextView hear_textView;
        private View hospitalItemBottomLine;
        public TextView tv_hospitalName;

        public HospitalHolder(View itemView) {
            super(itemView);
            tv_hospitalName = ( TextView ) itemView.findViewById(R.id.tv_hospitalName);
            hear_linearLayout = (LinearLayout) itemView.findViewById(R.id.hear_linearLayout);
            hear_textView = (TextView) itemView.findViewById(R.id.hear_textView);
            hospitalItemBottomLine = itemView.findViewById(R.id.hospital_item_bottom_line);
        }
    }

    /**
     * Returns the head char as an int, without upper-casing it.
     */
    public int getSectionForPosition(int position) {
        return CommonUtil.getHeadChar(hospitalBeanList.get(position).getHospitalName());
    }

    /**
     * Returns the first index whose upper-cased head char equals section, or -1 if none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = String.valueOf(CommonUtil.getHeadChar(hospitalBeanList.get(i).getHospitalName()));
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Works like getPositionForSection but compares the head char unchanged, and returns -1 if no
     * row matches.
     */
    public int getFirstPositionByChar(char sign) {
        for (int i = 0; i < hospitalBeanList.size(); i++) {
            if (CommonUtil.getHeadChar(hospitalBeanList.get(i).getHospitalName()) == sign) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts every matching row in the list, not just one contiguous run.
     */
    private int sectionSize(int section) {
        int size = 0;
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = String.valueOf(CommonUtil.getHeadChar(hospitalBeanList.get(i).getHospitalName()));
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                size++;
            }
        }
        return size;
    }

    /**
     * Swaps in the new list reference and rebinds every row, so headers, dividers and tags are all
     * recomputed.
     */
    public void updateListView(List<RecoveryHospitalBean> list) {
        this.hospitalBeanList = list;
        notifyDataSetChanged();
    }



    /**
     * Only one listener is held; adding another replaces it.
     */
    private OnRecycleItemListener listener;


    public void addRecycleItemListener(OnRecycleItemListener listener){
        this.listener = listener;
    }

    public interface OnRecycleItemListener{
        void onItemClick(View v, int position);
    }
}
