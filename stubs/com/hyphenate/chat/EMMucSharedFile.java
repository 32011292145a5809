// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

/**
 * Empty here, unlike the Hyphenate SDK class, which carries a group shared file's id, name, owner
 * and size.
 */
public class EMMucSharedFile {
}
