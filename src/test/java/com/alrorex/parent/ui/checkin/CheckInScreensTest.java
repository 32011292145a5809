package com.alrorex.parent.ui.checkin;

import static com.alrorex.parent.AppDriver.layOut;
import static com.alrorex.parent.AppDriver.quickAction;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.clickItem;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.open;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CheckInEntranceBean;
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;
import com.alrorex.parent.bean.checkin.ChildrenHealthInfoBean;
import com.alrorex.parent.ui.adapter.checkin.CheckInSelectChildAdapter;
import com.alrorex.parent.ui.adapter.checkin.QuickNoteAdapter;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import server.StubServer;

/**
 * The other check-in jobs from the home: the parent's own QR code, a quick note to the teachers,
 * the quick-note templates, choosing a child for the health self-check, the health code, and the
 * attendance photo's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInScreensTest {
    private Activity home;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        home = CheckInTestSupport.home();
        server = StubServer.start();
    }

    @Test
    public void myQrCodeTabShowsTheCodeATeacherScans() throws Exception {
        quickAction(home, CheckInEntranceBean.ATTENDANCE_NAME);
        CheckInScanQRCodeActivity scanner = open(CheckInScanQRCodeActivity.class);
        ((RadioGroup) scanner.findViewById(R.id.radioGroup)).check(R.id.rb_qrcode);
        waitFor(() -> scanner.findViewById(R.id.iv_qr_code) != null
                && ((ImageView) scanner.findViewById(R.id.iv_qr_code)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Maple Leaf Childcare Centre", ((TextView) scanner.findViewById(R.id.tv_school_name)).getText().toString());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) scanner.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("pickup:u1001:ch1:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text);
    }

    @Test
    public void quickNoteFromATemplateIsSentOnlyWithAChildAndItsBlanksFilled() {
        quickAction(home, CheckInEntranceBean.PICK_UP);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View send = dialog.findViewById(R.id.tv_send);
        send.performClick();
        assertEquals(home.getString(R.string.select_child), ShadowToast.getTextOfLatestToast());

        layOut(dialog.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView templates = layOut(dialog.findViewById(R.id.tempRecyclerView));
        assertEquals(3, templates.getAdapter().getItemCount());
        templates.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_view).performClick();
        send.performClick();
        assertTrue(server.store.list("arrival_notes").isEmpty());

        View row = layOut(templates).findViewHolderForAdapterPosition(1).itemView;
        ((EditText) row.findViewById(R.id.et_sleep)).setText("1 pm");
        ((EditText) row.findViewById(R.id.et_fed)).setText("noon");
        send.performClick();
        waitFor(() -> !server.store.list("arrival_notes").isEmpty());
        JsonObject note = server.store.list("arrival_notes").get(0);
        assertEquals("Slept at 1 pm\n\r and was fed at noon.", note.get("content").getAsString());
        assertEquals("[\"ch1\"]", note.get("childIds").toString());
    }

    @Test
    public void templateAddedIsListedAndCanBeDeleted() {
        home.findViewById(R.id.tv_menu_quick_note).performClick();
        QuickNoteSettingActivity settings = open(QuickNoteSettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        QuickNoteAdapter adapter = (QuickNoteAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);

        ((View) settings.getCommonTitleBar().getIvRight1().getParent()).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_customize)).setText("Dad picks up at five.");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        waitFor(() -> adapter.getData().size() == 4);
        CheckInTemplateListBean.TemplateListBean added = adapter.getData().get(3);
        assertEquals("Dad picks up at five.", added.getTempContent());

        // A seeded template of the centre is not the parent's to delete: nothing is sent.
        layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        layOut(list).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> adapter.getData().size() == 3);
        assertTrue(server.store.where("templates", "tempContent", "Dad picks up at five.").isEmpty());
        assertEquals(1, server.store.where("templates", "id", "tp1").size());
    }

    @Test
    public void childChosenFillsItsHealthFormAndTheListShowsItFilled() {
        quickAction(home, CheckInEntranceBean.HEALTH_CHECK);
        ChildrenFillInfoActivity choose = open(ChildrenFillInfoActivity.class);
        CheckInSelectChildAdapter adapter = (CheckInSelectChildAdapter) ((RecyclerView) choose.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(2, adapter.getData().size());
        clickItem(choose, R.id.recyclerView, 1);
        Intent toForm = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals("ch2", toForm.getStringExtra("childId"));

        HeathSelfCheckActivity form = Robolectric.buildActivity(HeathSelfCheckActivity.class, toForm).setup().get();
        form.findViewById(R.id.cb_cough).performClick();
        form.findViewById(R.id.tv_submit).performClick();
        waitFor(form::isFinishing);
        shadowOf(choose).receiveResult(toForm, Activity.RESULT_OK, null);
        waitFor(() -> adapter.getData().get(1).isFormsFillStatus());
        assertEquals(false, server.store.where("health_forms", "childId", "ch2").get(0).get("health").getAsBoolean());
    }

    @Test
    public void healthCodeListsTheChildrenOrShowsOneChildsCard() {
        quickAction(home, CheckInEntranceBean.CHILDREN_HEALTH_INFO);
        HealthCodeActivity list = open(HealthCodeActivity.class);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.rl_single_child).getVisibility());

        ArrayList<ChildrenHealthInfoBean> all = list.getIntent().getParcelableArrayListExtra("childrenHealthInfo");
        Intent one = new Intent(RuntimeEnvironment.getApplication(), HealthCodeActivity.class)
                .putParcelableArrayListExtra("childrenHealthInfo", new ArrayList<>(all.subList(0, 1)));
        Activity card = Robolectric.buildActivity(HealthCodeActivity.class, one).setup().get();
        assertEquals(card.getString(R.string.normal), ((TextView) card.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void attendancePhotoIsSentOnlyOnceTakenAndCropped() throws Exception {
        UploadReallyAvatarActivity upload = Robolectric.buildActivity(UploadReallyAvatarActivity.class).setup().get();
        upload.findViewById(R.id.tv_submit).performClick();
        upload.findViewById(R.id.tv_take_photo).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("content", ((android.net.Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
        upload.findViewById(R.id.tv_submit).performClick();
        assertTrue(server.store.byId("accounts", "u1001").get("attendanceAvatar") == null);

        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The system crop writes the square picture where it was asked to.
        android.net.Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
        upload.findViewById(R.id.tv_submit).performClick();
        waitFor(upload::isFinishing);
        assertTrue(server.store.byId("accounts", "u1001").get("attendanceAvatar").getAsString().contains("/files/"));
    }
}
