// Stand-in for NiceDialog (not served here): only the members this app calls.
package com.othershe.nicedialog;

/** Wires the views of a dialog's layout once it is inflated. */
public abstract class ViewConvertListener {
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
