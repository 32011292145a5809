/*
 * Shows the parent's pick-up QR code for the child stored as current. onCreateView binds the
 * views, fills in the fixed tip and today's date, and then starts loadQrCode. The reply arrives on
 * the main thread and fills in the school, the child's name, the avatar and the QR bitmap. The
 * Unbinder is shared state: onDestroyView sets it to null, and the reply handler checks it, so a
 * reply that comes late never touches unbound views.
 */
package com.alrorex.parent.ui.checkin;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.checkin.PickUpQrCodeBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.utils.qrcode.EncodingUtils;
import com.alrorex.publicmodel.widget.view.CircleImageView;

/**
 * "My QR code" tab of the scanner: the parent's own check-in code for the current child (GET
 * attendances/pickUpQrCode), drawn as a QR code for the teacher to scan, with today's date.
 */
public class QRCodeCheckInFragment extends Fragment {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;

    /**
     * Non-null only between onCreateView and onDestroyView. The request callbacks treat it as the
     * sign that the views still exist.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode_check_in, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvTip.setText(R.string.pick_up_qr_code_tip);
        // Formats the device's local date as a two-digit month, a two-digit day and a four-digit
        // year, separated by slashes.
        tvDate.setText(DateAndTimeUtility.getLocalDate("MM/dd/yyyy"));
        loadQrCode();
        return view;
    }

    private void loadQrCode() {
        // The request names the logged-in user, the child stored as current and the fixed role
        // PARENT. RxSchedulersHelper.to_Main delivers the callbacks on the main thread, where
        // views may be changed.
        new Repository(getActivity()).getPickUpQrCode(GlobalApplication.getInstance().getUserId_2(),
                UserDataSPHelper.getCurrentChildren(), "PARENT")
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new RxBaseObserver<PickUpQrCodeBean>() {
                    @Override
                    public void success(PickUpQrCodeBean bean) {
                        // The view may be gone when the tab was switched before the reply came.
                        if (unbinder == null || bean == null) return;
                        tvSchoolName.setText(bean.getSchoolName());
                        tvChildName.setText(bean.getChildName());
                        ImageLoaderUtil.getImageLoader().displayImage(bean.getAvatar(), civAvatar,
                                ImageLoaderUtil.createAvatarDisplayImageOptions(R.drawable.avata_defaults_child));
                        // One pixel size serves as both width and height, so the code comes out
                        // square at the dimension resource's size. The launcher icon bitmap is
                        // passed in along with the content string.
                        int size = getResources().getDimensionPixelSize(R.dimen.qr_code_size);
                        ivQrCode.setImageBitmap(EncodingUtils.createQRCode(bean.getQrCode(), size, size,
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)));
                    }

                    @Override
                    public void error() {
                        showToast(R.string.net_error_toast);
                    }

                    @Override
                    public void timeOut() {
                        showToast(R.string.net_error_time_out);
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        // Server-side errors show the ErrorBean's message text as it came, with no
                        // string resource.
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), bean.getError_message());
                    }
                });
    }

    /**
     * Uses the application context and its strings. These stay usable after the fragment has left
     * its activity, unlike getActivity(), which can then be null.
     */
    private void showToast(int resId) {
        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),
                GlobalApplication.getInstance().getString(resId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second call harmless, since the generated binding's unbind throws
        // IllegalStateException when called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
