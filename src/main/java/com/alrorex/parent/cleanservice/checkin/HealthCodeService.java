/*
 * Declares a service on the shared Service base with its own Repository, built from the activity,
 * and with empty request and response value types that carry no fields.
 */
package com.alrorex.parent.cleanservice.checkin;

import android.app.Activity;

import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.service.Service;

/**
 * 健康码数据服务
 */
public class HealthCodeService extends Service<HealthCodeService.RequestValues, HealthCodeService.ResponseValue> {

    private final Repository mRepository;

    public HealthCodeService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {

    }

    public static final class ResponseValue implements Service.ResponseValue {

    }

    public static final class RequestValues implements Service.RequestValues {

    }
}
