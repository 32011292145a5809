/*
 * Shows a dialog-style preview of one Google Books volume passed as JSON in the BOOKINFO extra.
 * The generated subclass BookDetailActivity_ binds the views and then calls afterView, which sets
 * the dialog texts and parses the volume to fill title, author and thumbnail. Meanwhile
 * RetrieveFeedTask sends a HEAD request to the volume's Play Store page, and the view-ebook button
 * shows only on a 200 answer. Callers start it through preview, and the positive button returns
 * the same JSON as the result.
 */
package com.alrorex.parent.ui.main.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.api.services.books.model.Volume;
import com.alrorex.parent.R;
import com.alrorex.parent.support.utility.GoogleConfig;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.LogUtil;
import com.alrorex.parent.utils.LanguageUtil;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;

@EActivity(R.layout.book_detail)
public class BookDetailActivity extends Activity {

	/**
	 * Extra key holding the volume as JSON, used both in the starting intent and in the result
	 * intent.
	 */
	public final static String BOOKINFO = "bookInfo";

	@ViewById
	ImageView thumbnail;
	@ViewById(R.id.bookdetail_title)
	TextView titleTv;
	@ViewById(R.id.bookdetail_author)
	TextView authorTv;
	@ViewById(R.id.alertTitle)
	TextView dialogTitle;
	@ViewById(R.id.button_pos)
	Button buttonPos;
	@ViewById(R.id.button_neg)
	Button buttonNeg;
	@ViewById(R.id.button_neu)
	Button buttonNeu;

	/**
	 * Parsed in loadData and null until then; getBookPreviewLink reads its id.
	 */
	private Volume volume;

	@AfterViews
	void afterView() {
		restoreActionBar();
		loadData();
	}

	private void restoreActionBar() {
		// Taps outside the dialog window do not close it, and the select button starts hidden.
		this.setFinishOnTouchOutside(false);
		buttonPos.setVisibility(View.GONE);
		dialogTitle.setText(R.string.dialog_title_bookpreview);
		buttonPos.setText(R.string.dialog_button_select);
		buttonNeg.setText(R.string.dialog_button_cancel);
		buttonNeu.setText(R.string.dialog_button_viewebook);
	}

	private void loadData() {
		String param = getIntent().getStringExtra(BOOKINFO);
		try {
			// A parse failure, or a missing field further down such as absent image links, lands
			// in the catch and leaves the remaining views unfilled.
			volume = GoogleConfig.JSON_FACTORY.fromString(param, Volume.class);
			// 检查是否有预览
			probePreviewLink();
			this.titleTv.setText(volume.getVolumeInfo().getTitle());
			String autor = getAutor(volume);
			// Blank author text hides the row instead of leaving an empty line.
			if (autor == null || autor.trim().equals("")) {
				this.authorTv.setVisibility(View.GONE);
			} else {
				this.authorTv.setText(autor);
			}

			ImageLoaderUtil.getImageLoader().displayImage(volume.getVolumeInfo().getImageLinks().getThumbnail(), this.thumbnail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Orientation requests are ignored on API 26
		if(Build.VERSION.SDK_INT == 26){

		}else {
			super.setRequestedOrientation(requestedOrientation);
		}

	}

	@Click(R.id.button_neu)
	void bookPreview() {
		// Opens the Play Store page in whatever app handles the link.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getBookPreviewLink()));
		startActivity(intent);
	}

	private void probePreviewLink() {
		new RetrieveFeedTask().execute(getBookPreviewLink());
	}

	private String getBookPreviewLink() {
		return "https://play.google.com/store/books/details?id=" + volume.getId();
	}

	/**
	 * Joins authors with ", " by prefixing each name and removing the first prefix. Example: [A,
	 * B] builds ", A, B" and returns "A, B"; an empty list gives "", and a null volume, info or
	 * list also gives "".
	 */
	public static String getAutor(Volume volume) {
		StringBuilder autors = new StringBuilder();
		if (volume == null) {
			return "";
		}
		Volume.VolumeInfo info = volume.getVolumeInfo();
		if (info == null) {
			return "";
		}
		List<String> autorList = info.getAuthors();
		if (autorList == null) {
			return "";
		}
		for (String autor : autorList) {
			autors.append(", " + autor);
		}
		return autors.toString().replaceFirst(", ", "");
	}

	/**
	 * Returns null when the volume has no image links; info itself must not be null.
	 */
	public static String getImageLink(Volume.VolumeInfo info) {
		Volume.VolumeInfo.ImageLinks links = info.getImageLinks();
		if (links == null) {
			return null;
		}
		return links.getThumbnail();
	}

	@Click(R.id.button_pos)
	void onPosButtonClick() {
		// The result carries the unchanged JSON string, so the caller parses the chosen volume
		// itself.
		Intent returnIntent = new Intent(this, BookDetailActivity_.class);
		returnIntent.putExtra(BOOKINFO, getIntent().getStringExtra(BOOKINFO));
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Click(R.id.button_neg)
	void onNegButtonClick() {
		this.finish();
	}

	/**
	 * Serializes the volume for the BOOKINFO extra; if serialization throws, the screen still
	 * starts without the extra and loadData reads null.
	 */
	public static void preview(Context context, Volume volume) {
		Intent intent = new Intent(context, BookDetailActivity_.class);
		try {
			intent.putExtra(BOOKINFO, GoogleConfig.JSON_FACTORY.toString(volume));
		} catch (IOException e) {
			e.printStackTrace();
		}
		context.startActivity(intent);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
	}

	/**
	 * 检查是否有预览
	 */
	class RetrieveFeedTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// Created inside try so the finally block closes the client even when the request
			// throws.
			AndroidHttpClient client = null;
			try {
				client = AndroidHttpClient.newInstance("");
				// HEAD asks for the status line and headers only, which is enough to learn whether
				// the page exists.
				HttpHead head = new HttpHead(getBookPreviewLink());
				HttpResponse response = client.execute(head);
				int statusCode = response.getStatusLine().getStatusCode();
				// Only exactly 200 counts; any other status hides the button.
				if (statusCode == 200) {
					return true;
				}
				return false;
			} catch (Exception e) {
				LogUtil.d(e);
				return false;
			} finally {
				if (client != null) {
					client.close();
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The view-ebook button shows only when the preview page answered 200.
			BookDetailActivity.this.buttonNeu.setVisibility(result ? View.VISIBLE : View.GONE);
		}

	}
}
