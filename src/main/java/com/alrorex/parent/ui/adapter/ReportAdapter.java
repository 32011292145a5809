/*
 * Binds a list of NoteBean entries to the rows of a pull-to-refresh report feed. getView reuses
 * one ViewHodler per row and fills the picture area through the base class. It then runs a fixed
 * sequence of per-type setters: book, song, props, domains, event reply, survey, report, welcome
 * video, homework and feedback, and attachments. Each setter shows its own views for matching note
 * types and hides or resets them otherwise, because a recycled row still carries the previous
 * item's state. Like and play taps go to the owning fragment through ParentLikeOrPlayCallback,
 * while most other taps start activities through the fragment the base class holds.
 */
package com.alrorex.parent.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.api.services.books.model.Volume;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.DialogAttributesBean;
import com.alrorex.parent.bean.DomainsBean;
import com.alrorex.parent.bean.NoteAnnexBean;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.PropBean;
import com.alrorex.parent.bean.VideoBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.enums.NoteType;
import com.alrorex.parent.support.helper.DisplayContentParser;
import com.alrorex.parent.support.helper.ReportTypeHelper;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.helper.TranslateCache;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.pulltorefresh.PullToRefreshListView;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.LogUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.ParentReportDetailActivity;
import com.alrorex.parent.ui.adapter.dll.DllFeedbackListAdapter;
import com.alrorex.parent.ui.adapter.dll.MultipleLanguageContentAdapter;
import com.alrorex.parent.ui.checkin.HeathSelfCheckActivity;
import com.alrorex.parent.ui.communication.HomeObservationActivity;
import com.alrorex.parent.ui.events.EventDetailActivity;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.main.Report2Activity;
import com.alrorex.parent.ui.main.ReportFragment;
import com.alrorex.parent.ui.main.book.BookDetailActivity;
import com.alrorex.parent.ui.main.song.PlayVideoUsingVideoViewActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.PopAttachment;
import com.alrorex.parent.ui.widget.WrapViewGroup;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.parent.utils.NoUnderlineSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the report list; rows come from activitylList, and the host activity decides which
 * progress dialog translation requests use.
 */
public class ReportAdapter extends AbsNoteAdapter {

	/**
	 * Kept as an Activity rather than a plain Context because the code needs its Window for
	 * dimming and isFinishing() before touching dialogs.
	 */
	private Activity context;

	/**
	 * Only handed back through getListView for the base class.
	 */
	private PullToRefreshListView listView;

	/**
	 * Held by reference, not copied; getCount and getItem read this list live, so the owner's
	 * changes to it show up on the next layout pass.
	 */
	private List<NoteBean> activitylList;

	private LayoutInflater inflater;

	/**
	 * One instance shared by every row; removeHyperLinkUnderline attaches it over the whole
	 * content text.
	 */
	private final NoUnderlineSpan noUnderlineSpan;


	private DisplayImageOptions songImageDisplayOptions;

	private DisplayImageOptions bookImageDisplayOptions;

	/**
	 * Turns a bean into the display text; it reads the bean's translate flag, which getView sets
	 * just before calling it.
	 */
	private DisplayContentParser mDisplayContentParser;

	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	/**
	 * Adapter-wide translation switch, copied into every bean during getView and also checked by
	 * the survey, welcome and homework title code.
	 */
	private boolean isTranslate = false;

	/**
	 * Taken from DailyReportActivity or created for Report2Activity; for any other host activity
	 * it stays null.
	 */
	private CustomProgressDialog progressDialog;

	/**
	 * The fragment passed to the constructor, cast to this interface; like and play taps are
	 * reported to it with the flags below.
	 */
	private ParentLikeOrPlayCallback parentLikeOrPlayCallback;

	/**
	 * Value of the flag argument of likeOrPlayOperation for a like tap.
	 */
	public static final String REPORTLIKE="report_like";
	/**
	 * Value of the flag argument of likeOrPlayOperation for a play tap.
	 */
	public static final String REPORTPLAY="report_play";
	public static final String REPORTREAD="report_read";

	/**
	 * Takes effect only when rows are bound again, because each getView call copies the flag into
	 * the bean.
	 */
	public void setTranslate(boolean translate) {
		isTranslate = translate;
	}

	/**
	 * The fragment must implement ParentLikeOrPlayCallback, or the cast at the end of this
	 * constructor throws ClassCastException.
	 */
	public ReportAdapter(Activity context, ReportFragment fragment, PullToRefreshListView listView,
			List<NoteBean> activitylList) {
		super(context, fragment);
		this.context = context;
		this.listView = listView;
		this.activitylList = activitylList;
		noUnderlineSpan = new NoUnderlineSpan();
		mDisplayContentParser = new DisplayContentParser(context);

		inflater = LayoutInflater.from(context);
		songImageDisplayOptions = ImageLoaderUtil.createListPicDisplayImageOptions();
		bookImageDisplayOptions = ImageLoaderUtil.createBookDisplayImageOptions();
		// Number of picture columns, read from an integer resource into a field inherited from the
		// base class.
		clunmCount = context.getResources().getInteger(R.integer.clunmcount_report_pic);
		// DailyReportActivity shares its own dialog, so translation loading uses the activity's
		// existing indicator; Report2Activity gets a fresh one.
		if (context instanceof DailyReportActivity) {
			progressDialog = ((DailyReportActivity) context).getProgressDialog();
		} else if (context instanceof Report2Activity) {
			progressDialog = new CustomProgressDialog(context);
		}
		this.parentLikeOrPlayCallback = (ParentLikeOrPlayCallback) fragment;
	}

	@Override
	public int getCount() {
		return activitylList.size();
	}

	@Override
	public NoteBean getItem(int position) {
		return activitylList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Binds one row. The per-type setters run in a set order that matters: later ones can undo
	 * visibility set by earlier ones. For example, setProps hides the tag group before setDomin
	 * may show it again, and setDllHomework hides the like button that setLikeOrPlayOperation
	 * showed.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHodler hodler = null;
		// Views are looked up only once per inflated row and cached in the tag; recycled rows skip
		// straight to binding.
		if (null == convertView) {
			hodler = new ViewHodler();
			convertView = inflater.inflate(R.layout.item_report_listview, arg2, false);

			initHolder(convertView, hodler);
			hodler.recyItem = (RelativeLayout) convertView.findViewById(R.id.recy_item);
			hodler.rlRootView = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
			// Blocking descendant focus keeps focusable children such as the checkbox from taking
			// the focus the list needs for row clicks.
			if(PropertyUtil.isCn()){
				hodler.rlRootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}

			hodler.headImage = (TextView) convertView.findViewById(R.id.report_item_headimage);
			hodler.content = (TextView) convertView.findViewById(R.id.report_item_content);

			hodler.reminderTime = (TextView) convertView.findViewById(R.id.reminderTime);
			hodler.llReminderTime = (LinearLayout) convertView.findViewById(R.id.ll_reminderTime);
			hodler.reportTime = (AppCompatTextView) convertView.findViewById(R.id.report_time);
			hodler.tvReportLike = (TextView) convertView.findViewById(R.id.tv_item_parent_report_like);
			hodler.tvReportPlay = (TextView) convertView.findViewById(R.id.tv_item_parent_report_play);
			hodler.tvDllReportPlay = (TextView) convertView.findViewById(R.id.tv_dll_report_play);
			hodler.tvSurveyOpen = (TextView) convertView.findViewById(R.id.tv_survey_open);
			hodler.songImage = (ImageView) convertView.findViewById(R.id.video_thm);
			hodler.bookImage = (ImageView) convertView.findViewById(R.id.book_thm);
			hodler.rlWelcomePlayVideo = (RelativeLayout) convertView.findViewById(R.id.rl_welcome_play_video);
			// Hidden by default; setWelcomeVideo shows it only for welcome notes.
			hodler.rlWelcomePlayVideo.setVisibility(View.GONE);
			hodler.ivWelcomeVideoPlay = (ImageView) convertView.findViewById(R.id.welcome_video_play);
			hodler.ivWelcomeVideoBackground = (ImageView) convertView.findViewById(R.id.iv_welcome_video_background);
			hodler.tvCompleteInKind = (TextView) convertView.findViewById(R.id.tv_complete_in_kind);
			hodler.tvEventRespond = (TextView) convertView.findViewById(R.id.tv_event_respond);
			hodler.tvEventTime = (TextView) convertView.findViewById(R.id.tv_event_time);
			hodler.tvTimeZone = (TextView) convertView.findViewById(R.id.tv_time_zone);
			hodler.tvEventLocation = (TextView) convertView.findViewById(R.id.tv_event_location);
			hodler.tvEventStatus = (TextView) convertView.findViewById(R.id.tv_event_status);

			hodler.llEventRespond = (LinearLayout) convertView.findViewById(R.id.ll_event_respond);
			hodler.llEventLocation = (LinearLayout) convertView.findViewById(R.id.ll_event_location);
			hodler.llEventTime = (RelativeLayout) convertView.findViewById(R.id.ll_event_time);

			hodler.translate = (CheckBox) convertView.findViewById(R.id.translate);
			hodler.translateInstruction = convertView.findViewById(R.id.translate_by_google);
			hodler.reportItemTitle = (TextView) convertView.findViewById(R.id.report_item_title);

			hodler.tvAlias = (TextView) convertView.findViewById(R.id.tv_alias);
			hodler.addnotesTagwgv = (WrapViewGroup) convertView.findViewById(R.id.addnotes_tagWGV);
			hodler.recyTitle = (RelativeLayout) convertView.findViewById(R.id.recy_title);
			hodler.recyTitle.setClickable(true);
			hodler.llSurveyTime = (LinearLayout) convertView.findViewById(R.id.ll_survey_time);
			hodler.tvSurveyTime = (TextView) convertView.findViewById(R.id.tv_survey_time);
			hodler.imv_enter = (ImageView) convertView.findViewById(R.id.imv_enter);
			hodler.imv_enter.setVisibility(View.GONE);

			hodler.llParentReport = (LinearLayout) convertView.findViewById(R.id.ll_parent_report);
			hodler.tvSignStatus = (TextView) convertView.findViewById(R.id.tv_sign_status);
			hodler.tvSignAndConfirm = (TextView) convertView.findViewById(R.id.tv_sign_and_confirm);
			hodler.ivParentReportArrow = (ImageView) convertView.findViewById(R.id.iv_parent_report_arrow);

			hodler.llDllLanguageTip = (LinearLayout) convertView.findViewById(R.id.ll_dll_language_tip);
			hodler.llExpandLanguage = (LinearLayout) convertView.findViewById(R.id.ll_expand_language);
			hodler.tvMultipleLanguageNum = (TextView) convertView.findViewById(R.id.tv_multiple_language_num);
			hodler.ivExpandArrow = (ImageView) convertView.findViewById(R.id.iv_expand_arrow);
			hodler.recyclerViewLanguage = (RecyclerView) convertView.findViewById(R.id.recyclerViewLanguage);

			// Both nested RecyclerViews are made non-focusable so they do not take focus from the
			// enclosing list row.
			hodler.recyclerViewLanguage.setLayoutManager(new LinearLayoutManager(context));
			hodler.recyclerViewLanguage.setFocusable(false);
			hodler.recyclerViewLanguage.setFocusableInTouchMode(false);
			hodler.recyclerViewLanguage.requestFocus();

			hodler.recyclerViewFeedback = (RecyclerView) convertView.findViewById(R.id.recyclerViewFeedback);
			hodler.recyclerViewFeedback.setLayoutManager(new LinearLayoutManager(context));
			hodler.recyclerViewFeedback.setFocusable(false);
			hodler.recyclerViewFeedback.setFocusableInTouchMode(false);
			hodler.recyclerViewFeedback.requestFocus();
			hodler.llDllFeedbackTip = (LinearLayout) convertView.findViewById(R.id.ll_dll_feedback_tip);
			hodler.tvSubmitFeedback = (TextView) convertView.findViewById(R.id.tv_submit_feedback);

			hodler.editactivity_photo_layout = (RelativeLayout) convertView.findViewById(R.id.editactivity_photo_layout);
			// In this mode the translate checkbox and its instruction are never shown.
			if(PropertyUtil.isCn()){
				hodler.translate.setVisibility(View.GONE);
				hodler.translateInstruction.setVisibility(View.GONE);
			}


			hodler.mAttachmentLayout = (LinearLayout) convertView.findViewById(R.id.lay_enclosure);
			hodler.mFileName = (TextView) convertView.findViewById(R.id.tv_file_name);
			hodler.mAttachmentCount = (TextView) convertView.findViewById(R.id.tv_attach_count);

			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		final NoteBean noteBean = getItem(position);
		// The media adapter comes from the base holder; it receives the current bean before
		// buildPic so the picture grid shows this item's media and not the recycled row's.
		hodler.mNoteMediaAdapter.setBean(noteBean);
		hodler.mNoteMediaAdapter.setIs_improve_scheme(NoteType.IMPROVE_SCHEME.equals(noteBean.getType()) ? true : false);

		buildPic(noteBean, hodler);
		ReportTypeHelper.disPlsyTypeIcon(context, hodler.headImage, noteBean.getType());

		// Must run before getPayLoad, because the parser reads the bean's translate flag to choose
		// between the original and the translated text.
		noteBean.setTranslate(isTranslate);
		String payload = mDisplayContentParser.getPayLoad(noteBean);
		LogUtil.i("payload" + payload);
		hodler.content.setVisibility(View.VISIBLE);
		hodler.content.setText(payload);

		// Runs after setText because it changes the text currently set on the view.
		removeHyperLinkUnderline(hodler.content);

		if (NoteType.Reminder.equals(noteBean.getType())) {
			hodler.llReminderTime.setVisibility(View.VISIBLE);
			Log.d("TAG", "to_date=" + noteBean.getTo_date());
			// Either date may be missing. With both dates the label is "from ~ to"; with only the
			// end date it is " ~ to".
			String fromDate = TextUtils.isEmpty(noteBean.getFrom_date()) ? "" : DateAndTimeUtility.getReminderTime(noteBean.getFrom_date());
			String toDate = TextUtils.isEmpty(noteBean.getTo_date()) ? "" : " ~ " + DateAndTimeUtility.getReminderTime(noteBean.getTo_date());
			hodler.reminderTime.setText(fromDate + toDate);
		} else {
			hodler.llReminderTime.setVisibility(View.GONE);
		}


		hodler.reportTime.setVisibility(View.VISIBLE);
		// Only these types show like and play; for all other types both buttons are hidden.
		if (NoteType.Activity.equals(noteBean.getType()) || NoteType.Nap.equals(noteBean.getType())
				|| NoteType.Potty.equals(noteBean.getType()) || NoteType.Diaper.equals(noteBean.getType())
                || NoteType.Meal.equals(noteBean.getType()) || NoteType.Mood.equals(noteBean.getType())
				|| NoteType.Reminder.equals(noteBean.getType())
                || NoteType.Other.equals(noteBean.getType()) || NoteType.EVENT.equals(noteBean.getType())
				|| NoteType.BOOK_VIDEO.equals(noteBean.getType()) || NoteType.Reading.equals(noteBean.getType())
				|| NoteType.Bottle.equals(noteBean.getType()) || NoteType.Song.equals(noteBean.getType())
				|| NoteType.DLL_BOOK.equals(noteBean.getType())) {
			setLikeOrPlayOperation(hodler, noteBean, position);
		} else {
			hodler.tvReportPlay.setVisibility(View.GONE);
			hodler.tvReportLike.setVisibility(View.GONE);
		}

		// Overrides the type check above, so in this mode neither button ever shows.
		if(PropertyUtil.isCn()){
			hodler.tvReportPlay.setVisibility(View.GONE);
			hodler.tvReportLike.setVisibility(View.GONE);
		}

		// The title starts hidden for every row; the survey, homework, welcome and improve-scheme
		// setters turn it back on.
		hodler.reportItemTitle.setVisibility(View.GONE);
		//活动
		if (noteBean.getType() != null && !NoteType.EVENT.equals(noteBean.getType())) {
			hodler.llEventRespond.setVisibility(View.GONE);
			hodler.llEventLocation.setVisibility(View.GONE);
			hodler.llEventTime.setVisibility(View.GONE);
			hodler.tvEventStatus.setVisibility(View.GONE);
			hodler.editactivity_photo_layout.setVisibility(View.GONE);
		} else {
			hodler.recyTitle.setVisibility(View.GONE);
			hodler.llEventRespond.setVisibility(View.VISIBLE);
			hodler.llEventLocation.setVisibility(View.VISIBLE);
			hodler.llEventTime.setVisibility(View.VISIBLE);
			// The time range and zone label are written only when both dates exist.
			if (!TextUtils.isEmpty(noteBean.getFrom_date()) && !TextUtils.isEmpty(noteBean.getTo_date())) {
				hodler.tvEventTime.setText(DateAndTimeUtility.changeDataFromService2(noteBean.getFrom_date()) + "-"
						+ DateAndTimeUtility.changeDataFromService2(noteBean.getTo_date()));
				// Adds a leading "+" to a zone value that has no minus sign, so that both
				// directions read with a sign.
				String hourTimeZone = DateAndTimeUtility.getCurrentTimeZone().contains("-") ? DateAndTimeUtility.getCurrentTimeZone() : "+" + DateAndTimeUtility.getCurrentTimeZone();
				hodler.tvTimeZone.setText("(UTC "+hourTimeZone+" PDT)");
			}

			if (!TextUtils.isEmpty(noteBean.getLocation())) {
				hodler.tvEventLocation.setText(noteBean.getLocation());
			} else {
				hodler.tvEventLocation.setText("");
			}


			// The status compare ignores case, so "ended" and "ENDED" both show the ended badge.
			if (!TextUtils.isEmpty(noteBean.getStatue()) && "Ended".equalsIgnoreCase(noteBean.getStatue())) {
				hodler.tvEventStatus.setVisibility(View.VISIBLE);
				hodler.tvEventStatus.setText(context.getResources().getString(R.string.event_status_ended));
				hodler.tvEventStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_bdbdbd_radius3));
			} else {
				hodler.tvEventStatus.setVisibility(View.GONE);
			}

		}


		// Errors while building the report time are only logged, so one bad timestamp does not
		// stop the row from binding.
		try {
			if (!TextUtils.isEmpty(noteBean.getCreate_at())) {
				String reportTimeStr = noteBean.getReportTime(context);
				String str = String.format(context.getResources().getString(R.string.format_reporttime), reportTimeStr);
				// The text is cleared and then appended rather than replaced in one step; the
				// auto-size call then shrinks it in 1-unit steps from the dimension size down to 5
				// to fit.
				hodler.reportTime.setText("");
				hodler.reportTime.append(str);
				TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(hodler.reportTime,5,context.getResources().getDimensionPixelSize(R.dimen.textsize_reportTime),1, TypedValue.COMPLEX_UNIT_SP);
			}
		} catch (Exception e) {
			LogUtil.d(e);
		}


		// 是否是无效的Nap
		if (isInvalidNap(noteBean)) {
			// Invalid naps get a flat "not available" color. Reminder rows get no background here;
			// all other rows get the selector.
			hodler.recyItem.setBackgroundColor(ContextCompat.getColor(GlobalApplication.getInstance().getApplicationContext(), R.color.not_available));
		} else if (!isReminder(noteBean)) {
			hodler.recyItem.setBackground(ContextCompat.getDrawable(GlobalApplication.getInstance().getApplicationContext(), R.drawable.holo_light_selector));
		}

		if (noteBean.isShowInKind()) {
			hodler.tvCompleteInKind.setVisibility(View.VISIBLE);
		} else {
			hodler.tvCompleteInKind.setVisibility(View.GONE);
		}



		setBook(noteBean, hodler);
		setSong(noteBean, hodler);
		setProps(noteBean, hodler);
		setDomin(noteBean, hodler);
		// Event reply handling is skipped in this mode, so no click listener is attached to the
		// respond row.
		if (!PropertyUtil.isCn()) {
			goToEventDetail(noteBean, hodler.llEventRespond, hodler.tvEventRespond);
		}

		setSurvey(noteBean, hodler);
		setReport(noteBean, hodler);
		setWelcomeVideo(noteBean, hodler);

		setDllHomework(noteBean, hodler);

		feedbackView(noteBean, hodler);

		initAttachmentView(noteBean, hodler, position);
        // The like button shows the bean's liked state: it is selected with the "liked" label when
        // liked, otherwise unselected with "like".
        if (noteBean.isLiked()) {
            hodler.tvReportLike.setSelected(true);
            hodler.tvReportLike.setText(context.getString(R.string.liked));
        } else {
            hodler.tvReportLike.setSelected(false);
            hodler.tvReportLike.setText(context.getString(R.string.like));
        }

		// Outside this mode the tag group is hidden after setProps and setDomin, so domain and
		// measure tags appear only in this mode.
		if(!PropertyUtil.isCn()){
			hodler.addnotesTagwgv.setVisibility(View.GONE);
		}

		return convertView;
	}


	/**
	 * Shows like and play for a row. The third callback argument is "true" or "false" for a like,
	 * or the row's visible text for play.
	 */
	private void setLikeOrPlayOperation(ViewHodler hodler, final NoteBean noteBean, int position) {
		// Play needs both preference ints to equal 1. The second defaults to 1, so it shows once
		// "open_btn_text_to_voice" is stored as 1 and "btn_text_to_voice" is absent or 1.
		if (SharePrefernceUtil.getInt("alrorex_2.5plus", "open_btn_text_to_voice", 0) == 1 &&
				SharePrefernceUtil.getInt("alrorex_2.5plus", "btn_text_to_voice", 1) == 1) {
			hodler.tvReportPlay.setVisibility(View.VISIBLE);
		} else {
			hodler.tvReportPlay.setVisibility(View.GONE);
		}
		hodler.tvReportLike.setVisibility(View.VISIBLE);
		hodler.tvReportLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the opposite of the current liked state, so a liked note sends "false";
				// the fragment uses position to find the row.
				parentLikeOrPlayCallback.likeOrPlayOperation(REPORTLIKE,position,noteBean.isLiked() ? "false" : "true");
			}
		});
		hodler.tvReportPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the text at click time, so it speaks whatever the content view shows then,
				// translated or not.
				parentLikeOrPlayCallback.likeOrPlayOperation(REPORTPLAY,position, hodler.content.getText().toString().trim());
			}
		});
	}

	/**
	 * Sets the event reply label and attaches a click listener to the respond row. The listener is
	 * attached for every type, but it opens the event only when the note has an id.
	 */
	private void goToEventDetail(final NoteBean bean, LinearLayout ll_event_respond, final TextView tvEventRespond) {

		if (NoteType.EVENT.equals(bean.getType())) {
			if (!TextUtils.isEmpty(bean.getVoteValue())) {
				// Any non-empty vote other than "yes" (case ignored) shows the "replied no" label;
				// an empty vote shows the prompt to respond.
				if (bean.getVoteValue().equalsIgnoreCase("yes")) {
					tvEventRespond.setText(R.string.replyed_yes);
				} else {
					tvEventRespond.setText(R.string.replyed_no);
				}
			} else {
				tvEventRespond.setText(R.string.click_to_respond);

			}

		}

		ll_event_respond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(bean.getId_str())) {
					Intent intent = new Intent(context, EventDetailActivity.class);
					intent.putExtra("eventId", bean.getId_str());
					intent.putExtra("isread",bean.isRead());
					// Started through the fragment with request code 192, so the fragment's
					// onActivityResult receives the result.
					mFragment.startActivityForResult(intent, 192);
				}
			}
		});

	}


	/**
	 * Rebuilds the domain tags from scratch each bind by clearing old children first, which stops
	 * tags from a recycled row from piling up.
	 */
	private void setDomin(NoteBean noteBean, ViewHodler hodler) {
		if (noteBean.getDomains() != null && noteBean.getDomains().size() > 0) {
			hodler.addnotesTagwgv.setVisibility(View.VISIBLE);
			if (hodler.addnotesTagwgv.getChildCount() != 0)
				hodler.addnotesTagwgv.removeAllViews();
			for (DomainsBean domains : noteBean.getDomains()) {
				// A name-only domain shows just the name, an abbreviation-only domain shows just
				// the abbreviation, and otherwise both show, e.g. "SE : Social".
				if ((TextUtils.isEmpty(domains.getAbbreviation()) || null == domains.getAbbreviation())
						&& (!TextUtils.isEmpty(domains.getName()) && null != domains.getName())) {
					addTextViewToAddedViewGroup(hodler.addnotesTagwgv, "" + domains.getName());
				} else if ((TextUtils.isEmpty(domains.getName()) || null == domains.getName())
						&& !TextUtils.isEmpty(domains.getAbbreviation())) {
					addTextViewToAddedViewGroup(hodler.addnotesTagwgv, "" + domains.getAbbreviation());
				} else {
					addTextViewToAddedViewGroup(hodler.addnotesTagwgv,
							domains.getAbbreviation() + " : " + domains.getName());

				}
			}
		}
	}

	/**
	 * Reads meta key/value props for child-report and improve-scheme notes. It first hides the
	 * alias and tag group, which later code may show again.
	 */
	private void setProps(NoteBean noteBean, ViewHodler hodler) {
		List<PropBean> props = noteBean.getProps();
		hodler.tvAlias.setVisibility(View.GONE);
		hodler.addnotesTagwgv.setVisibility(View.GONE);
         String domainName = "";
			for (PropBean prop : props) {

				if (prop == null) {
					continue;
				}
				// For child reports only the "Alias" prop is shown; the title is given text but
				// ends up hidden.
				if (NoteType.CHILD_REPORT.equals(noteBean.getType())) {
					hodler.recyTitle.setVisibility(View.VISIBLE);
					hodler.reportItemTitle.setVisibility(View.VISIBLE);
					hodler.tvAlias.setVisibility(View.VISIBLE);
					hodler.reportItemTitle.setText("个人测评报告");
					hodler.reportItemTitle.setVisibility(View.GONE);
					if(prop.getMeta_key().equals("Alias")){
							hodler.tvAlias.setText("" + prop.getMeta_value());
					}


				} else if (NoteType.IMPROVE_SCHEME.equals(noteBean.getType())) {
					hodler.reportItemTitle.setVisibility(View.VISIBLE);
					hodler.recyTitle.setVisibility(View.VISIBLE);
					if (prop.getMeta_key().equals("Title"))
					    hodler.reportItemTitle.setText("" + prop.getMeta_value());

					// A "PicUrl" prop replaces the bean's media with a single picture from that
					// URL and rebuilds the picture area, so the change persists on the bean.
					if (prop.getMeta_key().equals("PicUrl")) {
					NotePicBean bean = new NotePicBean();
						bean.setPublic_url("" + prop.getMeta_value());
						ArrayList<NotePicBean> list = new ArrayList<>();
						 list.add(bean);
						 noteBean.setMedia(list);
						buildPic(noteBean, hodler);
					}

					// The domain name is remembered so a later "MeasureName" prop can use it as a
					// prefix; if "MeasureName" comes first, the prefix is empty.
					if (prop.getMeta_key().equals("DomainName")) {
						domainName = prop.getMeta_value();
					}
					if (prop.getMeta_key().equals("MeasureName")) {
						hodler.addnotesTagwgv.setVisibility(View.VISIBLE);
						// Each measure clears the group before adding, so only the last measure
						// tag stays, e.g. "Math:Counting".
						if (hodler.addnotesTagwgv.getChildCount() != 0)
							hodler.addnotesTagwgv.removeAllViews();
					 addTextViewToAddedViewGroup(hodler.addnotesTagwgv,domainName+":"+prop.getMeta_value());
					}
				}
			}

	}



	/**
	 * Survey rows show the title, due date, an open button whose look depends on submission, and
	 * an ended or active badge.
	 */
	@SuppressLint("SetTextI18n") private void setSurvey(final NoteBean noteBean, ViewHodler hodler) {
		if (NoteType.SURVEY.equals(noteBean.getType())) {
			hodler.tvSurveyOpen.setVisibility(View.VISIBLE);
			hodler.tvEventStatus.setVisibility(View.VISIBLE);
			hodler.reportTime.setVisibility(View.GONE);
			hodler.reportItemTitle.setVisibility(View.VISIBLE);
			hodler.llSurveyTime.setVisibility(View.VISIBLE);
			hodler.recyTitle.setVisibility(View.VISIBLE);
			hodler.recyTitle.setClickable(false);
			hodler.tvAlias.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(noteBean.getTitle())) {
				// Uses the translated title only when translation is on and one exists; otherwise
				// falls back to the original.
				if (isTranslate && !TextUtils.isEmpty(noteBean.getTitleTranslated())) {
					hodler.reportItemTitle.setText(noteBean.getTitleTranslated());
				} else {
					hodler.reportItemTitle.setText(noteBean.getTitle());
				}
			}

			if (!TextUtils.isEmpty(noteBean.getTo_date())) {
				hodler.tvSurveyTime.setText(DateAndTimeUtility.changeDataFromService2(noteBean.getTo_date()));
			} else {
				// With no due date the whole due-date row is hidden instead of showing an empty
				// label.
				hodler.llSurveyTime.setVisibility(View.GONE);
			}

			hodler.tvSurveyOpen.setTextColor(ContextCompat.getColor(context, R.color.white));
			if (noteBean.isSubmittedForm()) {
				hodler.tvSurveyOpen.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_green_96c13d_radius3));
				hodler.tvSurveyOpen.setText(context.getResources().getString(R.string.submitted));
			} else {
				hodler.tvSurveyOpen.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_green_10b3b7_radius5));
				hodler.tvSurveyOpen.setText(context.getResources().getString(R.string.fill_out_survey));
			}

			// Compared ignoring case against getStatus(), which is a different getter from the
			// getStatue() used for events.
			if ("ENDED".equalsIgnoreCase(noteBean.getStatus())) {
				hodler.tvEventStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_bdbdbd_radius3));
				hodler.tvEventStatus.setTextColor(ContextCompat.getColor(context, R.color.white));
				hodler.tvEventStatus.setText(context.getResources().getString(R.string.event_status_ended));
			} else {
				hodler.tvEventStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bd_green_10b3b7_radius3));
				hodler.tvEventStatus.setTextColor(ContextCompat.getColor(context, R.color.plg_actionbar_bg));
				hodler.tvEventStatus.setText(context.getResources().getString(R.string.active));
			}

			hodler.tvSurveyOpen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HeathSelfCheckActivity.class);
					intent.putExtra("childId", UserDataSPHelper.getCurrentChildren());
					intent.putExtra("openUrl", noteBean.getOpenUrl());
					// Request code 12 lets the fragment handle the result of the survey screen.
					mFragment.startActivityForResult(intent, 12);
				}
			});


		} else {
			hodler.tvSurveyOpen.setVisibility(View.GONE);
			// Leaves the event badge alone for events, because getView has already decided its
			// visibility.
			if (!NoteType.EVENT.equals(noteBean.getType())) {
				hodler.tvEventStatus.setVisibility(View.GONE);
			}
			hodler.llSurveyTime.setVisibility(View.GONE);
		}

	}


	/**
	 * Report notes show a sign prompt until signed, then the signed status. The button and the
	 * whole row open the same detail screen.
	 */
	private void setReport(final NoteBean noteBean, ViewHodler hodler) {

		if (NoteType.REPORT.equals(noteBean.getType())) {
			hodler.llParentReport.setVisibility(View.VISIBLE);
			hodler.ivParentReportArrow.setVisibility(View.VISIBLE);

			if (noteBean.isSign()) {
				hodler.tvSignAndConfirm.setVisibility(View.GONE);
				hodler.tvSignStatus.setVisibility(View.VISIBLE);
			} else {
				hodler.tvSignAndConfirm.setVisibility(View.VISIBLE);
				hodler.tvSignStatus.setVisibility(View.GONE);
			}

			hodler.tvSignAndConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ParentReportDetailActivity.startParentReportDetail(mFragment.getActivity(), noteBean.isSign(), noteBean.getPlanId(), noteBean.getOpenUrl(), UserDataSPHelper.getCurrentChildren(), noteBean.getSnapshotId());
				}
			});
			hodler.recyItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ParentReportDetailActivity.startParentReportDetail(mFragment.getActivity(), noteBean.isSign(), noteBean.getPlanId(), noteBean.getOpenUrl(), UserDataSPHelper.getCurrentChildren(), noteBean.getSnapshotId());
				}
			});

		} else {
			hodler.llParentReport.setVisibility(View.GONE);
			hodler.ivParentReportArrow.setVisibility(View.GONE);
			// Clears the row listener on other types; without this a recycled row would still open
			// the previous item's report.
			hodler.recyItem.setOnClickListener(null);
		}
	}


	/**
	 * Welcome notes show a half-height video preview sized to the row width. Every other case
	 * hides it and resets the title typeface.
	 */
	private void setWelcomeVideo(NoteBean noteBean, ViewHodler hodler) {
		if (PropertyUtil.isCn() || (noteBean == null || noteBean.getType() == null) || !noteBean.getType().equals(NoteType.WELCOME)) {
			hodler.rlWelcomePlayVideo.setVisibility(View.GONE);
			hodler.reportItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			return;
		}
		hodler.recyTitle.setVisibility(View.VISIBLE);
		hodler.recyTitle.setClickable(false);

		hodler.reportItemTitle.setVisibility(View.VISIBLE);
		hodler.rlWelcomePlayVideo.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) hodler.rlWelcomePlayVideo.getLayoutParams();
		// Width is the display width minus the type icon, a 20dp margin and 20 more pixels. For
		// example 1080 − 120 − 60 − 20 = 880 px wide, giving 440 px high.
		int mDisplayWidth = DensityUtil.getDisplayWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.icon_reportType_width)-context.getResources().getDimensionPixelSize(R.dimen.dp_20)- 20;
		mLayoutParams.width = mDisplayWidth;
		mLayoutParams.height = (int) (mDisplayWidth * 0.5);
		hodler.rlWelcomePlayVideo.setLayoutParams(mLayoutParams);


		if (!TextUtils.isEmpty(noteBean.getTitle())) {
			if (isTranslate && !TextUtils.isEmpty(noteBean.getTitleTranslated())) {
				hodler.reportItemTitle.setText(noteBean.getTitleTranslated());
			} else {
				hodler.reportItemTitle.setText(noteBean.getTitle());
			}
		}

		List<VideoBean> video = noteBean.getSongs();
		if (video != null && video.size() > 0) {
			VideoBean video1 = video.get(0);
			// Image load failures are swallowed so the row still shows with its placeholder.
			try {
				Glide.with(context).load(video1.getUrl())
						.placeholder(R.drawable.default_image)
						.into(hodler.ivWelcomeVideoBackground);
			} catch (Exception e) {
			}
			// Both the background and the play icon open the same preview of the first song,
			// passing the agency name taken from the payload.
			hodler.ivWelcomeVideoBackground.setOnClickListener((View v)-> PlayVideoUsingVideoViewActivity.preview(context, video1, noteBean.getId_str(),true,getAgencyName(noteBean)));
			hodler.ivWelcomeVideoPlay.setOnClickListener((View v)-> PlayVideoUsingVideoViewActivity.preview(context, video1, noteBean.getId_str(),true,getAgencyName(noteBean)));

		}

	}

	/**
	 * Returns the payload text before the first colon. For example "Sunny School: Welcome" gives
	 * "Sunny School", and a payload with no colon is returned whole.
	 */
	private String getAgencyName(NoteBean noteBean) {
		String agencyName = "";
		try {
			if (!TextUtils.isEmpty(noteBean.getPayload())) {
				String[] welcomeTitle = noteBean.getPayload().split(":");
				// split drops trailing empty strings, so a payload of just ":" gives an empty
				// array; this check keeps the result as "".
				if (welcomeTitle.length > 0) {
					agencyName = welcomeTitle[0];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return agencyName;
	}

	/**
	 * Homework notes show a bold title, a language list that can be expanded, a feedback tip and a
	 * submit button; other types hide these and get a normal title.
	 */
	private void setDllHomework(NoteBean noteBean, ViewHodler hodler) {
		if (NoteType.HOMEWORK.equals(noteBean.getType())) {
			hodler.tvSubmitFeedback.setText(R.string.nemu_submit);
			hodler.tvReportLike.setVisibility(View.GONE);
			hodler.reportItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

			// The feedback tip shows only when the note asks for a reply and a reply can still be
			// added.
			if (noteBean.isRemindReply() && noteBean.isCanAddReply()) {
				hodler.llDllFeedbackTip.setVisibility(View.VISIBLE);
			} else {
				hodler.llDllFeedbackTip.setVisibility(View.GONE);
			}

			hodler.llDllLanguageTip.setVisibility(View.VISIBLE);
			hodler.llExpandLanguage.setVisibility(View.VISIBLE);

			// The expanded state is stored on the bean, so it survives recycling and rebinding
			// instead of living in the view.
			if (noteBean.isContentModelsExpand()) {
				hodler.recyclerViewLanguage.setVisibility(View.VISIBLE);
				hodler.ivExpandArrow.setImageResource(R.drawable.icon_green_00b5b9_arrow_up);
			} else {
				hodler.ivExpandArrow.setImageResource(R.drawable.icon_green_00b5b9_arrow_down);
				hodler.recyclerViewLanguage.setVisibility(View.GONE);
			}


			hodler.reportItemTitle.setVisibility(View.VISIBLE);
			hodler.recyTitle.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(noteBean.getTitle())) {
				if (isTranslate && !TextUtils.isEmpty(noteBean.getTitleTranslated())) {
					hodler.reportItemTitle.setText(noteBean.getTitleTranslated());
				} else {
					hodler.reportItemTitle.setText(noteBean.getTitle());
				}
			} else {
				hodler.reportItemTitle.setText("");
			}


			// Label followed by the model count, e.g. "<label> 3" for three language versions.
			hodler.tvMultipleLanguageNum.setText(context.getResources().getString(R.string.multiple_language_num) + " " + noteBean.getContentModels().size());

			// Copies the models into the holder's own list, which the holder's single language
			// adapter reads; the copy then triggers a refresh.
			hodler.languageList.clear();
			hodler.languageList.addAll(noteBean.getContentModels());
			hodler.recyclerViewLanguage.setAdapter(hodler.languageAdapter);
			hodler.languageAdapter.setOnItemChildClickListener((adapter, view, position1) -> {
				int i = view.getId();
				if (i == R.id.tv_content_play) {
					// Looks the model up in the bean's list by the tapped position, then passes
					// its language code and text to the fragment's speech player.
					NoteBean.contentModelBean modelBean = (NoteBean.contentModelBean) noteBean.getContentModels().get(position1);
					mFragment.toSpeechPlayUrl(modelBean.getLangCode(), modelBean.getContent());
				}
			});
			hodler.languageAdapter.notifyDataSetChanged();


			hodler.tvSubmitFeedback.setOnClickListener(v -> {
				Intent intent = new Intent(context, HomeObservationActivity.class);
				intent.putExtra("dllFeedback", true);
				intent.putExtra("dllHomeworkId", noteBean.getId_str());
				// Request code 103 is shared by all feedback create and edit screens started from
				// this adapter.
				mFragment.startActivityForResult(intent, 103);
			});

			// Updates the views first, then flips the stored flag, so the arrow and list always
			// match the bean's new state.
			hodler.llExpandLanguage.setOnClickListener(v -> {
				if (noteBean.isContentModelsExpand()) {
					hodler.recyclerViewLanguage.setVisibility(View.GONE);
					hodler.ivExpandArrow.setImageResource(R.drawable.icon_green_00b5b9_arrow_down);
				} else {
					hodler.recyclerViewLanguage.setVisibility(View.VISIBLE);
					hodler.ivExpandArrow.setImageResource(R.drawable.icon_green_00b5b9_arrow_up);
				}
				noteBean.setContentModelsExpand(!noteBean.isContentModelsExpand());
			});

			// Speaks the row's current content text in the user's chosen language.
			hodler.tvDllReportPlay.setOnClickListener(v -> mFragment.toSpeechPlayUrl(UserDataSPHelper.getUserLanguage(), hodler.content.getText().toString().trim()));

		} else {
			hodler.reportItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			hodler.llDllLanguageTip.setVisibility(View.GONE);
			hodler.llExpandLanguage.setVisibility(View.GONE);
			hodler.recyclerViewLanguage.setVisibility(View.GONE);

			hodler.llDllFeedbackTip.setVisibility(View.GONE);
		}

	}

	/**
	 * Homework and book-with-feedback notes list their replies. A new adapter is built each bind
	 * over the holder's reply list, with edit and delete actions per reply.
	 */
	private void feedbackView(NoteBean noteBean, ViewHodler hodler){
		if (NoteType.HOMEWORK.equals(noteBean.getType()) || NoteType.DLL_BOOK.equals(noteBean.getType())) {
			hodler.recyclerViewFeedback.setVisibility(View.VISIBLE);
			hodler.replyList.clear();
			hodler.replyList.addAll(noteBean.getReplyModels());
			DllFeedbackListAdapter adapter = new DllFeedbackListAdapter(context, R.layout.item_dll_feedback_list_view, hodler.replyList);
			adapter.setOnItemChildClickListener((adapter1, view, position) -> {
				int itemId = view.getId();
				if (itemId == R.id.tv_edit_feedback) {
					Intent intent = new Intent(context, HomeObservationActivity.class);
					intent.putExtra("dllFeedback", true);
					intent.putExtra("dllBookFeedback", NoteType.DLL_BOOK.equals(noteBean.getType()));
					intent.putExtra("isUpdateDllFeedback", true);
					intent.putExtra("dllHomeworkId", noteBean.getId_str());
					// Uses the holder's reply list, which the most recent bind of this row filled.
					intent.putExtra("updateFeedbackBean", hodler.replyList.get(position));
					mFragment.startActivityForResult(intent, 103);

				} else if (itemId == R.id.tv_delete_feedback) {
					DialogAttributesBean bean = new DialogAttributesBean();
					bean.setContent(context.getResources().getString(R.string.dll_comment_delete_tip));
					bean.setLeftButton(context.getResources().getString(R.string.cancel));
					bean.setRightButton(context.getResources().getString(R.string.confirm));
					bean.setRightButtonColor(R.color.red_ff5d4d);
					bean.setShowDivider(true);

					// Deletion happens only after the user confirms the dialog; the fragment
					// receives the reply id and the note type.
					DialogUtils.showYesNoDialogTips(mFragment.getActivity(), bean, dialogResult -> {
						mFragment.deleteReplyDllHomework(hodler.replyList.get(position).getId(), noteBean.getType());
					});
				}
			});
			hodler.recyclerViewFeedback.setAdapter(adapter);
			adapter.notifyDataSetChanged();


		} else {
			hodler.recyclerViewFeedback.setVisibility(View.GONE);

		}

	}



	/**
	 * Shows an attachment summary for any type except events: the first file's name and type icon
	 * plus a total count, and a tap opens the full list in a popup.
	 */
	private void initAttachmentView(final NoteBean noteBean, final ViewHodler hodler, final int position) {
		if (noteBean.getAnnexMedias() != null && noteBean.getAnnexMedias().size() > 0 && !NoteType.EVENT.equals(noteBean.getType())) {
			hodler.mAttachmentLayout.setVisibility(View.VISIBLE);
			int count = noteBean.getAnnexMedias().size();
			hodler.mAttachmentCount.setText(count + "");
			if (noteBean.getAnnexMedias().get(0) != null) {
				// With more than one attachment the name gets "...", e.g. "plan.pdf" plus two
				// others shows "plan.pdf...".
				hodler.mFileName.setText(setAnnexName(((NoteAnnexBean) noteBean.getAnnexMedias().get(0)).getFileName(), noteBean.getAnnexMedias().size()));
				hodler.mFileName
						.setCompoundDrawables(setDrawableLeft(getResIcon(((NoteAnnexBean) noteBean.getAnnexMedias().get(0)).getFileType())), null, null,
								null);
			}
			hodler.mAttachmentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopWindows();
				}

				private void showPopWindows() {
					PopAttachment popAttachment = new PopAttachment(context, noteBean.getAnnexMedias());
					// The popup is centered on the window root; the window is dimmed to 0.4 while
					// it shows and restored to full brightness on dismiss.
					popAttachment.showAtLocation(hodler.mAttachmentLayout.getRootView(), Gravity.CENTER, 0, 0);
					darkenBackground(0.4f);
					popAttachment.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							darkenBackground(1f);
						}
					});
				}
			});
		} else {
			hodler.mAttachmentLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * Translates the row's displayed text. It uses a cached result keyed by "text_language" when
	 * one exists; otherwise it requests a translation with a loading dialog and caches the result.
	 */
	private void translatePlayload(NoteBean payload, ViewHodler hodler) {
		if (payload == null || TextUtils.isEmpty(payload.getId_str())) {
			return;
		}
		final String local = payload.getPayload();
		Log.i("LXXXX","获取"+hodler.content.getText()+"_"+UserDataSPHelper.getTranslateLanguage());
		String cacheTrans = TranslateCache.getInstance().get(hodler.content.getText()+"_"+UserDataSPHelper.getTranslateLanguage());
		// The payload is swapped in only long enough to set the text, then restored, so the bean
		// keeps its original text for the next parse.
		if (!TextUtils.isEmpty(cacheTrans)) {
			payload.setPayload(cacheTrans);
			hodler.content.setText(payload.getPayload());
			payload.setPayload(local);
			return;
		}
		List<String> translateWords = new ArrayList<>();
		if(!TextUtils.isEmpty(hodler.content.getText())){
			translateWords.add(hodler.content.getText().toString());
        }
		RequestHandle handle = ReportTask.translateReportItem(getActivity(), getTranslateJson(translateWords),
			new FilterTokenHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
					super.onFailure(statusCode, headers, content, e);
					ToastShowHelper.showSourceErrorToast(getActivity(), statusCode, content);
					// Dialogs are touched only while the activity is alive; a failure also
					// unchecks the translate box.
					if (context != null && !context.isFinishing()) {
						ProgressDialogUtil.dismissDialog(progressDialog);
					}
					hodler.translate.setChecked(false);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String content) {
					super.onSuccess(statusCode, headers, content);
					if (context != null && !context.isFinishing()) {
						ProgressDialogUtil.dismissDialog(progressDialog);
					}
					JSONArray jsonarray;
					try {
						JSONObject obs = new JSONObject(content);
						jsonarray = obs.getJSONArray("translations");
						String translateLang = "";
						// Joins all non-empty translations, each followed by a space, e.g.
						// ["Hola","mundo"] gives "Hola mundo ". Any empty entry unchecks the
						// translate box.
						for (int i = 0; i < jsonarray.length(); i++) {
							if (!TextUtils.isEmpty(jsonarray.getString(i))) {
								translateLang = translateLang + jsonarray.getString(i) + " ";
							}else {
								hodler.translate.setChecked(false);
                            }
						}
						payload.setPayload(translateLang);
						hodler.content.setText(payload.getPayload());
						payload.setPayload(local);
						// The cache key is built from the same text and language used for the
						// lookup above, so the next bind of this text hits the cache.
						TranslateCache.getInstance().put(translateWords.get(0) + "_" +UserDataSPHelper.getTranslateLanguage(),translateLang);
						Log.i("LXXXX","存储"+translateWords.get(0) + "_" +UserDataSPHelper.getTranslateLanguage());


					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStart() {
					super.onStart();
					if (context == null || context.isFinishing()) {
						return;
					}
					ProgressDialogUtil.showLoading(progressDialog);
				}

				@Override
				public void onCancel() {
					super.onCancel();
					if (context != null && !context.isFinishing()) {
						ProgressDialogUtil.dismissDialog(progressDialog);
					}
					hodler.translate.setChecked(false);
				}
			});
		// Under DailyReportActivity the request handle is passed to the activity's holder.
		if (getActivity() instanceof DailyReportActivity) {
			((DailyReportActivity) context).getHolder().addRequest(handle);
		} else if (getActivity() instanceof Report2Activity) {
		}
	}

	/**
	 * Null-safe check that the note is a reminder; used to keep reminder rows out of the
	 * background reset.
	 */
	private boolean isReminder(NoteBean d) {
		return d.getType() != null && d.getType().equals(NoteType.Reminder);
	}

	// 判断是否是无效的Nap
	private boolean isInvalidNap(NoteBean d) {
		// A Nap note with no from date is not treated as invalid.
		return d.getType() != null && d.getType().equals(NoteType.Nap) && d.getFrom_date() != null && d.getFrom_date().trim().equals(d.getTo_date());
	}


	/**
	 * Reading notes show the first book's cover, which opens the book preview. If the note has a
	 * share id, the in-kind button opens the submit dialog.
	 */
	private void setBook(final NoteBean d, ViewHodler hodler) {
		if (d != null && d.getType() != null && d.getType().equals(NoteType.Reading)) {
			List<Volume> video = d.getBooks();
			if (video != null && video.size() > 0) {
				hodler.bookImage.setVisibility(View.VISIBLE);
				final Volume book = video.get(0);
				try {
					// Cover loading errors are ignored so the row still binds.
					ImageLoaderUtil.getImageLoader().displayImage(BookDetailActivity.getImageLink(book.getVolumeInfo()), hodler.bookImage, bookImageDisplayOptions);
				} catch (Exception e) {
				}
				hodler.bookImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BookDetailActivity.preview(context, book);
					}
				});

				// The in-kind listener is set only when a share id exists; whether the button is
				// visible is decided earlier in getView.
				if (!TextUtils.isEmpty(d.getShareId())) {
					hodler.tvCompleteInKind.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.submitVideoToInKindDialog(mFragment.getActivity(), d.getSystemInKind(), d.getShareId(), false, mFragment.getSubmitInKindListener());
						}
					});
				}

			} else {
				hodler.bookImage.setVisibility(View.GONE);
			}
		} else {
			hodler.bookImage.setVisibility(View.GONE);
		}
	}

	private void setSong(final NoteBean d, ViewHodler hodler) {

		// The submit-feedback button shows only for book-with-feedback or homework notes that
		// still accept replies.
		if (d.isCanAddReply() && (d.getType().equals(NoteType.DLL_BOOK) || d.getType().equals(NoteType.HOMEWORK))) {
			hodler.tvSubmitFeedback.setVisibility(View.VISIBLE);
		} else {
			hodler.tvSubmitFeedback.setVisibility(View.GONE);
		}


		// Song, book-video and book-with-feedback notes show the first video's thumbnail, which
		// opens the video preview.
		if (d.getType() != null && (d.getType().equals(NoteType.Song) || d.getType().equals(NoteType.BOOK_VIDEO) || d.getType().equals(NoteType.DLL_BOOK))) {
			List<VideoBean> video = d.getSongs();
			if (video != null && video.size() > 0) {
				hodler.songImage.setVisibility(View.VISIBLE);
				final VideoBean video1 = video.get(0);
				try {
					ImageLoaderUtil.getImageLoader().displayImage(video1.getUrl(), hodler.songImage, songImageDisplayOptions);
				} catch (Exception e) {
				}
				hodler.songImage.setOnClickListener((View v)-> PlayVideoUsingVideoViewActivity.preview(context, video1, d.getId_str()));

				if (!TextUtils.isEmpty(d.getShareId())) {
					hodler.tvCompleteInKind.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.submitVideoToInKindDialog(mFragment.getActivity(), d.getSystemInKind(), d.getShareId(), false, mFragment.getSubmitInKindListener());
						}
					});
				}

				// Book-with-feedback rows relabel the submit button and open the feedback screen
				// with the book flag set; homework sets its own label in setDllHomework.
				if (d.getType().equals(NoteType.DLL_BOOK)) {
					hodler.tvSubmitFeedback.setText(R.string.comment2);
					hodler.tvSubmitFeedback.setOnClickListener(v -> {
						Intent intent = new Intent(context, HomeObservationActivity.class);
						intent.putExtra("dllBookFeedback", true);
						intent.putExtra("dllFeedback", true);
						intent.putExtra("dllHomeworkId", d.getId_str());
						mFragment.startActivityForResult(intent, 103);
					});
				}


			} else {
				hodler.songImage.setVisibility(View.GONE);
			}
		} else {
			hodler.songImage.setVisibility(View.GONE);
		}

	}

	@Override
	protected List<NoteBean> getData() {
		return activitylList;
	}

	@Override
	protected Activity getActivity() {
		return context;
	}

	@Override
	protected PullToRefreshListView getListView() {
		return listView;
	}

	/**
	 * Per-row view cache. The language list and its adapter are created once per holder and reused
	 * across binds; the reply list is reused but gets a new adapter each bind.
	 */
	private class ViewHodler extends AbsNoteAdapter.NoteBaseHolder {
		private RelativeLayout recyItem;
		private RelativeLayout rlRootView;
		private TextView headImage;
		private TextView content;

		private TextView reminderTime;
		private LinearLayout llReminderTime;
		private AppCompatTextView reportTime;

		private TextView tvReportLike, tvReportPlay, tvDllReportPlay, tvSurveyOpen;
		private ImageView songImage;
		private ImageView bookImage;
		private RelativeLayout rlWelcomePlayVideo;
		private ImageView ivWelcomeVideoBackground, ivWelcomeVideoPlay;
		private TextView tvCompleteInKind;
		private TextView tvEventRespond;
		private TextView tvEventTime;
		private TextView tvTimeZone;
		private TextView tvEventLocation;
		private TextView tvEventStatus;

		private LinearLayout llEventRespond;
		private LinearLayout llEventLocation;
		private RelativeLayout llEventTime;

		private CheckBox translate;
		private View translateInstruction;

		private TextView reportItemTitle;
		private TextView tvAlias;
		private WrapViewGroup addnotesTagwgv;
		private RelativeLayout recyTitle;
		private LinearLayout llSurveyTime;
		private TextView tvSurveyTime;
		private ImageView imv_enter;

		private LinearLayout llParentReport;
		private TextView tvSignStatus, tvSignAndConfirm;
		private ImageView ivParentReportArrow;

		private LinearLayout llDllLanguageTip, llExpandLanguage;
		private TextView tvMultipleLanguageNum;
		private ImageView ivExpandArrow;
		private RecyclerView recyclerViewLanguage;
		List<NoteBean.contentModelBean> languageList = new ArrayList<>();
		MultipleLanguageContentAdapter languageAdapter = new MultipleLanguageContentAdapter(R.layout.item_language_content_view, languageList);

		private RecyclerView recyclerViewFeedback;
		List<NoteBean.replyModelBean> replyList = new ArrayList<>();
		private LinearLayout llDllFeedbackTip;
		private TextView tvSubmitFeedback;
		private RelativeLayout editactivity_photo_layout;
		private LinearLayout mAttachmentLayout;
		private TextView mFileName;
		private TextView mAttachmentCount;
	}

	/**
	 * Maps a file extension to an icon, matching case: "pdf" gives the PDF icon, while "PDF", null
	 * or unknown types fall back to the Word icon.
	 */
	public int getResIcon(String fileType) {
		int drawableId = R.drawable.ic_word;
		if (fileType != null) {
			switch (fileType) {
				case "doc":
				case "docx":
					drawableId = R.drawable.ic_word;
					break;
				case "pdf":
					drawableId = R.drawable.ic_pdf;
					break;
				case "ppt":
				case "pptx":
					drawableId = R.drawable.ic_ppt;
					break;
				case "xls":
				case "xlsx":
					drawableId = R.drawable.ic_exce;
					break;
				default:
					break;
			}
		}
		return drawableId;
	}

	/**
	 * Adds "..." to the name when there is more than one attachment, to show that more files
	 * follow.
	 */
	public String setAnnexName(String fileName, int size) {
		if (size > 1) {
			return fileName + "...";

		}
		return fileName;
	}

	/**
	 * Bounds are set to the drawable's minimum size because setCompoundDrawables draws a drawable
	 * within its bounds, and the bounds are empty until set.
	 */
	public Drawable setDrawableLeft(int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * 调整屏幕的透明度
	 *
	 * @param bgAlpha
	 *         0.0-1.0
	 */
	private void darkenBackground(Float bgAlpha) {
		// Sets the window alpha and the dim-behind flag. The flag is added on every call,
		// including the restore to 1, while the alpha does the visible change.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);

	}

	/**
	 * Builds {"translateMessageInfo":[{"message":...}],"lang":...,"feature":"REPORT"}. Because the
	 * top-level keys are set inside the loop, an empty word list gives an empty object.
	 */
	private JSONObject getTranslateJson(List<String> words) {
		JSONObject json = new JSONObject();

		JSONArray array = new JSONArray();
		for (int i = 0; i < words.size(); i++) {
			try {
				JSONObject json2 = new JSONObject().put("message", words.get(i));
				array.put(json2);
				json.put("translateMessageInfo", array);
				json.put("lang", UserDataSPHelper.getTranslateLanguage());
				json.put("feature","REPORT");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("TAG", "需要翻译单词为：" + words.toString());
		}
		return json;
	}

	/**
	 * Adds one tag label: 3dp padding, a single line cut with an ellipsis after about 15 ems, on
	 * the tag background.
	 */
	public void addTextViewToAddedViewGroup(WrapViewGroup wrapViewGroup, String text) {
		final TextView tagText = new TextView(context);
		tagText.setText(text);
		tagText.setTextColor(ActivityCompat.getColor(context, R.color.green_54b));
		tagText.setBackgroundResource(R.drawable.portfolio_tag_unrated);
		int pd = Utility.dip2px(3);
		tagText.setPadding(pd, pd, pd, pd);
		tagText.setMaxEms(15);
		tagText.setMaxLines(1);
		tagText.setEllipsize(TextUtils.TruncateAt.END);
		wrapViewGroup.addView(tagText);
	}

	/**
	 * Works only when the view's text is Spannable; plain text is left as is. The span covers the
	 * whole current text.
	 */
	private void removeHyperLinkUnderline(TextView textView) {
		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			Spannable sp = (Spannable) textView.getText();
			sp.setSpan(noUnderlineSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Implemented by the fragment given to the constructor. flag is REPORTLIKE or REPORTPLAY,
	 * position is the row, and the last argument is "true"/"false" for a like or the text to speak
	 * for play.
	 */
	public interface ParentLikeOrPlayCallback{
		void likeOrPlayOperation(String flag, int position, String isPending);
	}
}
