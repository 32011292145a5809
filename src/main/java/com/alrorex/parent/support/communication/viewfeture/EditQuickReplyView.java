/*
 * Callbacks for quick-reply editing: two mark the start and end of network work, and one for each
 * successful add, edit or delete carries the added entity, the edited list or the deleted entity.
 */
package com.alrorex.parent.support.communication.viewfeture;

import com.alrorex.parent.bean.communication.CommunicationCustomEntity;

import java.util.List;

/**
 * The quick reply editor, told about the add, edit and delete requests of EditQuickReplyPrestener.
 */
public interface EditQuickReplyView {

    void onNetworkStart();

    void onNetworkFinish();

    void onAddSuccess(CommunicationCustomEntity entity);

    void onEditSuccess(List<CommunicationCustomEntity> list);

    void deleteSuccess(CommunicationCustomEntity entity);
}
