/*
 * Declares a class without state whose constructor takes an Activity and keeps nothing.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

public class SubmitSignatureService {
  public SubmitSignatureService(Activity context) {
  }
}
