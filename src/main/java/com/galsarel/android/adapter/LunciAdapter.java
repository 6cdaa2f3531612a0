/*
 * Lists round options (LunciBean), each with a name and a check mark that shows only for selected
 * beans; the selection state is read from the bean on every bind.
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

/**
 * 轮次
 */
public class LunciAdapter extends BaseQuickAdapter<MemberAuth.LunciBean, BaseViewHolder> {

    public LunciAdapter(int layoutResId, @Nullable List<MemberAuth.LunciBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAuth.LunciBean item) {
        bindLunci(helper, item);
    }

    protected void bindLunci(BaseViewHolder holder, MemberAuth.LunciBean bean) {
        ImageView imageView=holder.getView(R.id.my_address_item_select);
        // GONE rather than INVISIBLE frees the mark's space. Setting a state in each branch keeps
        // a recycled row from keeping the previous item's mark.
        if(bean.isSelect()){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
        holder.setText(R.id.name,bean.getValues());
    }

}
