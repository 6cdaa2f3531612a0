/*
 * Drives a paid-notice screen with three parts: a notice text that folds to two lines, share
 * buttons with a copy-to-clipboard link, and two tabs that show either visitors to reward or three
 * columns of uploaded screenshots. Each load asks PaidNoticeViewModel for data and then observes a
 * LiveDataBus key for the reply, and most of these observers remove themselves once they have
 * handled a non-null result. Startup chains the notice load into the config-text load, and opening
 * the upload tab chains the left, middle and right columns on their first page. Page counters,
 * adapters and uploadInfo are fields shared by these callbacks, and the tabs and share buttons
 * first send the user to login when not logged in.
 */
package com.galsarel.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.galsarel.android.activity.LoginActivity;
import com.galsarel.android.activity.SinaShareActivity;
import com.galsarel.android.adapter.DemandUploadAdapter;
import com.galsarel.android.adapter.VisitorRewardAdapter;
import com.galsarel.android.apiservice.Models.ConfigTextEntity;
import com.galsarel.android.apiservice.Models.NoticeEntity;
import com.galsarel.android.apiservice.Models.PicBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.apiservice.Models.ShareVisitorBean;
import com.galsarel.android.apiservice.Models.UploadImageBean;
import com.galsarel.android.utils.GlideImageLoader;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.utils.WechatShareHelper;
import com.galsarel.android.view.DividerItemDecoration;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.PaidNoticeViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import io.rong.imkit.widget.LinkTextViewMovementMethod;

import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the share buttons, both tabs, the fold toggle and the three
 * upload headers, and onClick tells them apart by view identity.
 */
public class PaidNoticeFragment extends LoadingFragment implements View.OnClickListener {
    private View rootView;
    private TextView shareMomentsView,
            shareFriendsView,
            shareSinaView,
            copyView,
            shareDescView,
            userToKnowToggle,
            userToKnowText;
    private LinearLayout noticeContent;
    private PaidNoticeViewModel viewModel;

    private ConfigTextEntity configText;

    /**
     * Line count of the notice text at the view's measured width. It is static, so every instance
     * of this fragment shares it. It is both the threshold for showing the fold toggle and the max
     * lines when the text is unfolded.
     */
    private static int lineCount;

    private RecyclerView visitorsRecycler;

    private VisitorRewardAdapter visitorAdapter;
    /**
     * Visitor paging is 1-based. pageSize of 10 is also what every picture column compares a reply
     * against to decide whether more pages exist.
     */
    private int visitorPage = 1, pageSize = 10;

    /**
     * initUploadLists creates all three column adapters together, so a non-null leftAdapter means
     * the other two exist as well.
     */
    private DemandUploadAdapter leftAdapter, middleAdapter, rightAdapter;
    /**
     * Each column pages from 1. A failed later page is decremented back, so the next load-more
     * asks for the same page again.
     */
    private int leftPage = 1, middlePage = 1, rightPage = 1;
    private TextView showVisitorsView, showUploadView;
    private TextView uploadAwardView;

    private LinearLayout uploadRoot;
    private String token;
    /**
     * Filled on an upload-header tap. Index 0 is the column (0, 1 or 2, taken from the header tag)
     * and index 1 is that column's row count at the time of the tap. The array goes to pickImage
     * together with the image.
     */
    private int[] uploadInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_paid_notice, container, false);
        // The ViewModel is scoped to this fragment, so every load below goes through the same
        // instance.
        viewModel = ViewModelProviders.of(this).get(PaidNoticeViewModel.class);

        // 分享相关view
        shareMomentsView = rootView.findViewById(R.id.tv_share_to_wx_moments);
        shareFriendsView = rootView.findViewById(R.id.tv_share_to_wx_friends);
        shareSinaView = rootView.findViewById(R.id.tv_share_to_sina);
        shareDescView = rootView.findViewById(R.id.tv_demand_show_share_and_upload_desc);
        // 须知相关view
        userToKnowToggle = rootView.findViewById(R.id.tv_demand_use_to_known_controller);
        userToKnowText = rootView.findViewById(R.id.tv_demand_use_to_known);
        noticeContent = rootView.findViewById(R.id.ll_home_notice_content);
        copyView = rootView.findViewById(R.id.tv_demand_share_to_copy);

        // 悬赏上传tab
        showVisitorsView = rootView.findViewById(R.id.tv_demand_show_visitors);
        showUploadView = rootView.findViewById(R.id.tv_demand_show_upload);

        uploadRoot = rootView.findViewById(R.id.ll_demand_upload_root);

        // 悬赏说明
        uploadAwardView = rootView.findViewById(R.id.tv_demand_upload_award);

        visitorsRecycler = rootView.findViewById(R.id.rlv_visitors_to_reward);
        // Removing scroll listeners and the item animator keeps page replacement and appends from
        // animating rows. Disabling nested scrolling leaves scrolling to the enclosing layout.
        visitorsRecycler.clearOnScrollListeners();
        visitorsRecycler.clearAnimation();
        visitorsRecycler.setNestedScrollingEnabled(false);
        visitorsRecycler.setItemAnimator(null);

        Context context = getContext();
        // The divider and layout manager are only set when the fragment has a context. Without one
        // the list gets no layout manager.
        if (context != null) {
            DividerItemDecoration dataDecoration = new DividerItemDecoration(
                    context, R.drawable.item_decoration_f2,
                    android.support.v4.content.ContextCompat.getColor(context, R.color.bg_f2f2f2)
            );
            visitorsRecycler.setLayoutManager(new LinearLayoutManager(context));
            visitorsRecycler.addItemDecoration(dataDecoration);
        }

        showVisitorsView.setOnClickListener(this);
        showUploadView.setOnClickListener(this);

        // The token is read once here. The picture loads read it again before each request, and
        // uploadImages reads its own local copy.
        token = JxtUserInfoManager.get().getLoginInfo().getToken();

        // Both tabs start grey, so neither is selected until the user taps one.
        showVisitorsView.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        showUploadView.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));

        // Starts the startup chain: the notice first, then the config text once the notice reply
        // arrives.
        loadNotice();

        shareSinaView.setOnClickListener(this);
        shareFriendsView.setOnClickListener(this);
        shareMomentsView.setOnClickListener(this);
        return rootView;
    }


    /**
     * Builds the line as beforeCopy + "复制" + afterCopy + share and makes only the two "复制"
     * characters coloured and clickable. Tapping them puts the share text on the clipboard. For
     * example, a beforeCopy of "ab" gives a span from 2 to 4, which covers exactly "复制".
     */
    private void setupCopyText(final String beforeCopy, final String afterCopy, final String share) {
        String allText = String.format(Locale.CHINESE, "%s复制%s%s", beforeCopy, afterCopy, share);
        copyView.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(allText);
        spannableString.setSpan(
                new ForegroundColorSpan(UiUtils.getColor(R.color.colorPrimary)),
                beforeCopy.length(),
                beforeCopy.length() + 2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ClipboardManager clipboardManager = (ClipboardManager) MyApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                // When the clipboard service is unavailable, the user gets a failure toast and
                // nothing is copied.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, share));
                    ToastUtil.show("复制成功");
                } else {
                    ToastUtil.show("复制失败");
                }
            }
        };
        spannableString.setSpan(span, beforeCopy.length(),
                beforeCopy.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        copyView.setText(spannableString);
        // A ClickableSpan only receives taps when the TextView has a link-aware movement method,
        // so without this the copy span would not react.
        copyView.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    /**
     * Called after a reward is submitted. It resets every page counter to 1, empties the three
     * picture columns and hides both tab sections. The visitor adapter keeps its rows until the
     * visitor tab is opened again, which reloads page 1 and replaces them.
     */
    void resetPages() {
        visitorPage = 1;
        hideUploadSections();
        leftPage = middlePage = rightPage = 1;
    }

    private void hideUploadSections() {
        // Checking leftAdapter alone is enough because the three adapters are always created
        // together.
        if (leftAdapter != null) {
            leftAdapter.setNewData(null);
            middleAdapter.setNewData(null);
            rightAdapter.setNewData(null);
        }
        showVisitorsView.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        showUploadView.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        visitorsRecycler.setVisibility(View.GONE);
        uploadRoot.setVisibility(View.GONE);
        uploadAwardView.setVisibility(View.GONE);
    }

    /**
     * Selects the visitor tab: its label gets the selected background, the upload label turns grey
     * and the upload section and reward text hide.
     */
    private void showVisitors() {
        visitorsRecycler.setVisibility(View.VISIBLE);
        showVisitorsView.setBackgroundResource(R.drawable.bg_shape_home_award_upload_type);
        showUploadView.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        uploadRoot.setVisibility(View.GONE);
        uploadAwardView.setVisibility(View.GONE);
    }

    /**
     * Mirror of showVisitors for the upload tab, which also shows the upload reward text.
     */
    private void showUploads() {
        visitorsRecycler.setVisibility(View.GONE);
        showUploadView.setBackgroundResource(R.drawable.bg_shape_home_award_visitors_type);
        showVisitorsView.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        uploadRoot.setVisibility(View.VISIBLE);
        uploadAwardView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests one page and attaches an observer on "share_list_key" that handles one reply. For
     * example, if page 3 fails, visitorPage drops back to 2 and the adapter marks load-more as
     * failed, so the next scroll asks for page 3 again. A null value is ignored, which leaves the
     * observer and the loading indicator in place.
     */
    private void loadVisitors(int page, int pageSize) {
        showLoading();
        viewModel.loadShareList(page, pageSize);
        LiveDataBus.get().with("share_list_key", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object resultPage) {
                handleResult((ResultPage) resultPage);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) return;
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() instanceof List) {
                        renderVisitors((List<ShareVisitorBean>) resultPage.getData());
                    }
                } else {
                    ToastUtil.show("获取失败");
                    // A failed first page has nothing to roll back, and visitorAdapter may not
                    // exist yet, so the rollback needs page > 1.
                    if (visitorPage > 1) {
                        visitorPage--;
                        visitorAdapter.loadMoreFail();
                    }
                }
                hideLoading();
                // Each load registers a new observer, so removing this one stops it from handling
                // later replies meant for a newer request.
                LiveDataBus.get().with("share_list_key", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * Sends a tag request for one share with the entered name and company, then waits once on
     * "tag_key". Success collapses the screen through resetPages; failure only shows a toast.
     */
    private void submitReward(String shareId, String friendName, String friendCompany) {
        showLoading();
        viewModel.tagShare(shareId, friendName, friendCompany);
        LiveDataBus.get().with("tag_key", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object resultPage) {
                handleResult((ResultPage) resultPage);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) return;
                Logger.logError("接受到数据----" + resultPage.toString());
                hideLoading();
                if (resultPage.isSuccess()) {
                    resetPages();
                } else {
                    ToastUtil.show("提交失败");
                }
                LiveDataBus.get().with("tag_key", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * The first reply creates the adapter, wires its header, child clicks and load-more, and shows
     * the list as it is. Later replies replace the rows when on page 1 and otherwise append,
     * skipping empty appends.
     */
    private void renderVisitors(List<ShareVisitorBean> list) {
        if (visitorAdapter == null) {
            visitorAdapter = new VisitorRewardAdapter(list);
            visitorAdapter.addHeaderView(createVisitorHeader(visitorsRecycler.getContext()));
            visitorAdapter.setEnableLoadMore(true);
            visitorAdapter.setChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Adapter positions include the header row, so subtracting the header count
                    // gives the data index. With one header, position 3 maps to item 2.
                    ShareVisitorBean bean = visitorAdapter.getItem(
                            position - visitorAdapter.getHeaderLayoutCount()
                    );
                    // Only rows whose state is 1 can be submitted; a tap on any other state is
                    // ignored.
                    if (bean == null || bean.getState() != 1) return;
                    String name = "", company = "";
                    // Name and company come from tags stored on the clicked view under these keys.
                    // A missing tag leaves an empty string and is only logged.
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
                    // Both fields are required, so the request is sent only when neither is empty.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(company)) {
                        ToastUtil.show("请填写该访客的真实姓名或公司");
                        return;
                    }
                    submitReward(bean.getShare_id(), name, company);
                }
            });
            visitorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The counter moves forward before the request, so the reply handler sees the
                    // page that was loaded. A failure moves it back.
                    visitorPage++;
                    loadVisitors(visitorPage, pageSize);
                }
            }, visitorsRecycler);
            visitorsRecycler.setAdapter(visitorAdapter);
        } else {
            int size = list == null ? 0 : list.size();
            if (visitorPage == 1) {
                visitorAdapter.setNewData(list);
            } else if (size > 0) {
                visitorAdapter.addData(list);
            }
            // A page shorter than pageSize ends paging. With pageSize 10, a reply of 7 rows ends
            // it, while exactly 10 lets the next scroll ask for another page. This list passes
            // false here, whereas the picture columns pass true.
            if (size < pageSize) {
                visitorAdapter.loadMoreEnd(false);
            } else {
                visitorAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Header labels come from configText's table: entry i goes to the view whose id name is
     * "tv_visitor_header_" + i, looked up by name at runtime, and entries with no matching view
     * are skipped. The text is fixed when the header is built, so config that arrives later does
     * not reach a header that already exists.
     */
    private View createVisitorHeader(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = (ViewGroup) visitorsRecycler.getParent();
        View v = inflater.inflate(R.layout.item_demand_visitor_reward_header, parent, false);
        if (configText != null) {
            int size = configText.getTable().size();
            for (int i = 0; i < size; i++) {
                TextView textView = v.findViewById(
                        MyApp.getInstance().getResources().getIdentifier(
                                "tv_visitor_header_" + i, "id",
                                MyApp.getInstance().getPackageName()
                        )
                );
                if (textView != null) {
                    textView.setText(configText.getTable().get(i));
                }
            }
        }
        return v;
    }

    /**
     * Loads the notice once. The text is measured first. With more than two lines the toggle
     * appears and the text starts folded; otherwise the toggle hides. The config-text load follows
     * whether or not the notice succeeded, as long as a non-null value arrived.
     */
    private void loadNotice() {
        viewModel.loadNotice();
        LiveDataBus.get()
                .with("get_notice_result_key", ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object data) {
                        handleResult((ResultPage) data);
                    }

                    private void handleResult(@Nullable ResultPage resultPage) {
                        if (resultPage == null) return;
                        if (resultPage.isSuccess() && resultPage.getData() != null) {
                            NoticeEntity noticeEntity = (NoticeEntity) resultPage.getData();
                            // Measured with userToKnowText's current width, before the text is set
                            // on it.
                            lineCount = countLines(
                                    userToKnowText, noticeEntity.getUser_to_know()
                            );
                            boolean showToggle = lineCount > 2;
                            if (showToggle) {
                                userToKnowToggle.setVisibility(View.VISIBLE);

                                // Setting the tag to "1" (unfolded) before calling
                                // toggleUserToKnow makes that call fold the text, so it starts at
                                // two lines with the see-more label.
                                userToKnowText.setTag("1");
                                userToKnowText.setText(noticeEntity.getUser_to_know());
                                toggleUserToKnow();
                                userToKnowToggle.setOnClickListener(PaidNoticeFragment.this);
                            } else {
                                userToKnowToggle.setVisibility(View.GONE);
                                userToKnowText.setText(noticeEntity.getUser_to_know());
                            }
                            userToKnowText.setVisibility(View.VISIBLE);
                            // The whole notice block hides when the notice text is empty.
                            noticeContent.setVisibility(
                                    noticeEntity.getUser_to_know().isEmpty() ?
                                            View.GONE :
                                            View.VISIBLE);
                        }

                        loadConfigText();
                        LiveDataBus.get().with(
                                "get_notice_result_key", ResultPage.class
                        ).removeObserver(this);
                    }
                });
    }

    /**
     * Unlike the other loaders, this observer is never removed. Every later value on
     * "config_text_key" while the fragment's lifecycle is active applies the config text again. A
     * failure shows the server's error message.
     */
    private void loadConfigText() {
        viewModel.loadConfigText();
        LiveDataBus.get().with("config_text_key", ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object data) {
                        handleResult((ResultPage) data);
                    }

                    private void handleResult(@Nullable ResultPage resultPage) {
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
     * Fills the share description, the upload reward text and the copy line from configText.
     * Nothing changes while configText is null.
     */
    private void applyConfigText() {
        if (configText != null) {
            shareDescView.setVisibility(View.VISIBLE);
            shareDescView.setText(configText.getAddPoint());
            uploadAwardView.setText(configText.getUpload());
            setupCopyText(
                    configText.getBeforeCopy(),
                    configText.getAfterCopy(),
                    configText.getShare()
            );
        }
    }

    /**
     * 使用前须知 点击查看更多，收起
     */
    private void toggleUserToKnow() {
        // Tag "1" means the text is unfolded and "0" means folded, and each call flips between
        // them. For example, with lineCount 5 a folded text shows 2 lines, and the next tap sets
        // max lines to 5 and the label to collapse.
        if (userToKnowText.getTag() != null) {
            boolean unfold = "1".equals(userToKnowText.getTag().toString());
            if (unfold) {
                userToKnowToggle.setText("点击查看更多");
                userToKnowText.setTag("0");
                userToKnowText.setMaxLines(2);
            } else {
                userToKnowText.setTag("1");
                userToKnowText.setMaxLines(lineCount);
                userToKnowToggle.setText("收起");
            }
        } else {
            // Without a tag the text is forced to its folded state but no tag is set, so the next
            // call takes this branch again.
            Logger.logError("tag is null");
            userToKnowText.setMaxLines(2);
            userToKnowToggle.setText("点击查看更多");
        }
        userToKnowToggle.setVisibility(View.VISIBLE);
    }


    /**
     * Requests a share URL, passing 2 for the Sina button and 1 for either WeChat button, then
     * observes "share_data" once. The captured view picks the target: timeline, session or the
     * Sina share activity. A failure shows the server's error message.
     */
    public void onShareClick(final View v) {
        if (!MyApp.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        if (v == shareSinaView) {
            viewModel.loadShareUrl("0", 2);
        } else {
            viewModel.loadShareUrl("0", 1);
        }
        showLoading();
        LiveDataBus.get().with("share_data", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object resultPage) {
                handleResult((ResultPage) resultPage);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) return;
                if (resultPage.isSuccess()) {
                    // Data of any other type is ignored without a message, but loading still ends.
                    if (resultPage.getData() instanceof ShareUrlBean) {
                        ShareUrlBean bean = (ShareUrlBean) resultPage.getData();
                        if (v == shareMomentsView) {
                            WechatShareHelper.getInstance().shareToTimeline(bean);
                        } else if (v == shareFriendsView) {
                            WechatShareHelper.getInstance().shareToSession(bean);
                        } else if (v == shareSinaView) {
                            SinaShareActivity.start(v.getContext(), bean);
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
     * Counts the lines the text takes at the view's current width, using the view's own paint with
     * no extra spacing and no font padding. The fold logic compares this count with two. Because
     * the width is read at call time, the view's layout at that moment decides the result.
     */
    private int countLines(final TextView view, String text) {
        TextPaint paint = view.getPaint();
        StaticLayout staticLayout =
                new StaticLayout(
                        text,
                        paint,
                        view.getWidth(),
                        Layout.Alignment.ALIGN_NORMAL,
                        1f, 0f,
                        false
                );
        return staticLayout.getLineCount();
    }


    /**
     * Reads a fresh token and requests the left column with {0, -1}. The reply arrives on
     * "get_pic_key0".
     */
    private void loadLeftPics() {
        token = JxtUserInfoManager.get().getLoginInfo().getToken();
        viewModel.loadPics(token, leftPage, pageSize, new int[]{0, -1});
        LiveDataBus.get().with("get_pic_key0", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object resultPage) {
                handleResult((ResultPage) resultPage);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) return;
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() instanceof List) {
                        Logger.logError("第一列数据-----" + resultPage.getData().toString());
                        @SuppressWarnings("unchecked")
                        List<UploadImageBean> list = (List<UploadImageBean>) resultPage.getData();
                        int size = list == null ? 0 : list.size();
                        // Page 1 replaces the column, and later pages append only non-empty lists.
                        // A page shorter than pageSize ends load-more for this column.
                        if (leftPage == 1) {
                            leftAdapter.setNewData(list);
                        } else if (size > 0) {
                            leftAdapter.addData(list);
                        }
                        if (size < pageSize) {
                            leftAdapter.loadMoreEnd(true);
                        } else {
                            leftAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    ToastUtil.show("获取图片失败");
                }
                // Only a first-page load chains on to the middle column, and the middle column's
                // first page chains on to the right. Each column has its own bus key, "get_pic_key"
                // and its column index, so a column takes only its own result.
                if (leftPage == 1) {
                    loadMiddlePics();
                }
                // The rollback runs after the chain step and only for later pages. A failed page 2
                // returns leftPage to 1, so the next scroll asks for page 2 again.
                if (!resultPage.isSuccess() && leftPage > 1) {
                    leftPage--;
                    leftAdapter.loadMoreFail();
                }
                LiveDataBus.get().with("get_pic_key0", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * Same pattern as the left column, for column 1 with {1, -1}. Its first page chains on to the
     * right column.
     */
    private void loadMiddlePics() {
        viewModel.loadPics(token, middlePage, pageSize, new int[]{1, -1});
        // This observer listens on the middle column's own key. It is registered after the
        // previous column's observer has handled its result, or when this column pages on its own.
        LiveDataBus.get().with("get_pic_key1", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object resultPage) {
                handleResult((ResultPage) resultPage);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) return;
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() instanceof List) {
                        @SuppressWarnings("unchecked")
                        List<UploadImageBean> list = (List<UploadImageBean>) resultPage.getData();
                        int size = list == null ? 0 : list.size();
                        if (middlePage == 1) {
                            middleAdapter.setNewData(list);
                        } else if (size > 0) {
                            middleAdapter.addData(list);
                        }
                        if (size < pageSize) {
                            middleAdapter.loadMoreEnd(true);
                        } else {
                            middleAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    ToastUtil.show("获取图片失败");
                }
                if (middlePage == 1) {
                    loadRightPics();
                }
                if (!resultPage.isSuccess() && middlePage > 1) {
                    middlePage--;
                    middleAdapter.loadMoreFail();
                }
                LiveDataBus.get().with("get_pic_key1", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * Last column in the chain, column 2 with {2, -1}. It chains on to nothing and rolls back a
     * failed later page inside the failure branch.
     */
    private void loadRightPics() {
        viewModel.loadPics(token, rightPage, pageSize, new int[]{2, -1});
        LiveDataBus.get().with("get_pic_key2", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object resultPage) {
                handleResult((ResultPage) resultPage);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) return;
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() instanceof List) {
                        @SuppressWarnings("unchecked")
                        List<UploadImageBean> list = (List<UploadImageBean>) resultPage.getData();
                        int size = list == null ? 0 : list.size();
                        if (rightPage == 1) {
                            rightAdapter.setNewData(list);
                        } else if (size > 0) {
                            rightAdapter.addData(list);
                        }
                        if (size < pageSize) {
                            rightAdapter.loadMoreEnd(true);
                        } else {
                            rightAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    ToastUtil.show("获取图片失败");
                    if (rightPage > 1) {
                        rightPage--;
                        rightAdapter.loadMoreFail();
                    }
                }
                LiveDataBus.get().with("get_pic_key2", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * Uploads only the first picked URI, together with uploadInfo, and waits once on
     * "get_upload_result_key". target is read before the request, so the result lands in the
     * column that was tapped even if uploadInfo changes in the meantime. Success appends the
     * returned picture URL as a new row at the end of that column; data that is not a PicBean
     * shows an error toast.
     */
    void uploadImages(List<Uri> uris) {
        // This local token hides the field, so the field keeps whatever the last picture load
        // stored.
        String token = JxtUserInfoManager.get().getLoginInfo().getToken();
        final int target = uploadInfo[0];
        viewModel.pickImage(uris.get(0), token, uploadInfo);
        LiveDataBus.get().with("get_upload_result_key", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object resultPage) {
                handleResult((ResultPage) resultPage);
            }

            public void handleResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) return;
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() instanceof PicBean) {
                        ToastUtil.show("上传成功");
                        PicBean picBean = (PicBean) resultPage.getData();
                        switch (target) {
                            case 0:
                                leftAdapter.addData(UploadImageBean.create(picBean.getPic_url()));
                                break;
                            case 1:
                                middleAdapter.addData(UploadImageBean.create(picBean.getPic_url()));
                                break;
                            case 2:
                                rightAdapter.addData(UploadImageBean.create(picBean.getPic_url()));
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
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1021, the number openPicker also uses, are handled.
        // Missing data or an empty URI list returns without a message.
        if (requestCode == 1021) {
            if (data != null) {
                List<Uri> uris = ek.b_2.a(data);
                if (uris == null || uris.size() < 1)
                    return;
                uploadImages(uris);
            }
        }
    }

    /**
     * Uses the same request code 1021 that onActivityResult checks before it passes the returned
     * URIs to uploadImages.
     */
    private void openPicker() {
        ek.b_2.a(PaidNoticeFragment.this)
                .a(ek.c_2.ofImage())
                .a(true)
                .d(-1)
                .a(new GlideImageLoader())
                .g(1021);
    }

    /**
     * Builds the three columns once, guarded by leftAdapter. Each column gets a layout manager, a
     * header tagged with its column index, and a load-more listener that advances only that
     * column's page and loads only that column.
     */
    private void initUploadLists() {
        if (leftAdapter == null) {
            RecyclerView leftRecycler = rootView.findViewById(R.id.rlv_demand_upload_left);
            RecyclerView middleRecycler = rootView.findViewById(R.id.rlv_demand_upload_middle);
            RecyclerView rightRecycler = rootView.findViewById(R.id.rlv_demand_upload_right);

            leftRecycler.setNestedScrollingEnabled(false);
            middleRecycler.setNestedScrollingEnabled(false);
            rightRecycler.setNestedScrollingEnabled(false);

            leftRecycler.setLayoutManager(new LinearLayoutManager(leftRecycler.getContext()));
            middleRecycler.setLayoutManager(new LinearLayoutManager(middleRecycler.getContext()));
            rightRecycler.setLayoutManager(new LinearLayoutManager(rightRecycler.getContext()));

            leftAdapter = new DemandUploadAdapter(null);
            View headView = createUploadHeader(0, "朋友圈截图");
            // A tap on the header falls through to the last branch of onClick, which reads the
            // header's integer tag as the column.
            headView.setOnClickListener(this);
            leftAdapter.setHeaderView(headView);
            leftAdapter.setEnableLoadMore(true);
            leftAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    leftPage++;
                    loadLeftPics();
                }
            }, leftRecycler);
            leftRecycler.setAdapter(leftAdapter);

            middleAdapter = new DemandUploadAdapter(null);
            View headView1 = createUploadHeader(1, "微博截图");
            headView1.setOnClickListener(this);
            middleAdapter.setHeaderView(headView1);
            middleAdapter.setEnableLoadMore(true);
            middleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    middlePage++;
                    loadMiddlePics();
                }
            }, middleRecycler);
            middleRecycler.setAdapter(middleAdapter);

            rightAdapter = new DemandUploadAdapter(null);
            View headView2 = createUploadHeader(2, "微信群截图");
            headView2.setOnClickListener(this);
            rightAdapter.setHeaderView(headView2);
            rightAdapter.setEnableLoadMore(true);
            rightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    rightPage++;
                    loadRightPics();
                }
            }, rightRecycler);
            rightRecycler.setAdapter(rightAdapter);
        }

    }

    /**
     * The header is inflated with no parent. Its index tag is what onClick reads to choose the
     * column and row count for an upload.
     */
    private View createUploadHeader(int index, String title) {
        LayoutInflater inflater = LayoutInflater.from(visitorsRecycler.getContext());
        View view = inflater.inflate(R.layout.item_demand_upload_head, null);
        TextView textView = view.findViewById(R.id.tv_demand_upload_header);
        textView.setText(title);
        view.setTag(index);
        return view;
    }

    /**
     * Tab taps require login. Opening the upload tab builds the columns if needed, resets their
     * pages to 1 and starts the left, middle, right chain. Opening the visitor tab reloads from
     * page 1.
     */
    @Override
    public void onClick(View v) {
        if (v == shareMomentsView) {
            onShareClick(v);
        } else if (v == shareFriendsView) {
            onShareClick(v);
        } else if (v == shareSinaView) {
            onShareClick(v);
        } else if (v == userToKnowToggle) {
            // With two lines or fewer there is nothing to fold, so taps on the toggle are ignored.
            if (lineCount > 2) {
                toggleUserToKnow();
            }
        } else if (v == showUploadView) {
            if (!MyApp.getInstance().isLogin()) {
                gotoLogin();
                return;
            }
            showUploads();
            initUploadLists();
            // Pages are reset after initUploadLists, so reopening the tab reloads every column
            // from page 1.
            leftPage = middlePage = rightPage = 1;
            loadLeftPics();
        } else if (v == showVisitorsView) {
            if (!MyApp.getInstance().isLogin()) {
                gotoLogin();
                return;
            }
            showVisitors();
            visitorPage = 1;
            loadVisitors(visitorPage, pageSize);
        } else {
            // Every view that reaches this branch is one of the three upload headers, since they
            // are the only other views given this listener, so the tag is an Integer column index.
            // The array is created on first use and then reused.
            if (uploadInfo == null) {
                uploadInfo = new int[2];
            }
            uploadInfo[0] = (int) v.getTag();
            // Index 1 records the column's current row count. For example, 4 rows in the middle
            // column gives {1, 4}.
            switch (uploadInfo[0]) {
                case 0:
                    uploadInfo[1] = leftAdapter.getData().size();
                    break;
                case 1:
                    uploadInfo[1] = middleAdapter.getData().size();
                    break;
                case 2:
                    uploadInfo[1] = rightAdapter.getData().size();
                    break;
            }
            openPicker();
        }
    }

    /**
     * Opens the login screen only when the fragment has a context; otherwise the tap does nothing.
     */
    private void gotoLogin() {
        Context context = getContext();
        if (context != null) {
            LoginActivity.start(context);
        }
    }
}
