/*
 * Shows a paged, pull-to-refresh list of shared files and lets the user start an upload from the
 * gallery or the camera. LoadFiles builds a request from current_operation, startIndex and session
 * values and posts it; fileListener parses the reply, appends the rows to allfiles and switches
 * between the list and the empty-state view. Refresh, search and a save seen in onResume clear
 * allfiles and reset the start index before reloading, while onScroll advances startIndex to fetch
 * the next page. The loadingMore flag gates paging: it is set while a request is out or when no
 * more rows are expected, and cleared after a successful batch. A picked or captured image is
 * written to filepath before AddNewFileActivity is opened.
 */
package com.soldanor.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.FileAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.FileObject;
import com.soldanor.teamconnector.AddNewFileActivity;
import com.soldanor.teamconnector.FileDetailsActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.soldanor.utils.ImageUtils;
import com.soldanor.utils.PermissionCheck;
import com.soldanor.utils.Utility;
import com.markupartist.android.widget.PullToRefreshListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FileFragment extends BaseFragment {
	/**
	 * onActivityResult switches on these request codes to tell camera results from gallery
	 * results.
	 */
	public final static int REQUEST_CODE_CAMERA = 1;
	public final static int REQUEST_CODE_GALLERY = 2;
	
	/**
	 * The chosen image is written here before AddNewFileActivity opens. The PNG branch of
	 * onActivityResult copies to the same file name in the same directory.
	 */
	public static String filepath = Environment.getExternalStorageDirectory()+ File.separator + "file_teamconnector.jpg";
	/**
	 * The camera writes its capture here; onActivityResult decodes it and re-encodes it into
	 * filepath.
	 */
	public static String filepath_temp = Environment.getExternalStorageDirectory()+ File.separator + "file_teamconnector_temp.jpg";
	/**
	 * Order matters: openPopup handles index 0 as the gallery choice and index 1 as the camera
	 * choice.
	 */
	public static final CharSequence[] uploadOptions = { "Choose From Gallery","Open Camera" };

	@InjectView(R.id.contact_listview) PullToRefreshListView contact_listview;

	public ArrayList<FileObject> allfiles = new ArrayList<FileObject>();
	public FileAdapter adapter;
	/**
	 * Holds the last operation sent, which refresh, paging and the save reload in onResume repeat;
	 * FILESEARCH also sends searchKey.
	 */
	String current_operation = "FILELIST";
	String searchKey = "";
	CommonFunction _commonFunction;
	/**
	 * Holds the popup most recently built by openPopup.
	 */
	private Dialog dialog;
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		_commonFunction = new CommonFunction(getActivity());
		View view = inflater.inflate(R.layout.fragment_file, null);
		ButterKnife.inject(this, view);
		setLoadMoreView();
		setupNoRecords(view);
		// loadingMore is set before the scroll listener is registered, so onScroll cannot request
		// a page before the first load runs.
		loadingMore = true;
		contact_listview.addFooterView(loadMoreView);
		adapter = new FileAdapter(getActivity(), allfiles, this);
		contact_listview.setAdapter(adapter);
		contact_listview.setOnScrollListener(this);
		
		// The first load waits 500 ms after the view is built.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The footer is removed here; LoadFiles adds it again.
				contact_listview.removeFooterView(loadMoreView);
				LoadFiles(current_operation);
			}
		}, 500);
		// In the customer section the add button is hidden, so onAddNewFile cannot be reached from
		// this screen.
		if(Constants.isCustomerSection){
			view.findViewById(R.id.addnewfile).setVisibility(View.GONE);
		}
		setListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// DELETE_CLICKED is a session flag. When it reads "true", the row whose index onItemClick
		// stored under POSITION is removed, and the flag is reset first so the removal happens
		// only once.
		if(_commonFunction.getPrefInstance().getSession("DELETE_CLICKED").equalsIgnoreCase("true")){
			_commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "false");
			if(allfiles.size() > 0){
				allfiles.remove(Integer.parseInt(_commonFunction.getPrefInstance().getSession("POSITION")));
				adapter.notifyDataSetChanged();
			}
			
		}else{
			// Otherwise, when fresh is false, a save made elsewhere reloads the list from the
			// first page. The flag is cleared so the next resume does not reload again.
			if(Constants.isSaveClicked && !fresh){
				resetStartIndex();
				Constants.isSaveClicked = false;
				allfiles.clear();
				adapter.notifyDataSetChanged();
				LoadFiles(current_operation);
			}
		}
	}

	@OnClick(R.id.addnewfile) public void onAddNewFile() {
		openPopup();
	}

	private void LoadFiles(String current_operation) {
		this.current_operation = current_operation;

		// Removing the footer before adding it keeps a single footer however many times LoadFiles
		// runs.
		contact_listview.removeFooterView(loadMoreView);
		contact_listview.addFooterView(loadMoreView);
		loadingMore = true;

		HashMap<String, PostObject> postvalue = new HashMap<String, PostObject>();
		// Every request sends op, userid, start_indx, toprows and isRecent, which is always "0".
		// For customers, op becomes FILESHAREWITHCUSTOMER and refid carries the UserID session
		// value.
		PostObject POS_OP = getPostObject(this.current_operation, false);
		PostObject POS_userid = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"),false);
		PostObject POS_SharetypeID = getPostObject("0", false);
		if(Constants.isCustomerSection){
			POS_OP = getPostObject("FILESHAREWITHCUSTOMER", false);
			PostObject POS_cusRefID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);
			postvalue.put("refid", POS_cusRefID);
			
		}

		postvalue.put("op", POS_OP);
		postvalue.put("userid", POS_userid);
		postvalue.put("start_indx", getStartIndexPOObject());
		postvalue.put("toprows", getRowsLimitPOObject());
		postvalue.put("isRecent", POS_SharetypeID);

		// The parameter tested here equals the field just set; searchkey is sent only for
		// searches.
		if (current_operation.equalsIgnoreCase("FILESEARCH")) {
			postvalue.put("searchkey", getPostObject(searchKey, false));
		}

		this.postLatest(fileListener, postvalue, null);
	}

	private void setListener() {
		contact_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull-to-refresh discards the loaded rows and restarts the current operation
				// from the first page.
				resetStartIndex();
				allfiles.clear();
				adapter.notifyDataSetChanged();
				LoadFiles(current_operation);
			}
		});

		contact_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(allfiles.size() > 0){
					// List positions run one ahead of allfiles indices, so position 1 maps to
					// allfiles[0]. The bounds check drops position 0 and also the footer row,
					// whose position equals allfiles.size() after the shift.
					position = position - 1;
					if (position < 0 || position >= allfiles.size()) {
						return;
					}
					// POSITION lets onResume remove this row if the details screen reports a
					// delete.
					_commonFunction.getPrefInstance().setSession("POSITION", position+"");
					
					FileObject _fileObject = allfiles.get(position);
					_commonFunction.getPrefInstance().setSession("FILE_NAME", _fileObject.getFileName());
				
					// FileDetailsActivity receives the file's fields as name-value pairs.
					ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
					pairs.add(new BasicNameValuePair("SHARETYPE_ID", String.valueOf(_fileObject.getShareTypeID())));
					pairs.add(new BasicNameValuePair("IMAGE_URL",_fileObject.getImageLink()));
					pairs.add(new BasicNameValuePair("STORED_FILE_NAME",_fileObject.getFileAwsName()));
					pairs.add(new BasicNameValuePair("FILE_NAME",_fileObject.getFileName()));
					pairs.add(new BasicNameValuePair("DOCUMENT_ID",String.valueOf(_fileObject.getDocumentID())));
					pairs.add(new BasicNameValuePair("FILE_EXT",String.valueOf(_fileObject.getFileExt())));
					_commonFunction.showIntent(FileDetailsActivity.class,pairs,true);
				}
				
			}
		});
	}

	AsyncTaskListener fileListener = new AsyncTaskListener() {

		@Override
		public void onTaskPreExecute() {
		}

		@Override
		public void onTaskCompleted(String result) {
			// The footer comes off before parsing, so it is gone even when the reply cannot be
			// read.
			contact_listview.removeFooterView(loadMoreView);
			try {

				JSONObject mainObject = new JSONObject(result);

				int Status = mainObject.getInt("Status");

				// Status 1 appends this page to allfiles. Any other status sets loadingMore, so
				// scrolling requests no more pages.
				if (Status == 1) {
					JSONArray fileList = mainObject.getJSONArray("FileList");
					int flength = fileList.length();
					for (int i = 0; i < flength; i++) {
						JSONObject jsonObject = fileList.getJSONObject(i);
						FileObject fileObject = new FileObject();

						fileObject.setDocumentID(Integer.valueOf(filterJsonValue(jsonObject, "DocumentID")));
						fileObject.setFileAwsName(filterJsonValue(jsonObject, "FileAwsName"));
						fileObject.setFileName(filterJsonValue(jsonObject, "FileName"));
						fileObject.setFileExt(filterJsonValue(jsonObject,"FileExt"));
						fileObject.setImageLink(filterJsonValue(jsonObject,"ImageLink"));
						// An empty ImageSize becomes "0" before it is parsed as a double.
						String filesize = filterJsonValue(jsonObject,"ImageSize").length()==0?"0":filterJsonValue(jsonObject,"ImageSize");
						fileObject.setImageSize(Utility.getDoubleValue(filesize));
						fileObject.setShareTypeID(Integer.valueOf(filterJsonValue(jsonObject, "ShareTypeID")));
						fileObject.setLastModifiedDate(filterJsonValue(jsonObject,"LastModifiedDate"));
				
						allfiles.add(fileObject);

					}

					adapter.notifyDataSetChanged();
					// Clearing loadingMore lets onScroll ask for the next page.
					loadingMore = false;
				} else {
					loadingMore = true;

				}

				// Shows the empty-state view or the list, depending on whether any rows have been
				// loaded so far.
				if (allfiles.size() == 0) {
					no_records.setVisibility(View.VISIBLE);
					contact_listview.setVisibility(View.GONE);
					} else {
						no_records.setVisibility(View.GONE);
						contact_listview.setVisibility(View.VISIBLE);
					}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// This runs after success or failure, so the pull-to-refresh header always finishes.
			contact_listview.onRefreshComplete();

		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		// When all rows fit on screen, for example 5 visible of 5 total, loadingMore is set so the
		// end-of-list test below does not fire.
		if (visibleItemCount == totalItemCount) {
			loadingMore = true;
		}

		// At the end of the list with no load pending, for example first 3 plus 7 visible equals
		// 10 total, startIndex advances by one and the next page is fetched. LoadFiles sets
		// loadingMore again, so the same scroll position does not repeat the request.
		if (firstVisibleItem + visibleItemCount == totalItemCount&& !loadingMore) {
			startIndex += 1;
			LoadFiles(current_operation);
		}
	}

	public void openPopup() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		    builder.setTitle("Select Option");
		    // Item 0 is preselected. Each tap runs the switch below, which dismisses the dialog
		    // only after an activity has been started.
		    builder.setSingleChoiceItems(uploadOptions, 0, new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		          
		            switch (item) {
					case 0:
						if(new PermissionCheck(getActivity()).checkReadExternalStoragePermission()){
							Intent i = new Intent(Intent.ACTION_PICK);
							i.setType("image/*");
							// filepath is passed as a string extra; onActivityResult still finds
							// the chosen image through its content URI.
							i.putExtra(MediaStore.EXTRA_OUTPUT, filepath);
							startActivityForResult(i, REQUEST_CODE_GALLERY);
							dialog.dismiss();
							break;
						}
						// without storage permission, falls through to the camera option
					case 1:
						
						if(new PermissionCheck(getActivity()).checkCameraPermission()){
							// The camera writes its full-size image to filepath_temp, which
							// onActivityResult then re-encodes.
							Uri uriSavedImage = Uri.fromFile(new File(filepath_temp));
							Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
							startActivityForResult(imageIntent, REQUEST_CODE_CAMERA);
							
							dialog.dismiss();
						}
						
						break;
					}
		        }
		    });
		      dialog = builder.create();
		    dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_CAMERA:
			if(resultCode==Activity.RESULT_OK){

				try{
					// Any earlier output is deleted before the capture is re-encoded into filepath
					// as JPEG at quality 50.
					File file = new File(filepath);
					if (file.exists()) {
					    file.delete();
					}
				    Bitmap bitmap = BitmapFactory.decodeFile(filepath_temp);
				    if (bitmap != null) {
					    FileOutputStream out = new FileOutputStream(file);
					    try {
						    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
						    out.flush();
					    } finally {
						    out.close();
					    }
				    }
				}   catch (FileNotFoundException e) {
				    e.printStackTrace();
				} catch (IOException e) {
				    e.printStackTrace();
				}
				
				// AddNewFileActivity opens after this block whether or not the re-encode wrote a
				// file.
				_commonFunction.showIntent(AddNewFileActivity.class);
			}
			break;
		case REQUEST_CODE_GALLERY:
			if (resultCode == Activity.RESULT_OK) {
				boolean isCopied = false;
				// The content URI is resolved to a file path through the MediaStore DATA column. A
				// null path ends the handling without opening the next screen.
				Uri selectedImage = data.getData();
				String[] filePathColumn = {MediaStore.Images.Media.DATA};

				Cursor cursor = getActivity().getContentResolver().query(selectedImage,filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String selectedPath = cursor.getString(columnIndex);
				cursor.close();
				if (selectedPath == null) {
					break;
				}

				Log.e("Temppath", selectedPath);
				String extension = FilenameUtils.getExtension(selectedPath);
				Log.e("Temppath Extension", extension);
				// Images that are not PNG are decoded and re-encoded into filepath as JPEG at
				// quality 50. PNGs are passed to ImageUtils.copyFile under the same file name.
				if(!extension.equalsIgnoreCase("png")){
					try{
						File file = new File(filepath);
						if (file.exists()) {
						    file.delete();
						}
					    Bitmap bitmap = BitmapFactory.decodeFile(selectedPath);
					    if (bitmap != null) {
						    FileOutputStream out = new FileOutputStream(file);
						    try {
							    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
							    out.flush();
						    } finally {
							    out.close();
						    }
						    isCopied = true;
					    }
					}   catch (FileNotFoundException e) {
					    e.printStackTrace();
					} catch (IOException e) {
					    e.printStackTrace();
					}	
				}else{
					isCopied = ImageUtils.copyFile(selectedPath,Environment.getExternalStorageDirectory(), "file_teamconnector.jpg");
				}

				// isCopied becomes true only after a successful write or copy, so a failed decode
				// leaves the user on this screen.
				if(isCopied){
					_commonFunction.showIntent(AddNewFileActivity.class);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A non-empty key starts a fresh search from the first page. An empty key switches back to
	 * FILELIST, also from the first page.
	 */
	public void searchFile(String key) {
		allfiles.clear();
		adapter.notifyDataSetChanged();
		resetStartIndex();
		if (key.length() > 0) {
			// searchKey keeps the key, so paging and refresh repeat the same search.
			searchKey = key;
			LoadFiles("FILESEARCH");
		} else {
			LoadFiles("FILELIST");
		}
	}
}
