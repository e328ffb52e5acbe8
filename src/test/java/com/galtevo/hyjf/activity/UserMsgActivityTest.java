/*
 * Checks that the profile screen reads the user's data from the stub server and writes changes
 * back. Contact, relation and email are saved together by one button. A new avatar goes through
 * the photo picker and crop screens, then to the server and to the Mine tab already on screen.
 * userWithContact seeds the profile map and signs in, so every test starts from the same known
 * values.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.util.SpUtils;
import com.yalantis.ucrop.UCropActivity;


import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Test;

import stubserver.Model.User;

public class UserMsgActivityTest extends AppTest {

    private User userWithContact() {
        User u = server.addCompleteUser(newMobile(), "abc123", null);
        u.profile.put("email", "old@example.com");
        u.profile.put("contactName", "李四");
        u.profile.put("relation", "朋友");
        u.profile.put("contactMobile", "13800001111");
        signIn(u);
        return u;
    }

    @Test
    public void showsWhatTheServerHolds() {
        User u = userWithContact();
        UserMsgActivity a = launch(UserMsgActivity.class);
        waitUntil(() -> text(a, R.id.tv_user_real).equals("测试用户"));
        // The ID number is masked down to its first four and last four characters.
        assertEquals("4401**********1231", text(a, R.id.tv_idcard));
        // The phone keeps its first three digits and everything from index 7: 13812345678 shows as
        // "138****5678".
        assertEquals(u.mobile.substring(0, 3) + "****" + u.mobile.substring(7), text(a, R.id.tv_phone));
        assertEquals("old@example.com", text(a, R.id.et_email_input));
        assertEquals("李四", text(a, R.id.tv_emergency_info));
        assertEquals("朋友", text(a, R.id.tv_relation_info));
    }

    @Test
    public void savesContactAndEmail() {
        User u = userWithContact();
        UserMsgActivity a = launch(UserMsgActivity.class);
        waitUntil(() -> text(a, R.id.tv_relation_info).equals("朋友"));
        click(a.findViewById(R.id.rl_relationship));
        View picker = latestDialog().getWindow().getDecorView();
        ListView options = (ListView) find(picker, v -> v instanceof ListView);
        // Picks the second option of the relation list; "配偶" is then expected on screen and on the
        // server.
        options.performItemClick(options.getChildAt(1), 1, 1);
        click(find(picker, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())));
        assertEquals("配偶", text(a, R.id.tv_relation_info));
        click(a.findViewById(R.id.rl_emer_contact));
        // The contact row opens RelationShipListActivity for a result, and its answer is delivered
        // below with receiveResult.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RelationShipListActivity.class.getName(), pick.getComponent().getClassName());
        ((TextView) a.findViewById(R.id.et_email_input)).setText("new@example.com");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("contact_name", "王五").putExtra("contact_phone", "13700002222"));
        click(a.findViewById(R.id.tv_update));
        waitForToast("保存成功");
        // All four fields reach the server through the single save.
        assertEquals("王五", u.profile.get("contactName"));
        assertEquals("13700002222", u.profile.get("contactMobile"));
        assertEquals("配偶", u.profile.get("relation"));
        assertEquals("new@example.com", u.profile.get("email"));
    }

    @Test
    public void newAvatarGoesToTheServerAndTheMineTab() throws Exception {
        User u = userWithContact();
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        ((RadioGroup) main.findViewById(R.id.rg_mainGroup)).check(R.id.rb_mine);
        idle();
        ImageView mine = main.findViewById(R.id.iv_photo);
        // Clears the stored photo so the later comparison cannot pass on an old value.
        SpUtils.putString(app, "photo_base64", "");
        UserMsgActivity a = launch(UserMsgActivity.class);
        // Puts a green test picture where the photo picker will find it.
        FeedBackActivityTest.picture(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png", Color.GREEN);
        click(a.findViewById(R.id.rl_choice_pic));
        FeedBackActivityTest.runForResult(a, PhotoPickerActivity.class);
        FeedBackActivityTest.runForResult(a, UCropActivity.class);
        waitForToast("头像修改成功");
        assertEquals(u.headPhoto, SpUtils.getString(app, "photo_base64"));
        // The Mine tab's image is no longer the default drawable, so the open main screen picked
        // up the new photo.
        assertNotEquals(R.drawable.icon_defuat_photo, shadowOf(mine.getDrawable()).getCreatedFromResId());
    }
}
