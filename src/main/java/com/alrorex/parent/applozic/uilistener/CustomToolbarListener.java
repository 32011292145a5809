/*
 * Lets a screen set the toolbar's title, subtitle and image from a contact or channel, or hide the
 * subtitle and picture.
 */
package com.alrorex.parent.applozic.uilistener;

import com.applozic.mobicommons.people.channel.Channel;
import com.applozic.mobicommons.people.contact.Contact;

public interface CustomToolbarListener {

    void setToolbarTitle(String title);

    void setToolbarSubtitle(String subtitle);

    void setToolbarImage(Contact contact, Channel channel);

    void hideSubtitleAndProfilePic();
}
