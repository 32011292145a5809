/*
 * Contract for managing custom text entries and per-child quiet hours. Network methods return
 * nothing and report through a TextHttpResponseHandler, while local methods read or write the
 * stored copy directly.
 */
package com.alrorex.parent.support.communication.model;

import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.bean.communication.OfficeTime;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;

import java.util.List;

public interface CommunicationModel {

    void getCustomTextFromNet(TextHttpResponseHandler handler);

    List<CommunicationCustomEntity> getCustomTextFromLocal();

    /**
     * The local copy is passed in as a raw JSON string.
     */
    void saveCustomTextToLocal(String jsonstr);

    void editCustomText(CommunicationCustomEntity text, TextHttpResponseHandler handler);

    void addOneCustomTextToNet(String content, TextHttpResponseHandler dataHandler);

    void deleteOneCustomText(String id, TextHttpResponseHandler handler);

    OfficeTime getQuietHoursFromLoacal(String childId);

    /**
     * Quiet hours are stored per child id as a string.
     */
    void saveQuietHoursToLocal(String childId , String time);

    void getQuietHoursFromNet(String childId, TextHttpResponseHandler handler);
}
