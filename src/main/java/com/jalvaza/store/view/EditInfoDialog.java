/*
 * Edits the signed-in profile held in AppSession.userInfo. onCreate fills the fields from that
 * object. The save button writes the trimmed values back into the same object, closes the dialog
 * and calls the optional listener. Nothing is sent from here; what happens after a save is up to
 * the listener.
 */
package com.jalvaza.store.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jalvaza.launcher3d.utils.ToastUtil;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.model.UserInfoResource;

/**
 * Edits the user's name, sex and signature. Save writes them into AppSession.userInfo and tells the
 * listener; an empty name is refused with a toast and the dialog stays open.
 */
public class EditInfoDialog extends Dialog {

	public interface OnSaveListener {
		void onSave();
	}

	private OnSaveListener onSaveListener;

	public EditInfoDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public void setOnSaveListener(OnSaveListener onSaveListener) {
		this.onSaveListener = onSaveListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_info);
		// AppSession.userInfo has to be set before the dialog is created, because its fields are
		// read right away.
		final UserInfoResource user = AppSession.userInfo;
		final EditText name = (EditText) findViewById(R.id.edit_name);
		final EditText signature = (EditText) findViewById(R.id.edit_signature);
		final RadioGroup sex = (RadioGroup) findViewById(R.id.radio_sex);
		name.setText(user.name);
		signature.setText(user.signature);
		// Only user_sex 1 selects female; any other value shows male.
		sex.check(user.user_sex == 1 ? R.id.radio_female : R.id.radio_man);
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newName = name.getText().toString().trim();
				if (newName.length() == 0) {
					ToastUtil.show(getContext(), "昵称不能为空");
					return;
				}
				user.name = newName;
				user.signature = signature.getText().toString().trim();
				// The sex is written back as 1 for female and 0 otherwise, so a stored value other
				// than 0 or 1 becomes 0 on save.
				user.user_sex = sex.getCheckedRadioButtonId() == R.id.radio_female ? 1 : 0;
				dismiss();
				if (onSaveListener != null) {
					onSaveListener.onSave();
				}
			}
		});
	}

}
