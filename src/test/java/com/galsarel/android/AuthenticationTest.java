/*
 * Walks each authentication form from an empty submit, through its refusal toasts, to a successful
 * submit. It then checks the outcome either on screen or by asking the backend through Api
 * futures. Each test works on a freshly logged-in account from Accounts.startLoggedIn.
 * verifyRealName and newIdCard prepare real-name state directly on the backend, and ZIMFacade's
 * test hook decides the face check's answer. Dialog texts are read from the latest dialog, and
 * waitFor gives forms that load from the backend time to fill.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.mobile.security.zim.api.ZIMFacade;
import com.galsarel.android.activity.ConversationActivity;
import com.galsarel.android.activity.EditUserInfoActivity;
import com.galsarel.android.activity.MainActivity;
import com.galsarel.android.activity.PartnerAuthActivity;
import com.galsarel.android.activity.UserAuthActivity;
import com.galsarel.android.activity.VideoUploadActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.AuthEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ZIMAuthEntity;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.MediaStoreDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

/**
 * Authentication from the "my" tab: real name through the face check, investor and project
 * (occupation) authentication, workplace with its search, partner, video.
 */
@RunWith(AppTestRunner.class)
public class AuthenticationTest {
    /**
     * Serial used by newIdCard. It starts from the clock so that separate runs tend to produce
     * different numbers, and each call adds one.
     */
    private static int idCards = (int) (System.nanoTime() % 900);

    @Test
    public void realNameGoesThroughTheFaceCheck() {
        AppDriver d = Accounts.startLoggedIn();
        String idCard = newIdCard();
        d.tap("main_my").tap("tv_my_center").tap("rl_edit_user_auth");
        d.tap("btn_user_auth_submit");
        assertEquals("请填写真实姓名", d.lastToast());
        d.type("et_user_auth_name", "李四").tap("btn_user_auth_submit");
        assertEquals("请填写真实身份证号码", d.lastToast());
        // Keeps the first 17 characters and changes the last one: 1 where the right one is 0, else
        // 0, so the check character is always wrong.
        d.type("et_user_auth_id_card", idCard.substring(0, 17) + (idCard.endsWith("0") ? "1" : "0")).tap("btn_user_auth_submit");
        assertEquals("身份证号码不正确", d.lastToast());

        d.type("et_user_auth_id_card", idCard).tap("btn_user_auth_submit");
        // With no answer prepared, the face check does not pass and the form stays open.
        assertEquals("人脸认证未通过", d.lastToast());
        d.current(UserAuthActivity.class);

        // The next face check is given the answer 1000; with it, the same submit succeeds.
        ZIMFacade.setNextResponseForTest(1000, "");
        d.tap("btn_user_auth_submit");
        assertEquals("认证成功", d.lastToast());
        d.current(EditUserInfoActivity.class);
        assertTrue(d.screen(), d.screen().contains("tv_edit_user_info_auth_state: 已认证"));
        d.tap("rl_edit_user_auth");
        assertTrue(d.screen(), d.screen().contains("tv_user_auth_name: 李四")
                && d.screen().contains("tv_user_auth_id_card: " + idCard));
    }

    @Test
    public void investorAuthenticationWithCompanyByNameSearch() throws Exception {
        AppDriver d = Accounts.startLoggedIn();
        d.tap("main_my").tap("tv_my_certification");
        // The form loads from the backend, so the test waits for its submit button first.
        waitFor(d, "btn_wind_new_auth_submit").tap("btn_wind_new_auth_submit");
        assertEquals("请填写公司名字", d.lastToast());

        d.tap("tv_wind_new_auth_company_name").type("et_company_name_auth_input", "没有这家");
        // A name that matches no company is refused while typing, without any submit.
        assertEquals("未查询到该公司，请重新输入", d.lastToast());
        d.type("et_company_name_auth_input", "远景").tap("远景资本管理有限公司").tap("完成");
        d.type("et_wind_new_auth_job_name", "投资总监");
        d.tap("tv_wind_new_auth_job_level_name").tap("确定");
        d.type("et_wind_new_auth_year_income", "120");
        d.tap("btn_wind_new_auth_submit");
        assertEquals("请选择行业", d.lastToast());
        d.tap("tv_wind_new_auth_industry").tap("完成");
        // Tapping done with no industry picked is refused with the same toast as submitting.
        assertEquals("请选择行业", d.lastToast());
        // the first sub-industry of a list without a 法人代表 entry can be chosen
        d.tap("人工智能").tap("机器视觉").tap("完成");
        assertTrue(d.screen(), d.screen().contains("tv_wind_new_auth_industry: 人工智能机器视觉"));
        d.tap("btn_wind_new_auth_submit");
        assertEquals("请选择轮次", d.lastToast());
        d.tap("tv_wind_new_auth_rounds").tap("A轮").tap("B轮").tap("完成");
        // Two rounds show as the first one plus the count.
        assertTrue(d.screen(), d.screen().contains("tv_wind_new_auth_rounds: A轮等2类"));
        d.tap("btn_wind_new_auth_submit");

        assertEquals("提交成功", d.lastToast());
        d.current(MainActivity.class);
        // Reads the record back from the backend: type 2 holds the investor record, whose industry
        // and rounds are stored as ids.
        AuthEntity auth = Api.getMemberAuth().getAuthInfo(2).toFuture().get().getData();
        assertEquals("远景资本管理有限公司", auth.getCompany());
        assertEquals("201", auth.getIndustry_ids());
        assertEquals("4,5", auth.getLunci_ids());
        // Confirming the level picker without moving it stored 创始人.
        assertEquals("创始人", auth.getManage_level_desc());
    }

    @Test
    public void projectAuthenticationWithTheLegalPersonCheck() throws Exception {
        AppDriver d = Accounts.startLoggedIn();
        // The real name is verified on the backend first, which the legal person check needs;
        // without it the dialog refuses, as the workplace test shows.
        verifyRealName("陈明");
        d.tap("main_my").tap("tv_my_certification");
        waitFor(d, "btn_wind_new_auth_submit").tap("project_rg");
        d.tap("tv_non_wind_new_auth_legal_person").tap("btn_dlg_legal_person_auth_sure");
        assertEquals("请先同意授权协议", d.lastToast());
        d.tap("cb_dlg_legal_person_auth").tap("btn_dlg_legal_person_auth_sure");
        // The answer comes as the dialog's own text, not as a toast.
        assertEquals("恭喜您，认证成功", dialogText());
        String screen = d.screen();
        // A passed check fills in the legal person's companies, marks the check as done and sets
        // the position to 法人代表.
        assertTrue(screen, screen.contains("tv_non_wind_new_auth_company_name: 星海智能科技有限公司等2家")
                && screen.contains("tv_non_wind_new_auth_legal_person: 已认证")
                && screen.contains("et_non_wind_new_auth_job_name: 法人代表"));

        // Picking one company replaces the summary with its name and the count.
        d.tap("tv_non_wind_new_auth_company_name").tap("星海声学技术有限公司");
        assertTrue(d.screen(), d.screen().contains("tv_non_wind_new_auth_company_name: 星海声学技术有限公司等2家公司"));
        d.tap("btn_non_wind_new_auth_submit");
        assertEquals("请填写职位级别", d.lastToast());
        d.tap("tv_non_wind_new_auth_job_level_name").tap("确定");
        d.tap("btn_non_wind_new_auth_submit");
        assertEquals("请填写项目估值", d.lastToast());
        d.type("et_non_wind_new_auth_year_income", "300");
        d.tap("tv_non_wind_new_auth_industry").tap("电子商务").tap("完成");
        d.tap("tv_non_wind_new_auth_rounds").tap("种子轮").tap("完成");
        d.tap("btn_non_wind_new_auth_submit");

        assertEquals("提交成功", d.lastToast());
        ResultPage<AuthEntity> project = Api.getMemberAuth().getAuthInfo(1).toFuture().get();
        assertTrue(project.getErrMsg(), project.isSuccess());
        assertEquals("星海声学技术有限公司", project.getData().getCompany());
        assertEquals("法人代表", project.getData().getManage_desc());
        assertEquals("101", project.getData().getIndustry_ids());
        // Only the project form, type 1, was submitted, so no investor record exists.
        assertFalse(Api.getMemberAuth().getAuthInfo(2).toFuture().get().isSuccess());
    }

    @Test
    public void workplaceAuthenticationThenFoundBySearch() {
        AppDriver d = Accounts.startLoggedIn();
        d.tap("main_my").tap("tv_my_center_workplace_auth");
        d.tap("tv_workplace_auth_legal_person").tap("cb_dlg_legal_person_auth").tap("btn_dlg_legal_person_auth_sure");
        // The same check on an account without a verified real name is refused.
        assertEquals("请先完成实名认证", dialogText());
        d.tap("btn_workplace_auth_submit");
        // The remaining refusals follow the form's order: company, industry, location, income.
        assertEquals("请输入公司名称", d.lastToast());
        d.tap("tv_workplace_auth_company_name").type("et_company_name_auth_input", "鲜到家")
                .tap("鲜到家科技有限公司").tap("完成");
        d.tap("btn_workplace_auth_submit");
        assertEquals("请选择所在行业", d.lastToast());
        d.tap("tv_workplace_auth_industry").tap("消费").tap("新零售").tap("完成");
        d.tap("btn_workplace_auth_submit");
        assertEquals("请选择所在地区", d.lastToast());
        d.tap("tv_workplace_auth_location").tap("浙江省").tap("杭州").tap("完成");
        d.tap("btn_workplace_auth_submit");
        assertEquals("请输入年收入", d.lastToast());
        d.type("et_workplace_auth_year_income", "60").tap("btn_workplace_auth_submit");
        assertEquals("提交成功", d.lastToast());

        // The home workplace search filters by industry and city, narrows by keyword, and opens a
        // chat with the chosen result.
        d.tap("main_home").tap("tv_home_work_place");
        d.tap("tv_search_work_place_industry").tap("消费").tap("新零售");
        d.tap("tv_search_work_place_city").tap("浙江省").tap("杭州");
        assertTrue(d.screen(), d.screen().contains("tv_item_search_work_place_company: 鲜到家科技有限公司"));
        d.type("et_input_search_work_place", "没有这个人");
        // A keyword that matches nothing leaves no result rows.
        assertFalse(d.screen(), d.screen().contains("tv_item_search_work_place_company"));
        d.type("et_input_search_work_place", "鲜到家").tap("tv_item_search_work_place_company");
        d.current(ConversationActivity.class);
    }

    @Test
    public void workplaceAuthenticationSavesTheCompanyPickedAfterTheLegalPersonCheck() throws Exception {
        AppDriver d = Accounts.startLoggedIn();
        verifyRealName("陈明");
        d.tap("main_my").tap("tv_my_center_workplace_auth");
        d.tap("tv_workplace_auth_legal_person").tap("cb_dlg_legal_person_auth").tap("btn_dlg_legal_person_auth_sure");
        assertEquals("恭喜您，认证成功", dialogText());
        // The company is picked from the legal person's list instead of from the name search.
        d.tap("tv_workplace_auth_company_name").tap("星海声学技术有限公司");
        d.tap("tv_workplace_auth_industry").tap("消费").tap("新零售").tap("完成");
        d.tap("tv_workplace_auth_location").tap("浙江省").tap("杭州").tap("完成");
        d.type("et_workplace_auth_year_income", "60").tap("btn_workplace_auth_submit");
        assertEquals("提交成功", d.lastToast());

        d.tap("main_home").tap("tv_home_work_place").type("et_input_search_work_place", "星海");
        // The saved company is the one that was picked, and a keyword search finds it.
        assertTrue(d.screen(), d.screen().contains("tv_item_search_work_place_company: 星海声学技术有限公司"));
    }

    @Test
    public void partnerAuthenticationWithAPickedPicture() throws Exception {
        AppDriver d = Accounts.startLoggedIn();
        d.tap("main_my").tap("tv_my_center_partner");
        d.tap("btn_partner_submit");
        assertEquals("请先上传图片", d.lastToast());
        File card = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            // Writes the bytes to a temporary .png file, which MediaStoreDevice registers in the
            // next step.
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4scAGAAPYAaU6XqjAAAAAAElFTkSuQmCC"));
        }
        // Upload opens a picker outside the app; answerExternal returns RESULT_OK with the file's
        // media store Uri, as a gallery would.
        d.tap("iv_partner_upload").answerExternal(Activity.RESULT_OK, new Intent().setData(MediaStoreDevice.add(card)));
        d.tap("btn_partner_submit");
        assertEquals("请填写说明", d.lastToast());
        d.type("et_partner_desc", "十年消费行业资源").tap("btn_partner_submit");
        assertEquals("提交成功", d.lastToast());
        d.current(MainActivity.class);

        d.tap("tv_my_center_partner");
        d.current(PartnerAuthActivity.class);
        // Reopening the form shows the saved description.
        assertTrue(d.screen(), d.screen().contains("et_partner_desc: 十年消费行业资源"));
    }

    @Test
    public void videoAuthenticationRecordsAndUploads() {
        AppDriver d = Accounts.startLoggedIn();
        d.tap("main_my").tap("tv_my_center").tap("rl_edit_user_info_video_auth");
        d.tap("tv_video_desc_submit");
        // start and stop the recording; the upload starts
        d.tap("record_button").tap("record_button");
        d.current(VideoUploadActivity.class);
        // The upload screen reports success before the submit.
        assertTrue(d.screen(), d.screen().contains("tv_video_upload_desc: 上传成功"));
        d.tap("btn_video_upload_submit");
        d.current(EditUserInfoActivity.class);
        // A submitted video waits for review, shown as 审核中 on the profile.
        assertTrue(d.screen(), d.screen().contains("tv_edit_user_info_video: 审核中"));
    }

    /** Verifies the logged-in user's real name on the backend, as the face check would. */
    private static void verifyRealName(String name) throws Exception {
        String idCard = newIdCard();
        // Takes the same two steps as the face check: get a check id for the name and number, then
        // report that check as passed.
        ZIMAuthEntity zim = Api.getMemberAuth().getFaceVerifyZimId(name, idCard, "{}").toFuture().get().getData();
        assertTrue(Api.getMemberAuth().faceVerifyCallback(zim.getZimId(), name, idCard).toFuture().get().isSuccess());
    }

    /** An id card number no account has verified yet, with the right check character. */
    private static String newIdCard() {
        // A fixed ten-digit prefix plus a seven-digit serial gives 17 digits.
        String base = String.format("1101051990%07d", ++idCards);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * weights[i];
        }
        // Each digit is multiplied by its weight and the products are summed; the sum modulo 11
        // picks the check character. For serial 1, 11010519900000001 sums to 108, and 108 % 11 =
        // 9; character 9 is 3, giving 110105199000000013.
        return base + "10X98765432".charAt(sum % 11);
    }

    /** The message the legal person dialog showed last (it closes itself after a while). */
    private static String dialogText() {
        // Taken from the most recently shown dialog, through Robolectric's shadow.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_legal_person_auth)).getText().toString();
    }

    /** A screen that fills itself from the backend: lets time pass until the view is there. */
    private static AppDriver waitFor(AppDriver d, String view) {
        // Makes at most 50 waits of 100 ms. If the view never appears, the driver is returned
        // anyway, leaving the failure to the next step.
        for (int i = 0; i < 50 && !d.screen().contains(view); i++) {
            d.waitFor(100);
        }
        return d;
    }
}
