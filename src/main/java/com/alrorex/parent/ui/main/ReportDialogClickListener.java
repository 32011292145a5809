/*
 * Handles taps from a DialogUtils dialog opened by ReportFragment, choosing the action by the tag
 * string it receives. It reads the fragment's children list, selected child and health info. It
 * then either calls back into the fragment or starts an activity from it: health check, pick-up
 * templates, QR check-in with a camera permission check, in-kind, chat, home observation or health
 * code. A tag that matches none of the branches does nothing, and a null tag throws.
 */
package com.alrorex.parent.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;

import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.checkin.CheckInScanQRCodeActivity;
import com.alrorex.parent.ui.checkin.HealthCodeActivity;
import com.alrorex.parent.ui.communication.HomeObservationActivity;
import com.alrorex.parent.ui.inKindNew.InKindHomeActivity;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.PermissionUtils;

import java.util.ArrayList;

class ReportDialogClickListener implements DialogUtils.DialogCallBackListener {
    final ReportFragment reportFragment;

    ReportDialogClickListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public void onClickDown(String tag) {
        if (tag.equals("healthCheck")) {
            // With exactly one child, the current child goes straight to the health check; with
            // more, the fragment first fetches each child's form status; with none, nothing
            // happens.
            if (reportFragment.childrenList.size() == 1) {
                reportFragment.toHealthCheckActivity(UserDataSPHelper.getCurrentChildren());
            } else if (1 < reportFragment.childrenList.size()) {
                reportFragment.getChildrenFormsFillInfo();
            }
        } else if (tag.equals("pickUp")) {
            reportFragment.getTemplateList();
        } else if (tag.equals("attendanceName")) {
            // 打开扫描界面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //如果已有权限，申请的列表为空
                if (PermissionUtils.checkCameraPermissionOnly(reportFragment.getActivity()).isEmpty()) {
                    Intent intent2 = new Intent(reportFragment.getActivity(), CheckInScanQRCodeActivity.class);
                    reportFragment.startActivity(intent2);
                } else {
                    // If the stored flag from UserDataSPHelper is set and the camera is still not
                    // granted, the tips dialog is shown instead of asking again; otherwise the
                    // missing permissions are requested with request code 7.
                    if (UserDataSPHelper.getCameraPermissions() && ActivityCompat.checkSelfPermission(reportFragment.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        DialogUtils.showCameraPermissionTips(reportFragment.getActivity());
                    } else {
                        // The missing-permission list is built three times here: once for the
                        // array, once for its size and once for the request.
                        reportFragment.requestPermissions(PermissionUtils.checkCameraPermissionOnly(reportFragment.getActivity()).toArray(new String[PermissionUtils.checkCameraPermissionOnly(reportFragment.getActivity()).size()]), 7);
                    }
                }
            } else {
                // Below Android 6.0, permissions are granted at install, so the scanner starts
                // without a check.
                Intent intent2 = new Intent(reportFragment.getActivity(), CheckInScanQRCodeActivity.class);
                reportFragment.startActivity(intent2);
            }
        } else if (tag.equals("inKind")) {
            Intent intent = new Intent(reportFragment.getActivity(), InKindHomeActivity.class);
            // Starts the in-kind screen in a new task, passing the stored current child's id under
            // selectChildId.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("selectChildId", UserDataSPHelper.getCurrentChildren());
            reportFragment.startActivity(intent);
        } else if (tag.equals("message")) {
            reportFragment.openChat();
        } else if (tag.equals("observation")) {
            Intent homeObservationIntent = new Intent(reportFragment.getActivity(), HomeObservationActivity.class);
            // Observation uses the fragment's selectedChildId, not the stored current child.
            homeObservationIntent.putExtra("childId", reportFragment.selectedChildId);
            reportFragment.startActivity(homeObservationIntent);
        } else if (tag.equals("childrenHealthInfo")) {
            Intent healthCodeIntent = new Intent(reportFragment.getActivity(), HealthCodeActivity.class);
            // The cast needs childrenHealthInfoBeans to be an ArrayList at runtime, or it throws
            // ClassCastException; its elements go into the intent as Parcelables.
            healthCodeIntent.putParcelableArrayListExtra("childrenHealthInfo", (ArrayList<? extends Parcelable>) reportFragment.childrenHealthInfoBeans);
            reportFragment.startActivity(healthCodeIntent);
        }
    }
}
