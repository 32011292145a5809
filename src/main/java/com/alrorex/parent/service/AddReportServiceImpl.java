/*
 * Backs the add-report contract with two network paths: fileUpLoad hands the selected media to the
 * FileUploadApiHelper singleton and logs what the upload listener returns on success, while
 * submitReport builds a ReportApi through a fresh RetrofitHttp and passes the report body to
 * submitPortfolio.
 */
package com.alrorex.parent.service;

import com.alrorex.parent.api.ReportApi;
import com.alrorex.parent.api.body.UpReportBody;
import com.alrorex.parent.contract.AddReportContract;
import com.alrorex.parent.http.RetrofitHttp;
import com.alrorex.parent.http.interfaces.NetRequestListener;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.publicmodel.utils.LogUtils;
import com.renvoria.camera.view.MediaBean;

import java.util.ArrayList;

import retrofit2.Response;

public class AddReportServiceImpl implements AddReportContract.AddReportService {

    public AddReportServiceImpl() {

    }

    @Override
    public void fileUpLoad(ArrayList<MediaBean> mediaBeans) {
        FileUploadApiHelper.getInstance().postPicMedia(mediaBeans, new NetRequestListener() {
            @Override
            public void onRequestSuc(int requestCode, Response response, String[] objs) {
                // Each string handed back in objs is only logged; no result reaches the caller,
                // since fileUpLoad returns void.
                for (int i = 0; i < objs.length; i++) {
                    LogUtils.print("X_Mer","-----------------------------所有请求成功。" + objs[i]);
                }
            }

            @Override
            public void onRequestFail(int requestCode, String error) {

            }
        });
    }

    @Override
    public void submitReport(UpReportBody report, String localKey) {
        ReportApi reportApi = new RetrofitHttp().initHttpJava(ReportApi.class);
        reportApi
                .submitPortfolio(report);
    }
}
