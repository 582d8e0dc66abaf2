/*
 * Binds the add-file screen's name and description EditTexts and its file_options RadioGroup onto
 * an AddNewFileActivity, and routes save and cancel clicks to saveFileInfo and cancel. reset nulls
 * the three stored fields but leaves both click listeners attached.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

public class AddNewFileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddNewFileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ImgName_AddNewFileActivity, "field 'ImgName_AddNewFileActivity'");
    target.ImgName_AddNewFileActivity = (EditText) view;
    view = finder.findRequiredView(source, R.id.ImgDesc_AddNewFileActivity, "field 'ImgDesc_AddNewFileActivity'");
    target.ImgDesc_AddNewFileActivity = (EditText) view;
    view = finder.findRequiredView(source, R.id.file_options, "field 'file_options'");
    target.file_options = (RadioGroup) view;
    // Save and cancel are bound only through their listeners and are never stored, so reset leaves
    // them untouched.
    view = finder.findRequiredView(source, R.id.save, "method 'saveFileInfo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.saveFileInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.cancel();
        }
      });
  }

  public static void reset(AddNewFileActivity target) {
    target.ImgName_AddNewFileActivity = null;
    target.ImgDesc_AddNewFileActivity = null;
    target.file_options = null;
  }
}
