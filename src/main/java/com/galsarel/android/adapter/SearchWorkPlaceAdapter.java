/*
 * Binds search results to rows: the person's name with the search keyword colored red, the company
 * with a verification icon when flagged, a price with a unit suffix, a circular avatar and the
 * industry list. setKeyword has to be called before rows are bound, because convert reads the
 * keyword for every row.
 */
package com.galsarel.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.SearchWorkPlaceEntity;
import com.galsarel.android.utils.UiUtils;

import java.util.List;
import java.util.Locale;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

public class SearchWorkPlaceAdapter extends BaseQuickAdapter<SearchWorkPlaceEntity, BaseViewHolder> {

    /**
     * The default avatar is shown while loading and on failure, and the image is cropped to a
     * circle.
     */
    private ImageOptions imageOptions = new ImageOptions()
            .setErrorRes(R.mipmap.ic_default_avatar)
            .setPlaceholderRes(R.mipmap.ic_default_avatar)
            .setCircleCrop(true);

    /**
     * One span instance is shared by every row's highlighted name.
     */
    private ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.RED);

    private String keyword;

    public SearchWorkPlaceAdapter(@Nullable List<SearchWorkPlaceEntity> data) {
        super(R.layout.item_search_work_place, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchWorkPlaceEntity item) {
        String realname = item.getRealname();
        // Only the first occurrence is colored. For the name "abcde" and the keyword "cd", indexOf
        // gives 2 and the span covers characters 2 up to 4.
        if (realname.contains(keyword)) {
            int st = realname.indexOf(keyword);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(realname);
            spannableStringBuilder.setSpan(highlightSpan, st, st + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_item_search_work_place_name, spannableStringBuilder);
        } else {
            helper.setText(R.id.tv_item_search_work_place_name, realname);
        }

        TextView tvCompany = helper.getView(R.id.tv_item_search_work_place_company);
        // A Legal_person value of 1 adds a verification icon after the company text, with 5 px
        // padding. Otherwise the drawables are cleared, so recycled rows don't keep the icon.
        if (1 == item.getLegal_person()) {
            //是企业认证
            tvCompany.setCompoundDrawablePadding(5);
            tvCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_auth_v), null);
        } else {
            tvCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        tvCompany.setText(item.getCompany());
        // The price is printed as-is, with a fixed unit character appended.
        helper.setText(R.id.tv_item_search_work_place_price, String.format(Locale.CHINESE, "%s度", item.getPrice()));
        //加载头像
        ImageLoaderManager.getInstance().loadUrlWithOptions(mContext, item.getIcon(), imageOptions, (ImageView) helper.getView(R.id.iv_item_search_work_place_avatar));

        // An empty industry shows a fixed no-data message. Otherwise commas become separators, so
        // "a,b" displays as "a | b".
        helper.setText(R.id.tv_item_search_work_place_industry, item.getIndustry().isEmpty() ? "暂无行业数据" : item.getIndustry().replace(",", " | "));
    }
}
