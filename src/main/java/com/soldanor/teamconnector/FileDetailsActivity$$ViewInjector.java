/*
 * Binds FileDetailsActivity's views from the inflated layout and routes their clicks to its
 * handler methods. inject looks up each view through the finder, stores it in the matching field
 * and, for the clickable views, attaches a listener that calls back into the activity; reset
 * clears those fields again.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FileDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FileDetailsActivity target, Object source) {
    View view;
    target.file_image = (ImageView) finder.findRequiredView(source, R.id.file_image, "field 'file_image'");
    target.progressbar = (ProgressBar) finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    // One lookup serves both the downloadFile field and its click listener, so the view is held as
    // a plain View first and cast to ImageView only for the field.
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
    view = (View) finder.findRequiredView(source, R.id.more_info, "field 'more_info' and method 'gotoMoreInfo'");
    target.more_info = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      )
      {
        target.gotoMoreInfo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.playMedia, "field 'playMedia' and method 'playAudioByClick'");
    target.playMedia = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      )
      {
        // Unlike the other handlers, this one receives the clicked view, because playAudioByClick
        // reads the file path from that view's tag.
        target.playAudioByClick(p0);
      }
    });
    // fileShare has no field, so its view is used only to attach the listener.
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
   * Only the fields become null; the click listeners stay attached to the views.
   */
  public static void reset(FileDetailsActivity target) {
    target.file_image = null;
    target.progressbar = null;
    target.downloadFile = null;
    target.more_info = null;
    target.playMedia = null;
  }
}
