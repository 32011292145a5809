/*
 * Declares the three roles of an add-report screen as nested interfaces. The view hands its
 * widgets and host activity to the presenter. The presenter reacts to the media buttons, child
 * selection and submission. The service uploads media and sends the finished report.
 */
package com.alrorex.parent.contract;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.api.body.UpReportBody;
import com.alrorex.publicmodel.base.BaseModel;
import com.alrorex.publicmodel.base.BasePresenter;
import com.alrorex.publicmodel.base.BaseView;
import com.renvoria.camera.view.MediaBean;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class AddReportContract{

	/**
	 * Most getters return live widgets rather than values, so the presenter reads and changes the
	 * text, switch and checkbox state on the widgets themselves.
	 */
	public interface AddReporView extends BaseView<AddReporPresenter>{

		RecyclerView getRecyPreview();

		HListView getLvChildren();

		ImageView getImgCamera();

		ImageView getImgPicture();

		ImageView getImgVideo();

		ImageView getImgAudio();

		EditText getEditReportContent();

		Switch getShareTeacher();

		CheckBox getCbSelectAllChildren();

		boolean getShareState();

		FragmentActivity getFragmentActivity();

		void showProgress(String title,String content,boolean isCancleable);

		void cancleProgress();

		void jumpActivityForResult(Intent intent, int requestCode, boolean isFinish);
	}

	/**
	 * Eleven of these fourteen methods take no arguments, so their input must come from the view's
	 * getters or from state kept in the presenter.
	 */
	public interface AddReporPresenter extends BasePresenter<AddReporView>{

		void initSelectChild();

		void addCamera();

		void addPicture();

		void addVideo();

		void addAudio();

		void canAddedPhoto();

		void onActivityResult(int requestCode, Intent data);

		void submitHttp();

		void previewMedia(List<MediaBean> mMediaList);

		void selectChildren();

		void selectAllChild();


		void saveMoment2DB();

		void cbCheckedChanged(boolean isChecked);

		boolean isCouldSubmit();
	}

	/**
	 * Model side: fileUpLoad needs the concrete ArrayList of MediaBean, and submitReport takes the
	 * built body and the child ID string as separate arguments.
	 */
	public interface AddReportService extends BaseModel{
		void fileUpLoad(ArrayList<MediaBean> mediaList);
		void submitReport(UpReportBody body, String showChildID);
	}
}
