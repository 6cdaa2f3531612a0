/*
 * Lists the user's service orders. Each row loads the expert's icon into a rounded image, shows
 * the expert name, the amount in points and the order time, and maps a numeric order-type code to
 * a labeled type string.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MyServiceBean;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

import java.util.List;

/**
 * 我的服务
 */
public class MyServiceAdapter extends BaseQuickAdapter<MyServiceBean, BaseViewHolder> {

    /**
     * A single options object shared by all rows. The default avatar serves as both the
     * placeholder and the error image, with a corner radius of 10.
     */
    private ImageOptions imageOptions = new ImageOptions()
            .setErrorRes(R.mipmap.ic_default_avatar)
            .setPlaceholderRes(R.mipmap.ic_default_avatar)
            .setCornerRadius(10);

    public MyServiceAdapter(int layoutResId, @Nullable List<MyServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServiceBean item) {
        bindService(helper, item);
    }

    protected void bindService(BaseViewHolder holder, MyServiceBean bean) {
        ImageLoaderManager.getInstance().loadUrlWithOptions(mContext, bean.getExpert_icon(), imageOptions, (ImageView) holder.getView(R.id.iv_my_service_item));
        holder.setText(R.id.order_name, bean.getExpert_name());
        // The amount is appended as is; for example, 30 gives 30积分.
        holder.setText(R.id.order_money, bean.getAmount() + "积分");
        holder.setText(R.id.order_time, bean.getAdd_time());
        // Comparing against the literal first tolerates a null order type. Codes other than 1, 2
        // and 3 clear the text, so a recycled row drops the type text of the item it showed before.
        if ("1".equals(bean.getOrder_type())) {
            holder.setText(R.id.order_type, "订单类型:转达");
        } else if ("2".equals(bean.getOrder_type())) {
            holder.setText(R.id.order_type, "订单类型:常规");
        } else if ("3".equals(bean.getOrder_type())) {
            holder.setText(R.id.order_type, "订单类型:直聊");
        } else {
            holder.setText(R.id.order_type, "");
        }
    }
}
