/*
 * Lists the companies posted on the LiveDataBus key LIST and, when opened for a result, turns a
 * tap into a summary string returned to the caller. initView reads the NEED_RESULT extra and
 * attaches a sticky observer, which stores the list once, builds the adapter through
 * setupCompanyList and then detaches. Only the result-mode screen gets a click listener; that
 * listener sets RESULT_OK with the RESULT extra and finishes.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.LegalPersonCompanyAdapter;
import com.galsarel.android.apiservice.Models.LegalPersonCompanyEntity;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.view.ListDividerDecoration;
import com.galsarel.android.view.TitleBar;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.List;
import java.util.Locale;

public class LegalPersonCompanyNameActivity extends BaseActivity
{
    public static final String LIST = "list";
    /**
     * Intent extra; when it is false or missing, no click listener is added and a tap sets no
     * result.
     */
    public static final String NEED_RESULT = "need_result";
    public static final String RESULT = "result";
    /**
     * Set once from the bus value; setupCompanyList uses its size to word the result.
     */
    private List<LegalPersonCompanyEntity> companies;
    private boolean needResult = false;

    private RecyclerView recyclerView;

    /**
     * Opens for a result from a fragment, or does nothing if the fragment has no context.
     */
    public static void start(Fragment fragment, int requestCode)
    {
        Context context = fragment.getContext();
        if (null == context) return;
        Intent intent = new Intent(context, LegalPersonCompanyNameActivity.class);
        intent.putExtra(NEED_RESULT, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, LegalPersonCompanyNameActivity.class);
        intent.putExtra(NEED_RESULT, true);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Display-only start: NEED_RESULT is false and no result is requested.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, LegalPersonCompanyNameActivity.class);
        intent.putExtra(NEED_RESULT, false);
        context.startActivity(intent);
    }

    @Override
    protected void initView()
    {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("公司名称");
        final Intent intent = getIntent();
        // Without an intent, needResult stays false.
        if (null != intent)
        {
            needResult = intent.getBooleanExtra(NEED_RESULT, false);
        }
        recyclerView = (RecyclerView) findViewById(R.id.rlv_legal_person_company_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_layout_divider));
        // observeSticky delivers a list posted before the activity started; the observer removes
        // itself after the first non-null list, so later posts are ignored.
        LiveDataBus.get().with(LIST, List.class).observeSticky(this, new Observer<List>()
        {
            @Override
            public void onChanged(@Nullable List list)
            {
                if (list == null) return;
                companies = list;
                setupCompanyList();
                LiveDataBus.get().with(LIST, List.class).removeObserver(this);
            }
        });
    }

    private void setupCompanyList()
    {
        final LegalPersonCompanyAdapter adapter = new LegalPersonCompanyAdapter(R.layout.item_legal_person_company_name, companies);
        if (needResult)
        {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position)
                {

                    final LegalPersonCompanyEntity item = (LegalPersonCompanyEntity) adapter.getItem(position);
                    if (item != null)
                    {
                        Intent intent = new Intent();
                        // With more than one company, the result names the tapped one and the
                        // total; for example, tapping A in a list of 3 gives "A等3家公司". With
                        // exactly one company, it is just that name.
                        if (companies.size() > 1)
                        {
                            intent.putExtra(RESULT, String.format(Locale.CHINESE, "%s等%d家公司",
                                    item.getEntName(), companies.size()));
                        }
                        else
                        {
                            intent.putExtra(RESULT, item.getEntName());
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

        recyclerView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_legal_person_company_name;
    }
}
