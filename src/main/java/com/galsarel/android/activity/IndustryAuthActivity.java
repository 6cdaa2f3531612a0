/*
 * Lets the user pick industries from a two-level list: a vertical list of parents and a
 * three-column grid showing the children of one parent at a time. The industry list arrives as a
 * sticky value on the LiveDataBus key LIST. Preselection from the comma-separated ids extra runs
 * on AsyncTask.SERIAL_EXECUTOR and signals that it is done through INIT_SELECTED_KEY, after which
 * the main thread builds both lists. Selection state lives on the beans themselves, and
 * selectedCounts holds a child count per parent that drives the 法人代表 child. Tapping 完成 builds the
 * result on the executor and sends it back through CAL_RESULT, where an observer sets the activity
 * result and finishes.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.IndustryAuthChildAdapter;
import com.galsarel.android.adapter.IndustryAuthParentAdapter;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.ListDividerDecoration;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

public class IndustryAuthActivity extends BaseActivity implements TitleBar.HeaderRightControlListener
{
    /**
     * Bus key under which the caller posts the industry list; it is read with observeSticky, so a
     * value posted before this screen opens is still received.
     */
    public static final String LIST = "list";
    /**
     * Serves as the bus key that delivers the built result to the 完成 handler, and also as the
     * Intent extra that carries the short summary title.
     */
    public static final String CAL_RESULT = "cal_result";
    private static final String CAL_STATE_KEY = "cal_state";
    /**
     * Result extra holding the comma-separated ids of the selected children, with the trailing
     * comma removed.
     */
    public static final String CAL_IDS = "cal_ids";
    /**
     * Result extra holding an IndustryResult with the summary, all selected child titles and their
     * ids.
     */
    public static final String CAL_RESULT_ALL = "cal_result_all";
    private static final String TITLE_KEY = "title";
    private static final String IDS_KEY = "ids";
    /**
     * Bus key the executor posts to once preselection is done; its observer triggers rendering on
     * the main thread.
     */
    private static final String INIT_SELECTED_KEY = "init_selected_data";
    private static final String CAN_EDITABLE_KEY = "can_editable";
    private static final String IS_LEGAL_KEY = "is_legal";

    /**
     * 上一个父项间的位置
     */
    private int prevParentPosition = -1;

    private RecyclerView parentRecycler;
    private RecyclerView childRecycler;

    /**
     * 子项的Adapter
     */
    private IndustryAuthChildAdapter childAdapter;

    /**
     * 从上个页面带过来的经营行业集合，通过LiveData收到
     */
    private volatile ArrayList<MemberAuth.IndustryBean> industries;

    /**
     * 父类项中默认选中的位置
     */
    private int defaultPosition = -1;

    /**
     * 能否被编辑，通过Intent传入bool值决定
     */
    private boolean canEditable;

    /**
     * 当前显示子项的父类项位置
     */
    private int currentParentPosition;

    /**
     * When true, the 法人代表 child of the current parent is switched on as soon as any other child in
     * it is selected; the Fragment and Context overloads of start pass false.
     */
    private boolean isLegal = false;

    /**
     * 父类项中统计被选择的子项的个数
     */
    private SparseIntArray selectedCounts;

    /**
     * Runs on the main thread after the executor posts to INIT_SELECTED_KEY, so the beans already
     * carry their preselection when the lists are built. prevParentPosition is seeded with
     * defaultPosition so that the first tap on another parent can unselect the default parent if
     * none of its children is selected. The observer removes itself, so rendering happens once.
     */
    private Observer<Object> initDataObserver = new Observer<Object>()
    {
        @Override
        public void onChanged(@Nullable Object data)
        {
            if (data == null) return;
            Logger.logError("完成数据初始化");
            prevParentPosition = defaultPosition;
            renderIndustries(industries);
            LiveDataBus.get().with(INIT_SELECTED_KEY, Object.class).removeObserver(this);
        }
    };
    /**
     * Receives the sticky industry list, stores it, and detaches so that later posts to LIST are
     * ignored. The INIT_SELECTED_KEY observer is attached before the work is queued, so it is in
     * place when the completion value is posted. The bean updates then run off the main thread:
     * with no ids every flag is cleared and the first parent becomes the default; otherwise the
     * matching children are marked.
     */
    private Observer<ArrayList> listObserver = new Observer<ArrayList>()
    {
        @Override
        public void onChanged(@Nullable ArrayList data)
        {
            if (data == null) return;
            // The field is volatile; this write on the main thread is read by the executor task
            // queued below.
            industries = data;
            final String ids = getIntent().getStringExtra(IDS_KEY);
            LiveDataBus.get().with(LIST, ArrayList.class).removeObserver(this);
            LiveDataBus.get().with(INIT_SELECTED_KEY, Object.class).observe(IndustryAuthActivity.this, initDataObserver);
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    Logger.logError("开始计算");
                    if (TextUtils.isEmpty(ids))
                    {
                        defaultPosition = 0;
                        clearSelections();
                    }
                    else
                    {
                        markSelectedIds(ids);
                    }
                }
            });
        }
    };

    /**
     * Opens an editable picker for a result, or returns without starting anything if the fragment
     * has no context; isLegal is false for this entry point.
     */
    public static void start(Fragment fragment, String title, String ids, int requestCode)
    {
        Context context = fragment.getContext();
        if (null == context) return;
        Intent intent = new Intent(context, IndustryAuthActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CAN_EDITABLE_KEY, true);
        intent.putExtra(IS_LEGAL_KEY, false);
        intent.putExtra(IDS_KEY, ids);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Editable variant started from an activity; it is the only start method that lets the caller
     * pass isLegal.
     */
    public static void start(Activity activity, String title, String ids, boolean isLegal, int requestCode)
    {
        Intent intent = new Intent(activity, IndustryAuthActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CAN_EDITABLE_KEY, true);
        intent.putExtra(IS_LEGAL_KEY, isLegal);
        intent.putExtra(IDS_KEY, ids);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Read-only variant: no 完成 button and no child click handling are set up, and no result is
     * requested because it uses startActivity.
     */
    public static void start(Context context, String title, String ids)
    {
        Intent intent = new Intent(context, IndustryAuthActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CAN_EDITABLE_KEY, false);
        intent.putExtra(IS_LEGAL_KEY, false);
        intent.putExtra(IDS_KEY, ids);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_industry_auth;
    }


    /**
     * Runs on the executor when no ids were passed. It clears every parent and child flag and
     * leaves selectedCounts empty, so each parent's count reads as 0, then posts the completion
     * signal.
     */
    private void clearSelections()
    {
        final int size = industries.size();
        for (int i = 0; i < size; i++)
        {
            MemberAuth.IndustryBean bean = industries.get(i);
            bean.setSelect(false);
            final int size1 = bean.getChild().size();
            for (int j = 0; j < size1; j++)
            {
                MemberAuth.IndustryBean.ChildBean childItem = bean.getChild().get(j);
                childItem.setSelect(false);
            }
        }
        LiveDataBus.get().with(INIT_SELECTED_KEY).postValue(1);
    }

    /**
     * Runs on the executor. For each id in the list it marks every child with that industry id and
     * that child's parent, and adds one to the parent's count in selectedCounts. An id listed
     * twice, or one matching children under several parents, is counted once per match. Example:
     * for ids "12,40", where both are children of parent 3, the count at key 3 becomes 2, and
     * defaultPosition becomes 3 unless a lower-index parent is also flagged.
     */
    private void markSelectedIds(String ids)
    {
        Logger.logError("传过来的Id---" + ids);
        final String[] splits = ids.split(",");
        final int size = industries.size();
        boolean isSelect = false;
        for (int k = 0, length = splits.length; k < length; k++)
        {
            String split = splits[k];
            for (int i = 0; i < size; i++)
            {
                MemberAuth.IndustryBean industryBean = industries.get(i);
                final int size2 = industryBean.getChild().size();
                for (int j = 0; j < size2; j++)
                {
                    MemberAuth.IndustryBean.ChildBean childBean = industryBean.getChild().get(j);
                    if (childBean.getIndustry_id().equals(split))
                    {
                        Logger.logError("-------");
                        industryBean.setSelect(true);
                        childBean.setSelect(true);
                        // The default of 0 makes the first match for a parent start its count at
                        // 1.
                        int parentSelectedCount = selectedCounts.get(i, 0);
                        selectedCounts.put(i, ++parentSelectedCount);
                        isSelect = true;
                    }
                }
            }
        }
        Logger.logError("111111---" + isSelect);
        // defaultPosition becomes the lowest-index parent whose flag is set, including flags
        // already set on the incoming beans; with no match, the first parent is the default.
        if (isSelect)
        {
            Logger.logError("有选中的----");
            for (int i = 0; i < size; i++)
            {
                if (industries.get(i).isSelect() && defaultPosition < 0)
                {
                    defaultPosition = i;
                    Logger.logError("找到第一个位置----" + defaultPosition);
                    break;
                }
            }
        }
        else
        {
            Logger.logError("没有选中的----");
            defaultPosition = 0;
        }
        // Posted from the executor; the value is delivered on the main thread, where
        // initDataObserver renders.
        LiveDataBus.get().with(INIT_SELECTED_KEY).postValue(1);
    }

    @Override
    protected void initView()
    {

        final Intent intent = getIntent();
        if (null == intent)
        {
            ToastUtil.show("数据丢了");
            finish();
            return;
        }
        // A missing extra defaults to editable.
        canEditable = intent.getBooleanExtra(CAN_EDITABLE_KEY, true);
        isLegal = intent.getBooleanExtra(IS_LEGAL_KEY, false);
        // Must exist before the list observer is attached, because markSelectedIds writes to it on
        // the executor.
        if (selectedCounts == null) selectedCounts = new SparseIntArray(2);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle(intent.getStringExtra(TITLE_KEY));
        // Only an editable screen gets the 完成 button that leads to onHeaderRightControlButton.
        if (canEditable)
        {
            titleBar.setTitleText("完成");
            titleBar.setRightListener(this);
        }
        parentRecycler = (RecyclerView) findViewById(R.id.rlv_industry_auth);
        parentRecycler.setLayoutManager(new LinearLayoutManager(this));
        parentRecycler.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_layout_divider));
        childRecycler = (RecyclerView) findViewById(R.id.rlv_industry_auth_child);
        // Sticky observation delivers a list posted before this activity started; everything after
        // this point is driven by listObserver.
        LiveDataBus.get().with(LIST, ArrayList.class).observeSticky(this, listObserver);
    }


    /**
     * Builds the parent list over the same bean objects the executor updated. A default parent is
     * scrolled to, flagged as selected and has its children shown. A tap on a parent flags and
     * refreshes that item, shows its children, then lets onParentSelectionChanged unselect the
     * previous parent if none of its children is selected.
     */
    private void renderIndustries(final ArrayList<MemberAuth.IndustryBean> industries)
    {
        Logger.logError("收到数据^^^^^" + defaultPosition);

        IndustryAuthParentAdapter adapter = new IndustryAuthParentAdapter(R.layout.item_industry_auth_parent, industries);
        parentRecycler.setAdapter(adapter);
        if (defaultPosition != -1)
        {
            Logger.logError("有默认选中的---" + defaultPosition);
            parentRecycler.scrollToPosition(defaultPosition);
            final MemberAuth.IndustryBean defaultIndustry = industries.get(defaultPosition);
            defaultIndustry.setSelect(true);
            setupChildAdapter(defaultIndustry.getChild(), defaultPosition);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {

                // With no item at the position, the children are not swapped, but
                // onParentSelectionChanged is still called.
                MemberAuth.IndustryBean item = (MemberAuth.IndustryBean) adapter.getItem(position);
                if (item != null)
                {
                    item.setSelect(true);
                    adapter.notifyItemChanged(position);
                    setupChildAdapter(item.getChild(), position);
                }
                onParentSelectionChanged(position, adapter);
            }
        });
    }

    /**
     * 父类项选择变化会执行以下动作
     *
     * @param position 点击的位置
     * @param adapter  执行动作的适配器
     */
    private void onParentSelectionChanged(int position, BaseQuickAdapter adapter)
    {
       /*
      移除前一个选中的。如果与前一个一样，跳过以下操作
         */
        if (prevParentPosition != position)
        {
            //获取之前选中的父项
            final MemberAuth.IndustryBean prevItem = (MemberAuth.IndustryBean) adapter.getItem(prevParentPosition);
            // With no item at prevParentPosition the unselect step is skipped, but
            // prevParentPosition still moves to the tapped position.
            if (null != prevItem)
            {
                //判断是否之前选中的行业有子项被选中过, 遍历进行判断
                boolean canChange = false;
                for (MemberAuth.IndustryBean.ChildBean childBean : prevItem.getChild())
                {
                    if (childBean.isSelect())
                    {
                        canChange = true;
                        break;
                    }
                }
                //如果没有被选择，则将其设置未未选择状态,通过个刷新改变样式
                if (!canChange)
                {
                    // A parent left with no selected child loses its highlight; one with selected
                    // children stays flagged, so postSelectionResult still includes it.
                    prevItem.setSelect(false);
                    adapter.notifyItemChanged(prevParentPosition);
                }
            }
            prevParentPosition = position;
        }
    }

    /**
     * 设置子Adapter
     *
     * @param data 子行职业
     */
    private void setupChildAdapter(List<MemberAuth.IndustryBean.ChildBean> data, int parentPosition)
    {
        // Stored for the child click listener, which uses it to pick the parent whose count in
        // selectedCounts to change.
        currentParentPosition = parentPosition;
        // The child adapter and its click listener are built once; later parents only swap the
        // data through setNewData, so the listener reads the parent from currentParentPosition
        // instead of capturing it.
        if (childAdapter == null)
        {
            childAdapter = new IndustryAuthChildAdapter(R.layout.item_industry_auth_child, data);
            // Children are laid out in a grid three columns wide.
            childRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            if (canEditable)
            {
                childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
                    {

                        MemberAuth.IndustryBean.ChildBean item = (MemberAuth.IndustryBean.ChildBean) adapter.getItem(position);
                        if (item != null)
                        {
                            // A 法人代表 child at position 0 cannot be toggled by a tap; it follows
                            // the count below.
                            if (position == 0 && "法人代表".equals(item.getTitle())) return;
                            boolean isSelect = item.isSelect();
                            item.setSelect(!isSelect);
                            // Reads the count before the toggle (0 if the parent has no entry),
                            // then moves it up or down by one to match the new state.
                            int currentParentSelectedCount = selectedCounts.get(currentParentPosition);
                            if (item.isSelect())
                            {
                                selectedCounts.put(currentParentPosition, ++currentParentSelectedCount);
                            }
                            else
                            {
                                selectedCounts.put(currentParentPosition, --currentParentSelectedCount);
                            }
                            MemberAuth.IndustryBean.ChildBean firstItem = (MemberAuth.IndustryBean.ChildBean) adapter.getItem(0);
                            if (firstItem != null && "法人代表".equals(firstItem.getTitle()))
                            {
                                // A 法人代表 item 0 is selected exactly when the count is above 0
                                // and isLegal is set. Example: with isLegal true, a count going
                                // from 0 to 1 turns item 0 on, and going back to 0 turns it off.
                                final boolean canSelectLegalPerson = currentParentSelectedCount > 0 && isLegal;
                                if (canSelectLegalPerson != firstItem.isSelect())
                                {
                                    firstItem.setSelect(currentParentSelectedCount > 0 && isLegal);
                                    adapter.notifyItemChanged(0);
                                }
                            }
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
            }
            childRecycler.setAdapter(childAdapter);
        }
        else
        {
            childAdapter.setNewData(data);
        }
    }

    /**
     * Queues the result build on the same serial executor as preselection, so it runs after that
     * work. The result observer is attached on the main thread within this same call, before the
     * value posted from the executor can be delivered there. On success the Intent from
     * postSelectionResult becomes the activity result and the screen closes; otherwise a toast
     * asks for a selection and the screen stays open. The observer removes itself after one
     * delivery.
     */
    @Override
    public void onHeaderRightControlButton(View headerRightButton)
    {
        showLoading();
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable()
        {
            @Override
            public void run()
            {
                postSelectionResult();
            }
        });
        LiveDataBus.get().with(CAL_RESULT, Intent.class).observe(this, new Observer<Intent>()
        {
            @Override
            public void onChanged(@Nullable Intent data)
            {
                if (data == null) return;
                LiveDataBus.get().with(CAL_RESULT, Intent.class).removeObserver(this);
                boolean state = data.getBooleanExtra(CAL_STATE_KEY, false);
                if (state)
                {
                    setResult(RESULT_OK, data);
                    finish();
                }
                else
                {
                    ToastUtil.show("请选择行业");
                }
                hideLoading();
            }
        });


    }

    /**
     * Builds the result from the selected children on the executor thread and posts it to
     * CAL_RESULT. Parents still selected without any selected child are cleared here. parentCount
     * counts parents with selections, starting at 1. childCount is 1 plus the number of selected
     * children.
     */
    private void postSelectionResult()
    {
        StringBuilder result = new StringBuilder();
        StringBuilder id = new StringBuilder();
        StringBuilder allResult = new StringBuilder();
        int parentCount = 1, childCount = 1;
        String childTitle = "";
        //循环父
        for (MemberAuth.IndustryBean parent : industries)
        {
            if (parent.isSelect())
            {
                //循环子
                boolean anyChildSelected = false;
                for (MemberAuth.IndustryBean.ChildBean child : parent.getChild())
                {
                    if (child.isSelect())
                    {
                        id.append(child.getIndustry_id());
                        id.append(",");

                        allResult.append(child.getTitle());
                        allResult.append(",");
                        // childTitle keeps the first selected child's title, which is used when
                        // the summary is one parent plus one child.
                        if (childCount == 1) childTitle = child.getTitle();
                        anyChildSelected = true;
                        childCount++;
                    }
                }
                if (anyChildSelected)
                {
                    // result holds only the first contributing parent's title; each later one only
                    // raises parentCount.
                    if (result.length() == 0)
                    {
                        result.append(parent.getTitle());
                    }
                    else
                    {
                        parentCount++;

                    }
                }
                else
                {
                    parent.setSelect(false);
                }
            }
        }
        // With no selected child anywhere, the posted Intent carries only a false state, which the
        // observer turns into a toast.
        if (result.length() == 0)
        {
            boolean state = result.length() != 0;
            Intent backIntent = new Intent();
            backIntent.putExtra(CAL_STATE_KEY, state);
            LiveDataBus.get().with(CAL_RESULT, Intent.class).postValue(backIntent);
            return;
        }
        // Only one parent with one child passes this check, giving parent title plus child title.
        // Otherwise the number appended is parents plus children. Example: two parents with three
        // children give parentCount 2 and childCount 4, so 2 - 1 + 4 = 5, i.e. "<parent>等5行业".
        if (parentCount <= 2 && childCount <= 2)
        {
            // Example: one parent titled A with one selected child titled B gives the summary
            // "AB".
            if (childCount == 2) result.append(childTitle);
        }
        else
        {
            result.append("等");
            result.append(parentCount - 1 + childCount);
            result.append("行业");
        }
        // Removes the trailing comma; a non-empty result means at least one child was appended, so
        // neither builder is empty here.
        id.delete(id.length() - 1, id.length());
        allResult.delete(allResult.length() - 1, allResult.length());
        Intent backIntent = new Intent();
        backIntent.putExtra(CAL_STATE_KEY, result.length() != 0);
        backIntent.putExtra(CAL_RESULT, result.toString());
        backIntent.putExtra(CAL_IDS, id.toString());
        // Bundles the summary, every selected child title and the ids for callers that need the
        // full selection.
        backIntent.putExtra(CAL_RESULT_ALL, new IndustryResult(result.toString(), allResult.toString(), id.toString(), result.length() != 0));
        Logger.logError("给的id---" + id.toString());
        Logger.logError("给的行业----" + allResult.toString());
        LiveDataBus.get().with(CAL_RESULT, Intent.class).postValue(backIntent);

    }

    @Keep
    public static class IndustryResult implements Parcelable
    {
        private String title;
        private String names;
        private String ids;
        private boolean state;

        public IndustryResult(String title, String names, String ids, boolean state)
        {
            this.title = title;
            this.names = names;
            this.ids = ids;
            this.state = state;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other puts values in the wrong fields.
         */
        protected IndustryResult(Parcel in)
        {
            title = in.readString();
            names = in.readString();
            ids = in.readString();
            state = in.readByte() != 0;
        }

        /**
         * Each getter returns an empty string for null, so callers need no null checks.
         */
        public String getTitle()
        {
            return title == null ? "" : title;
        }

        public String getNames()
        {
            return names == null ? "" : names;
        }

        public String getIds()
        {
            return ids == null ? "" : ids;
        }

        public boolean isState()
        {
            return state;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(title);
            dest.writeString(names);
            dest.writeString(ids);
            // The boolean is written as one byte, 1 for true and 0 for false, matching the != 0
            // test on read.
            dest.writeByte((byte) (state ? 1 : 0));
        }

        /**
         * Used by Parcelable to rebuild the object from the result Intent.
         */
        public static final Creator<IndustryResult> CREATOR = new Creator<IndustryResult>()
        {
            @Override
            public IndustryResult createFromParcel(Parcel in)
            {
                return new IndustryResult(in);
            }

            @Override
            public IndustryResult[] newArray(int size)
            {
                return new IndustryResult[size];
            }
        };
    }
}
