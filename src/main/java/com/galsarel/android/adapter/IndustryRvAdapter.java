/*
 * Lists industries with a check mark: the title goes into R.id.name, and the
 * my_address_item_select image is shown only for beans whose select flag is set.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MemberAuth;

import java.util.List;

public class IndustryRvAdapter extends BaseQuickAdapter<MemberAuth.IndustryBean, BaseViewHolder> {
    public IndustryRvAdapter(int layoutResId, @Nullable List<MemberAuth.IndustryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAuth.IndustryBean item) {
        bindIndustry(helper,item);
    }

    protected void bindIndustry(BaseViewHolder holder, MemberAuth.IndustryBean data) {
        ImageView selectImg = holder.getView(R.id.my_address_item_select);
        if(data.isSelect()){
            selectImg.setVisibility(View.VISIBLE);
        }else {
            // GONE, rather than INVISIBLE, removes the mark from the layout entirely, and
            // resetting it here stops a reused row from showing the previous item's mark.
            selectImg.setVisibility(View.GONE);
        }
        holder.setText(R.id.name,data.getTitle());
    }
}
