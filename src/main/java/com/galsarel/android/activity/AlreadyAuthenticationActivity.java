/*
 * Shows the signed-in user's level price table, loaded through AlreadyAuthViewModel. The view
 * model's LiveData feeds showLevels, which builds the adapter on the first successful result and
 * swaps its data on later ones. A single click handler shows or hides the table, opens the
 * sale-order screen, or closes the activity.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.adapter.LevelAdapter;
import com.galsarel.android.apiservice.Models.LevelBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.DividerItemDecoration;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.AlreadyAuthViewModel;

import java.util.List;

public class AlreadyAuthenticationActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView levelPriceToggle;
    private RecyclerView levelList;
    private LevelAdapter levelAdapter;
    private TextView myCenterText;
    private TextView saleOrderButton;
    private ImageView backButton;
    /**
     * Whether the price table is shown. It starts true, so the first tap on the toggle hides the
     * list and switches the arrow to the closed icon.
     */
    private boolean expanded = true;

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_already_auth_back);
        avatarView = (ImageView) findViewById(R.id.iv_already_auth_user_avatar);
        myCenterText = (TextView) findViewById(R.id.tv_my_center);
        levelPriceToggle = (TextView) findViewById(R.id.tv_already_auth_show_level_price_excel);
        saleOrderButton = (TextView) findViewById(R.id.tv_already_auth_sale_order);
        levelList = (RecyclerView) findViewById(R.id.rlv_already_auth_price_level);
        // Nested scrolling is turned off so the list scrolls together with its enclosing layout
        // rather than on its own.
        levelList.setNestedScrollingEnabled(false);
        levelPriceToggle.setOnClickListener(this);
        saleOrderButton.setOnClickListener(this);

        levelList.setLayoutManager(new LinearLayoutManager(this));
        levelList.addItemDecoration(new DividerItemDecoration(this, R.drawable.item_decoration_e7, UiUtils.getColor(R.color.bg_e7e7e7)));

        backButton.setOnClickListener(this);

        AlreadyAuthViewModel viewModel = ViewModelProviders.of(this).get(AlreadyAuthViewModel.class);
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // the screen is active and the subscription is dropped on destroy.
        viewModel.loadLevelList().observe(this, new Observer<ResultPage<List<LevelBean>>>() {
            @Override
            public void onChanged(@Nullable ResultPage<List<LevelBean>> listResultPage) {
                // A null value carries no result, so it is ignored. A failed page shows the
                // server's error message and leaves the current list unchanged.
                if (listResultPage == null) {
                    return;
                }
                if (listResultPage.isSuccess()) {
                    showLevels(listResultPage.getData());
                } else {
                    ToastUtil.show(listResultPage.getErrMsg());
                }
            }
        });
    }

    /**
     * The adapter is created once and attached to the list. Later loads reuse it through
     * setNewData, so the divider and layout manager set in initView stay in place.
     */
    private void showLevels(List<LevelBean> levels) {
        if (levelAdapter == null) {
            levelAdapter = new LevelAdapter(levels);
            levelList.setAdapter(levelAdapter);
        } else {
            levelAdapter.setNewData(levels);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in initView; taps on any other view
        // do nothing.
        if (view == saleOrderButton) {
            MyServiceActivity.start(this, "");
        } else if (view == levelPriceToggle) {
            // Each tap flips expanded and keeps the list visibility and the right-hand arrow icon
            // in step: GONE with the closed icon, VISIBLE with the open icon. The left help icon
            // is redrawn each time because the call replaces all four drawables.
            if (expanded) {
                expanded = false;
                levelPriceToggle.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getDrawable(R.mipmap.help), null, UiUtils.getDrawable(R.mipmap.ic_type_closed), null);
                levelList.setVisibility(View.GONE);
            } else {
                expanded = true;
                levelPriceToggle.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getDrawable(R.mipmap.help), null, UiUtils.getDrawable(R.mipmap.ic_type_open), null);
                levelList.setVisibility(View.VISIBLE);
            }
        } else if (view == backButton) {
            levelList.removeAllViews();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_already_authentication;
    }
}
