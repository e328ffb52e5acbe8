/*
 * Robolectric tests that drive each auth screen against LenderServer and check both what the
 * screen shows or starts next and what the server recorded on the user. userBefore builds a
 * signed-in user whose earlier steps are already done, pick answers the option dialogs, and page
 * with leavesOtherSitesToTheBrowser plays a WebView page through. Each test walks one step or a
 * chain of steps, and HomeFragmentNewTest's statics are reset after AppTest's own consent step.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.AuthManager;
import com.galtevo.hyjf.fragment.HomeFragmentNewTest;
import com.galtevo.hyjf.util.SpUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model.User;

/** The auth steps AuthManager starts, each against the server's stand-in. */
public class AuthStepsTest extends AppTest {

    /** The phone book the contact picker reads. */
    public static class Phones extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores uri, selection and order: every query gets the same two rows, so the caller's
         * projection must have exactly three columns or addRow throws.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // The numbers carry a country prefix, spaces and dashes, which a later test expects
            // saved as plain digits.
            c.addRow(new Object[]{"王五", "+86 139-0013-9000", "WANG WU"});
            c.addRow(new Object[]{"李四", "138 0013 8000", "LI SI"});
            return c;
        }
        /**
         * The type and write methods do nothing; only queries are served.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void fresh() throws Exception {
        // Resets the statics HomeFragmentNewTest resets, so values left by earlier tests in the
        // JVM do not steer these screens.
        HomeFragmentNewTest.freshStatics();
    }

    /** A signed-in user with the steps before the named one done (real name set on the server, as the ID capture is refused). */
    private User userBefore(String step) {
        User u = server.addUser(newMobile(), "abc123");
        u.classify = "海印·工薪贷";
        u.tagId = 1;
        u.privacyAgreed = true;
        u.basicInfo = !step.equals("HI_00");
        // The flags cascade: for CREDIT_ACC_00 basicInfo and realName are true and creditAcc
        // false, for HI_00 all three are false, and an unlisted step such as CC_02 leaves all
        // three true.
        u.realName = u.basicInfo && !step.equals("IDC_00");
        if (u.realName) {
            u.name = "张三";
            u.idno = "440106199003071231";
            u.profile.put("monthIncome", "9000");
            u.profile.put("jobProperty", "国有企业");
        }
        u.creditAcc = u.realName && !step.equals("CREDIT_ACC_00");
        // The agreement date is today only when that step counts as done, otherwise null.
        u.creditAccDate = u.creditAcc ? LocalDate.now() : null;
        signIn(u);
        // Overwrites the value signIn derived from the pattern, so the gesture lock flag is always
        // on for these users.
        SpUtils.putBoolean(app, "is_gersture_lock", true);
        return u;
    }

    /** Opens the picker behind the row and picks the item. */
    static void pick(Activity a, int row, String item) {
        click(a.findViewById(row));
        // The picker is whichever dialog opened last, and its first ListView in view order holds
        // the options.
        View root = latestDialog().getWindow().getDecorView();
        ListView list = (ListView) find(root, ListView.class::isInstance);
        // Items are compared by their string value; several equal items are all checked, and with
        // no match nothing is checked before the confirm.
        for (int i = 0; i < list.getCount(); i++) if (item.equals(String.valueOf(list.getItemAtPosition(i)))) list.setItemChecked(i, true);
        // The confirm button is found by its text, so a renamed button makes byText return null
        // and click throw.
        click(byText(root, "确定"));
    }

    @Test
    public void basicInformationMovesTheFlowOnToRealName() {
        User u = userBefore("HI_00");
        AddBasicMsgActivity a = launch(AddBasicMsgActivity.class);
        // Lets the screen's opening requests finish before the first click.
        settle();
        click(a.findViewById(R.id.btn_next));
        // On an empty form the first missing field, the name, is toasted at once without a
        // request.
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_card_num)).setText("440106199003071232");
        pick(a, R.id.rl_choice_city, "深圳");
        pick(a, R.id.rl_choice_job_property, "国有企业");
        ((EditText) a.findViewById(R.id.et_month_incom)).setText("9000");
        pick(a, R.id.rl_choice_house_area, "无房产");
        click(a.findViewById(R.id.btn_next));
        // With every field but the household city filled, the toast names that one.
        assertEquals("请选择户籍称城市", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.rl_choice_house_city, "广东");
        click(a.findViewById(R.id.btn_next));
        // An ID number differing only in its last digit gets a format toast, which waitForToast
        // waits for, and the server's basicInfo stays false.
        waitForToast("身份证号码格式不正确");
        assertFalse(u.basicInfo);
        ((EditText) a.findViewById(R.id.et_card_num)).setText("440106199003071231");
        click(a.findViewById(R.id.btn_next));
        // The screen finishes once the save is answered; started then gives the screen it opened.
        waitUntil(a::isFinishing);
        assertEquals(IDCardAuthActivity.class.getName(), started(a).getComponent().getClassName());
        assertTrue(u.basicInfo);
        // The server holds the picked city, the typed income and the corrected ID number.
        assertEquals("深圳", u.profile.get("jobCity"));
        assertEquals("9000", u.profile.get("monthIncome"));
        assertEquals("440106199003071231", u.idno);
    }

    @Test
    public void idCardCaptureEndsAtTheRefusedSdkSignIn() {
        User u = userBefore("IDC_00");
        // Camera is granted ahead so the capture is not held at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        IDCardAuthActivity a = launch(IDCardAuthActivity.class);
        // The notice dialog is the latest dialog as soon as the screen opens.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("以下操作请务必使用本人常用手机完成"));
        click(latestDialog().findViewById(R.id.btn_have_got));
        click(a.findViewById(R.id.ll_press_front));
        // The capture ends in the SDK's sign-in failure, seen only as a log line under the
        // idCardAuth tag starting with AUTHENTICATION_FAIL.
        waitUntil(() -> ShadowLog.getLogsForTag("idCardAuth").stream().anyMatch(l -> l.msg.startsWith("AUTHENTICATION_FAIL")));
        // Nothing is started after that failure.
        assertNull(started(a));
        click(a.findViewById(R.id.check_agree));
        click(a.findViewById(R.id.btn_next));
        // Without an uploaded ID the next button only toasts, and realName stays false on the
        // server.
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());
        assertFalse(u.realName);
    }

    @Test
    public void creditAgreementPdfComesFromTheServerAndItsFaceCheckIsRefused() throws Exception {
        User u = userBefore("CREDIT_ACC_00");
        // Storage and camera are granted and an sdcard directory added so the agreement PDF can be
        // written to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        // Waits until the home shows the apply button and the product name taken from the user's
        // classify.
        waitUntil(() -> "立即申请".equals(text(main, R.id.tv_loan)) && "海印·工薪贷".equals(text(main, R.id.tv_loan_name)));
        settle();
        click(main.findViewById(R.id.tv_loan));
        // peek leaves the intent queued, so nextStarted below still takes it.
        waitUntil(() -> {
            Intent i = shadowOf(main).peekNextStartedActivity();
            return i != null && PdfActivity.class.getName().equals(i.getComponent().getClassName());
        });
        Intent pdf = nextStarted(main);
        // The pdrUrl extra is a local file path; ISO-8859-1 maps every byte to one char, so binary
        // PDF bytes read without decoding errors.
        byte[] file = Files.readAllBytes(new File(pdf.getStringExtra("pdrUrl")).toPath());
        // The file must start with the PDF header and contain the user's mobile, showing it was
        // built for this user.
        assertTrue(new String(file, "ISO-8859-1").startsWith("%PDF") && new String(file, "ISO-8859-1").contains(u.mobile));
        assertTrue(pdf.getBooleanExtra("isShowOk", false));
        PdfActivity p = launch(PdfActivity.class, pdf);
        // With isShowOk the screen goes on to the face check, which ends in the SDK's failure
        // toast and closes the screen, leaving creditAcc false.
        waitForToast("AUTHENTICATION_FAIL");
        assertTrue(p.isFinishing());
        assertFalse(u.creditAcc);
    }

    @Test
    public void faceCheckAsksForTheCameraThenStorageAndGoesOnToTheRefusedSdk() {
        userBefore("CREDIT_ACC_00");
        PdfActivity p = launch(PdfActivity.class, new Intent(app, PdfActivity.class).putExtra("title", "协议").putExtra("isShowOk", true));
        // With no permission granted yet, the first request is for the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Feeding in the camera grant by hand leads the screen to ask for storage next.
        p.onRequestPermissionsResult(0x67, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        // Even with storage denied the flow goes on to the SDK and ends with its failure toast and
        // a finishing screen.
        p.onRequestPermissionsResult(0x68, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast("AUTHENTICATION_FAIL");
        assertTrue(p.isFinishing());
    }

    @Test
    public void creditAuthResultLeadsOnOrBackToRealName() {
        User u = userBefore("PERSONINFO_00");
        u.flowOverride = "CREDIT_ACC_02"; // the stages at which the home page opens this screen
        CreditAuthActivity a = launch(CreditAuthActivity.class);
        // CREDIT_ACC_02 shows success and next leads to contacts; CREDIT_ACC_01 below shows expiry
        // and next goes back to ID capture.
        waitUntil(() -> "征信授权成功".equals(text(a, R.id.statusTv)));
        click(a.findViewById(R.id.nextTv));
        assertEquals(ContactAuthNewActivity.class.getName(), started(a).getComponent().getClassName());
        u.flowOverride = "CREDIT_ACC_01";
        CreditAuthActivity b = launch(CreditAuthActivity.class);
        waitUntil(() -> "征信授权已过期".equals(text(b, R.id.statusTv)));
        click(b.findViewById(R.id.nextTv));
        assertEquals(IDCardAuthActivity.class.getName(), started(b).getComponent().getClassName());
        AuthManager.isFromHomePageToAuth = false; // from elsewhere the consent's own stage is shown
        u.accOverride = "CREDIT_ACC_03";
        CreditAuthActivity c = launch(CreditAuthActivity.class);
        // CREDIT_ACC_03 as the consent's stage shows the failed state.
        waitUntil(() -> "征信授权失败".equals(text(c, R.id.statusTv)));
    }

    @Test
    public void personInformationAndContactsLeadToThePassedEvaluation() {
        User u = userBefore("PERSONINFO_00");
        // Registers Phones under the com.android.contacts authority, so the contact list reads its
        // two rows.
        Robolectric.setupContentProvider(Phones.class, "com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactAuthNewActivity a = launch(ContactAuthNewActivity.class);
        pick(a, R.id.rl_select_education, "本科");
        pick(a, R.id.rl_select_loan_usage, "装修");
        click(a.findViewById(R.id.btn_next));
        assertEquals("请从通讯录选择紧急联系人", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.rl_read_contacts));
        // Dismissing the notice makes the screen start the contact list for a result.
        click(latestDialog().findViewById(R.id.btn_have_got));
        Intent pickContact = shadowOf(a).getNextStartedActivityForResult().intent;
        RelationShipListActivity list = launch(RelationShipListActivity.class, pickContact);
        ListView lv = list.findViewById(R.id.lv_listview);
        assertEquals(2, lv.getCount());
        // Row 0 holds the cursor's second contact, the one then shown as the contact person, so
        // the list does not keep the query's order.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric does not pass results between activities, so the list's result is handed
        // back to the screen here.
        shadowOf(a).receiveResult(pickContact, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("李四", text(a, R.id.et_contact_person));
        pick(a, R.id.rl_select_relations, "朋友");
        ((EditText) a.findViewById(R.id.et_email_input)).setText("zhangsan@example.com");
        click(a.findViewById(R.id.btn_next));
        waitUntil(a::isFinishing);
        assertEquals(ContactLoadingActivity.class.getName(), started(a).getComponent().getClassName());
        // The chosen contact's number is saved as digits only, and the uploaded phone book also
        // holds the other contact's number.
        assertEquals("13800138000", u.profile.get("contactMobile"));
        assertTrue(u.profile.get("contacts").contains("13900139000"));
        // Saving moves the server's flow code to CC_02.
        assertEquals("CC_02", u.flowCode());

        ContactLoadingActivity loading = launch(ContactLoadingActivity.class);
        // Nine seconds of looper time start nothing; two more move the loading screen to the
        // result.
        later(9000);
        assertNull(started(loading));
        later(2000);
        assertEquals(ContactResultActivity.class.getName(), started(loading).getComponent().getClassName());
        ContactResultActivity result = launch(ContactResultActivity.class);
        waitUntil(() -> "初审通过".equals(text(result, R.id.tv_status)));
        // The passed result also tells that no new evaluation is needed within 30 days.
        assertTrue(text(result, R.id.tv_msg).contains("30日内不需重新评估"));
    }

    /** The page's WebView once it has loaded the server's H5 address, as the page itself would fetch it. */
    static WebView page(Activity a, String path) throws Exception {
        WebView web = (WebView) find(a.getWindow().getDecorView(), WebView.class::isInstance);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the assertion's message, so a wrong address shows in the failure.
        assertTrue(url, url.startsWith(server.baseUrl() + path));
        browse(url);
        return web;
    }

    /** A link on the auth page to another site opens in the browser, away from the page's bridge; the site's own pages stay. */
    static void leavesOtherSitesToTheBrowser(Activity a, WebView web) {
        String other = "https://www.example.com/help", own = server.baseUrl() + "/h5/page/help";
        // true means the WebView does not load the link, and the screen starts an activity with
        // the link as its data instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(Uri.parse(other), nextStarted(a).getData());
        // The WebView's last loaded URL is still the server's page.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl()));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        // The site's own address is loaded in the WebView itself, so it becomes the last loaded
        // URL.
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void operatorAuthorisationLeadsThroughLoadingToItsResult() throws Exception {
        User u = userBefore("CC_02");
        u.contacts = u.personInfo = true;
        u.estimateDate = LocalDate.now();
        // YYS_00 makes the result screen show the not-passed state, whose button leads to the
        // operator page.
        u.flowOverride = "YYS_00";
        YYSResultActivity failed = launch(YYSResultActivity.class);
        waitUntil(() -> "运营商认证不成功".equals(text(failed, R.id.tv_status)));
        click(failed.findViewById(R.id.btn_next));
        Intent auth = nextStarted(failed);
        assertEquals(YYSAuthActivity.class.getName(), auth.getComponent().getClassName());

        YYSAuthActivity a = launch(YYSAuthActivity.class, auth);
        WebView web = page(a, "/h5/certificate/22");
        // Loading and confirming the operator page is what sets yys on the server.
        assertTrue(u.yys);
        leavesOtherSitesToTheBrowser(a, web);
        ((YYSAuthActivity.HtmlToNative) shadowOf(web).getJavascriptInterface("goto")).backToGxd();
        assertEquals(YYSLoadingActivity.class.getName(), started(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        YYSLoadingActivity loading = launch(YYSLoadingActivity.class);
        // Ten seconds of looper time, then a real-time wait, as the move to the result may also
        // hang on a reply.
        later(10000);
        waitUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        assertEquals(YYSResultActivity.class.getName(), started(loading).getComponent().getClassName());
        YYSResultActivity result = launch(YYSResultActivity.class);
        waitUntil(() -> "认证通过".equals(text(result, R.id.tv_status)));
        click(result.findViewById(R.id.btn_next));
        // From the passed result the button leads to the evaluation result screen.
        assertEquals(ContactResultActivity.class.getName(), started(result).getComponent().getClassName());
    }

    @Test
    public void welfareUseFollowsTheProductsAuthChainToTheCreditLine() throws Exception {
        User u = userBefore("CC_02");
        u.contacts = u.personInfo = true;
        u.estimateDate = LocalDate.now();
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        // Waits for the home to set credit status 10 and the contacts flag before welfare is
        // opened.
        waitUntil(() -> Happ.mCreditStatus == 10 && SpUtils.getBoolean(app, "is_contact_real", false));
        WelfareActivity welfare = launch(WelfareActivity.class);
        waitUntil(() -> byText(welfare.getWindow().getDecorView(), "去使用") != null);
        click(byText(welfare.getWindow().getDecorView(), "去使用"));
        Intent zhima = nextStarted(welfare);
        assertEquals(ZhimaWebviewActivity.class.getName(), zhima.getComponent().getClassName());
        // The entry from welfare must carry source 1, where 0 is the extra's default.
        assertEquals(1, zhima.getIntExtra("source", 0));

        ZhimaWebviewActivity z = launch(ZhimaWebviewActivity.class, zhima);
        WebView web = page(z, "/h5/certificate/21");
        leavesOtherSitesToTheBrowser(z, web);
        ((ZhimaWebviewActivity.HtmlToNative) shadowOf(web).getJavascriptInterface("goto")).backToGxd();
        assertEquals(EvaluateQuotaActivity.class.getName(), started(z).getComponent().getClassName());
        // Returning through the bridge also stores is_zmxy_ok.
        assertTrue(SpUtils.getBoolean(app, "is_zmxy_ok", false));

        EvaluateQuotaActivity quota = launch(EvaluateQuotaActivity.class);
        // Waits for the server's credit status to reach 100, then gives the screen up to six
        // rounds of two looper seconds and a settle to show the amount.
        waitUntil(() -> u.credit.status == 100);
        for (int i = 0; i < 6 && quota.findViewById(R.id.tv_available_credit) == null; i++) {
            later(2000);
            settle();
        }
        assertEquals(0, u.credit.status);
        // The calculation ends with status 0 on the server and the available credit shown on
        // screen.
        assertEquals("54000", text(quota, R.id.tv_available_credit));
    }

    @Test
    public void creditCalculationStopsPollingWhenItsScreenCloses() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        // Status 1 makes the screen offer the apply button.
        u.credit.status = 1;
        signIn(u);
        ActivityController<EvaluateQuotaActivity> c = Robolectric.buildActivity(EvaluateQuotaActivity.class).setup();
        EvaluateQuotaActivity quota = c.get();
        waitUntil(() -> quota.findViewById(R.id.btn_to_apply).getVisibility() == View.VISIBLE);
        settle();
        click(quota.findViewById(R.id.btn_to_apply));
        // A real-time busy wait, up to ten seconds, for the server to record status 100 after the
        // click.
        for (long end = System.currentTimeMillis() + 10000; server.user(u.mobile).credit.status != 100 && System.currentTimeMillis() < end; ) Thread.onSpinWait();
        synchronized (server) { // the polls wait, so the timer alone could change the view
            waitUntil(() -> quota.findViewById(R.id.tv_timer) != null);
            String shown = text(quota, R.id.tv_timer);
            // Closing the screen must stop its timer: three looper seconds later the text is
            // unchanged.
            c.pause().stop().destroy();
            later(3000);
            assertEquals(shown, text(quota, R.id.tv_timer));
        }
    }

    @Test
    public void expiredCreditAndExpiredCheckAreReevaluated() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        u.credit.expiredDate = LocalDate.now().minusDays(1);
        // Credit expired a day ago and the check is 40 days old, so both count as expired.
        u.estimateDate = LocalDate.now().minusDays(40);
        signIn(u);
        SpUtils.putBoolean(app, "is_gersture_lock", true);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        waitUntil(() -> "立即申请".equals(text(main, R.id.tv_loan)));
        settle();
        click(main.findViewById(R.id.tv_loan));
        // The apply click opens the overdue screen with the expired-credit status.
        EvaluateOverdueActivity overdue = launch(EvaluateOverdueActivity.class, nextStarted(main));
        assertEquals("未提用额度已过期", text(overdue, R.id.tv_status));
        click(overdue.findViewById(R.id.btn_next));
        waitUntil(overdue::isFinishing);
        assertEquals(ContactResultActivity.class.getName(), started(overdue).getComponent().getClassName());
        // Its button re-evaluates: credit status becomes 10 and the result screen opens.
        assertEquals(10, u.credit.status);

        // The check is aged again so the result screen shows it as expired; its button resets
        // estimateDate to today and reopens the result.
        u.estimateDate = LocalDate.now().minusDays(40);
        ContactResultActivity result = launch(ContactResultActivity.class);
        waitUntil(() -> "初审已过期".equals(text(result, R.id.tv_status)));
        click(result.findViewById(R.id.btn_next));
        waitUntil(result::isFinishing);
        assertEquals(ContactResultActivity.class.getName(), started(result).getComponent().getClassName());
        assertEquals(LocalDate.now(), u.estimateDate);

        // A reject code makes the result show not-passed with that code and hide the next button.
        u.rejectCode = "E102";
        ContactResultActivity rejected = launch(ContactResultActivity.class);
        waitUntil(() -> "初审不通过".equals(text(rejected, R.id.tv_status)));
        assertEquals("错误码：E102", text(rejected, R.id.tv_error_code));
        assertEquals(View.GONE, rejected.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void jumpNextAuthStartsTheFirstOpenStepOfEachFlow() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // For each case these six preference flags are set from the listed names, and any flag not
        // named is false.
        String[] flags = {"is_realname", "is_zmxy_ok", "is_xyk_ok", "is_bank_real", "is_contact_real", "is_yys_ok"};
        // Each case is the flow type, the flags done, the third jumpNextAuth argument and the
        // screen expected next; for type 1 with realname, zmxy and contact done, true starts the
        // operator step and false evaluation, and type 0 starts nothing.
        Object[][] cases = {
                {1, "", false, IDCardAuthActivity.class}, {1, "is_realname", false, ZhimaWebviewActivity.class},
                {1, "is_realname is_zmxy_ok", false, ContactAuthActivity.class},
                {1, "is_realname is_zmxy_ok is_contact_real", true, YYSAuthActivity.class},
                {1, "is_realname is_zmxy_ok is_contact_real", false, EvaluateQuotaActivity.class},
                {2, "is_realname is_zmxy_ok", false, ZhimaxyAuthActivity.class}, {2, "is_realname is_xyk_ok", false, ZhimaWebviewActivity.class},
                {3, "is_realname is_zmxy_ok", false, BankAuthActivity.class}, {3, "is_realname is_bank_real", false, ContactAuthActivity.class},
                {0, "", false, null}};
        for (Object[] c : cases) {
            // contains is a substring test on the space-separated names, which works because no
            // flag name is part of another.
            for (String f : flags) SpUtils.putBoolean(app, f, ((String) c[1]).contains(f));
            AuthManager.jumpNextAuth(a, (Integer) c[0], (Boolean) c[2], true);
            Intent next = started(a);
            // The message names the failing case by its type and flags.
            assertEquals(c[0] + " " + c[1], c[3] == null ? null : ((Class<?>) c[3]).getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void creditCardAndContactStepsContinueTheFlow() {
        User u = userBefore("CC_00");
        u.classify = "海印·极速贷";
        u.tagId = 2;
        signIn(u);
        Happ.classifyType = 2; // as the home tab sets it from the stored tag
        SpUtils.putBoolean(app, "is_realname", true);
        ZhimaxyAuthActivity card = launch(ZhimaxyAuthActivity.class);
        // Waits until Happ.isZMOn is set and the holder's name is filled from the server's real
        // name.
        waitUntil(() -> Happ.isZMOn && "张三".equals(text(card, R.id.tv_name)));
        ((EditText) card.findViewById(R.id.et_bank_num)).setText("6222020200112233445");
        click(card.findViewById(R.id.btn_next));
        // A card number differing in the last digit is refused with a card-number toast; the next
        // one is saved and sets xyk.
        waitForToast("信用卡号有误");
        ((EditText) card.findViewById(R.id.et_bank_num)).setText("6222020200112233446");
        click(card.findViewById(R.id.btn_next));
        waitUntil(card::isFinishing);
        assertTrue(u.xyk);
        assertEquals(ZhimaWebviewActivity.class.getName(), started(card).getComponent().getClassName());

        // Marking this step done lets the contact screen go on to evaluation.
        SpUtils.putBoolean(app, "is_zmxy_ok", true);
        ContactAuthActivity contact = launch(ContactAuthActivity.class);
        click(contact.findViewById(R.id.rl_read_contacts));
        Intent pickContact = shadowOf(contact).getNextStartedActivityForResult().intent;
        // The picker's result is built by hand with the contact_name and contact_phone extras the
        // screen reads.
        Intent other = new Intent().putExtra("contact_name", "李四").putExtra("contact_phone", "13800138000");
        shadowOf(contact).receiveResult(pickContact, Activity.RESULT_OK, other);
        pick(contact, R.id.rl_select_relations, "配偶");
        ((EditText) contact.findViewById(R.id.et_email_input)).setText("zs@example.com");
        click(contact.findViewById(R.id.btn_next));
        waitUntil(contact::isFinishing);
        assertTrue(u.contacts);
        assertEquals("配偶", u.profile.get("relation"));
        // The saved relation is the picked one, and the flow goes on to evaluation.
        assertEquals(EvaluateQuotaActivity.class.getName(), started(contact).getComponent().getClassName());
    }
}
