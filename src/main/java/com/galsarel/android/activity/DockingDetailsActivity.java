/*
 * Shows one expert's profile, lets the user collect or uncollect the expert, and starts a chat or
 * opens detail lists. start passes the expert id and a from-chat flag. onCreate splits the id to
 * pick a label mode, binds the views and calls loadExpert, which asks the view model for details
 * and waits for one result on a LiveDataBus key; bindExpert then fills the views and stores the
 * entity in expert. Click handlers use that stored entity, and collect actions adjust the shown
 * count using isCollected and collectedAtLoad. Verification and chat each run their own request,
 * and a successful verification reloads the profile.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ExpertDetailEntity;
import com.galsarel.android.apiservice.Models.LegalPersonCompanyEntity;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.bean.ConversationBean;
import com.galsarel.android.bean.RoundsAuthParams;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ConfirmDialog;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.DockingDetailsViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DockingDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by start and read in onCreate.
     */
    public static final String ID = "id";
    public static final String IS_FROM_CHAT = "is_from_chat";

    /**
     * 客户服务
     */
    private TextView customerServiceButton;
    /**
     * 想聊
     */
    private TextView chatButton;
    private DockingDetailsViewModel viewModel;
    private String expertId;
    private ImageView avatarView;
    private ImageOptions avatarOptions;
    /**
     * 想聊人数
     */
    private TextView chatCountView;
    /**
     * 聊过人数
     */
    private TextView orderCountView;
    /**
     * 个人介绍
     */
    private TextView introView;
    /**
     * 机构介绍
     */
    private TextView orgIntroView;


    /**
     * Current collect state as the user sees it; it is flipped on each collect click before the
     * request is sent.
     */
    private boolean isCollected = false;
    /**
     * True when the loaded entity was already collected, meaning the server's collect_num already
     * counts this user; the collect callbacks use it to pick the number to show.
     */
    private boolean collectedAtLoad = false;

    private TextView collectView;

    /**
     * 公司
     * 轮次
     * 行业
     */
    private TextView companyView;
    private TextView roundsView;
    private TextView industryView;
    /**
     * Null until the first successful detail result reaches bindExpert; a reload replaces it.
     */
    private ExpertDetailEntity expert;
    /**
     * 姓名
     */
    private TextView nameView;
    /**
     * 职位
     */
    private TextView jobNameView;
    /**
     * 管理级别
     */
    private TextView jobLevelView;
    /**
     * 认证字段
     */
    private TextView authView;
    /**
     * 所在城市
     */
    private TextView citysView;
    /**
     * 是否是从聊天页面跳过来的
     */
    private boolean fromChat = false;

    /**
     * id 中 "_" 后的类型，决定行业与轮次的标题
     */
    private int mode = 1;
    private TextView industryDescView;
    private TextView roundsDescView;

    /**
     * The id may carry a "_<mode>" suffix, which onCreate reads to choose the field labels.
     */
    public static void start(Context ctx, String id, boolean isFromChat) {
        Intent intent = new Intent(ctx, DockingDetailsActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(IS_FROM_CHAT, isFromChat);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docking_details);

        expertId = getIntent().getStringExtra(ID);
        // The id extra is expected to be present, as start provides it. Only an id with exactly
        // one "_" sets mode: "42_2" gives mode 2, while "42" keeps mode 1. The suffix must be
        // numeric for parseInt.
        String[] ids = expertId.split("_");
        if (ids.length == 2) {
            mode = Integer.parseInt(ids[1]);
        }
        // When true, getInfo only finishes this screen instead of opening a new private chat.
        fromChat = getIntent().getBooleanExtra(IS_FROM_CHAT, false);
        new TitleBar(this).setContextTitle("个人简介");

        avatarView = findViewById(R.id.docking_details_avatar);
        nameView = findViewById(R.id.docking_details_name);
        authView = findViewById(R.id.docking_details_title);
        citysView = findViewById(R.id.docking_details_citys);
        chatCountView = findViewById(R.id.chat_think);
        orderCountView = findViewById(R.id.chat_number);
        introView = findViewById(R.id.docking_details_intro);
        orgIntroView = findViewById(R.id.docking_details_orgIntro);
        collectView = findViewById(R.id.is_collect);
        chatButton = findViewById(R.id.chat_tv);
        customerServiceButton = findViewById(R.id.customer_service);
        companyView = findViewById(R.id.tv_docking_detail_company_name);
        jobNameView = findViewById(R.id.tv_docking_detail_job_name);
        jobLevelView = findViewById(R.id.tv_docking_detail_job_level_name);
        industryView = findViewById(R.id.tv_docking_detail_industry_name);
        industryDescView = findViewById(R.id.tv_docking_detail_industry_desc);
        roundsView = findViewById(R.id.tv_docking_detail_rounds_name);
        roundsDescView = findViewById(R.id.tv_docking_detail_rounds_desc);

        chatButton.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);
        collectView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // Mode 1 gets the "所在/获投" labels and any other mode gets "擅长/擅投"; onClick reuses the same
        // choice as titles for the detail screens.
        industryDescView.setText(mode == 1 ? "所在行业" : "擅长行业");
        roundsDescView.setText(mode == 1 ? "获投轮次" : "擅投轮次");

        // The view model must exist before loadExpert, which calls loadDetail on it.
        viewModel = ViewModelProviders.of(this).get(DockingDetailsViewModel.class);
        loadExpert();
    }


    /**
     * 取消收藏
     */
    private void cancelCollect() {
        showDialog();
        // Uses the expert's id from the loaded entity. The loading dialog stays up until the
        // success or error callback dismisses it.
        Api.getExperts().cancelCollect(expert.getExpert_id()).then(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                onCancelCollectResult((Result) o);
            }

            public void onCancelCollectResult(Result result) {


                if (result.isSuccess()) {
                    // Example: the entity loaded as collected with collect_num 10, so cancelling
                    // shows 9. If it loaded as not collected, the server count never included this
                    // user, so cancelling shows 10 again.
                    if (collectedAtLoad)
                        chatCountView.setText(String.format(Locale.CHINESE, "%s人想聊", expert.getCollect_num() - 1));
                    else
                        chatCountView.setText(String.format(Locale.CHINESE, "%s人想聊", expert.getCollect_num()));
                    collectView.setText("收藏");
                } else {
                    ToastUtil.show("网络异常");
                }
                dismissDialog();
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                onCancelCollectError((Throwable) o);
            }

            public void onCancelCollectError(Throwable e) {
                ToastUtil.show("网络异常");
                dismissDialog();
            }
        });
    }

    private void addCollect() {
        showDialog();
        // Mirrors cancelCollect but sends the collect request.
        Api.getExperts().collect(expert.getExpert_id()).then(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                onCollectResult((Result) o);
            }

            public void onCollectResult(Result result) {
                if (result.isSuccess()) {
                    // Example: with collect_num 10, an entity that loaded as collected shows 10
                    // again after re-collecting, and one that loaded as not collected shows 11.
                    if (collectedAtLoad) {
                        chatCountView.setText(String.format(Locale.CHINESE, "%s人想聊", expert.getCollect_num()));
                    } else {
                        chatCountView.setText(String.format(Locale.CHINESE, "%s人想聊", expert.getCollect_num() + 1));
                    }
                    collectView.setText("已收藏");
                } else {
                    ToastUtil.show("网络异常");
                }
                dismissDialog();
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                onCollectError((Throwable) o);
            }

            public void onCollectError(Throwable e) {
                ToastUtil.show("网络异常");
                dismissDialog();
            }
        });


    }

    private void loadExpert() {
        showDialog();
        // The request is made first, and the result arrives through the view model's
        // detailEventKey bus channel, which this observer is bound to for the lifetime of the
        // activity.
        viewModel.loadDetail(expertId);
        LiveDataBus.get().with(DockingDetailsViewModel.detailEventKey, ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                onDetailResult((ResultPage<ExpertDetailEntity>) result);
            }

            public void onDetailResult(@Nullable ResultPage<ExpertDetailEntity> page) {
                // A null value is skipped without removing the observer, so the dialog stays up
                // until a non-null page arrives.
                if (page == null) {
                    return;
                }
                if (page.isSuccess()) {
                    bindExpert(page);
                } else {
                    ToastUtil.show(page.getErrMsg());
                }
                dismissDialog();
                // The observer removes itself after one result, so a later loadExpert call (after
                // a successful verification, for example) does not stack a second observer on the
                // same key.
                LiveDataBus.get().with(DockingDetailsViewModel.detailEventKey, ResultPage.class).removeObserver(this);
            }
        });
    }

    private void bindExpert(ResultPage<ExpertDetailEntity> page) {
        expert = page.getData();
        // The circular-crop avatar options are built once and reused when the profile reloads.
        if (avatarOptions == null) {
            avatarOptions = new ImageOptions()
                    .setCornerRadius(0)
                    .setErrorRes(R.mipmap.ic_default_avatar)
                    .setCircleCrop(true);
        }
        ImageLoaderManager.getInstance().loadUrlWithOptions(this, expert.getAvatar(), avatarOptions, avatarView);
        nameView.setText(expert.getRealname());
        // Only 0, 1 and 2 change the text. Any other value leaves authView as the layout defines
        // it.
        switch (expert.getLegal_person()) {
            case 0:
                authView.setText("未认证");
                break;
            case 1:
                authView.setText("已认证");
                authView.setCompoundDrawablesRelativeWithIntrinsicBounds(UiUtils.getDrawable(R.mipmap.ic_auth_v), null, null, null);
                break;
            case 2:
                authView.setText("可认证");
                // Only the "可认证" state makes the label clickable, which leads to verifyLegalPerson
                // through onClick.
                authView.setOnClickListener(this);
                break;
        }

        Logger.logError("他旗下的公司---" + expert.getCompany());
        Logger.logError("所有行业---" + expert.getAllIndustry().toString());
        Logger.logError("所有轮次---" + expert.getAllLunci().toString());

        companyView.setText(formatCompanies(expert.getCompany()));
        // The format helpers add " >" only when there is more than one item, so a field becomes
        // tappable only when it summarises a list.
        if (companyView.getText().toString().contains(">")) {
            companyView.setOnClickListener(this);
        }

        roundsView.setText(formatRounds(expert.getPhase()));
        if (roundsView.getText().toString().contains(">")) {
            roundsView.setOnClickListener(this);
        }

        industryView.setText(formatIndustries(expert.getIndustry()));
        if (industryView.getText().toString().contains(">")) {
            industryView.setOnClickListener(this);
        }
        // Missing job title, level, city and intro values fall back to placeholder text instead of
        // showing blanks.
        jobNameView.setText(TextUtils.isEmpty(expert.getTitle()) ? "暂无数据" : expert.getTitle());
        jobLevelView.setText(TextUtils.isEmpty(expert.getManage_level_desc()) ? "暂无数据" : expert.getManage_level_desc());
        citysView.setText(TextUtils.isEmpty(expert.getCitys()) ? "未选择" : expert.getCitys());
        // This count is the baseline that the collect callbacks adjust by one.
        chatCountView.setText(String.format(Locale.CHINESE, "%d人想聊", expert.getCollect_num()));
        orderCountView.setText(String.format(Locale.CHINESE, "%s人聊过", expert.getOrder_num()));
        introView.setText(TextUtils.isEmpty(expert.getIntro()) ? "暂无简介" : expert.getIntro());
        orgIntroView.setText(TextUtils.isEmpty(expert.getOrgIntro()) ? "暂无简介" : expert.getOrgIntro());
        // Only 0 counts as not collected; any other value marks the expert as collected and
        // records that in collectedAtLoad.
        if (expert.getIs_collect() == 0) {
            collectView.setText("收藏");
            isCollected = false;
        } else {
            collectView.setText("已收藏");
            collectedAtLoad = true;
            isCollected = true;
        }
    }

    private String formatRounds(String rounds) {
        if (TextUtils.isEmpty(rounds)) {
            return "暂无数据";
        }
        String[] _rounds = rounds.split(",");
        // A single item is shown as is. String.split drops trailing empty parts, so "A," also
        // yields one item and shows "A".
        if (_rounds.length == 1) {
            return _rounds[0];
        }
        // Example: "A,B,C" gives "3个轮次 >", which bindExpert detects to enable the click.
        // formatIndustries and formatCompanies follow the same rule with their own units.
        return String.format(Locale.CHINESE, "%d个轮次 >", _rounds.length);
    }

    private String formatIndustries(String industries) {
        if (TextUtils.isEmpty(industries)) {
            return "暂无数据";
        }
        String[] _rounds = industries.split(",");
        if (_rounds.length == 1) {
            return _rounds[0];
        }
        return String.format(Locale.CHINESE, "%d个行业 >", _rounds.length);
    }

    private String formatCompanies(String c) {
        if (TextUtils.isEmpty(c)) {
            return "暂无数据";
        }
        String[] _c = c.split(",");
        if (_c.length == 1) {
            return _c[0];
        }
        return String.format(Locale.CHINESE, "%d家公司 >", _c.length);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by comparing the clicked view to the stored field references.
        if (v == customerServiceButton) {
            String message = String.format(Locale.CHINESE, "客服电话：%s \n\n 微信：example_wechat", getString(R.string.fxt_customer_tel));
            ConfirmDialog confirmDialog = new ConfirmDialog(this, "", message, "取消", "呼叫");
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.fxt_customer_tel)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
            confirmDialog.show();
        } else if (v == chatButton) {
            getInfo();
        } else if (v == roundsView) {
            Logger.logError("选中的id----" + expert.getPhase_ids());
            // Passes the mode-based title, the selected phase ids and the full round list to the
            // round screen.
            RoundsAuthActivity.start(DockingDetailsActivity.this, RoundsAuthParams.newInstance((mode == 1 ? "获投轮次" : "擅投轮次"), expert.getPhase_ids(), expert.getAllLunci()));
        } else if (v == industryView) {
            // The full industry list goes through the shared "list" bus key rather than the
            // intent, and it is set before the next screen is started. The company branch does the
            // same.
            LiveDataBus.get().with("list").setValue(expert.getAllIndustry());
            IndustryAuthActivity.start(DockingDetailsActivity.this, (mode == 1 ? "所在行业" : "擅长行业"), expert.getIndustry_ids());
        } else if (v == companyView) {
            List<LegalPersonCompanyEntity> dataList = new ArrayList<>();
            // Each comma-separated company name becomes one entity. The view only has this
            // listener when there were two or more names.
            String[] companies = expert.getCompany().split(",");
            for (String s : companies) {
                dataList.add(LegalPersonCompanyEntity.newInstance(s));
            }
            LiveDataBus.get().with("list").setValue(dataList);
            LegalPersonCompanyNameActivity.start(DockingDetailsActivity.this);
        } else if (v == collectView) {
            // The flag is flipped before the request is sent, so a second tap sends the opposite
            // request.
            if (isCollected) {
                isCollected = false;
                cancelCollect();
            } else {
                isCollected = true;
                addCollect();
            }
        } else if (v == authView) {
            // Disabling the label blocks repeat taps until verifyLegalPerson's observer gets a
            // non-null result and enables it again.
            authView.setClickable(false);
            verifyLegalPerson();
        } else if (v == avatarView && expert != null) {
            if (TextUtils.isEmpty(expert.getVideo_verify_url())) {
                ToastUtil.show(String.format(Locale.CHINESE, "%s暂未进行视频认证", expert.getRealname()));
                return;
            }
            PlayVideoActivity.start(DockingDetailsActivity.this, expert.getVideo_verify_url());
        }
    }

    private void verifyLegalPerson() {
        // Makes the same loadDetail call as loadExpert but listens on legalEventKey instead of
        // detailEventKey.
        viewModel.loadDetail(expertId);
        LiveDataBus.get().with(DockingDetailsViewModel.legalEventKey, ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                onLegalPersonResult((ResultPage<ExpertDetailEntity>) result);
            }

            public void onLegalPersonResult(@Nullable ResultPage<ExpertDetailEntity> page) {
                if (page == null) {
                    return;
                }
                // The observer is removed before the result is handled, so the loadExpert call
                // below registers only its own observer.
                LiveDataBus.get().with(DockingDetailsViewModel.legalEventKey, ResultPage.class).removeObserver(this);
                if (page.isSuccess()) {
                    ToastUtil.show("认证成功");
                    // On success the whole profile is requested again so that the new
                    // authentication state is bound.
                    loadExpert();
                } else {
                    ToastUtil.show(page.getErrMsg());
                }

                // Runs after both the success and the failure path.
                authView.setClickable(true);
            }
        });
    }

    /**
     * 跳转聊天
     */
    public void getInfo() {
        // Fetches the current member's info. The dialog is dismissed first thing in the success
        // callback and also in the error callback.
        showDialog();
        Api.getMember().getInfo().then(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                onUserInfoResult((ResultPage<UserInfoBean>) o);
            }

            public void onUserInfoResult(ResultPage<UserInfoBean> result) {
                dismissDialog();
                if (result.isSuccess()) {
                    Logger.logError(result.getData().toString());
                    // Chat is allowed only when allowChat is 1; any other value asks the user to
                    // complete their profile.
                    if (result.getData().getAllowChat() == 1) {
                        if (!fromChat) {
                            if (expert == null) {
                                ToastUtil.show("行家数据获取失败，请退出页面后重试");
                                return;
                            }
                            // Registers a ConversationBean for this expert before the private chat
                            // is opened with the expert's member id and real name.
                            ServiceRegistry.getInstance().register(new ConversationBean(expert.getExpert_id()));
                            RongIM.getInstance().startPrivateChat(DockingDetailsActivity.this, expert.getMember_id(), expert.getRealname());
                        }
                        // Finishing here returns to the chat when the screen was opened from one,
                        // or leaves only the newly opened chat on top otherwise.
                        finish();
                    } else {
                        ToastUtil.show("请在个人中心补齐资料");
                    }
                } else {
                    ToastUtil.show(result.getErrMsg());
                }
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                onUserInfoError((Throwable) o);
            }

            // Any failed request shows a generic network error and clears the dialog.
            public void onUserInfoError(Throwable e) {
                ToastUtil.show("网络异常");
                dismissDialog();
            }
        });
    }
}
