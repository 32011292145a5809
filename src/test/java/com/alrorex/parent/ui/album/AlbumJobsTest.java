/*
 * Drives the local album picker, the chat's capture screen and the locale receiver through real
 * activities under Robolectric. setUp registers an in-memory provider under the MediaStore
 * authority and clears AlbumHelper2's instance, so the helper scans only the files this test
 * seeds. Seeding writes a small file under the app's external DCIM directory and inserts its row.
 * openFolder waits for the helper's scan to finish before starting AlbumDetailActivity, and cells
 * are clicked through views the grid adapter builds. Results are read from the activity shadow's
 * result intent. parceled copies an intent through a Parcel so the chat receives its result the
 * way the system would deliver it.
 */
package com.alrorex.parent.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.moment.LocalFileBean;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.receiver.LocaleChangeReceiver;
import com.alrorex.parent.support.communication.easeui.ChatActivity;
import com.alrorex.parent.support.communication.easeui.ui.EaseShowImageActivity;
import com.alrorex.parent.support.helper.album.AlbumHelper2;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.communication.ChatTestSupport;
import com.alrorex.parent.ui.widget.TakePictureAndVideoActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.renvoria.camera.view.MediaBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * The local album's limits, the chat's capture screen through the camera shadow, and the locale
 * receiver. Media are put in the device's media store through the ContentResolver.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    /**
     * Set in setUp before any seeding or file writing.
     */
    private Context context;

    /** The device's media store: what is inserted through the ContentResolver is queried back. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows are kept per URI path, so images and videos land in separate lists. They live only
         * as long as this provider instance.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            // The incoming values are copied, so later changes by the caller do not alter the
            // stored row.
            ContentValues row = new ContentValues(values);
            // Ids are 1-based list positions; the third image inserted gets _ID 3, and the
            // returned URI ends in 3.
            row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // An unknown path yields an empty cursor, not null.
            List<ContentValues> rows = tables.getOrDefault(uri.getPath(), new ArrayList<>());
            // Columns come from the projection if one is given, else from the first row's keys,
            // else only _ID, so an empty table still gives a valid cursor. Keys that appear only
            // in later rows are not returned.
            String[] columns = projection != null ? projection
                    : rows.isEmpty() ? new String[]{MediaStore.MediaColumns._ID} : rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                // Only a selection of the form "column = ?" with one argument is honoured: the
                // text before "=" names the column, and the row's value in string form must equal
                // args[0]. A missing value compares as "null".
                if (selection != null && !String.valueOf(row.get(selection.split("=")[0].trim())).equals(args[0])) {
                    continue;
                }
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and always report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The camera shadow, giving a real JPEG as the camera hardware would. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 64 by 48 bitmap is compressed to JPEG at quality 90. The bytes go to the
            // jpeg callback with a null camera, and the shutter and raw callbacks are never
            // called.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registering under MediaStore.AUTHORITY routes the ContentResolver's media inserts and
        // queries to the in-memory provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Clearing the shared instance makes getInstance build a new helper, so no scan from an
        // earlier test carries over.
        AlbumHelper2.setAlbumHelper(null);
    }

    /**
     * The folder argument becomes the file's parent directory; the image tests open the album
     * under that same name.
     */
    private String seedImage(String folder, String name) throws Exception {
        File file = writeFile(folder, name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** A video in the store, with its length as the file's metadata and its thumbnail cached. */
    private String seedVideo(String name, long lengthMs) throws Exception {
        File file = writeFile("Movies", name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.TITLE, name);
        values.put(MediaStore.Video.Media.DURATION, lengthMs);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The length is also registered with the metadata shadow for this path, so code reading
        // the file through MediaMetadataRetriever sees the same value as the store row.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(lengthMs));
        // An empty file under IMAGE_CACHE_PATH, named by HashCodeFileNameGenerator from the video
        // path, stands for the video's cached thumbnail.
        File thumbnail = new File(GlobalConstant.IMAGE_CACHE_PATH + new HashCodeFileNameGenerator().generate(file.getPath()));
        thumbnail.getParentFile().mkdirs();
        new FileOutputStream(thumbnail).close();
        return file.getPath();
    }

    private File writeFile(String folder, String name) throws Exception {
        // Files go under the app's external DCIM directory in a subfolder. The three bytes give
        // each file a non-zero length, which the video row's SIZE records.
        File file = new File(context.getExternalFilesDir("DCIM"), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** The media store is read; then a folder's detail screen opens as the album would open it. */
    private AlbumDetailActivity openFolder(String folder, int checkCount) throws Exception {
        AlbumHelper2 helper = AlbumHelper2.getInstance(context);
        // Fails the test if the helper's scan is still running when the wait ends, instead of
        // opening the screen on a partial scan.
        assertTrue(AppDriver.waitUntil(() -> !helper.getIsRuning()));
        Intent intent = new Intent(context, AlbumDetailActivity.class)
                .putExtra(AlbumDetailActivity.ALBUMNAME, folder)
                .putExtra(AlbumDetailActivity.CHIECKCOUNT, checkCount)
                .putExtra(AlbumDetailActivity.CHECKITEMS, new ArrayList<LocalFileBean>());
        return Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
    }

    private void tapCell(Activity detail, int position) {
        GridView grid = detail.findViewById(R.id.gridview);
        // A fresh cell view is built for the position and clicked, so this relies on the adapter
        // attaching its click handling to the view it returns.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    /** A copy of the intent as it arrives in another screen: through a Parcel, as the system passes it. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Once the intent is unparceled, the extras need LocalFileBean's class loader before its
        // items can be read back.
        copy.setExtrasClassLoader(LocalFileBean.class.getClassLoader());
        return copy;
    }

    private List<String> pickedPaths(Intent result) {
        List<String> paths = new ArrayList<>();
        ArrayList<LocalFileBean> items = result.getParcelableArrayListExtra(AlbumDetailActivity.CHECKITEMS);
        for (LocalFileBean item : items) {
            paths.add(item.getFilePath());
        }
        return paths;
    }


    @Test
    public void theAlbumRefusesMoreThanTheCountOfPictures() throws Exception {
        // Five pictures are seeded against a limit of four, so the fifth tap must be refused.
        for (int i = 0; i < 5; i++) {
            seedImage("Camera", i + ".jpg");
        }
        AlbumDetailActivity detail = openFolder("Camera", 4);
        for (int i = 0; i < 5; i++) {
            tapCell(detail, i);
        }
        assertEquals("You can select up to 4 pictures", AppDriver.lastToast());
        assertEquals("Done(4/4)", ((TextView) detail.findViewById(R.id.album_finish)).getText().toString());
        // Tapping cell 1 again deselects it and frees a slot, which cell 4 then takes. The four
        // picks therefore end with 4.jpg.
        tapCell(detail, 1);
        tapCell(detail, 4);
        detail.findViewById(R.id.album_finish).performClick();
        List<String> picked = pickedPaths(shadowOf(detail).getResultIntent());
        assertEquals(4, picked.size());
        assertTrue(picked.get(3).endsWith("4.jpg"));
    }

    @Test
    public void aVideoGoesAloneAndOnlyUpToFiveMinutes() throws Exception {
        // 300001 ms is one millisecond over five minutes, while 300000 ms is exactly five minutes
        // and is accepted.
        String longVideo = seedVideo("long.mp4", 300001);
        String shortVideo = seedVideo("short.mp4", 300000);
        // The videos are opened under the name "Video", even though their files sit in the Movies
        // directory.
        AlbumDetailActivity detail = openFolder("Video", 4);
        GridView grid = detail.findViewById(R.id.gridview);
        // The grid order of the two videos is not fixed, so the long video's cell is looked up
        // before tapping.
        int longCell = ((LocalFileBean) grid.getAdapter().getItem(0)).getFilePath().equals(longVideo) ? 0 : 1;

        tapCell(detail, longCell);
        // With the long video already selected, a second video is refused.
        tapCell(detail, 1 - longCell);
        assertEquals("You can select only one video", AppDriver.lastToast());
        detail.findViewById(R.id.album_finish).performClick();
        assertEquals("The video is too long", AppDriver.lastToast());
        // Finishing with the over-long video is refused and the screen stays open.
        assertFalse(detail.isFinishing());

        // Tapping the long video again deselects it, which lets the short video be selected and
        // the finish go through.
        tapCell(detail, longCell);
        tapCell(detail, 1 - longCell);
        detail.findViewById(R.id.album_finish).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(List.of(shortVideo), pickedPaths(shadowOf(detail).getResultIntent()));
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void theChatsCaptureScreenTakesAPictureWhichTheChatSends() throws Exception {
        AppDriver.signedIn();
        Intent chatIntent = ChatTestSupport.openChatFromList("cg_ch1");
        ChatActivity chat = (ChatActivity) AppDriver.open(chatIntent);
        chat.findViewById(R.id.btn_more).performClick();
        GridView menu = chat.findViewById(R.id.extend_menu);
        assertTrue(AppDriver.waitUntil(() -> menu.getAdapter() != null));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the phone's storage, which the camera item checks
        // Position 1 of the extend menu is the item expected to start TakePictureAndVideoActivity.
        menu.getAdapter().getView(1, null, menu).performClick();
        AppDriver.grantPendingPermissions(chat);
        Intent cameraIntent = AppDriver.started(TakePictureAndVideoActivity.class);
        // The capture screen is built from the very intent the chat started, so its extras match.
        TakePictureAndVideoActivity camera = Robolectric.buildActivity(TakePictureAndVideoActivity.class, cameraIntent).setup().get();
        AppDriver.idle();
        // The shutter reaches the JpegCamera shadow, which supplies the JPEG bytes that get saved.
        camera.findViewById(R.id.btn_shutter_camera).performClick();

        Intent preview = AppDriver.started(EaseShowImageActivity.class);
        String shot = preview.getStringExtra("localUrl");
        // The preview receives the saved shot's path, and the file must hold data.
        assertTrue(new File(shot).length() > 0);
        // Returning OK from the preview finishes the capture screen, with a media list as its
        // result.
        shadowOf(camera).receiveResult(preview, Activity.RESULT_OK, new Intent());
        assertTrue(camera.isFinishing());
        ArrayList<MediaBean> media = shadowOf(camera).getResultIntent().getParcelableArrayListExtra("media_list");
        assertEquals("picture", media.get(0).getType());
        assertTrue(new File(media.get(0).getThumbnailPath2()).exists());

        // The result is delivered through parceled, because a real result reaches the chat as a
        // Parcel copy.
        shadowOf(chat).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), parceled(shadowOf(camera).getResultIntent()));
        // The sent image is expected to be the fourth message stored for this conversation, at
        // index 3.
        assertTrue(AppDriver.waitUntil(() -> StubServer.start().store.where("chat_messages", "to", "cg_ch1").size() == 4));
        JsonObject sent = StubServer.start().store.where("chat_messages", "to", "cg_ch1").get(3)
                .getAsJsonObject("payload").getAsJsonArray("bodies").get(0).getAsJsonObject();
        assertEquals("img", sent.get("type").getAsString());
        // The message's URL must point at the server's files path, which shows the picture was
        // uploaded before sending.
        assertTrue(sent.get("url").getAsString().startsWith(StubServer.start().base + "/files/"));
        ListView messages = AppDriver.open(chatIntent).findViewById(R.id.message_list);
        // Reopening the chat must list the same four messages, with the image as the fourth.
        assertTrue(AppDriver.waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 4));
        assertEquals(EMMessage.Type.IMAGE, ((EMMessage) messages.getAdapter().getItem(3)).getType());
    }

    @Test
    public void aLocaleChangeReachesTheReceiver() throws Exception {
        // The receiver must be registered for locale changes without the test registering it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_LOCALE_CHANGED))
                .stream().anyMatch(receiver -> receiver instanceof LocaleChangeReceiver));
        String system = Utility.getSystemLanguage();
        // A saved language different from the system's is expected to be replaced by the system
        // language. The user language is set to match, and the language time is reset to -1.
        UserDataSPHelper.saveLastLocalLanguage("fr-FR");
        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        AppDriver.idle();
        assertEquals(system, UserDataSPHelper.getLastLocalLanguage());
        assertEquals(system, UserDataSPHelper.getUserLanguage());
        assertEquals(-1L, UserDataSPHelper.getLanguageTime());
    }
}
