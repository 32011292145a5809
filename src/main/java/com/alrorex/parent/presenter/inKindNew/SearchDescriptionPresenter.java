/*
 * Binds the search-description view to the shared multistate presenter base, adding no requests or
 * state beyond its Activity constructor.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.contract.inKindNew.SearchDescriptionContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;

public class SearchDescriptionPresenter extends MultistatePresenter<SearchDescriptionContract.View>implements SearchDescriptionContract.Presenter{
    public SearchDescriptionPresenter(Activity activity){
        super(activity);
    }
}
