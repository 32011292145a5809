/*
 * Shows and hides a CustomProgressDialog with a message, and ties a dialog's dismissal to
 * cancelling the requests and AsyncTasks held by a RequestHolder. Every show method follows one
 * pattern: a null dialog is ignored, the message is set first, and show is called only if the
 * dialog isn't already visible, so calling another show method on an open dialog just changes its
 * text. bindRequests registers the dismiss hook and cacelAll does the cancelling, so dismissDialog
 * on a bound dialog also cancels its holder's work.
 */
package com.alrorex.parent.support.utility;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.alrorex.parent.R;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.ui.widget.CustomProgressDialog;

import java.util.List;

public class ProgressDialogUtil {
    public static void showSubmit(CustomProgressDialog qsDialog) {
        if (qsDialog == null) {
            return;
        }
        try {
            // Any exception while setting the text or showing is swallowed, so the caller carries
            // on as if the dialog were shown.
            qsDialog.setAttr(R.string.progressdialog_submit);
            if (!qsDialog.isShowing()) {
                qsDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    public static void showLogin(CustomProgressDialog qsDialog) {
        if (qsDialog == null) {
            return;
        }
        try {
            qsDialog.setAttr(R.string.progressdialog_logining);
            if (!qsDialog.isShowing()) {
                qsDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    public static void showSaving(CustomProgressDialog qsDialog) {
        if (qsDialog == null) {
            return;
        }
        try {
            qsDialog.setAttr(R.string.progressdialog_save);
            if (!qsDialog.isShowing()) {
                qsDialog.show();
            }
        } catch (Exception ignore) {

        }
    }

    public static void showLoading(CustomProgressDialog qsDialog) {
        if (qsDialog == null) {
            return;
        }
        try {
            qsDialog.setAttr(R.string.progressdialog_loading);
            if (!qsDialog.isShowing()) {
                qsDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    public static void showRefreshing(CustomProgressDialog qsDialog) {
        if (qsDialog == null) {
            return;
        }
        try {
            qsDialog.setAttr(R.string.progressdialog_refreshing);
            if (!qsDialog.isShowing()) {
                qsDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    public static void showEmpty(CustomProgressDialog qsDialog) {
        if (qsDialog == null) {
            return;
        }
        try {
            qsDialog.setAttr("");
            if (!qsDialog.isShowing()) {
                qsDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    public static void showInitTecentIM(CustomProgressDialog qsDialog) {
        if (qsDialog == null) {
            return;
        }
        try {
            // The message is literal text rather than a string resource, so Android's resource
            // lookup never localizes it.
            qsDialog.setAttr("加载聊天组件");
            if (!qsDialog.isShowing()) {
                qsDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    public static void showDialog(CustomProgressDialog dialog, int res) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.setAttr(res);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * 隐藏dialog
     *
     * @param dialog
     */
    public static void dismissDialog(Dialog dialog) {
        // Dismissing a hidden or null dialog does nothing; a dialog bound with bindRequests also
        // cancels its holder's work here through its dismiss listener.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 为dialog绑定request让它可以随时取消任务
     *
     * @param holder
     * @param dialog
     */
    public static void bindRequests(final RequestHolder holder, final Dialog dialog) {
        if (dialog == null || holder == null) {
            return;
        }
        // setOnDismissListener replaces any listener already set on the dialog, so binding twice
        // keeps only the latest holder, and cancellation runs however the dialog gets dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                cacelAll(holder);
            }
        });
    }

    /**
     * 用来取消持有request句柄的所有任务
     * @param holder
     */
    public static void cacelAll(RequestHolder holder) {
        if (holder == null) {
            return;
        }

        List<RequestHandle> handles = holder.getRequestHandleList();
        List<AsyncTask> tasks = holder.getAsyncTaskList();

        // Null entries are skipped and each cancel has its own try, so one failing handle doesn't
        // stop the rest. Both lists are iterated directly, so the holder must return non-null
        // lists.
        for (RequestHandle handle : handles) {
            if (handle == null) {
                continue;
            }

            try {
                handle.cancel(true);
            } catch (Exception ignore) {

            }
        }

        for (AsyncTask task : tasks) {
            if (task == null) {
                continue;
            }

            try {
                // cancel(true) allows a task that is already running to be interrupted.
                task.cancel(true);
            } catch (Exception ignore) {

            }
        }

        // Runs after every handle and task was tried, whether or not any cancel failed.
        holder.reserThreadCount();
    }

    public static void show(CustomProgressDialog dialog, int resString) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.setAttr(resString);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // Unlike the fixed-message methods above, these two overloads log the failure instead
            // of dropping it.
            LogUtil.d(e);
        }
    }

    public static void show(CustomProgressDialog dialog, String content) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.setAttr(content);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }
}
