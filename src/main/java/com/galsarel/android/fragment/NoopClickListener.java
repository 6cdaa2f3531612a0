/*
 * Click listener that does nothing when any view is clicked.
 */
package com.galsarel.android.fragment;

import android.view.View;

public class NoopClickListener implements View.OnClickListener{
  NoopClickListener(View btn) { }

  @Override
  public void onClick(View view) {

  }
}
