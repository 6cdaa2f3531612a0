/*
 * Lists rounds from RoundsAuthParams, with rounds whose ids appear in the comma-separated
 * selectedIds marked as selected. When launched from a Fragment, the list is editable: tapping a
 * row toggles its flag in the shared rounds list, and the header "完成" button returns the chosen
 * ids and a summary label as a result. When launched from a Context, the list is read-only and
 * returns nothing. The selection state lives only in the LunciBean objects, which the adapter, the
 * click handler and the result builder all share.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.RoundsAuthAdapter;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.bean.RoundsAuthParams;
import com.galsarel.android.view.ListDividerDecoration;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import java.util.List;

/**
 * 轮次认证
 */
public class RoundsAuthActivity extends com.galsarel.android.mvp.base.BaseActivity implements TitleBar.HeaderRightControlListener {
    /**
     * RESULT_IDS and RESULT_CONTENT are the keys the caller reads from the result intent.
     */
    public static final String RESULT_IDS = "select_ids";
    public static final String RESULT_CONTENT = "content";
    public static final String CAN_EDITABLE = "can_editable";
    private static final String PARAMS_KEY = "params";

    /**
     * Selection flags are changed in place on these beans, so the adapter shows them and the
     * result builder reads them without copying.
     */
    private List<MemberAuth.LunciBean> rounds;

    /**
     * 获取轮次信息
     */
    public static void start(Fragment fragment, RoundsAuthParams params, int requestCode) {
        // getContext is null when the fragment is not attached, and then nothing is launched.
        Context context=fragment.getContext();
        if (context==null){
            return;
        }
        Intent intent = new Intent(context, RoundsAuthActivity.class);
        intent.putExtra(PARAMS_KEY, params);
        // Only the Fragment entry point makes the list editable and expects a result.
        intent.putExtra(CAN_EDITABLE, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context,RoundsAuthParams params){
        Intent intent=new Intent(context,RoundsAuthActivity.class);
        intent.putExtra(PARAMS_KEY,params);
        intent.putExtra(CAN_EDITABLE,false);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Both entry points always put the params extra, so it is read without a null check.
        RoundsAuthParams params = intent.getParcelableExtra(PARAMS_KEY);
        String title = params.getTitle();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle(TextUtils.isEmpty(title) ? "" : title);

        // A missing flag is treated as read-only.
        boolean canSelectable = intent.getBooleanExtra(CAN_EDITABLE, false);
        if (canSelectable) {
            titleBar.setTitleText("完成");
            titleBar.setRightListener(this);
        }

        rounds = params.getRoundsList();

        String selectedIds = params.getSelectedIds();
        // Ids are split on "," with no trimming: "3,7" gives "3" and "7", but "3, 7" gives " 7",
        // which matches no bean.
        String[] ids = selectedIds.split(",");

        // Every round is compared with every id. A matching id sets the flag; ids that match no
        // round are ignored.
        for (MemberAuth.LunciBean bean : rounds) {
            for (String id : ids) {
                if (id.equals(bean.getId())) {
                    bean.setSelect(true);
                }
            }
        }

        RecyclerView rlv = findViewById(R.id.rlv_round_auth);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new ListDividerDecoration(this,1,R.drawable.shape_layout_divider));
        RoundsAuthAdapter adapter = new RoundsAuthAdapter(R.layout.item_rounds_auth, rounds);
        if (canSelectable) {
            // Taps are handled only in editable mode, so the read-only list ignores them.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MemberAuth.LunciBean bean = rounds.get(position);
                    if (bean != null) {
                        bean.setSelect(!bean.isSelect());
                        // Only the tapped row is redrawn after its flag flips.
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        }
        rlv.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rounds_auth;
    }

    @Override
    public void onHeaderRightControlButton(View view) {
        Intent intent = new Intent();
        StringBuilder labelBuilder=new StringBuilder();
        StringBuilder idBuilder = new StringBuilder();
        // selectedCount counts the selected rounds, while labelBuilder holds only the first
        // selected round's text. Three selected with the first "A" gives "A等3类".
        int selectedCount=1;
        // Rounds are walked in list order, so the label shows the first selected round in display
        // order.
        for (MemberAuth.LunciBean bean : rounds) {
            if (bean.isSelect()) {
                idBuilder.append(bean.getId()).append(",");
                if (labelBuilder.length()==0){
                    labelBuilder.append(bean.getValues());
                }else {
                    selectedCount++;
                }
            }
        }

        // labelBuilder is still empty when no round is selected.
        if (labelBuilder.length()==0){
            ToastUtil.show("至少选择一个");
            return;
        }

        if (selectedCount>1){
            labelBuilder.append("等").append(selectedCount).append("类");
        }

        // Drops the trailing comma: "3,7," becomes "3,7". idBuilder is non-empty here because at
        // least one round was selected.
        String ids = idBuilder.delete(idBuilder.length() - 1, idBuilder.length()).toString();
        intent.putExtra(RESULT_CONTENT,labelBuilder.toString());
        intent.putExtra(RESULT_IDS, ids);
        // RESULT_OK is set only when at least one round is selected; the empty case returned
        // earlier.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
