/*
 * Lets the user name, describe and upload an image, either as a new file or as an edit of an
 * existing one. onCreate picks the mode from the FILE_EDIT_MODE session flag or the saved state,
 * and fills the form in edit mode. The radio group and openPopup let the user pick a gallery or
 * camera image, and onActivityResult either confirms it or falls back to option 0. save builds the
 * request from operation, option and session values, and addFileListener handles the reply,
 * deleting the image at FileFragment.filepath on success.
 */
package com.soldanor.teamconnector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.fragments.FileFragment;
import com.soldanor.utils.Constants;
import com.soldanor.utils.ImageUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class AddNewFileActivity extends BaseActivity {
	@InjectView(R.id.ImgName_AddNewFileActivity) EditText ImgName_AddNewFileActivity;
	@InjectView(R.id.ImgDesc_AddNewFileActivity) EditText ImgDesc_AddNewFileActivity;
	@InjectView(R.id.file_options) RadioGroup file_options;
	private Dialog dialog;
	/**
	 * Either ADDFILE or EDITFILE. It is sent as op, kept across recreation by onSaveInstanceState,
	 * and read after the reply to decide where to go next.
	 */
	String operation = "ADDFILE";
	/**
	 * 0 keeps the stored file, while 1 and 2 come from radgroup_2 and radgroup_3; any value above
	 * 0 makes save upload the image.
	 */
	int option = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addnewfile);
		// Must stay between setContentView and the first use of the injected fields below.
		prepareKnives();


		// Edit mode applies when the session flag is TRUE in any case, or when the activity is
		// recreated after saving EDITFILE. The second test matters because the flag is reset to
		// FALSE on first entry.
		if(_commonFunction.getPrefInstance().getSession("FILE_EDIT_MODE").equalsIgnoreCase("TRUE")
				|| (savedInstanceState != null && "EDITFILE".equals(savedInstanceState.getString("operation")))){
			// Consumes the flag, so the next launch opens in add mode unless the flag is set
			// again.
			_commonFunction.getPrefInstance().setSession("FILE_EDIT_MODE","FALSE");

			ImgName_AddNewFileActivity.setText(_commonFunction.getPrefInstance().getSession("FILE_NAME"));
			ImgDesc_AddNewFileActivity.setText(_commonFunction.getPrefInstance().getSession("FILE_DESCRIPTION"));
			operation = "EDITFILE";
			setTopBarText("Edit File Info");
			
			// Only edit mode shows the replace choices and attaches their listener; in add mode,
			// option stays 0.
			file_options.setVisibility(View.VISIBLE);
			setRadioGroupListener();
		}else{
			setTopBarText("Add File Info");
			// The quickedit extra opens the image picker straight away, and only in add mode.
			if(getIntent().getBooleanExtra("quickedit", false)){
				openPopup();
			}
		}
	}

	@OnClick(R.id.save) 
	public void saveFileInfo(){
		save();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("operation", operation);
	}

	@OnClick(R.id.cancel) 
	public void cancel(){
		// Removes any image left at FileFragment.filepath by the camera or the gallery copy before
		// leaving, so an abandoned pick is not kept.
		if(new File(FileFragment.filepath).exists()){
			new File(FileFragment.filepath).delete();
		}
		onBackPressed();		
	}

	private void save() {
		// Reads the two EditTexts by id rather than through the injected fields, and nothing is
		// posted unless both are non-empty. Example: an edit with option 0 sends op, userid,
		// filename, filedesc, option=0 and docid, without myfile. An add sends op, userid,
		// filename, filedesc and myfile, with no option or docid.
		if(!isEditTextEmpty((EditText)findViewById(R.id.ImgName_AddNewFileActivity)) && 
				!isEditTextEmpty((EditText)findViewById(R.id.ImgDesc_AddNewFileActivity))){

			HashMap<String, PostObject> param = new HashMap<String, PostObject>();

			PostObject op = getPostObject(operation, false);
			PostObject userid = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);
			PostObject filename = getPostObject(((EditText)findViewById(R.id.ImgName_AddNewFileActivity)).getText().toString(), false);
			PostObject filedesc = getPostObject(((EditText)findViewById(R.id.ImgDesc_AddNewFileActivity)).getText().toString(), false);
			// The path is the only value built with true. It is built in both modes but goes into
			// the map only when needed.
			PostObject myfile = getPostObject(FileFragment.filepath, true);

			param.put("op",op);
			param.put("userid",userid);
			param.put("filename",filename);
			param.put("filedesc",filedesc);

			if(operation.equalsIgnoreCase("ADDFILE")){
				param.put("myfile",myfile);
			}
			else{
				// When editing, the file is only re-uploaded if a replace option was chosen
				if(option>0){
					param.put("myfile",myfile);
				}
				PostObject option_val = getPostObject(String.valueOf(option), false);
				PostObject docid = getPostObject(_commonFunction.getPrefInstance().getSession("DOCUMENT_ID"), false);

				param.put("option",option_val);
				param.put("docid",docid);
			}

			postTowebservice(addFileListener, param);
		}
		else{
			_commonFunction.showToastMessageShort("Please provide all the informations!");
		}
	}

	private void setRadioGroupListener() {
		file_options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// When onActivityResult checks radgroup_1 in code, this listener also runs and
				// sets option to 0 again.
				if(checkedId == R.id.radgroup_1){
					option = 0;
				}else if(checkedId == R.id.radgroup_2){
					option = 1;
					openPopup();
				}else if(checkedId == R.id.radgroup_3){
					option = 2;
					openPopup();
				}
			}
		});		
	}

	public void openPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Option");
		// Choice 0 picks from the gallery with REQUEST_CODE_GALLERY. Choice 1 has the camera write
		// to FileFragment.filepath with REQUEST_CODE_CAMERA. Any other choice leaves the dialog open.
		builder.setSingleChoiceItems(FileFragment.uploadOptions, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					intent.putExtra("output", FileFragment.filepath);
					startActivityForResult(intent, FileFragment.REQUEST_CODE_GALLERY);
					dialog.dismiss();
					break;
				case 1:
					Uri output = Uri.fromFile(new File(FileFragment.filepath));
					Intent intent_1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent_1.putExtra(MediaStore.EXTRA_OUTPUT, output);
					startActivityForResult(intent_1, FileFragment.REQUEST_CODE_CAMERA);
					dialog.dismiss();
					break;
				default:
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
		// A cancelled or failed capture resets option to 0 and checks radgroup_1, so a later save
		// in edit mode does not upload.
		case FileFragment.REQUEST_CODE_CAMERA:
			if (resultCode == RESULT_OK) {
				_commonFunction.showToastMessageShort("Image Captured !");
			}else{
				option = 0;
				((RadioButton)findViewById(R.id.radgroup_1)).setChecked(true);
				((RadioButton)findViewById(R.id.radgroup_2)).setChecked(false);
				((RadioButton)findViewById(R.id.radgroup_3)).setChecked(false);
			}
			break;
		case FileFragment.REQUEST_CODE_GALLERY:
			if (resultCode == RESULT_OK) {
				// Resolves the picked content Uri to a file path through the DATA column. If the
				// provider lacks that column, columnIndex is -1, the path is null, and the failure
				// branch below runs.
				String[] projection = { MediaStore.Images.Media.DATA };
				Uri pickedImage = data.getData();			
				Cursor cursor = getContentResolver().query(pickedImage,
						projection, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(projection[0]);
				String picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				cursor.close();
				Log.e("TEMP FILE", "" + picturePath);

				// The picked image is copied to file_teamconnector.jpg (FileFragment.filepath), which
				// save uploads. If the copy fails, a message is shown and option falls back to 0.
				if(picturePath != null && ImageUtils.copyFile(picturePath, Environment.getExternalStorageDirectory(), "file_teamconnector.jpg")){
					_commonFunction.showToastMessageShort("Image Selected !");
				}else{
					_commonFunction.showToastMessageShort("Could not use the selected image");
					option = 0;
					((RadioButton)findViewById(R.id.radgroup_1)).setChecked(true);
					((RadioButton)findViewById(R.id.radgroup_2)).setChecked(false);
					((RadioButton)findViewById(R.id.radgroup_3)).setChecked(false);
				}
				// Leaves the switch, so the break below is reached only when the pick was
				// cancelled.
				break;

			}else{
				// A cancelled gallery pick resets option and the radio buttons the same way a
				// cancelled capture does.
				option = 0;
				((RadioButton)findViewById(R.id.radgroup_1)).setChecked(true);
				((RadioButton)findViewById(R.id.radgroup_2)).setChecked(false);
				((RadioButton)findViewById(R.id.radgroup_3)).setChecked(false);
			}
			break;
		}
	}

	AsyncTaskListener addFileListener = new AsyncTaskListener() {

		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Please wait.. while uploading the file");
		}

		@Override
		public void onTaskCompleted(String result) {
			// Hidden before parsing, so the progress dialog closes even when the response is not
			// valid JSON. A parse failure is printed and reported to the user.
			hideProgressDialog();
			try {
				JSONObject json = new JSONObject(result);
				Log.e("addFileResponse", "" +json);
				// A missing Status key throws and ends in the catch. Any status other than 1 keeps
				// the screen open for another try.
				if(json.getInt("Status") == 1){

					_commonFunction.showToastMessageShort("File Information Saved");
					new File(FileFragment.filepath).delete();

					// This global flag is set on every successful save, in both modes.
					Constants.isSaveClicked = true;
					if(operation.equalsIgnoreCase("ADDFILE")){
						onBackPressed();
					}else{
						// Edit mode returns to MasterActivity with fragment=file and default=true.
						// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
						// MasterActivity instead of stacking a new one on top.
						Intent intent = new Intent(getApplicationContext(),MasterActivity.class);
						intent.putExtra("fragment", "file");
						intent.putExtra("default", "true");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}										
				}
				else{
					_commonFunction.showToastMessageLong("Please put proper file name or try again !!!");
				}
			}
			catch(Exception ex){
				ex.printStackTrace();
				_commonFunction.showToastMessageLong("File information could not be saved, please try again !!!");
			}
		}

	}; 

}
