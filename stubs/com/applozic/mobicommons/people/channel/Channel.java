// Stand-in for Applozic (not served here): only the members this app calls. The chat sign-in service is not rebuilt: no Applozic session is ever opened here.
package com.applozic.mobicommons.people.channel;

/** A group conversation (named in the app's listener interfaces only). */
public class Channel {
}
