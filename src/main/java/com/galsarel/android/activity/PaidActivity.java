/*
 * Shows a paged, filterable list of paid orders with notice and advert headers, and lets the user
 * share through a popup. initView sets the default filter map, asks the view model for category
 * data and subscribes to LiveDataBus channels. The category result fills the reward popup and
 * triggers the first page load; each list result then either builds the adapter or feeds the page
 * into it. The filter headers edit the shared queryParams map and reload from page 1 through
 * getPaidList, while pull-to-refresh and load-more reuse the same map. pageIndex is shared state:
 * load-more raises it before requesting, failLoadMore lowers it again, and updateList reads it to
 * choose between replacing and appending.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.PaidAdapter;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.AdBean;
import com.galsarel.android.apiservice.Models.PaidEntity;
import com.galsarel.android.apiservice.Models.PaidTypeEntity;
import com.galsarel.android.apiservice.Models.PaidTypePriceEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.utils.WechatShareHelper;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.GridPopWindow;
import com.galsarel.android.view.IndustrySortPopup;
import com.galsarel.android.view.LinearListPopup;
import com.galsarel.android.view.SharePopup;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.viewmodels.PaidViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaidActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView paidList;
    private PaidViewModel viewModel;
    /**
     * Page number sent with every list request; getPaidList and pull-to-refresh reset it to 1,
     * load-more raises it, and updateList reads it to tell a first page from a later one.
     */
    private int pageIndex = 1; //默认页数
    /**
     * Page size is also the end-of-data test in updateList: a page with fewer items than this ends
     * load-more.
     */
    private int pageSize = 10;
    private PaidAdapter adapter;
    private TextView typeView, industryView, bonusView;
    private LinearListPopup typePopup;
    /**
     * Index into typeNames of the current type filter, or -1 when none is chosen; it is handed to
     * the popup so the popup can mark the selection.
     */
    private int selectedTypeIndex = -1;
    /**
     * Positions double as the auth_type values sent with the request, so choosing index 2 puts "2"
     * into queryParams.
     */
    private List<String> typeNames = Arrays.asList("全部", "风投", "非风投");
    private GridPopWindow bonusPopup;
    /**
     * Index into paidType's price list of the chosen reward range, or -1 when none is chosen.
     */
    private int selectedBonusIndex = -1;
    /**
     * The three filter popups overwrite entries in this map, and pull-to-refresh and load-more
     * send whatever it holds at that moment.
     */
    private Map<String,String> queryParams ;//默认抢单赚钱的查询参数
    /**
     * Category data from the get_type result; it is null until that result arrives, and the
     * industry and bonus headers ignore taps while it is null.
     */
    private PaidTypeEntity paidType;
    private SharePopup sharePopup;
    /**
     * Rounded-corner options, created lazily by whichever header is built first and then shared by
     * the notice and advert headers.
     */
    private ImageOptions roundedTransform;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PaidActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paid;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setContextTitle("抢单赚钱");
        typeView = findViewById(R.id.tv_paid_type);
        industryView = findViewById(R.id.tv_paid_industry_type);
        bonusView = findViewById(R.id.tv_paid_bonus_type);
        typeView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        bonusView.setOnClickListener(this);

        paidList = findViewById(R.id.rlv_paid);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        paidList.setLayoutManager(manager);

        viewModel = ViewModelProviders.of(this).get(PaidViewModel.class);
        // Initial capacity 4 matches the four filter keys; these defaults are what the first page
        // request sends.
        queryParams = new HashMap<>(4);
        queryParams.put("reward_range", "1");
        queryParams.put("auth_type", "0");
        queryParams.put("p_industry_ids", "0");
        queryParams.put("industry_ids", "0");
        //1.分类相关数据
        viewModel.loadPeopleTypes();
        // Category data must arrive before the first list request: on success it stores paidType,
        // builds or refreshes the bonus popup, then calls getPaidList. On failure it only shows a
        // toast, and no list is requested.
        LiveDataBus.get().with("get_type", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onTypeResult((ResultPage) o);
            }

            public void onTypeResult(@Nullable ResultPage typeResult) {
                if (typeResult == null) {
                    return;
                }
                if (typeResult.isSuccess()) {
                    Logger.logError(typeResult.toString());
                    // Stored before setupBonusPopup runs, because that method reads its price
                    // list.
                    paidType = (PaidTypeEntity) typeResult.getData();
                    //根据奖励范围得到设置当前的奖励范围文本是什么
                    setupBonusPopup();

                    //得到分类信息后再加载抢单列表
                    getPaidList();
                } else {
                    ToastUtil.show(typeResult.getErrMsg());
                }
            }
        });
        //这里是默认加载广告列表信息
        LiveDataBus.get().with("get_advert", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onAdvertResult((ResultPage) o);
            }

            // Handles one advert result; addAdHeaders adds headers only when the adapter already
            // exists and holds no rows.
            public void onAdvertResult(@Nullable ResultPage result) {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    List<AdBean> adBeans = (List<AdBean>) result.getData();
                    addAdHeaders(adBeans);
                    Logger.logError(adBeans.toString());
                } else {
                    ToastUtil.show(result.getErrMsg());
                }
                // Removal runs after both success and failure, so this listener reacts to one
                // result only and ignores later posts on get_advert.
                LiveDataBus.get().with("get_advert", ResultPage.class).removeObserver(this);
            }
        });
        //加载抢单列表信息
        LiveDataBus.get().with("get_list", ResultPage.class).observe(PaidActivity.this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onListResult((ResultPage) o);
            }

            // A successful result with null data is treated like a failed page so that load-more
            // is reset; a list, even an empty one, goes to updateList.
            public void onListResult(@Nullable ResultPage result) {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    Logger.logError(result.toString());
                    if (result.getData() != null) {
                        List<PaidEntity> paidEntities = (List<PaidEntity>) result.getData();
                        updateList(paidEntities);
                    } else {
                        failLoadMore();
                    }
                } else {
                    ToastUtil.show(result.getErrMsg());
                    failLoadMore();
                }
            }
        });

        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_paid);
        swipeLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorGold));
        //下拉刷新做内容的刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once rather than when data arrives; the reload
                // restarts at page 1 with the current filters, so updateList replaces the adapter
                // data.
                swipeLayout.setRefreshing(false);
                pageIndex = 1;
                viewModel.loadPeopleList(queryParams, pageIndex, pageSize);
            }
        });
    }

    /**
     * Adds one header per advert only when the adapter exists and has no list rows, so adverts
     * appear above an empty list and are skipped once data is showing.
     */
    private void addAdHeaders(List<AdBean> adBeans) {
        if (adapter == null) {
            return;
        }
        List<PaidEntity> listDatas = adapter.getData();
        if (listDatas.size() > 0) {
            return;
        }
        for (AdBean adBean : adBeans) {
            adapter.addHeaderView(createAdHeader(adBean));
        }
    }

    /**
     * Builds an advert header. The image URL is the API root plus the advert's path, and the
     * height is the advert's Android height in dp; a height of 0 falls back to dp2px(100).
     */
    private View createAdHeader(AdBean adBean) {
        if (roundedTransform == null) {
            roundedTransform = new ImageOptions().setCornerRadius(30);
        }
        RelativeLayout itemView = (RelativeLayout) View.inflate(this, R.layout.item_paid_header_ad, null);
        ImageView iv_paid_item_ad = itemView.findViewById(R.id.iv_paid_item_ad);
        ImageLoaderManager.getInstance().loadUrlWithOptions(this, Api.API_ROOT + adBean.getImg_url(), roundedTransform, iv_paid_item_ad);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dp2px(adBean.getHeight_android()==0?100:adBean.getHeight_android()));
        iv_paid_item_ad.setLayoutParams(imageParams);

        TextView tv_paid_item_share = itemView.findViewById(R.id.tv_paid_item_share);
        tv_paid_item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showSharePopup();
            }
        });
        // The outer margins of 20 above and 10 below are raw pixels, unlike the image height,
        // which goes through dp2px.
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 10);
        itemView.setLayoutParams(params);
        itemView.setVisibility(View.VISIBLE);
        return itemView;
    }

    /**
     * Requests a share URL and sends it to the channel the user picked. Type 2 asks the view model
     * with 2 and opens SinaShareActivity; any other type asks with 1, and then 1 shares to the
     * WeChat timeline and 0 to a WeChat session. A value outside 0 to 2 still loads a URL but
     * shares nothing.
     */
    public void share(int typeNum) {
        if (typeNum == 2) {
            viewModel.loadShareUrl("0", 2);
        } else {
            viewModel.loadShareUrl("0", 1);
        }
        // A new observer is registered on each call and removes itself after its first result,
        // success or failure; data that is not a ShareUrlBean is ignored.
        LiveDataBus.get().with("share_data", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onShareResult((ResultPage) o);
            }

            public void onShareResult(@Nullable ResultPage result) {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    //判断返回的类型是哪一个类型的
                    if (result.getData() instanceof ShareUrlBean) {
                        ShareUrlBean urlBean = (ShareUrlBean) result.getData();
                        if (typeNum == 1) {//朋友圈
                            WechatShareHelper.getInstance().shareToTimeline(urlBean);
                        } else if (typeNum == 0) {//会话
                            WechatShareHelper.getInstance().shareToSession(urlBean);
                        } else if (typeNum == 2) {
                            //新浪微博
                            SinaShareActivity.start(PaidActivity.this,urlBean);
                        }
                    }
                } else {
                    ToastUtil.show(result.getErrMsg());
                }
                LiveDataBus.get().with("share_data", ResultPage.class).removeObserver(this);
            }
        });

    }

    //显示分享弹窗
    private void showSharePopup() {
        // The popup is built once and reused; its callback passes the chosen type to share.
        if (sharePopup == null) {
            sharePopup = new SharePopup(this, new SharePopup.ShareSelectListener() {
                @Override
                public void onShareSelected(int shareType) {
                    share(shareType);
                }
            });
        }
        sharePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
    }

    //根据加载到的分类数据创建或更新奖励范围弹窗
    private void setupBonusPopup() {

        // The popup is created on the first category result with the current price list and
        // selection; later category results only replace its items.
        if (bonusPopup == null) {
            bonusPopup = new GridPopWindow(this, paidType.getPrice(), selectedBonusIndex, new GridPopWindow.GridItemClickListener() {
                @Override
                public void onItemClick(View itemView, int itemPosition) {
                    // Position -1 closes the popup without touching the filter or reloading,
                    // though the header colour and arrow are still reset below. Tapping the
                    // selected item again clears it: selectedBonusIndex returns to -1 and
                    // reward_range becomes an empty string. Any other item stores its index and
                    // sends its price id, so item 2 with id 5 sends "5".
                    if (itemPosition != -1) {
                        bonusPopup.dismiss();
                        if (selectedBonusIndex == itemPosition) { //先判断是否是同一项
                            selectedBonusIndex = -1;  //选中同一项
                            bonusView.setText("奖励范围");
                            queryParams.put("reward_range", "");
                        } else {//选中不同项或者没有选中项
                            selectedBonusIndex = itemPosition;
                            bonusView.setText(((PaidTypePriceEntity) paidType.getPrice().get(itemPosition)).getValue());
                            queryParams.put("reward_range", ((PaidTypePriceEntity) paidType.getPrice().get(itemPosition)).getId() + "");
                        }
                        getPaidList();
                    }//end if
                    bonusView.setTextColor(UiUtils.getColor(R.color.bg_222222));
                    Drawable drawableDown = UiUtils.getDrawable(R.mipmap.iv_docking_type_normal);
                    bonusView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                }
            });
        } else {
            bonusPopup.setItems(paidType.getPrice());
        }
    }


    /**
     * Handles each list page. The first result creates the adapter with the notice header, empty
     * view, row clicks and load-more, then attaches it. Later results replace the data when
     * pageIndex is 1 and otherwise append a non-empty page.
     */
    private void updateList(List<PaidEntity> paidEntities) {
        int listSize = 0;
        if (paidEntities == null) {
            listSize = 0;
        } else {
            listSize = paidEntities.size();
        }
        if (adapter == null) {//adapter==null表示为空
            adapter = new PaidAdapter(R.layout.item_paid, paidEntities);
            //默认加载
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(R.layout.item_normal_empty, paidList);
            adapter.addHeaderView(createNoticeHeader());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped row is registered with ServiceRegistry before the detail screen
                    // starts.
                    PaidEntity paidEntity = (PaidEntity) adapter.getItem(position);
                    if (paidEntity != null) {
                        ServiceRegistry.getInstance().register(paidEntity);
                        PaidDetailActivity.start(PaidActivity.this);
                    }
                }//end onItemClick
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page number is raised before the request; failLoadMore lowers it again
                    // if that page fails.
                    pageIndex++;
                    viewModel.loadPeopleList(queryParams, pageIndex, pageSize);
                }
            }, paidList);
            paidList.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.setNewData(paidEntities);
            } else {
                if (listSize > 0) {
                    adapter.addData(paidEntities);
                }
            }

            // With pageSize 10, a page of 7 rows ends load-more, while a page of 10 allows another
            // request. A null page counts as 0 and also ends it. This check only runs for results
            // after the one that created the adapter.
            if (listSize < pageSize) {
                //没有更多内容
                adapter.loadMoreEnd();
            } else {
                //加载完成
                adapter.loadMoreComplete();
            }
        }//end if
    }//end updateList


    public void changeHeaderState(List<PaidEntity> datas) {
    }

    /**
     * Undoes the increment from load-more: a failed page 3 sets pageIndex back to 2, so the next
     * attempt asks for page 3 again. A failure on page 1, or before the adapter exists, changes
     * nothing.
     */
    private void failLoadMore() {
        if (adapter != null && pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    /**
     * The notice header is a local image resource drawn with the shared rounded options. It is 100
     * dp tall, has raw-pixel margins, and opens PaidNoticeActivity when tapped.
     */
    private View createNoticeHeader() {
        ImageView noticeImage = new ImageView(this);
        if (roundedTransform == null) {
            roundedTransform = new ImageOptions().setCornerRadius(30);
        }
        ImageLoaderManager.getInstance().loadObjectWithOptions(this, Integer.valueOf(R.mipmap.ic_paid_notice), roundedTransform, noticeImage);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(100));
        params.setMargins(30, 20, 30, 20);
        noticeImage.setLayoutParams(params);
        noticeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaidNoticeActivity.start(PaidActivity.this);
            }
        });
        return noticeImage;
    }

    /**
     * Each filter change goes through here and restarts at page 1, so updateList replaces the data
     * rather than appending it.
     */
    public void getPaidList() {
        pageIndex = 1;
        Logger.logError("搜索的参数--" + queryParams.toString());
        viewModel.loadPeopleList(queryParams, pageIndex, pageSize);
    }


    @Override
    public void onClick(View view) {
        // The type filter does not need category data. Its popup is built on the first tap; after
        // that, the popup is only given the current selection before it shows.
        if (view == typeView) {
            typeView.setTextColor(UiUtils.getColor(R.color.colorGold));
            Drawable drawableDown = UiUtils.getDrawable(R.mipmap.ic_docking_type_selected);
            typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            if (typePopup == null) {
                typePopup = new LinearListPopup(this, typeNames, selectedTypeIndex, new LinearListPopup.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(View itemView, int selectedPosition) {
                        typePopup.dismiss();
                        if (selectedPosition != -1) {
                            // This uses the same toggle as the reward popup. Picking the selected
                            // item again sets auth_type to an empty string; otherwise the position
                            // itself becomes auth_type, so 全部 sends "0".
                            if (selectedTypeIndex == selectedPosition) { //先判断是否是同一项
                                selectedTypeIndex = -1;  //选中同一项
                                typeView.setText("是否是风投");
                                queryParams.put("auth_type", "");
                            } else {//选中不同项或者没有选中项
                                selectedTypeIndex = selectedPosition;
                                typeView.setText(typeNames.get(selectedPosition));
                                queryParams.put("auth_type", String.valueOf(selectedPosition));
                            }
                            getPaidList();
                        }//end if
                        typeView.setTextColor(UiUtils.getColor(R.color.bg_222222));
                        Drawable drawableDown = UiUtils.getDrawable(R.mipmap.iv_docking_type_normal);
                        typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                    }
                });
            } else {
                typePopup.setSelectedPosition(selectedTypeIndex);
            }
            typePopup.showAsDropDown(typeView);
        } else if (view == industryView) {
            // The industry and bonus headers do nothing until category data has loaded.
            if (paidType == null) {
                return;
            }
            industryView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_type_selected), null);
            industryView.setTextColor(UiUtils.getColor(R.color.colorGold));
            // A new industry popup is built on each tap from paidType's industry list.
            new IndustrySortPopup(this, paidType.getIndustry(), "1", new IndustrySortPopup.SortSelectListener() {
                @Override
                public void onSortSelected(String firstId, String secondId, String industryValue) {
                    industryView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.iv_docking_type_normal), null);
                    industryView.setTextColor(UiUtils.getColor(R.color.bg_666666));
                    // A first id of -100 returns before reloading and leaves the filter as it was.
                    // An empty label clears both industry ids; otherwise both ids are stored. In
                    // both of those cases the list then reloads from page 1.
                    if ("-100".equals(firstId)) {
                        return;
                    } else if (industryValue.isEmpty()) {
                        industryView.setText("所在行业");
                        queryParams.put("p_industry_ids", "");
                        queryParams.put("industry_ids", "");
                    } else {
                        industryView.setText(industryValue);
                        //添加industry的筛选功能
                        queryParams.put("p_industry_ids", firstId);
                        queryParams.put("industry_ids", secondId);
                    }
                    //这里直接去加载列表信息
                    getPaidList();
                }
            }).showAsDropDown(industryView);

        } else if (view == bonusView) {
            if (paidType == null) {
                return;
            }
            bonusView.setTextColor(UiUtils.getColor(R.color.colorGold));
            Drawable drawableDown = UiUtils.getDrawable(R.mipmap.ic_docking_type_selected);
            bonusView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            // The bonus popup exists only after setupBonusPopup has run, so if it is still null
            // the header turns gold but nothing opens.
            if (bonusPopup != null) {
                bonusPopup.setSelectedPosition(selectedBonusIndex);
                bonusPopup.showAsDropDown(bonusView);
            }
        }
    }
}
