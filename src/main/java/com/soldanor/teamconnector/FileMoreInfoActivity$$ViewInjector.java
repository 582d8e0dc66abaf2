/*
 * Binds FileMoreInfoActivity's views and clicks: the progress bar, the text fields for owner,
 * update time, file name and description, and the download, edit and share buttons. inject stores
 * each view it looks up in its field and attaches listeners that call downloadAWSFile, fileEdit or
 * shareFile. reset sets the eight fields back to null.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FileMoreInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FileMoreInfoActivity target, Object source) {
    View view;
    target.progressbar = (ProgressBar) finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    // The same view is stored as downloadFile and also given the listener, so it is held as a View
    // and cast only for the field.
    view = (View) finder.findRequiredView(source, R.id.downloadFile, "field 'downloadFile' and method 'downloadAWSFile'");
    target.downloadFile = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      )
      {
        target.downloadAWSFile();
      }
    });
    target.owner_name = (TextView) finder.findRequiredView(source, R.id.owner_name, "field 'owner_name'");
    target.last_updated = (TextView) finder.findRequiredView(source, R.id.last_updated, "field 'last_updated'");
    target.last_updated_1 = (TextView) finder.findRequiredView(source, R.id.last_updated_1, "field 'last_updated_1'");
    target.last_updated_2 = (TextView) finder.findRequiredView(source, R.id.last_updated_2, "field 'last_updated_2'");
    target.file_name_main = (TextView) finder.findRequiredView(source, R.id.file_name_main, "field 'file_name_main'");
    target.file_description_main = (TextView) finder.findRequiredView(source, R.id.file_description_main, "field 'file_description_main'");
    // file_edit and fileShare have no fields; their views are used only to attach listeners.
    finder.findRequiredView(source, R.id.file_edit, "method 'fileEdit'")
      .setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.fileEdit();
        }
      });
    finder.findRequiredView(source, R.id.fileShare, "method 'shareFile'")
      .setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        )
        {
          target.shareFile();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views.
   */
  public static void reset(FileMoreInfoActivity target) {
    target.progressbar = null;
    target.downloadFile = null;
    target.owner_name = null;
    target.last_updated = null;
    target.last_updated_1 = null;
    target.last_updated_2 = null;
    target.file_name_main = null;
    target.file_description_main = null;
  }
}
