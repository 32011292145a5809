package com.alrorex.parent.ui.checkin;

import static com.alrorex.parent.ui.checkin.CheckInTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;
import com.alrorex.parent.bean.checkin.ChildrenFormsFillInfoBean;
import com.alrorex.parent.bean.checkin.ChildrenHealthInfoBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.ui.adapter.checkin.CheckInSelectChildAdapter;
import com.alrorex.parent.ui.adapter.checkin.QuickNoteAdapter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import server.StubServer;

/**
 * The other check-in screens: the parent's own QR code, the quick-note templates, choosing a child
 * for the health self-check, the health code.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = CheckInTestSupport.signIn();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
    }

    @Test
    public void myQrCodeTabShowsTheCodeATeacherScans() throws Exception {
        CheckInScanQRCodeActivity scanner = Robolectric.buildActivity(CheckInScanQRCodeActivity.class).setup().get();
        ((RadioGroup) scanner.findViewById(R.id.radioGroup)).check(R.id.rb_qrcode);
        waitFor(() -> scanner.findViewById(R.id.iv_qr_code) != null
                && ((ImageView) scanner.findViewById(R.id.iv_qr_code)).getDrawable() instanceof BitmapDrawable);
        ImageView code = scanner.findViewById(R.id.iv_qr_code);
        assertEquals("Maple Leaf Childcare Centre", ((TextView) scanner.findViewById(R.id.tv_school_name)).getText().toString());
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("pickup:u1001:ch1:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text);
    }

    @Test
    public void templateAddedIsListedAndCanBeDeleted() {
        QuickNoteSettingActivity settings = Robolectric.buildActivity(QuickNoteSettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        QuickNoteAdapter adapter = (QuickNoteAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);

        ((View) settings.getCommonTitleBar().getIvRight1().getParent()).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_customize)).setText("Dad picks up at five.");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        waitFor(() -> adapter.getData().size() == 4);
        CheckInTemplateListBean.TemplateListBean added = adapter.getData().get(3);
        assertEquals("Dad picks up at five.", added.getTempContent());

        layOut(list);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> adapter.getData().size() == 3);
        assertTrue(server.store.where("templates", "tempContent", "Dad picks up at five.").isEmpty());
    }

    @Test
    public void childChosenFillsItsHealthFormAndTheListShowsItFilled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChildrenFormsFillInfoBean info = new Repository(RuntimeEnvironment.getApplication()).getChildrenFormsFillInfo().blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildrenFillInfoActivity.class)
                .putExtra(ChildrenFillInfoActivity.CHILD_INFO_BEAN, info);
        ChildrenFillInfoActivity choose = Robolectric.buildActivity(ChildrenFillInfoActivity.class, intent).setup().get();
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        CheckInSelectChildAdapter adapter = (CheckInSelectChildAdapter) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        layOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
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
    public void healthCodeShowsOneChildsCardOrTheList() {
        ArrayList<ChildrenHealthInfoBean> all = new ArrayList<>(new Repository(RuntimeEnvironment.getApplication()).getChildrenHealth().blockingFirst());
        Intent one = new Intent(RuntimeEnvironment.getApplication(), HealthCodeActivity.class)
                .putParcelableArrayListExtra("childrenHealthInfo", new ArrayList<>(all.subList(0, 1)));
        Activity card = Robolectric.buildActivity(HealthCodeActivity.class, one).setup().get();
        assertEquals(card.getString(R.string.normal), ((TextView) card.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.recyclerView).getVisibility());

        Intent both = new Intent(RuntimeEnvironment.getApplication(), HealthCodeActivity.class).putParcelableArrayListExtra("childrenHealthInfo", all);
        Activity list = Robolectric.buildActivity(HealthCodeActivity.class, both).setup().get();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.rl_single_child).getVisibility());
    }
    @Test
    public void attendancePhotoTakenAndCroppedIsUploadedAsTheParentsPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UploadReallyAvatarActivity upload = Robolectric.buildActivity(UploadReallyAvatarActivity.class).setup().get();
        upload.findViewById(R.id.tv_submit).performClick();
        assertTrue(server.store.byId("accounts", "u1001").get("attendanceAvatar") == null);

        upload.findViewById(R.id.tv_take_photo).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The system crop writes the square picture where it was asked to.
        android.net.Uri out = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(upload).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        upload.findViewById(R.id.tv_submit).performClick();
        waitFor(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertTrue(server.store.byId("accounts", "u1001").get("attendanceAvatar").getAsString().contains("/files/"));
    }
}
