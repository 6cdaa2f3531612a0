/*
 * City picker popup that talks to its content only through LiveDataBus. Areas go out on the
 * "data_list" channel, and an outside close posts a CitySelectResult with -1 and an empty name on
 * "data_result". That close result is posted on every dismissal, because the base dismiss listener
 * also calls onOutsideTouch.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.view.View;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.WorkPlaceAreaEntity;
import com.galsarel.android.bean.CitySelectResult;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.List;

public class CitySelectPopWindow extends BasePopWindow{

    private View container;

    public CitySelectPopWindow(Context context) {
        super(context);

        // The bounds methods below need this view; they run only on touches, after construction
        // has finished.
        container = getContentView().findViewById(R.id.frag_pop_city_select);
    }

    public void publishAreas(List<WorkPlaceAreaEntity> data){
        LiveDataBus.get()
                .with("data_list")
                .setValue(data);
    }

    @Override
    protected void onOutsideTouch() {
        super.onOutsideTouch();

        LiveDataBus.get()
                .with("data_result")
                .setValue(CitySelectResult.newInstance(-1,""));
    }

    @Override
    protected int getContentHeight() {
        return container.getMeasuredHeight();
    }

    @Override
    protected int getContentTop() {
        return container.getTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_city_select;
    }
}
