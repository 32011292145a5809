/*
 * Declares InKindBean list reads from a network source and a local source, plus argument-less add,
 * edit and delete calls for each.
 */
package com.alrorex.parent.service.mInterface;

import com.alrorex.parent.ui.inKind.InKindBean;

import java.util.List;

public interface InKindService {

    List<InKindBean> getDataForNet();

    List<InKindBean> getDataForLocla();

    void deleteInKindToNet();

    void editInKindToNet();

    void addInKindToNet();

    void deleteInKinToLocal();

    void editInKinToLocal();

    void addInKinToLocal();

}
