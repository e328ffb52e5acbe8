/*
 * Tests for the feedback screen and the screenshot overlay that leads to it. Images are real PNG
 * files written to the app's pictures folder, so the bytes uploaded can be compared with
 * server.file. Picking goes through the photo picker and crop activities, which are run for a
 * result and their answers handed back. For screenshots, a ContentProvider registered under the
 * MediaStore authority answers the observer's query with the latest shot, and the Choreographer is
 * paused so overlay animations advance only with the clock. Each submission is found on the server
 * with latestOf.
 */
package com.galtevo.hyjf.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevo.hyjf.AppTest;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.fragment.MineFragmentTest;
import com.galtevo.hyjf.ui.dialog.CustomDialogToRepay;
import com.galtevo.hyjf.ui.dialog.CustomDilogFeedBack;
import com.galtevo.hyjf.util.ScreenshotContentObserver;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.Model.Suggestion;
import stubserver.Model.User;

public class FeedBackActivityTest extends AppTest {

    static File picture(File dir, String name, int color) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // The width depends on the colour so pictures differ in size too; Color.RED gives 40 +
        // (-65536 % 7) = 40 - 2 = 38.
        Bitmap b = Bitmap.createBitmap(40 + color % 7, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the file bytes are fixed for a given colour and size.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static RecyclerView pics(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_recyclerView);
        // A RecyclerView has no children until it is measured and laid out, so each call lays it
        // out again so getChildAt matches the current adapter.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 300);
        return rv;
    }

    /** Runs the activity the screen started for a result (the picker or crop stand-in) and hands its answer back. */
    static IntentForResult runForResult(Activity a, Class<? extends Activity> type) {
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        // The child sets its result during setup; receiveResult then delivers it to the waiting
        // screen as onActivityResult would.
        Activity child = Robolectric.buildActivity(type, r.intent).setup().get();
        shadowOf(a).receiveResult(r.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        return r;
    }

    /** Taps "+" with a new picture as the newest in the gallery; answers with the cropped file. */
    private File pick(FeedBackActivity a, int color) throws Exception {
        File f = picture(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), color + ".png", color);
        // Each new picture's modified time is set one second ahead per item already listed, so
        // every pick is newer than the one before.
        f.setLastModified(System.currentTimeMillis() + 1000L * pics(a).getAdapter().getItemCount());
        // The last item in the list is the add tile.
        click(pics(a).getChildAt(pics(a).getAdapter().getItemCount() - 1));
        assertEquals(1010, runForResult(a, PhotoPickerActivity.class).requestCode);
        Thread.sleep(5);
        // The cropped file is the path in the crop intent's OutputUri extra.
        return new File(runForResult(a, UCropActivity.class).intent.<Uri>getParcelableExtra("com.yalantis.ucrop.OutputUri").getPath());
    }

    private Suggestion latestOf(User u) {
        List<Suggestion> all = server.suggestions();
        // Searches from the end, so the newest suggestion from this user is returned, or null if
        // it has none.
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).userId == u.id) return all.get(i);
        return null;
    }

    @Test
    public void pickedImagesUpToThreeGoWithTheText() throws Exception {
        User u = server.addUser(newMobile(), "abc123");
        signIn(u);
        FeedBackActivity a = launch(FeedBackActivity.class);
        File b = pick(a, Color.RED), c = pick(a, Color.GREEN), d = pick(a, Color.YELLOW);
        // Three pictures plus the add tile.
        assertEquals(4, pics(a).getAdapter().getItemCount());
        // A fourth pick is refused with a toast, and no picker is started.
        click(pics(a).getChildAt(3));
        assertEquals("最多只能添加3张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
        // A long press on the first picture (b) opens the delete dialog; confirming removes it,
        // leaving c, d and the tile.
        pics(a).getChildAt(0).performLongClick();
        Dialog delete = MineFragmentTest.shown(CustomDialogToRepay.class);
        assertEquals("确定删除本张图片？", ((TextView) delete.findViewById(R.id.tv_confirm_tip)).getText().toString());
        click(delete.findViewById(R.id.repay_confirm));
        assertEquals(3, pics(a).getAdapter().getItemCount());
        ((RadioButton) a.findViewById(R.id.radio3)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_text_input)).setText("借款页面打不开，请尽快处理一下");
        click(a.findViewById(R.id.btn_complete));
        waitUntil(() -> latestOf(u) != null && MineFragmentTest.shown(CustomDilogFeedBack.class) != null);
        Suggestion s = latestOf(u);
        assertEquals("借款页面打不开，请尽快处理一下", s.content);
        assertEquals(3, s.type);
        assertEquals(2, s.images.size());
        // b and c differ, so c being the first upload shows that b was removed.
        assertFalse(Arrays.equals(Files.readAllBytes(b.toPath()), Files.readAllBytes(c.toPath())));
        assertArrayEquals(Files.readAllBytes(c.toPath()), server.file(s.images.get(0)));
        assertArrayEquals(Files.readAllBytes(d.toPath()), server.file(s.images.get(1)));
        click(MineFragmentTest.shown(CustomDilogFeedBack.class).findViewById(R.id.btn_have_got));
        assertTrue(a.isFinishing());
    }

    /** The media store's stand-in: the newest image is the screenshot just taken. */
    public static class Media extends ContentProvider {
        /**
         * Set by shoot before each change is announced; query reads it on every call.
         */
        static File shot;

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            // Answers every query with one row whatever it asks for: the shot's path, then the
            // current time in seconds.
            c.addRow(new Object[]{shot.getPath(), System.currentTimeMillis() / 1000});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Host set-up: the observer is a per-process singleton (each test has a new Application), the app is
     * in the foreground, and animation frames wait for the clock so the overlay stays up as on a device.
     */
    private MainActivity screenshotHost() throws Exception {
        // The observer is a static singleton; clearing it by reflection makes this test's
        // Application build a fresh one.
        Field observer = ScreenshotContentObserver.class.getDeclaredField("instance");
        observer.setAccessible(true);
        observer.set(null, null);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        RunningAppProcessInfo front = new RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        front.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The observer is expected to show an overlay only while the app is in the foreground.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(front));
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("new_login", true));
        // Pausing frames keeps overlay animations from ending at once. Tests that call this turn
        // it back on before they end.
        ShadowChoreographer.setPaused(true);
        return main;
    }

    /** Takes a screenshot of the given name; answers the overlays on screen. */
    private List<View> shoot(String name, int color) throws Exception {
        Media.shot = picture(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name, color);
        // Announcing a change on the images URI is what wakes the observer, which then queries
        // Media.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idle();
        return overlays();
    }

    private List<View> overlays() {
        List<View> views = new ArrayList<>();
        // Overlays are views added straight to the window manager; only ImageViews are counted.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (v instanceof ImageView) views.add(v);
        }
        return views;
    }

    @Test
    public void twoQuickScreenshotsLeaveNoOverlayBehind() throws Exception {
        signIn(server.addUser(newMobile(), "abc123"));
        screenshotHost();
        // The first shot shows exactly one overlay.
        assertEquals(1, shoot("Screenshot_20240101.png", Color.BLUE).size());
        later(3000);
        shoot("Screenshot_20240102.png", Color.RED);
        later(1000);
        // One second after the second shot, both overlays are still up.
        assertEquals(2, overlays().size());
        for (int i = 0; i < 20; i++) later(1000); // a second at a time, so each fade starts the next
        // After twenty more seconds none remain.
        assertEquals(0, overlays().size());
        // The paused setting is static, so it is reset here.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void screenshotOverlayHandsItsPictureToFeedback() throws Exception {
        User u = server.addUser(newMobile(), "abc123");
        signIn(u);
        MainActivity main = screenshotHost();
        List<View> shown = shoot("Screenshot_20240101.png", Color.BLUE);
        View overlay = shown.get(shown.size() - 1);
        while (nextStarted(main) != null) ;
        click(overlay);
        ShadowChoreographer.setPaused(false);
        Intent i = nextStarted(main);
        assertEquals(FeedBackActivity.class.getName(), i.getComponent().getClassName());
        // The intent carries type 2017 and the shot's path.
        assertEquals(2017, i.getIntExtra("type", 0));
        assertEquals(Media.shot.getPath(), i.getStringExtra("path"));
        FeedBackActivity a = launch(FeedBackActivity.class, i);
        // The screenshot plus the add tile.
        assertEquals(2, pics(a).getAdapter().getItemCount());
        ((EditText) a.findViewById(R.id.et_text_input)).setText("截图里的按钮点不动，请看一下");
        click(a.findViewById(R.id.btn_complete));
        waitUntil(() -> latestOf(u) != null);
        // The first upload must be the screenshot's exact bytes.
        assertArrayEquals(Files.readAllBytes(Media.shot.toPath()), server.file(latestOf(u).images.get(0)));
    }

    @Test
    public void textRulesGetTheCodesMessages() {
        User u = server.addUser(newMobile(), "abc123");
        signIn(u);
        FeedBackActivity a = launch(FeedBackActivity.class);
        EditText et = a.findViewById(R.id.et_text_input);
        // Empty, too short, and 201 characters, one over the limit.
        String[] texts = {"", "太短了", new String(new char[201]).replace('\0', '长')};
        String[] toasts = {"请补充问题描述", "请填写不低于10个字的问题描述", "文字描述不能超过200字"};
        for (int i = 0; i < texts.length; i++) {
            et.setText(texts[i]);
            click(a.findViewById(R.id.btn_complete));
            waitForToast(toasts[i]);
        }
        // Lets any pending work finish so the check below sees that no suggestion was made.
        settle();
        assertEquals(null, latestOf(u));
        // Exactly ten characters is accepted, so the lower bound is inclusive.
        et.setText("一二三四五六七八九十");
        click(a.findViewById(R.id.btn_complete));
        waitUntil(() -> latestOf(u) != null);
        // With no radio chosen the type sent is 1, and no images are sent.
        assertEquals(1, latestOf(u).type);
        assertTrue(latestOf(u).images.isEmpty());
    }
}
