/*
 * Lists job levels as selectable text rows that reuse the field_item_item_name view id; each bind
 * writes the level's values text and sets a left select or no_select icon from the entity's
 * selected flag.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.JobLevelEntity;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

public class JobLevelAdapter extends BaseQuickAdapter<JobLevelEntity, BaseViewHolder> {
    public JobLevelAdapter(int layoutResId, @Nullable List<JobLevelEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobLevelEntity item) {
        bindJobLevel(helper, item);
    }

    protected void bindJobLevel(BaseViewHolder holder, JobLevelEntity data) {
        TextView tv = holder.getView(R.id.field_item_item_name);
        tv.setText(data.getValues());
        if (data.isSelected()) {
            // Uses the same icon scheme as FieldRvItemAdapter: the nulls clear the other three
            // compound drawable slots, and both branches set the left one, so recycled rows are
            // refreshed.
            tv.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getDrawable(R.mipmap.select), null, null, null);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getDrawable(R.mipmap.no_select), null, null, null);
        }
    }
}
