/*
 * Callback that receives a profile click with the user id, channel and group flag.
 */
package com.alrorex.parent.applozic.uilistener;

import android.content.Context;

import com.applozic.mobicommons.people.channel.Channel;

public interface ALProfileClickListener {
    void onClick(Context context, String userId, Channel channel, boolean isGroup);
}
