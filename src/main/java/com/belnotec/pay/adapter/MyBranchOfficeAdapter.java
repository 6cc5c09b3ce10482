/*
 * Shows a RecyclerView of ChildBranch members. Each row has the member's logo, level name, name
 * and phone, plus two summary lines that count direct and indirect members by level. The two level
 * labels come from the constructor and are joined with counts taken from the z_child and j_child
 * lists, matching entries whose lf_id is "1" or "2". Tapping the phone icon builds a DialogUtil
 * with that member's mobile number. A null member list is replaced with an empty one, so
 * getItemCount does not fail.
 */
package com.belnotec.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.ChildBranch;
import com.belnotec.pay.bean.GrandchildCount;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.UrlTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.liji.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyBranchOfficeAdapter extends RecyclerView.Adapter<MyBranchOfficeAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<ChildBranch> childBranchs;
    private Context mContext;
    private String firstLevelName;
    private String secondLevelName;
    RequestOptions options;

    public MyBranchOfficeAdapter(Context context, ArrayList<ChildBranch> childBranchs, String firstLevelName, String secondLevelName) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.firstLevelName = firstLevelName;
        this.secondLevelName = secondLevelName;
        if (childBranchs != null)
            this.childBranchs = childBranchs;
        else
            this.childBranchs = new ArrayList<>();
        // Placeholder and error use the same drawable, so a row shows it both while the logo loads
        // and when the logo cannot be fetched. Low priority lets other image loads go first.
        options = new RequestOptions().error(R.drawable.my_branch_photot)
                .priority(Priority.LOW)
                .placeholder(R.drawable.my_branch_photot);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.branch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ChildBranch childBranch = childBranchs.get(position);

        Glide.with(mContext).load(UrlTool.isHttp(childBranch.getLogo()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(holder.my_branch_photo_iv);
        holder.my_branch_level_tv.setText(childBranch.getLf_name());
        holder.my_branch_name_tv.setText(childBranch.getChild_name());
        holder.my_branch_phone_tv.setText(childBranch.getChild_mobile());

        // 直接会员和间接会员
        List<GrandchildCount> list = childBranch.getZ_child();
        StringBuffer direct = new StringBuffer().append("直接会员： ");
        // These defaults stay in place when the list is null or empty, or when it has no entry for
        // that level.
        String zoneName = " 0  ";
        String townName = " 0 ";
        // An entry with lf_id "1" sets the first-level count and "2" sets the second, and other
        // ids are ignored; if an id repeats, the last entry wins. Example: z_child holding lf_id
        // "1" with count 5 and lf_id "2" with count 3, with labels A and B, gives the prefix
        // followed by "A 5  B 3  ".
        if (null != list && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                GrandchildCount grandchildCount = list.get(i);
                if ("1".equals(grandchildCount.getLf_id())) {
                    zoneName = " " + grandchildCount.getCount() + "  ";
                } else if ("2".equals(grandchildCount.getLf_id())) {
                    townName = " " + grandchildCount.getCount() + "  ";
                }
            }
        }
        direct.append(firstLevelName + zoneName + secondLevelName + townName);
        holder.my_branch_direct_shop_tv.setText(direct);

        // Indirect counts are built the same way from j_child, with their own defaults, so a
        // direct count never carries over into this line.
        List<GrandchildCount> indirectlist = childBranch.getJ_child();
        StringBuffer indirect = new StringBuffer().append("间接会员： ");
        String indirectZoneName = " 0  ";
        String indirectTownName = " 0 ";
        if (null != indirectlist && !indirectlist.isEmpty()) {
            for (int i = 0; i < indirectlist.size(); i++) {
                GrandchildCount grandchildCount = indirectlist.get(i);
                if ("1".equals(grandchildCount.getLf_id())) {
                    indirectZoneName = " " + grandchildCount.getCount() + "  ";
                } else if ("2".equals(grandchildCount.getLf_id())) {
                    indirectTownName = " " + grandchildCount.getCount() + "  ";
                }
            }
        }
        indirect.append(firstLevelName + indirectZoneName + secondLevelName + indirectTownName);
        holder.my_branch_indirect_shop_tv.setText(indirect);

        holder.my_branch_phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only creates the DialogUtil with this row's number, and the instance
                // is not kept.
                new DialogUtil(mContext, childBranch.getChild_mobile());
            }
        });
    }

    @Override
    public int getItemCount() {
        return childBranchs.size();
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only has to set
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView my_branch_photo_iv;
        TextView my_branch_level_tv;
        TextView my_branch_name_tv;
        TextView my_branch_direct_shop_tv;
        TextView my_branch_indirect_shop_tv;
        TextView my_branch_phone_tv;
        ImageView my_branch_phone_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            my_branch_photo_iv = (CircleImageView) itemView.findViewById(R.id.my_branch_photo_iv);
            my_branch_level_tv = (TextView) itemView.findViewById(R.id.my_branch_level_tv);
            my_branch_name_tv = (TextView) itemView.findViewById(R.id.my_branch_name_tv);
            my_branch_direct_shop_tv = (TextView) itemView.findViewById(R.id.my_branch_direct_shop_tv);
            my_branch_indirect_shop_tv = (TextView) itemView.findViewById(R.id.my_branch_indirect_shop_tv);
            my_branch_phone_tv = (TextView) itemView.findViewById(R.id.my_branch_phone_tv);
            my_branch_phone_iv = (ImageView) itemView.findViewById(R.id.my_branch_phone_iv);
        }
    }

}
