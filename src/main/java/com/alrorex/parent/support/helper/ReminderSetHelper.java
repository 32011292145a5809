/*
 * Mirrors a parent's child notes into the device calendar as events with alarms. Creating the
 * helper drops and re-creates the app's own calendar row and keeps its _ID in the shared userId.
 * getAllChildEvent then refreshes the cached children of the current parent and starts
 * ReminderDBAsyncTask. That task deletes the previous run's calendar events and rebuilds
 * ReminderList from each child's reports in the background. It then hands the list to addEventsNew
 * on the main thread, which inserts events and alarms from a copy on a separate thread.
 * ReminderList, childList and userId are static, so every instance shares them, and ReminderList
 * is partly guarded by locking on the list itself.
 */
package com.alrorex.parent.support.helper;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.EventBean;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.database.DailyReportByDateDBDao;
import com.alrorex.parent.support.database.ParentChildrenDBDao;
import com.alrorex.parent.support.enums.NoteType;
import com.alrorex.parent.support.utility.DateAndTimeUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class ReminderSetHelper {

	private static final String TAG = "TAG";

	/**
	 * Account name used both to find the app's calendar in addReminder and to own the row that
	 * initCalendars creates.
	 */
	private static String UserEmail = "reminders@calendar-account.example";
	private static String UserName = "School Parent app";
	private static String calanderURL = "content://com.android.calendar/calendars";
	private static String calanderEventURL = "content://com.android.calendar/events";
	private static String calanderRemiderURL = "content://com.android.calendar/reminders";
	/**
	 * _ID of the app's calendar, written by addReminder and used as CALENDAR_ID for every inserted
	 * event.
	 */
	private static String userId = "";
	/**
	 * Events built by the latest scan; cleared when each task is created and copied under a lock
	 * on the list by addEventsNew.
	 */
	private static List<EventBean> ReminderList = new ArrayList<EventBean>();
	private static String calanderEditURL = "Content://com.android.calendar/events";

	/**
	 * Children of the current parent, refreshed by getAllChildEvent and searched by getChildName
	 * for display name, group and school.
	 */
	private static List<ChildDetailBean> childList = new ArrayList<ChildDetailBean>();// 获取指定的 childList

	/**
	 * Count of ReminderList entries before the task cleared it, so addEventsNew can tell whether
	 * the new scan gained events.
	 */
	private int size = 0;
	private Activity context;

	public ReminderSetHelper(Activity context) {
		this.context = context;

		// Reset before the lookup so that, when no calendar row can be read, the id stays -1.
		userId="-1";

		// Runs on construction, so the calendar row exists before any event is added.
		addReminder();

	}

	/**
	 * 获取所有的孩子的日志数据，将其以“Reminder”以及带rsvp的“event”为关键字找出
	 * 再调用thread形式，向CalanderProvider中插入
	 * 
	 * @param list
	 *            保存有所有孩子的数据
	 */
	public void getAllChildEvent(List<ChildDetailBean> list) {
		// The passed list only drives the task's loop; names, groups and schools come from this
		// cache, loaded by parent id before the task starts.
		childList.clear();
		childList.addAll(ParentChildrenDBDao.getChildren(getParentId())); // 获取指定的List

		// Uses the thread pool executor rather than the default serial one, so it can run
		// alongside other AsyncTasks.
		new ReminderDBAsyncTask(list).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 插入应用自己的日历账户
	 */
	public void initCalendars() {
		TimeZone timeZone = TimeZone.getDefault();
		ContentValues value = new ContentValues();
		value.put(CalendarContract.Calendars.NAME, UserName);

		value.put(CalendarContract.Calendars.ACCOUNT_NAME, UserEmail);
		value.put(CalendarContract.Calendars.ACCOUNT_TYPE,
				"com.android.exchange");
		value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, UserName);
		value.put(CalendarContract.Calendars.VISIBLE, 1);
		value.put(CalendarContract.Calendars.CALENDAR_COLOR, -9206951);
		value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
				CalendarContract.Calendars.CAL_ACCESS_OWNER);
		value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
		value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE,
				timeZone.getID());
		value.put(CalendarContract.Calendars.OWNER_ACCOUNT, UserEmail);
		value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

		Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;

		// The calendar provider accepts calendar inserts only from a sync adapter, so the URI
		// carries caller_is_syncadapter=true with the matching account name and type.
		calendarUri = calendarUri
				.buildUpon()
				.appendQueryParameter(
						CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
						UserEmail)
				.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
						"com.android.exchange").build();

		// Insert failures are only printed; addReminder then reads whatever calendar row comes
		// last.
		try {
			context.getContentResolver().insert(calendarUri, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据calendarID 删除日历记录 recordId就是日历数据库使用ID "_id"
	 * 
	 * @param recordId
	 */
	public void deleteReminder(String recordId) {
		Log.d("TAG", "deleteReminder");
		// -1 means no calendar was found, so nothing is deleted.
		if (recordId.equals("-1")) {
			return;
		} else {
			// Deletes the calendars row, not an event, whose _ID equals recordId.
			context.getContentResolver().delete(Uri.parse(calanderURL),
					CalendarContract.Calendars._ID + "=" + recordId, null);
		}
	}

	/**
	 * 删除 event
	 * 
	 * @param event
	 */
	public void deleteEvent(EventBean event) {
		// Rebuilds the title format that addEvent writes, because events are matched by title
		// alone; every event with that exact title, in any calendar, is deleted.
		String titleStr = "For " + event.getChildName() + " - "
				+ event.getEventText();

		if (context == null) {
			return;
		}
		// Queries all events with no selection and filters them by title below.
		Cursor calendarCurdor = context.getContentResolver().query(
				Uri.parse(calanderEventURL), null, null, null, null);
		if (calendarCurdor == null) {
			if (calendarCurdor != null) {
				calendarCurdor.close();
			}
			return;
		}

		try {
			if (calendarCurdor.getCount() > 0) {

				calendarCurdor.moveToFirst();

				while (!calendarCurdor.isAfterLast()) {
					String title = calendarCurdor.getString(calendarCurdor
							.getColumnIndex(CalendarContract.Events.TITLE));// 取出titile
					if (!TextUtils.isEmpty(titleStr)) {
						if (titleStr.equals(title)) {

							int eventID = calendarCurdor
									.getInt(calendarCurdor
											.getColumnIndex(CalendarContract.Events._ID));
							Uri deleteUri = ContentUris.withAppendedId(
									CalendarContract.Events.CONTENT_URI,
									eventID);
							int rows = this.context.getContentResolver()
									.delete(deleteUri, null, null);
							Log.i(TAG, "Rows deleted: " + rows);
							// Stops early if the provider reports -1; the finally block still
							// closes the cursor.
							if (rows == -1) {
								return;
							}
						}
					}

					calendarCurdor.moveToNext();

				}
			}
		} finally {
			if (calendarCurdor != null) {
				calendarCurdor.close();
			}
		}

	}

	/**
	 * 添加私有日历,用于将event保存到日历
	 */
	public void addReminder() {
		Cursor userCursor = null;
		try {
			userCursor = context.getContentResolver().query(
					Uri.parse(calanderURL), null, null, null, null);
			// If the query returns null, getCount throws and the catch below skips deletion, so
			// the calendar is still re-created.
			if (userCursor.getCount() > 0) {

				while (userCursor.moveToNext()) {
					if (userCursor
							.getString(
									userCursor
											.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME))
							.equals(UserEmail)) {
						// Only the first calendar with this account name is deleted; its _ID stays
						// in userId until the re-query below.
						userId = userCursor
								.getString(userCursor
										.getColumnIndex(CalendarContract.Calendars._ID));
						deleteReminder(userId);// 删除之前创建的

						break;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Called whether or not an old calendar was found, so each construction ends with a fresh
		// app calendar.
		initCalendars();// 重新创建

		userCursor = context.getContentResolver().query(Uri.parse(calanderURL),
				null, null, null, null);
		if (userCursor == null) {
			return;
		}

		// The last calendar row is read as the newly inserted one; with no rows, getString throws
		// CursorIndexOutOfBoundsException and userId keeps its earlier value.
		userCursor.moveToLast();

		try {
			userId = userCursor.getString(userCursor
					.getColumnIndex(CalendarContract.Calendars._ID));

		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

	}

	// 多线程添加reminder
	public synchronized void addEventsNew(final List<EventBean> list,
			final int size) {
		Log.d(TAG, "ReminderList.size()=" + ReminderList.size() + "count=0");
		// Number of events gained over the previous scan, e.g. 5 now against 3 before gives 2 and
		// shows the toast; zero or fewer shows none.
		final int i = ReminderList.size() - size;

		Log.d(TAG, "addEvents>>ReminderList.size()=" + ReminderList.size());

		final List<EventBean> events;
		// Copied under the list's lock so the insert thread never iterates a list that the next
		// task may clear.
		synchronized (ReminderList) {
			events = new ArrayList<EventBean>(ReminderList);
		}

		// Calendar inserts run off the main thread, while onPostExecute calls this method on the
		// main thread.
		new Thread() {
			@Override
			public void run() {

				for (int i = 0; i < events.size(); i++) {
					// An event with no location gets two calendar entries, one with a three-day
					// alarm here and one with a one-hour alarm below; the second call's id is the
					// one kept.
					if (TextUtils.isEmpty(events.get(i)
							.getEventLocation())) {

						events
								.get(i)
								.setEventId(
										addEvent(userId, events.get(i),
												true));
					}
					events
							.get(i)
							.setEventId(
									addEvent(userId, events.get(i), false));
				}
			}
		}.start();

		if (list != null && i > 0) {
			Toast.makeText(context,
					context.getResources().getString(R.string.add_reminder_to_calander),
					Toast.LENGTH_LONG).show();
		}
	}

	// 向calendar中添加内容
	// reminder:true 是提前三天提醒，false 是 提前一个小时提醒
	private long addEvent(String userId, EventBean event, boolean reminder) {

		// deleteEvent matches on this "For <child> - <text>" title format, so the two must change
		// together.
		String title = "For " + event.getChildName();
		String description = event.getEventText();
		title += " - " + description;
		long eventID = -1;
		ContentValues calendarValue = new ContentValues();
		calendarValue.put(CalendarContract.Events.TITLE, title);
		description = description + "\n--Sent from " + event.getGroupName()
				+ " , " + event.getSchoolNmae();
		calendarValue.put(CalendarContract.Events.DESCRIPTION, description);

		calendarValue.put(CalendarContract.Events.CALENDAR_ID, userId);
		calendarValue.put(CalendarContract.Events.EVENT_LOCATION,
				event.getEventLocation());


		long startTime;
		long endTime;

		// With a location, from_date is the end and the event spans the hour before it, e.g. 10:00
		// gives 09:00 to 10:00; otherwise from_date is the start and the end is to_date, or one
		// hour later when to_date is empty.
		if (!TextUtils.isEmpty(event.getEventLocation())) {
			Calendar calendar = DateAndTimeUtility.parseDate(
					event.getFrom_date(), "yyyy-MM-dd HH:mm:ss.SSS");
			endTime = calendar.getTime().getTime();
			startTime = endTime - 3600000;
		} else {

			Calendar calendar = DateAndTimeUtility.parseDate(
					event.getFrom_date(), "yyyy-MM-dd HH:mm:ss.SSS");
			startTime = calendar.getTime().getTime();

			if ( TextUtils.isEmpty(event.getTo_date()) ) {
                calendar.add(Calendar.HOUR_OF_DAY, 1);

				endTime = calendar.getTime().getTime();

			}else {
				calendar = DateAndTimeUtility.parseDate(
						event.getTo_date(), "yyyy-MM-dd HH:mm:ss.SSS");

				endTime = calendar.getTime().getTime();
			}
		}


		try {
			calendarValue.put(CalendarContract.Events.DTSTART, startTime);
			calendarValue.put(CalendarContract.Events.DTEND, endTime);
			calendarValue.put(CalendarContract.Events.HAS_ALARM, 1); // 设置有闹钟提醒
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "设置提示时间出错" + e.getMessage());
		}

		calendarValue.put(CalendarContract.Events.EVENT_TIMEZONE,
				DateAndTimeUtility.getLocalTimeZone()); // 这个是时区，必须有，
		try {

			Uri newEvent = context.getContentResolver().insert(
					CalendarContract.Events.CONTENT_URI, calendarValue);
			// The new row id is the last path segment of the returned URI; a null URI throws, the
			// catch below handles it, and -1 is returned.
			eventID = Long.parseLong(newEvent.getLastPathSegment());
			/*** 添加闹钟提醒 **/
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Reminders.EVENT_ID, eventID);
			// 4320 minutes is three days (3 × 24 × 60); 60 is one hour.
			long minutes = 4320;
			if (reminder) {
				minutes = 4320;// 提前三天
			} else {
				minutes = 60;
			}

			values.put(CalendarContract.Reminders.MINUTES,
					minutes);
			Calendar cal = Calendar.getInstance();// 仅在提醒时间尚未过去时设置提醒方式
			// The alert method is set only while the alarm time is still ahead, e.g. a 10:00 start
			// with 60 minutes sets it only if it is now 09:00 or earlier; the reminder row is
			// inserted either way.
			if(cal.getTimeInMillis()<=(startTime-minutes*60*1000)) {
				values.put(
						CalendarContract.Reminders.METHOD,
						CalendarContract.Reminders.METHOD_ALERT);
			}

			context.getContentResolver().insert(
					Uri.parse(calanderRemiderURL), values);

		} catch (SQLiteException e) {
			Log.e(TAG, "添加日历提醒事件ID出错了，错误信息为：" + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "添加日历提醒事件出错了，错误信息为：" + e.getMessage());
		}

		return eventID;
	}

	/**
	 * Shows the title of the last row in the events table as a toast.
	 */
	public void getReminder() {
		Cursor userCursor = context.getContentResolver().query(
				Uri.parse(calanderEventURL), null, null, null, null);
		if (userCursor.getCount() > 0) {
			userCursor.moveToLast();
			String title = userCursor
					.getString(userCursor
							.getColumnIndex(CalendarContract.Events.TITLE));
			userCursor.getLong(userCursor.getColumnIndex(CalendarContract.Events._ID));
			Toast.makeText(context, title, Toast.LENGTH_LONG).show();
		}
	}

	// 修改
	public void updateReminder(long updateId) {
		// Sets the title of the event with id updateId to a fixed text and logs how many rows
		// changed.
		context.getContentResolver();

		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.TITLE, "Kickboxing");
		Uri updateUri = ContentUris.withAppendedId(
				CalendarContract.Events.CONTENT_URI, updateId);
		int rows = context.getContentResolver().update(updateUri, values, null,
				null);
		Log.i(TAG, "Rows updated: " + rows);
	}

	private long getTime(String createTime) {
		SimpleDateFormat sdfSend = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		Date d;
		// Keeps the first ten digits of the epoch milliseconds, which for 13-digit values are
		// whole seconds; stays 0 when parsing fails.
		long time = 0;
		try {
			d = sdfSend.parse(createTime);
			time = Integer
					.parseInt(String.valueOf(d.getTime()).substring(0, 10));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * 通过孩子的Id，从孩子数据库中，获取到孩子的名字 和学校
	 * 
	 * @param childId
	 */
	private List<String> getChildName(String childId) {
		List<String> childList = null;
		// this.childList here is the static cache that getAllChildEvent fills, not the task's
		// field; the result is display name, group and school, or null when no child matches.
		for (ChildDetailBean childBean : this.childList) {
			if (childId.equals(childBean.getId())) {
				childList = new ArrayList<String>();
				childList.add(childBean.getDisplay_name());
				childList.add(childBean.getGroupName());
				childList.add(childBean.getSchoolName());
				Log.d(TAG, "childName=" + childList.toString());
				return childList;
			}
		}

		return childList;
	}

	// 将符合添加日历要求的参数转化为Event以及添加到List中
	private synchronized void addNoteList(List<NoteBean> noteList,
			String childId) {
		try {
			NoteBean note;
			List<String> childName = new ArrayList<String>();
			Log.d(TAG, "childId=" + childId);
			// For a child missing from the cache, getChildName returns null, so addAll throws and
			// the catch skips all of that child's notes.
			childName.addAll(getChildName(childId));

			Log.d(TAG, "获取到的childName=" + childName.toString());
			// 对noteList进行遍历，并选出其中的“reminder”或者带rsvp的“event”,放入到ReminderList中
			for (Iterator<NoteBean> it = noteList.iterator(); it.hasNext();) {
				note = it.next();

				// Kept: every Reminder note, and an EVENT only when isVote is true.
				if (NoteType.Reminder.equals(note.getType())
						|| (NoteType.EVENT.equals(note.getType()) && note
								.isVote())) {
					EventBean event = new EventBean(note, context);
					event.setChildId(childId);
					Log.d(TAG, "childName=" + childName.get(0));
					event.setChildName(childName.get(0));
					event.setGroupName(childName.get(1));
					event.setSchoolNmae(childName.get(2));
					// For events, text, location and start come from the note; Reminder notes keep
					// what the EventBean constructor set.
					if (NoteType.EVENT.equals(note.getType())) {
						event.setEventText(note.getTitle());
						event.setEventLocation(note.getLocation());
						event.setFrom_date(note.getFrom_date());
						
						// Ended events are skipped after being built, so they never reach
						// ReminderList.
						if (!TextUtils.isEmpty(note.getStatue()) && note.getStatue().equalsIgnoreCase("Ended")){
							continue;
						}
					}

					synchronized (ReminderList) {
						ReminderList.add(event);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "ReminderList.size()=" + ReminderList.size());
	}

	// 调用工具类获取ParentID
	private String getParentId() {
		return GlobalApplication.getInstance().getAccountBean().getUser_id();
	}

	/**
	 * Keeps the first entry of each child id and note id pair, compared case-insensitively; j
	 * walks down from the end so a removal never shifts an index still to be checked.
	 */
	private void removeReminderListDuplicates() {
		for (int i = 0; i < ReminderList.size(); i++) {
			for (int j = ReminderList.size() - 1; j > i; j--) {
				if (ReminderList.get(i).getChildId()
						.equalsIgnoreCase(ReminderList.get(j).getChildId())
						&& ReminderList.get(i).getNoteId()
								.equalsIgnoreCase(ReminderList.get(j).getNoteId())) {
					ReminderList.remove(j);
				}
			}
		}
	}

	/**
	 * 用于将日志信息构造为Event对象，并将其放入 Calendar中，以便提醒用户
	 * 
	 */
	class ReminderDBAsyncTask extends AsyncTask<String, Integer, List<EventBean>> {

		/**
		 * Children to scan; it hides the outer static childList, which only getChildName reads.
		 */
		private List<ChildDetailBean> childList;

		public ReminderDBAsyncTask(List<ChildDetailBean> childList) {
			this.childList = childList;
			// Captured before the list is cleared below, so addEventsNew can compare the new count
			// with the old one.
			size = ReminderList.size();
			Log.d(TAG, "ReminderDBAsyncTask");
			synchronized (ReminderList) {
			if (ReminderList.size() > 0) {

				// Runs in the constructor, on the thread that creates the task and before
				// doInBackground; it walks backwards so each removal leaves the remaining indices
				// intact.
				for (int i = ReminderList.size() - 1; i >= 0; i--) {

					deleteEvent(ReminderList.get(i));

					ReminderList.remove(i);

				}
			}
			}
		}

		@Override
		protected void onPostExecute(List<EventBean> result) {
			// Runs on the main thread; result is the shared ReminderList itself, not a copy.
			addEventsNew(result, size);
		}

		@Override
		protected List<EventBean> doInBackground(String... params) {
			Log.d(TAG, "doInBackground");

			List<NoteBean> noteList = new ArrayList<NoteBean>();
			Log.d(TAG, "childList.size()=" + childList.size());
			for (int i = 0; i < childList.size(); i++) {

				// 将得到的note转换为Event 对象
				noteList.clear();
				// One list is reused for every child; addNoteList reads it fully before the next
				// clear.
				noteList.addAll(DailyReportByDateDBDao
						.getAllReportForId(childList.get(i).getId()));// 获取指定的noteList

				addNoteList(noteList, childList.get(i).getId());// 将noteList 中符合条件的添加到ReminderList type=reminder
																// or type=event
																// and isvote

			}

			// Returns the shared static list, which onPostExecute passes on.
			return ReminderList;
		}

	}
}
