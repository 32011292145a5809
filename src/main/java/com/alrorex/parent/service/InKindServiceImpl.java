/*
 * Implements InKindService with no behaviour: both getters return null and every add, delete and
 * edit method, local or network, has an empty body, so callers must handle a null list.
 */
package com.alrorex.parent.service;

import com.alrorex.parent.service.mInterface.InKindService;
import com.alrorex.parent.ui.inKind.InKindBean;

import java.util.List;

public class InKindServiceImpl implements InKindService {


    @Override
    public List<InKindBean> getDataForLocla() {
        return null;
    }

    @Override
    public List<InKindBean> getDataForNet() {
        return null;
    }

    @Override
    public void addInKinToLocal() {

    }

    @Override
    public void deleteInKinToLocal() {

    }

    @Override
    public void editInKinToLocal() {

    }

    @Override
    public void addInKindToNet() {

    }

    @Override
    public void deleteInKindToNet() {

    }

    @Override
    public void editInKindToNet() {

    }
}
