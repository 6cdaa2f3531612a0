/*
 * Runs a screen that shows a collapsible user notice, share buttons, a copy line and two tabs: one
 * with a paged visitor-reward list and one with three paged screenshot-upload lists. Each load
 * calls a PaidNoticeViewModel method and then attaches an observer to a LiveDataBus key. The
 * handler reads the ResultPage, updates views and usually detaches itself after one non-null
 * result. At startup the notice loads first and its result triggers the config-text load, which
 * fills the share texts and later the visitor header labels. The page counters, `uploadState` and
 * the adapters are shared between the click handlers, the load-more listeners and these one-shot
 * observers.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.adapter.DemandUploadAdapter;
import com.galsarel.android.adapter.VisitorRewardAdapter;
import com.galsarel.android.apiservice.Models.ConfigTextEntity;
import com.galsarel.android.apiservice.Models.NoticeEntity;
import com.galsarel.android.apiservice.Models.PicBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.apiservice.Models.ShareVisitorBean;
import com.galsarel.android.apiservice.Models.UploadImageBean;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.utils.WechatShareHelper;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.GlideImageLoader;
import com.galsarel.android.view.DividerItemDecoration;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.PaidNoticeViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import io.rong.imkit.widget.LinkTextViewMovementMethod;

import java.util.List;
import java.util.Locale;

public class PaidNoticeActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener {
    /**
     * Read in initView and again in loadMomentsImages; the Weibo and group loads reuse whatever
     * value it holds at that moment.
     */
    private String token;

    /*标签页，游客和上传截图*/
    private TextView uploadTab, visitorsTab;

    /*访客奖励列表*/
    private RecyclerView visitorsList;
    /**
     * Stays null until the first visitor result arrives, because showVisitors builds it from that
     * first page.
     */
    private VisitorRewardAdapter visitorAdapter;
    /**
     * visitorPage is one-based and goes back by one when a load-more fails. pageSize is shared by
     * all four paged lists, and a page shorter than it ends load-more for that list.
     */
    private int visitorPage = 1, pageSize = 10;

    /**
     * All three are created together in initUploadLists, so a null check on momentsAdapter alone
     * tells whether all three exist.
     */
    private DemandUploadAdapter momentsAdapter, weiboAdapter, groupAdapter; // 上传截图的列表适配器
    private LinearLayout uploadRoot; //上传截图的布局容器

    private int momentsPage = 1, weiboPage = 1, groupPage = 1; //上传图片的分页数据,朋友圈，微博，微信群， 0，1，2 对应
    /*状态标记*/
    private int[] uploadState; //上传状态标记, 第一个数代表是哪个列表, 第二个数是该列表当前的数据条数

    /**
     * Stays null until the config load succeeds; createVisitorHeader skips its labels while it is
     * null.
     */
    private ConfigTextEntity configText; //需求相关文案配置信息
    private PaidNoticeViewModel viewModel; //ViewModel
    private TextView uploadAwardView;//上传奖励说明

    /*分享相关配置*/
    private TextView shareToMomentsView, shareToFriendsView, shareToSinaView, //分享至，朋友圈，微信好友 新浪
            shareDescView, //分享与上传说明
            userToKnowView, //用户须知
            shareCopyView; //复制分享通知
    /**
     * Static, so every instance of this screen shares it. It holds the full line count, which is
     * the expanded max-lines value and the gate for the toggle click.
     */
    private static int lineCount; //用户须知的行数
    private TextView userToKnowToggle;//收起/查看更多
    private LinearLayout noticeContent; //用户须知内容

    /**
     * Needs only a Context; the screen takes no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PaidNoticeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paid_notice;
    }

    /**
     * The ViewModel must be obtained before loadNotice runs, because every loader posts its
     * request through it.
     */
    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(PaidNoticeViewModel.class);
        shareToMomentsView = findViewById(R.id.tv_share_to_wx_moments);
        shareToFriendsView = findViewById(R.id.tv_share_to_wx_friends);
        shareToSinaView = findViewById(R.id.tv_share_to_sina);
        shareDescView = findViewById(R.id.tv_demand_show_share_and_upload_desc);
        userToKnowToggle = findViewById(R.id.tv_demand_use_to_known_controller);
        userToKnowView = findViewById(R.id.tv_demand_use_to_known);
        noticeContent = findViewById(R.id.ll_home_notice_content);
        shareCopyView = findViewById(R.id.tv_demand_share_to_copy);
        visitorsTab = findViewById(R.id.tv_demand_show_visitors);
        uploadTab = findViewById(R.id.tv_demand_show_upload);
        uploadRoot = findViewById(R.id.ll_demand_upload_root);
        uploadAwardView = findViewById(R.id.tv_demand_upload_award);
        visitorsList = findViewById(R.id.rlv_visitors_to_reward);
        // Turning off nested scrolling lets the list size itself inside the outer scroll, and a
        // null item animator turns off change animations when pages are replaced.
        visitorsList.clearOnScrollListeners();
        visitorsList.clearAnimation();
        visitorsList.setNestedScrollingEnabled(false);
        visitorsList.setItemAnimator(null);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                R.drawable.item_decoration_f2,
                ContextCompat.getColor(this, R.color.bg_f2f2f2));
        visitorsList.setLayoutManager(new LinearLayoutManager(this));
        visitorsList.addItemDecoration(itemDecoration);
        visitorsTab.setOnClickListener(this);
        uploadTab.setOnClickListener(this);
        // Cached for the upload loaders; the visitor and share requests do not pass it.
        token = JxtUserInfoManager.get().getLoginInfo().getToken();

        // Both tabs start unselected with the plain grey background.
        visitorsTab.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        uploadTab.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));

        // Starts the startup chain: notice first, then config text from inside the notice handler.
        loadNotice();

        shareToSinaView.setOnClickListener(this);
        shareToFriendsView.setOnClickListener(this);
        shareToMomentsView.setOnClickListener(this);
    }

    /**
     * Builds "<first>复制<second><third>" and colours the two characters "复制" that start at
     * first.length(); tapping them copies only `third` to the clipboard. For example, first "请",
     * second "口令" and third "ABC" give "请复制口令ABC", with the span covering indices 1 to 3. A null
     * clipboard service shows the failure toast instead.
     */
    private void setupCopyText(String first, String second, String third) {
        String copyDesc = String.format(Locale.CHINESE, "%s复制%s%s", first, second, third);
        shareCopyView.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(copyDesc);
        spannableString.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.colorPrimary)),
                first.length(), first.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ClipboardManager cmb = (ClipboardManager) PaidNoticeActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                if (null != cmb) {
                    ClipData wxData = ClipData.newPlainText(null, third);
                    cmb.setPrimaryClip(wxData);
                    ToastUtil.show("复制成功");
                } else {
                    ToastUtil.show("复制失败");
                }
            }
        }, first.length(), first.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        shareCopyView.setText(spannableString);
        // Without a movement method the ClickableSpan would not receive taps.
        shareCopyView.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    /*刷新*/
    void refresh() {
        // Resets the paging state and hides both lists without reloading; data loads again only
        // when the user taps a tab, and each tab handler sets its pages back to 1 itself.
        visitorPage = 1;
        resetTabs();
        groupPage = weiboPage = momentsPage = 1;
    }

    /*重置标签页，隐藏列表*/
    private void resetTabs() {
        // A non-null momentsAdapter means the other two exist as well, since they are built
        // together.
        if (momentsAdapter != null) {
            momentsAdapter.setNewData(null);
            weiboAdapter.setNewData(null);
            groupAdapter.setNewData(null);
        }
        visitorsTab.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        uploadTab.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        // Hiding both containers also hides the upload award text, leaving neither tab selected.
        visitorsList.setVisibility(View.GONE);
        uploadRoot.setVisibility(View.GONE);
        uploadAwardView.setVisibility(View.GONE);
    }

    /**
     * Marks the visitors tab as selected and hides the upload block; the list is filled by
     * loadVisitorList.
     */
    private void showVisitorsTab() {
        visitorsList.setVisibility(View.VISIBLE);
        visitorsTab.setBackgroundResource(R.drawable.bg_shape_home_award_upload_type);
        uploadTab.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        uploadRoot.setVisibility(View.GONE);
        uploadAwardView.setVisibility(View.GONE);
    }

    /**
     * Marks the upload tab as selected and shows the three upload lists and the award text.
     */
    private void showUploadTab() {
        visitorsList.setVisibility(View.GONE);
        uploadTab.setBackgroundResource(R.drawable.bg_shape_home_award_visitors_type);
        visitorsTab.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        uploadRoot.setVisibility(View.VISIBLE);
        uploadAwardView.setVisibility(View.VISIBLE);
    }

    /* 加载访客列表 */
    private void loadVisitorList(int visitorPage, int pageSize) {
        showLoading();
        viewModel.loadShareList(visitorPage, pageSize);
        LiveDataBus.get().with("share_list_key", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                if (resultPage.isSuccess()) {
                    // Data that is not a List is ignored, but the loading indicator is still
                    // hidden and the observer detached.
                    if (resultPage.getData() instanceof List) {
                        showVisitors((List<ShareVisitorBean>) resultPage.getData());
                    }
                } else {
                    ToastUtil.show("获取失败");
                    // A failed first page keeps visitorPage at 1 and only shows the toast;
                    // load-more can only fail once the adapter exists, so the adapter is non-null
                    // here.
                    if (PaidNoticeActivity.this.visitorPage > 1) {
                        PaidNoticeActivity.this.visitorPage--;
                        visitorAdapter.loadMoreFail();
                    }
                }
                hideLoading();
                LiveDataBus.get().with("share_list_key", ResultPage.class).removeObserver(this);
            }
        });
    }

    /*打标*/
    private void submitVisitorReward(String shareId, String name, String company) {
        showLoading();
        viewModel.tagShare(shareId, name, company);
        LiveDataBus.get().with("tag_key", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                Logger.logError("接受到数据----" + resultPage.toString());
                hideLoading();
                if (resultPage.isSuccess()) {
                    // After a successful tag, both tabs collapse and the pages reset, so the
                    // visitor list shows fresh data only after the user opens the tab again.
                    PaidNoticeActivity.this.refresh();
                } else {
                    ToastUtil.show("提交失败");
                }
                LiveDataBus.get().with("tag_key", ResultPage.class).removeObserver(this);
            }
        });
    }

    /*呈现访客列表*/
    private void showVisitors(List<ShareVisitorBean> entity) {
        // The first result builds the adapter with that page as initial data and wires the header,
        // child clicks and load-more. The end-of-data check below runs only on later results.
        if (visitorAdapter == null) {
            visitorAdapter = new VisitorRewardAdapter(entity);
            visitorAdapter.addHeaderView(createVisitorHeader(this));
            visitorAdapter.setEnableLoadMore(true);
            visitorAdapter.setChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Adapter positions count header rows, so the header count is subtracted to
                    // index the data. With one header, a tap at position 3 reads item 2.
                    ShareVisitorBean content = visitorAdapter.getItem(position - visitorAdapter.getHeaderLayoutCount());
                    // Only visitors whose state is 1 can be submitted; taps on other rows do
                    // nothing.
                    if (content != null && content.getState() == 1) {
                        String name = "", company = "";
                        // Name and company come from the clicked view's tags under these two keys.
                        // A missing tag leaves the value empty, which stops the submit at the
                        // check below.
                        if (view.getTag(R.integer.demand_friend_name) != null) {
                            name = view.getTag(R.integer.demand_friend_name).toString();
                        } else {
                            Logger.logError("name 为空");
                        }
                        if (view.getTag(R.integer.demand_friend_company) != null) {
                            company = view.getTag(R.integer.demand_friend_company).toString();
                        } else {
                            Logger.logError("company为空");
                        }
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(company)) {
                            ToastUtil.show("请填写该访客的真实姓名或公司");
                            return;
                        }
                        submitVisitorReward(content.getShare_id(), name, company);
                    }
                }
            });
            visitorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    visitorPage++;
                    loadVisitorList(visitorPage, pageSize);
                }
            }, visitorsList);
            visitorsList.setAdapter(visitorAdapter);
        } else {
            // Page 1 replaces the data, and later pages append only when non-empty. For example,
            // with pageSize 10, page 3 returning 4 items appends them and ends load-more because 4
            // is less than 10.
            int size = entity == null ? 0 : entity.size();
            if (visitorPage == 1) {
                visitorAdapter.setNewData(entity);
            } else if (size > 0) {
                visitorAdapter.addData(entity);
            }
            if (size < pageSize) {
                visitorAdapter.loadMoreEnd(false);
            } else {
                visitorAdapter.loadMoreComplete();
            }
        }
    }

    /*创建访客列表的headerView*/
    private View createVisitorHeader(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the list's parent for layout params but not attached; the adapter adds
        // it as a header.
        View view = inflater.inflate(R.layout.item_demand_visitor_reward_header, (ViewGroup) visitorsList.getParent(), false);
        if (configText != null) {
            // Labels are matched by resource name tv_visitor_header_0 up to size-1, so table entry
            // i goes to the view with that suffix. Names the header layout lacks find no view and
            // are skipped. If configText has not loaded yet when the adapter is built, the
            // layout's default texts stay.
            int size = configText.getTable().size();
            for (int i = 0; i < size; i++) {
                TextView textView = view.findViewById(getApplicationContext().getResources().getIdentifier("tv_visitor_header_" + i, "id", getPackageName()));
                if (textView != null) {
                    textView.setText(configText.getTable().get(i));
                }
            }
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        // Detaches the visitor adapter from its RecyclerView and drops the references to the three
        // upload adapters.
        super.onDestroy();
        if (visitorAdapter != null) {
            visitorAdapter.setOnItemChildClickListener(null);
        }
        visitorsList.setAdapter(null);
        momentsAdapter = null;
        weiboAdapter = null;
        groupAdapter = null;
    }

    /*加载用户须知*/
    private void loadNotice() {
        // The request is sent before the observer is attached; the observer picks up the value
        // posted on "get_notice_result_key".
        viewModel.loadNotice();

        LiveDataBus.get().with("get_notice_result_key", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                // On failure or null data the notice views keep their layout state, but
                // loadConfigText still runs below.
                if (resultPage.isSuccess() && resultPage.getData() != null) {
                    NoticeEntity content = (NoticeEntity) resultPage.getData();
                    // Measured at the view's current width, so it assumes the view is already laid
                    // out. The result is also the expanded max lines used by toggleUserToKnow.
                    lineCount = countLines(userToKnowView, content.getUser_to_know());
                    // For example, five measured lines set the tag to "1"; toggleUserToKnow then
                    // flips it to "0", collapses the text to 2 lines and shows "点击查看更多". A tap
                    // expands it back to 5 lines.
                    boolean isMoreThanTwoLine = lineCount > 2;
                    userToKnowView.setText(content.getUser_to_know());
                    if (isMoreThanTwoLine) {
                        userToKnowToggle.setVisibility(View.VISIBLE);
                        userToKnowView.setTag("1");
                        toggleUserToKnow();
                        userToKnowToggle.setOnClickListener(PaidNoticeActivity.this);
                    } else {
                        userToKnowToggle.setVisibility(View.GONE);
                    }
                    userToKnowView.setVisibility(View.VISIBLE);
                    // The notice container is hidden when the text is empty, even though the text
                    // view itself was made visible.
                    noticeContent.setVisibility(content.getUser_to_know().isEmpty() ? View.GONE : View.VISIBLE);
                }
                // Chained here so config text is requested only after the notice result, whether
                // or not the notice succeeded.
                loadConfigText();
                LiveDataBus.get().with("get_notice_result_key", ResultPage.class).removeObserver(this);
            }
        });
    }

    /*加载配置信息*/
    private void loadConfigText() {
        // On success with data, stores configText and fills the share texts; on failure shows the
        // server's error message.
        viewModel.loadConfigText();
        LiveDataBus.get().with("config_text_key", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() != null) {
                        configText = (ConfigTextEntity) resultPage.getData();
                        applyConfigText();
                    }
                } else {
                    ToastUtil.show(resultPage.getErrMsg());
                }
            }
        });
    }

    /**
     * Fills the share description, the upload award text and the copy line from the same config
     * object; nothing changes while configText is null.
     */
    private void applyConfigText() {
        if (configText != null) {
            shareDescView.setVisibility(View.VISIBLE);
            shareDescView.setText(configText.getAddPoint());
            uploadAwardView.setText(configText.getUpload());
            setupCopyText(configText.getBeforeCopy(), configText.getAfterCopy(), configText.getShare());
        }
    }

    /*用户须知展开/收起*/
    private void toggleUserToKnow() {
        // The tag records the current state: "1" means expanded, so the tap collapses the text to
        // 2 lines and sets "0". Any other tag expands the text to lineCount lines and sets "1".
        // With no tag, the text collapses without a tag being set, so the next tap still lands in
        // this branch.
        if (userToKnowView.getTag() != null) {
            if ("1".equals(userToKnowView.getTag().toString())) {
                userToKnowToggle.setText("点击查看更多");
                userToKnowView.setTag("0");
                userToKnowView.setMaxLines(2);
            } else {
                userToKnowView.setTag("1");
                userToKnowView.setMaxLines(lineCount);
                userToKnowToggle.setText("收起");
            }
        } else {
            Logger.logError("tag is null");
            userToKnowView.setMaxLines(2);
            userToKnowToggle.setText("点击查看更多");
        }
        // Keeps the toggle visible after every call, including the first call from loadNotice.
        userToKnowToggle.setVisibility(View.VISIBLE);
    }

    /**
     * Users who are not logged in are sent to the login screen and no request is made. The Sina
     * button asks with 2 and both WeChat buttons ask with 1, so the two WeChat targets share one
     * request type. The clicked view is captured as final so the handler can route the same result
     * to timeline, session or Sina.
     */
    public void share(final View view) {
        if (!MyApp.getInstance().isLogin()) {
            LoginActivity.start(this);
            return;
        }
        if (view == shareToSinaView) {
            // 新浪
            viewModel.loadShareUrl("0", 2);
        } else {
            // 微信分享
            viewModel.loadShareUrl("0", 1);
        }
        showLoading();
        LiveDataBus.get().with("share_data", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                if (resultPage.isSuccess()) {
                    // A successful result whose data is not a ShareUrlBean shares nothing but
                    // still hides the loading indicator.
                    if (resultPage.getData() instanceof ShareUrlBean) {
                        ShareUrlBean shareUrlBean = (ShareUrlBean) resultPage.getData();
                        if (view == shareToMomentsView) {
                            // 朋友圈
                            WechatShareHelper
                                    .getInstance()
                                    .shareToTimeline(shareUrlBean);
                        } else if (view == shareToFriendsView) {
                            // 微信好友
                            WechatShareHelper
                                    .getInstance()
                                    .shareToSession(shareUrlBean);
                        } else if (view == shareToSinaView) {
                            // 新浪
                            SinaShareActivity.start(PaidNoticeActivity.this, shareUrlBean);
                        }
                    }
                } else {
                    ToastUtil.show(resultPage.getErrMsg());
                }
                hideLoading();
                LiveDataBus.get().with("share_data", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * Measures with the TextView's own paint so the font size matches, at its current width, with
     * a spacing multiplier of 1 and no extra spacing.
     */
    private int countLines(TextView textView, String str) {
        TextPaint paint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(str, paint, textView.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        return staticLayout.getLineCount();
    }

    private void loadMomentsImages() {
        // The token is read again here, and loadWeiboImages and loadGroupImages reuse this field.
        token = JxtUserInfoManager.get().getLoginInfo().getToken();
        // The first array element is the list kind (0 here); it matches the "get_pic_key0" suffix
        // and the header tag for this list.
        viewModel.loadPics(token, momentsPage, pageSize, new int[]{0, -1});
        LiveDataBus.get().with("get_pic_key0", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() instanceof List) {
                        Logger.logError("第一列数据-----" + resultPage.getData().toString());
                        List<UploadImageBean> entity = (List<UploadImageBean>) resultPage.getData();
                        int size = entity == null ? 0 : entity.size();
                        // Page 1 replaces the list, and later pages append only non-empty results;
                        // fewer than pageSize items end load-more.
                        if (momentsPage == 1) {
                            momentsAdapter.setNewData(entity);
                        } else if (size > 0) {
                            momentsAdapter.addData(entity);
                        }
                        if (size < pageSize) {
                            momentsAdapter.loadMoreEnd(true);
                        } else {
                            momentsAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    ToastUtil.show("获取图片失败");
                }
                // Only a first-page load chains to Weibo, which in turn chains to group, and this
                // happens whether or not this page succeeded. A load-more of page 2 or beyond
                // refreshes only this list.
                if (momentsPage == 1) { //第一页,加载其他图片
                    loadWeiboImages();
                }
                // A failed load-more goes back one page so the next attempt requests the same
                // page; a failed first page stays at 1.
                if (!resultPage.isSuccess() && momentsPage > 1) {
                    momentsPage--;
                    momentsAdapter.loadMoreFail();
                }
                // Each image list has its own key, "get_pic_key" and its first kind. Each handler
                // detaches itself after one result.
                LiveDataBus.get().with("get_pic_key0", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * Reached either from the moments first page or from this list's own load-more, using kind 1
     * and key "get_pic_key1".
     */
    private void loadWeiboImages() {
        viewModel.loadPics(token, weiboPage, pageSize, new int[]{1, -1});
        LiveDataBus.get().with("get_pic_key1", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() instanceof List) {
                        List<UploadImageBean> entity = (List<UploadImageBean>) resultPage.getData();
                        int size = entity == null ? 0 : entity.size();
                        if (weiboPage == 1) {
                            weiboAdapter.setNewData(entity);
                        } else if (size > 0) {
                            weiboAdapter.addData(entity);
                        }
                        if (size < pageSize) {
                            weiboAdapter.loadMoreEnd(true);
                        } else {
                            weiboAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    ToastUtil.show("获取图片失败");
                }
                // Continues the first-page chain to the group list; later pages stop here.
                if (weiboPage == 1) {
                    loadGroupImages();
                }
                if (!resultPage.isSuccess() && weiboPage > 1) {
                    weiboPage--;
                    weiboAdapter.loadMoreFail();
                }
                LiveDataBus.get().with("get_pic_key1", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * The last list in the chain, with kind 2 and key "get_pic_key2"; nothing loads after it.
     */
    private void loadGroupImages() {
        viewModel.loadPics(token, groupPage, pageSize, new int[]{2, -1});
        LiveDataBus.get().with("get_pic_key2", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() instanceof List) {
                        List<UploadImageBean> entity = (List<UploadImageBean>) resultPage.getData();
                        int size = entity == null ? 0 : entity.size();
                        if (groupPage == 1) {
                            groupAdapter.setNewData(entity);
                        } else if (size > 0) {
                            groupAdapter.addData(entity);
                        }
                        if (size < pageSize) {
                            groupAdapter.loadMoreEnd(true);
                        } else {
                            groupAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    ToastUtil.show("获取图片失败");
                    // Here the rollback sits inside the failure branch, with the same effect as
                    // the check in the other two loaders.
                    if (groupPage > 1) {
                        groupPage--;
                        groupAdapter.loadMoreFail();
                    }
                }
                LiveDataBus.get().with("get_pic_key2", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * Only the first selected URI is uploaded. uploadState must already be set by the header click
     * that opened the picker, and the whole array goes to the ViewModel with the list kind and
     * that list's item count at click time.
     */
    void findSelectedImage(List<Uri> result) {
        String token = JxtUserInfoManager.get().getLoginInfo().getToken();
        // Copied before the upload so that a later header click, which rewrites uploadState,
        // cannot redirect where this result is appended.
        final int target = uploadState[0];
        viewModel.pickImage(result.get(0), token, uploadState);
        LiveDataBus.get().with("get_upload_result_key", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() instanceof PicBean) {
                        ToastUtil.show("上传成功");
                        PicBean entity = (PicBean) resultPage.getData();
                        // The target list is the one chosen when the image was picked. Any other
                        // value appends nothing.
                        switch (target) {
                            case 0://moments
                                // The uploaded image is appended to the end of the list it was
                                // picked for; no page reload happens.
                                momentsAdapter.addData(UploadImageBean.create(entity.getPic_url()));
                                break;
                            case 1:
                                weiboAdapter.addData(UploadImageBean.create(entity.getPic_url()));
                                break;
                            case 2:
                                groupAdapter.addData(UploadImageBean.create(entity.getPic_url()));
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtil.show("上传发生错误");
                    }
                } else {
                    ToastUtil.show("上传失败");
                }
                LiveDataBus.get().with("get_upload_result_key", ResultPage.class).removeObserver(this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only a 1021 request with non-null data proceeds, and an empty
        // or null list does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // 1021: 图片选择的请求码
        if (requestCode == 1021 && data != null) {
            List<Uri> result = ek.b_2.a(data);
            if (result == null || result.size() < 1) {
                return;
            }
            findSelectedImage(result);
        }
    }

    /**
     * The 1021 passed at the end of the chain matches the request code checked in
     * onActivityResult.
     */
    private void openImagePicker() {
        ek.b_2.a(this)
                .a(ek.c_2.ofImage())
                .a(true)
                .d(-1)
                .a(new GlideImageLoader())
                .g(1021);
    }

    private void initUploadLists() {
        // Runs only once per activity, since the adapters are kept afterwards. Each header's tag
        // is its list kind (0 moments, 1 Weibo, 2 group), which headerClickListener reads to
        // choose the target list.
        if (momentsAdapter == null) {
            RecyclerView uploadOne = findViewById(R.id.rlv_demand_upload_left);
            RecyclerView uploadTwo = findViewById(R.id.rlv_demand_upload_middle);
            RecyclerView uploadThree = findViewById(R.id.rlv_demand_upload_right);
            uploadOne.setNestedScrollingEnabled(false);
            uploadTwo.setNestedScrollingEnabled(false);
            uploadThree.setNestedScrollingEnabled(false);
            uploadOne.setLayoutManager(new LinearLayoutManager(this));
            uploadTwo.setLayoutManager(new LinearLayoutManager(this));
            uploadThree.setLayoutManager(new LinearLayoutManager(this));
            momentsAdapter = new DemandUploadAdapter(null);
            View momentsHeader = createUploadHeader(0, "朋友圈截图");
            momentsHeader.setOnClickListener(headerClickListener);
            momentsAdapter.setHeaderView(momentsHeader);
            momentsAdapter.setEnableLoadMore(true);
            // Load-more raises the page first and then loads only this list. For example, page 2
            // runs loadMomentsImages, and because momentsPage is not 1 the Weibo and group lists
            // are not reloaded.
            momentsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    momentsPage++;
                    loadMomentsImages();
                }
            }, uploadOne);
            uploadOne.setAdapter(momentsAdapter);
            weiboAdapter = new DemandUploadAdapter(null);
            View weiboHeader = createUploadHeader(1, "微博截图");
            weiboHeader.setOnClickListener(headerClickListener);
            weiboAdapter.setHeaderView(weiboHeader);
            weiboAdapter.setEnableLoadMore(true);
            weiboAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    weiboPage++;
                    loadWeiboImages();
                }
            }, uploadTwo);
            uploadTwo.setAdapter(weiboAdapter);
            groupAdapter = new DemandUploadAdapter(null);
            View groupHeader = createUploadHeader(2, "微信群截图");
            groupHeader.setOnClickListener(headerClickListener);
            groupAdapter.setHeaderView(groupHeader);
            groupAdapter.setEnableLoadMore(true);
            groupAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    groupPage++;
                    loadGroupImages();
                }
            }, uploadThree);
            uploadThree.setAdapter(groupAdapter);
        }
    }

    /*上传图片 Adapter 的 header 点击事件*/
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (uploadState == null) {
                uploadState = new int[2];
            }
            // The tag is the Integer set in createUploadHeader and is unboxed here.
            uploadState[0] = (int) (v.getTag());

            switch (uploadState[0]) {
                case 0:
                    uploadState[1] = momentsAdapter.getData().size();
                    break;
                case 1:
                    uploadState[1] = weiboAdapter.getData().size();
                    break;
                case 2:
                    uploadState[1] = groupAdapter.getData().size();
                    break;
                default:
                    break;
            }
            openImagePicker();
        }
    };

    /**
     * Inflated with no parent, so the root's layout_* attributes are not applied; the adapter
     * attaches it as the header. The tag stores the list kind.
     */
    private View createUploadHeader(int tag, String title) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_demand_upload_head, null);
        TextView textView = view.findViewById(R.id.tv_demand_upload_header);
        textView.setText(title);
        view.setTag(tag);
        return view;
    }

    @Override
    public void onClick(View v) {
        // All three share buttons go to share(), which chooses the platform from the view itself.
        if (v == shareToMomentsView) {
            share(v);
        } else if (v == shareToFriendsView) {
            share(v);
        } else if (v == shareToSinaView) {
            share(v);
        } else if (v == userToKnowToggle) {
            // Taps are ignored unless the notice has more than two lines; the toggle is only shown
            // in that case anyway.
            if (lineCount > 2) {
                toggleUserToKnow();
            }
        } else if (v == uploadTab) {
            if (!MyApp.getInstance().isLogin()) {
                LoginActivity.start(this);
                return;
            }
            // Shows the tab before the lists exist; initUploadLists then creates them on the first
            // visit only. The three pages reset to 1 so that loadMomentsImages starts the moments,
            // Weibo and group chain from scratch.
            showUploadTab();
            initUploadLists();
            groupPage = weiboPage = momentsPage = 1;
            loadMomentsImages();
        } else if (v == visitorsTab) {
            if (!MyApp.getInstance().isLogin()) {
                LoginActivity.start(this);
                return;
            }
            // Every visit reloads from page 1, and page 1 replaces the adapter's data when the
            // result arrives.
            showVisitorsTab();
            visitorPage = 1;
            loadVisitorList(visitorPage, pageSize);
        }
    }

}
