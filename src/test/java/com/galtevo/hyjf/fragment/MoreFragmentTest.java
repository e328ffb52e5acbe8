/*
 * Tests the more tab rows and the information disclosure screen. open clicks a row, drains the
 * newest intent and checks its target, and some results are launched as activities to check their
 * titles, versions and loaded content. Security settings must route to login until a user is
 * signed in. The disclosure test reads PDFView's private page count to confirm each bundled
 * document actually rendered.
 */
package com.galtevo.hyjf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.galtevo.hyjf.API;
import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.activity.AgreementActivity;
import com.galtevo.hyjf.activity.InformationDisclosureActivity;
import com.galtevo.hyjf.activity.IntruducePlatformActivity;
import com.galtevo.hyjf.activity.LoginActivity;
import com.galtevo.hyjf.activity.MainActivity;
import com.galtevo.hyjf.activity.PdfActivity;
import com.galtevo.hyjf.activity.SecuritySettingActivity;
import com.galtevo.hyjf.activity.SystemCheckActivity;
import com.galtevo.hyjf.activity.ZhimaWebviewActivity;
import com.github.barteksc.pdfviewer.PDFView;

import java.lang.reflect.Field;

import stubserver.Model.User;

import org.junit.Test;

public class MoreFragmentTest extends AppTest {

    /**
     * Returns the intent so a caller can launch it and check the screen it opens.
     */
    private static Intent open(Activity a, int row, Class<?> expected) {
        click(a.findViewById(row));
        Intent i = MineFragmentTest.drain(a);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        ((RadioGroup) main.findViewById(R.id.rg_mainGroup)).check(R.id.rb_more);
        idle();
        MineFragmentTest.drain(main);
        // The version label reads from the app's version name, which must also match the about and
        // system check screens.
        assertEquals("当前版本v4.4.14", text(main, R.id.tv_version_name));
        // Security settings needs a token, so it routes to login before signIn and to its own
        // screen after.
        open(main, R.id.rl_security_setting, LoginActivity.class);
        User u = server.addUser(newMobile(), "abc123");
        signIn(u);
        open(main, R.id.rl_security_setting, SecuritySettingActivity.class);

        Activity about = launch(IntruducePlatformActivity.class, open(main, R.id.rl_about_me, IntruducePlatformActivity.class));
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("当前版本v4.4.14", text(about, R.id.tv_version));

        Activity check = launch(SystemCheckActivity.class, open(main, R.id.rl_system_check, SystemCheckActivity.class));
        // The system check screen shows the signed-in user's server id, so it depends on the
        // signIn just above.
        assertEquals(String.valueOf(u.id), text(check, R.id.tv_register_id));
        assertEquals("4.4.14", text(check, R.id.tv_app_version));

        Activity privacy = launch(AgreementActivity.class, open(main, R.id.rl_privacy_setting, AgreementActivity.class));
        assertEquals("隐私政策", text(privacy, R.id.tv_title));
        assertEquals(API.privacyAgreement, shadowOf((WebView) privacy.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
        // Checks the privacy URL points at the stub server, so the WebView load stays local.
        assertTrue(API.privacyAgreement.startsWith(server.baseUrl()));

        click(main.findViewById(R.id.rl_to_evaluate));
        Intent rate = MineFragmentTest.drain(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store's market URI for this package rather than an in-app screen.
        assertEquals("market://details?id=com.galtevo.hyjf", rate.getDataString());

        open(main, R.id.rl_weixing_public, InformationDisclosureActivity.class);
    }

    @Test
    public void disclosureRowsOpenTheirDocuments() throws Exception {
        InformationDisclosureActivity a = launch(InformationDisclosureActivity.class);
        assertEquals("信息披露", text(a, R.id.tv_title));
        int[] rows = {R.id.rl_business_license, R.id.rl_business_registration, R.id.rl_city_financial, R.id.rl_district_financial};
        String[] titles = {"营业执照", "工商登记", "市金融办批文", "区金融办批文"};
        // PDFView keeps its page count private, so it is read by reflection to confirm each
        // document loaded.
        Field pages = PDFView.class.getDeclaredField("pageCount");
        pages.setAccessible(true);
        for (int i = 0; i < rows.length; i++) {
            Intent pdf = open(a, rows[i], PdfActivity.class);
            assertEquals(titles[i], pdf.getStringExtra("title"));
            PdfActivity shown = launch(PdfActivity.class, pdf);
            assertEquals(titles[i], text(shown, R.id.tv_title));
            // Each bundled disclosure PDF is expected to have exactly one page.
            assertEquals(1, pages.getInt(shown.findViewById(R.id.pdfView)));
        }
        // The province document is not a bundled PDF but a web page opened in a WebView activity
        // with an http URL.
        Intent province = open(a, R.id.rl_province_financial, ZhimaWebviewActivity.class);
        assertEquals("省金融办批文", province.getStringExtra("title"));
        assertTrue(province.getStringExtra("url").startsWith("http"));
    }
}
