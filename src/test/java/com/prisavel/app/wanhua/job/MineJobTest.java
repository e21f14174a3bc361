/*
 * Walks through the member screens reached from the mine tab, under Robolectric and against the
 * test backend. Each test logs a member in first. Screens are then built directly or reached from
 * main, and results between screens are handed over by hand with receiveResult. Changes are
 * checked both on screen and on the server through identity, which posts to member/member/identity
 * with the current or a given token.
 */
package com.prisavel.app.wanhua.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.Gson;
import com.prisavel.app.wanhua.JobTest;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.entity.Company;
import com.prisavel.app.wanhua.entity.ContactsItem;
import com.prisavel.app.wanhua.ui.activity.AboutUsActivity;
import com.prisavel.app.wanhua.ui.activity.AccountInfoActivity;
import com.prisavel.app.wanhua.ui.activity.CarListActivity;
import com.prisavel.app.wanhua.ui.activity.ChooseCarrierActivity;
import com.prisavel.app.wanhua.ui.activity.CompanyInfoActivity;
import com.prisavel.app.wanhua.ui.activity.ContactsActivity;
import com.prisavel.app.wanhua.ui.activity.DispatchListActivity;
import com.prisavel.app.wanhua.ui.activity.InquiryListActivity;
import com.prisavel.app.wanhua.ui.activity.MainActivity;
import com.prisavel.app.wanhua.ui.activity.NameActivity;
import com.prisavel.app.wanhua.ui.activity.OrderListActivity;
import com.prisavel.app.wanhua.ui.activity.ResetMobileActivity;
import com.prisavel.app.wanhua.ui.activity.RouteListActivity;
import com.prisavel.app.wanhua.ui.activity.SettingActivity;
import com.prisavel.app.wanhua.util.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mine tab, account info, reset mobile, company info, contacts and settings. */
public class MineJobTest extends JobTest {

    @Test
    public void mineTabShowsTheMemberAndTheFunctionsTheAuthoritiesAllow() throws Exception {
        login("13900000002"); // dispatcher: no quotations
        MainActivity main = mineTab();
        assertEquals("13900000002", text(main, R.id.tv_id));
        RecyclerView grid = main.findViewById(R.id.rv_function);
        List<String> names = new ArrayList<>();
        // Expected screens in grid order; OrderListActivity appears twice, behind 发货单 and 承运单.
        List<Class<?>> expected = Arrays.<Class<?>>asList(InquiryListActivity.class, OrderListActivity.class,
                DispatchListActivity.class, OrderListActivity.class, RouteListActivity.class, CarListActivity.class,
                ContactsActivity.class, AboutUsActivity.class);
        // Each item is clicked in turn and must start the screen at its position.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            names.add(text(item, R.id.tv_function_name));
            item.performClick();
            assertEquals(expected.get(i).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The dispatcher's grid holds these eight functions in this order.
        assertEquals(Arrays.asList("询价", "发货单", "调度", "承运单", "线路", "车辆", "通讯录", "关于我们"), names);
        click(main, R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountInfoEditsNameAndPortrait() throws Exception {
        login(SHIPPER_ADMIN);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rl_tab_mine);
        // Waits until the tab has loaded the member before account info opens.
        waitFor(() -> "张华".equals(text(main, R.id.tv_name)));
        click(main, R.id.rl_account_info);
        AccountInfoActivity account = next(main, AccountInfoActivity.class);

        click(account, R.id.ll_name);
        // The name screen is started for a result; its intent builds NameActivity and later
        // addresses the result sent back.
        ShadowActivity.IntentForResult request = forResult(account);
        NameActivity name = Robolectric.buildActivity(NameActivity.class, request.intent).setup().get();
        assertEquals("张华", text(name, R.id.et_name));
        // The spaces around the name are trimmed: both the screen and the server end with 张小华.
        type(name, R.id.et_name, " 张小华 ");
        click(name, R.id.tv_header_right_1);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // Passes the name screen's result back to account info, which saves it to the server.
        shadowOf(account).receiveResult(request.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        waitFor(() -> "张小华".equals(text(account, R.id.tv_name)));
        assertTrue(identity().contains("\"name\":\"张小华\""));

        // an empty name goes back as typed, and the server refuses it
        name = Robolectric.buildActivity(NameActivity.class, request.intent).setup().get();
        // Only spaces trim to an empty string, which the screen still returns.
        type(name, R.id.et_name, "  ");
        click(name, R.id.tv_header_right_1);
        assertEquals("", shadowOf(name).getResultIntent().getStringExtra(NameActivity.PARAM_NAME));
        shadowOf(account).receiveResult(request.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        waitForToast("姓名不能为空");

        // The portrait dialog offers choosing a photo, which starts a GET_CONTENT request.
        click(account, R.id.iv_portrait);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_choose_photo));
        request = forResult(account);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // Answers with a local file from photo(); account info uploads it and keeps the returned
        // URL as the avatar.
        shadowOf(account).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        waitFor(() -> LoginManager.getInstance().getAccountInfo().getAvatar() != null);
        String avatar = LoginManager.getInstance().getAccountInfo().getAvatar();
        // The avatar URL points under the backend's files path, and identity shows both the new
        // name and that URL.
        assertTrue(avatar.contains(backend.baseUrl() + "files/"));
        assertTrue(identity().contains("张小华"));
        assertTrue(identity().contains(backend.baseUrl() + "files/"));

        // back on the mine tab
        account.finish();
        // Pausing and resuming brings main back to the front, and it then shows the new name.
        controller.pause().resume();
        waitFor(() -> "张小华".equals(text(main, R.id.tv_name)));
    }

    @Test
    public void resetMobileBySmsCodeLogsOut() throws Exception {
        login(SHIPPER_ADMIN);
        // Built directly; the mobile check compares with the logged-in member's number.
        ResetMobileActivity reset = Robolectric.buildActivity(ResetMobileActivity.class).setup().get();
        type(reset, R.id.et_mobile, SHIPPER_ADMIN);
        click(reset, R.id.tv_get_code);
        // The same number is refused before any code is sent.
        waitForToast("手机号没有变化");
        assertNull(smsCode(SHIPPER_ADMIN));

        String mobile = "13800000009";
        type(reset, R.id.et_mobile, mobile);
        click(reset, R.id.tv_get_code);
        waitFor(() -> smsCode(mobile) != null);
        // A code sure to be wrong: 1111 when the real one is 0000, otherwise 0000.
        type(reset, R.id.et_code, smsCode(mobile).equals("0000") ? "1111" : "0000");
        click(reset, R.id.tv_header_right_1);
        waitForToast("验证码错误");

        type(reset, R.id.et_code, smsCode(mobile));
        click(reset, R.id.tv_header_right_1);
        // With the right code the change ends the session, and the screen finishes with RESULT_OK
        // and starts main with PARAM_GO_LOGIN set.
        waitFor(() -> LoginManager.getInstance().getAccessToken() == null);
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        Intent back = shadowOf(reset).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra(MainActivity.PARAM_GO_LOGIN, false));

        // The account now logs in with the new number and keeps its name.
        login(mobile);
        assertEquals("张华", LoginManager.getInstance().getAccountInfo().getName());
    }

    @Test
    public void companyInfoAndContacts() throws Exception {
        login(CARRIER_ADMIN);
        // Only the id is set in the Company; the info screen loads the introduction and licence
        // image itself.
        Company company = new Gson().fromJson("{\"id\":"
                + LoginManager.getInstance().getAccountInfo().getCurrentCompanyId() + "}", Company.class);
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class,
                CompanyInfoActivity.getStartIntent(RuntimeEnvironment.getApplication(), company)).setup().get();
        waitFor(() -> text(info, R.id.tv_introduction).startsWith("拥有危险品道路运输资质"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_introduction).getVisibility());
        ImageView licence = info.findViewById(R.id.iv_business_license);
        // The licence image loads asynchronously, so the test waits for a drawable.
        waitFor(() -> licence.getDrawable() != null);

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rv_company_member);
        // The carrier's company has four members, and the search 孙 narrows them to one.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        type(contacts, R.id.et_search, "孙");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        // A click dials the member: the started intent's data is a tel URI with the number.
        assertEquals("tel:13900000003", dial.getData().toString());

        ChooseCarrierActivity choose = Robolectric.buildActivity(ChooseCarrierActivity.class).setup().get();
        RecyclerView members = choose.findViewById(R.id.rv_company_member);
        waitFor(() -> members.getAdapter().getItemCount() == 4);
        // Picking position 1 finishes the chooser with RESULT_OK and the member under
        // RESULT_MEMBER, here member 22.
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        ContactsItem picked = (ContactsItem) shadowOf(choose).getResultIntent()
                .getSerializableExtra(ChooseCarrierActivity.RESULT_MEMBER);
        assertEquals(Long.valueOf(22), picked.getMemberId());
        assertEquals("赵磊", picked.getName());
    }

    @Test
    public void settingsClearCacheFeedbackAndLogout() throws Exception {
        login(SHIPPER_ADMIN);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Puts a file in the cache directory's image_manager_disk_cache folder so clearing has
        // something to remove.
        photo(new File(setting.getCacheDir(), "image_manager_disk_cache/cached.jpg"));
        click(setting, R.id.ll_clear_cache);
        // Clearing asks for confirmation with this text first.
        confirm("您确定要清除缓存吗？");
        waitForToast("清除缓存成功");
        // Afterwards the cache directory is empty, the subfolder included.
        assertEquals(0, setting.getCacheDir().list().length);

        // Opening feedback raises FeedbackAPI's open count by exactly one.
        int opened = FeedbackAPI.getOpenCount();
        click(setting, R.id.ll_feedback);
        assertEquals(opened + 1, FeedbackAPI.getOpenCount());

        String token = LoginManager.getInstance().getAccessToken();
        click(setting, R.id.btn_logout);
        // The obscure button dismisses the logout dialog and keeps the session; the obvious one
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_obscure).performClick();
        assertNotNull(LoginManager.getInstance().getAccessToken());
        click(setting, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_obvious).performClick();
        waitFor(() -> LoginManager.getInstance().getAccessToken() == null);
        // After logout the server's identity answer for the old token carries code 0003.
        assertTrue(identity(token).contains("\"code\":\"0003\""));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The default true makes the check strict: main must be started with PARAM_GO_LOGIN set to
        // false, not merely absent.
        assertFalse(back.getBooleanExtra(MainActivity.PARAM_GO_LOGIN, true));
    }

    private MainActivity mineTab() throws Exception {
        // Opens main on the mine tab and waits until it shows the logged-in member's name, read
        // from LoginManager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_mine);
        String name = LoginManager.getInstance().getAccountInfo().getName();
        waitFor(() -> name.equals(text(main, R.id.tv_name)));
        return main;
    }

    private String identity() throws Exception {
        // Uses the app's current session token.
        return identity(LoginManager.getInstance().getAccessToken());
    }

    /** The server's answer to member/identity for the token. */
    private String identity(String token) throws Exception {
        return post(token, "member/member/identity", null);
    }
}
