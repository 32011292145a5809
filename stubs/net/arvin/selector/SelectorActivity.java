// Stand-in for net.arvin.selector (not served here): only the members this app calls.
package net.arvin.selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import net.arvin.selector.data.Media;
import net.arvin.selector.data.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pick to the system picker (ACTION_GET_CONTENT), then returns the first chooseSize
 * picks as Media, with each one's MIME type and media-store file path, under "backMedia".
 */
public class SelectorActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String type = getIntent().getStringExtra(SelectorHelper.KEY_MEDIA_TYPE);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        String[] mimeTypes;
        if (MediaType.IMAGE_NO_GIF.name().equals(type)) {
            mimeTypes = new String[]{"image/jpeg", "image/png", "image/bmp", "image/webp"};
        } else if (MediaType.IMAGE.name().equals(type)) {
            mimeTypes = new String[]{"image/*"};
        } else if (MediaType.VIDEO.name().equals(type)) {
            mimeTypes = new String[]{"video/*"};
        } else {
            mimeTypes = new String[]{"image/*", "video/*"};
        }
        pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(SelectorHelper.KEY_CHOOSE_SIZE, 1) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(SelectorHelper.KEY_CHOOSE_SIZE, 1);
        ArrayList<Media> medias = new ArrayList<>();
        for (Uri uri : uris) {
            if (medias.size() >= max) {
                break;
            }
            medias.add(new Media(uri, getContentResolver().getType(uri), filePath(uri)));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(SelectorHelper.KEY_BACK_MEDIA, medias));
        finish();
    }

    private String filePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A provider without a file path column leaves the path unknown.
        }
        return null;
    }
}
