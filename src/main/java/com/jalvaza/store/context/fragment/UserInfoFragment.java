/*
 * Shows the signed-in user's profile (name, sex, signature, avatar and background image) and a
 * menu of entries that open other screens. Every wired view sends its click to onClick, which
 * gates profile actions behind checkLogin. A successful login through loginCallback stores the
 * returned user in AppSession.userInfo, saves it, and redraws via refreshUserInfo. Changing an
 * image runs a chain: showPickImageDialog, then onActivityResult, cropFromIntent and startCrop,
 * then handleCropResult and uploadImage. The imageType field set before the dialog tells each step
 * whether the avatar (0) or the background (1) is changing, and cropUri carries the crop output
 * between steps.
 */
package com.jalvaza.store.context.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jalvaza.launcher3d.baseview.BaseFragment2;
import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.launcher3d.utils.ToastUtil;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.AppSettings;
import com.jalvaza.store.UserAccount;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.common.SessionStore;
import com.jalvaza.store.context.ContentMoreActivity;
import com.jalvaza.store.context.UpdateActivity;
import com.jalvaza.store.context.UserMessageListActivity;
import com.jalvaza.store.model.Module;
import com.jalvaza.store.model.UserInfoResource;
import com.jalvaza.store.model.UserInfoResourceList;
import com.jalvaza.store.notify.PushDownloadService;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.util.AppUtils;
import com.jalvaza.store.view.EditInfoDialog;
import com.jalvaza.store.view.EditInfoDialog.OnSaveListener;
import com.example.theme.utils.DeviceInfo;
import com.example.theme.utils.ImageCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves as the click listener for every view it wires, so onClick dispatches by view id.
 */
public class UserInfoFragment extends BaseFragment2 implements View.OnClickListener {

	private ImageView iconView;
	private ImageView sexView;
	private TextView nameView;
	private TextView signatureView;
	private ImageView backgroundView;

	/**
	 * Relative to AppConfig.storageDir; startCrop and handleCropResult prefix it with that
	 * directory.
	 */
	private String cropFileName = AppConfig.imageDirName + "image_crop.jpg";
	/**
	 * Set by startCrop to the file the crop activity writes to, and read back by handleCropResult
	 * once the crop returns.
	 */
	private Uri cropUri;
	/**
	 * 0 means avatar and 1 means background. It must stay unchanged across the pick, crop and
	 * upload round trip, because each later step branches on it.
	 */
	private int imageType;//是图标还是背景
	/**
	 * Null whenever no receiver is registered.
	 */
	private BroadcastReceiver loginReceiver;

	@Override
	protected void initViews() {
		// The padding image gets the full screen height as its height.
		ImageView paddingView = (ImageView) findViewById(R.id.image_padding_local);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, DeviceInfo.getScreenHeight(getContext()));
		paddingView.setLayoutParams(params);
		backgroundView = (ImageView) findViewById(R.id.iv_background_user_info);
		backgroundView.setOnClickListener(this);
		iconView = (ImageView) findViewById(R.id.user_icon);
		iconView.setOnClickListener(this);
		sexView = (ImageView) findViewById(R.id.user_sex);
		sexView.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.user_name);
		nameView.setOnClickListener(this);
		signatureView = (TextView) findViewById(R.id.user_signature);
		signatureView.setOnClickListener(this);

		findViewById(R.id.local_top_title_menu).setOnClickListener(this);
		findViewById(R.id.rl_about).setOnClickListener(this);
		findViewById(R.id.tv_logout).setOnClickListener(this);
		findViewById(R.id.back_user_info).setOnClickListener(this);
		findViewById(R.id.tv_login).setOnClickListener(this);
		findViewById(R.id.rl_my_comments).setOnClickListener(this);
		findViewById(R.id.rl_my_wallpapers).setOnClickListener(this);
		findViewById(R.id.rl_my_collect_wallpaper).setOnClickListener(this);
		findViewById(R.id.rl_share).setOnClickListener(this);


		// Hiding changes only visibility; the listeners below are still attached to these rows.
		if(AppConfig.isThemesHidden()){
			findViewById(R.id.rl_my_themes).setVisibility(View.GONE);
			findViewById(R.id.rl_my_collect_themes).setVisibility(View.GONE);
		}

		findViewById(R.id.rl_my_themes).setOnClickListener(this);
		findViewById(R.id.rl_my_collect_themes).setOnClickListener(this);

		// Runs on every initViews, so each new view hierarchy gets its own receiver.
		registerLoginReceiver();
	}

	/**
	 * The receiver unregisters itself after the first login broadcast, so it refreshes the view
	 * only once per registration. initViews registers a new one each time it runs, and
	 * onDestroyView unregisters one that is still waiting.
	 */
	private void registerLoginReceiver() {
		IntentFilter filter = new IntentFilter(UserAccount.ACTION_ON_USER_LOGIN_SUCCESS);
		getContext().registerReceiver(loginReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.log("on user login receiver ");
				refreshUserInfo();
				getContext().unregisterReceiver(this);
				loginReceiver = null;
			}
		}, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The receiver clears this field when it unregisters itself, so the check avoids a second
		// unregisterReceiver call, which Android rejects with an IllegalArgumentException.
		if (loginReceiver != null) {
			getContext().unregisterReceiver(loginReceiver);
			loginReceiver = null;
		}
	}

	@Override
	protected void refreshUserInfo() {
		// A null AppSession.userInfo is drawn as logged out, with only the login button showing.
		UserInfoResource user = AppSession.userInfo;
		if (user == null) {
			findViewById(R.id.tv_login).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_logout).setVisibility(View.GONE);
		} else {
			// The red point marks unread comments, shown only for a count above zero.
			if (user.new_comment_count > 0) {
				findViewById(R.id.iv_red_point).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.iv_red_point).setVisibility(View.GONE);
			}

			findViewById(R.id.tv_login).setVisibility(View.GONE);
			findViewById(R.id.tv_logout).setVisibility(View.VISIBLE);
			// An empty URL leaves whatever image the view already holds.
			if (!TextUtils.isEmpty(user.background_url)) {
				ImageCache.getInstance().display(user.background_url, backgroundView);
			}
			if (!TextUtils.isEmpty(user.icon_url)) {
				ImageCache.getInstance().display(user.icon_url, iconView);
			}
			// Only 0 and 1 change the sex icon; any other value keeps the current background.
			if (user.user_sex == 0) {
				sexView.setBackgroundResource(R.drawable.user_man);
			} else if (user.user_sex == 1) {
				sexView.setBackgroundResource(R.drawable.user_female);
			}
			signatureView.setText(user.signature);
			nameView.setText(user.name);

			// Re-attaches the same listeners initViews set, so the profile views stay clickable
			// after a redraw.
			backgroundView.setOnClickListener(this);
			iconView.setOnClickListener(this);
			sexView.setOnClickListener(this);
			signatureView.setOnClickListener(this);
			nameView.setOnClickListener(this);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_user_info;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_share:
				AppUtils.shareApp(getContext());
				break;
			case R.id.rl_my_collect_themes:
				//我收藏的主题
				if (checkLogin()) {
					Intent collectIntent = new Intent(getContext(),
							ContentMoreActivity.class);
					// Each ContentMoreActivity entry passes the fragment class name under
					// "fragment_name".
					collectIntent.putExtra("fragment_name",
							CollectedThemeFragment.class.getName());
					startActivity(collectIntent);
				}
				break;
			case R.id.rl_my_collect_wallpaper:
				//我收藏的壁纸
				if (checkLogin()) {
					Intent intent = new Intent(getContext(), ContentMoreActivity.class);
					intent.putExtra("fragment_name", NewWallpaperFragment.class.getName());
					startActivity(intent);
				}
				break;
			case R.id.rl_about:
				//检查更新
				Intent aboutIntent = new Intent(getContext(), UpdateActivity.class);
				getActivity().startActivity(aboutIntent);
				break;
			case R.id.back_user_info:
				//返回
				getActivity().finish();
				break;
			case R.id.tv_logout:
				showLogoutDialog();
				break;
			case R.id.tv_login:
				// The result arrives in loginCallback, which redraws this fragment on success.
				UserAccount.loginWithToken(getContext(), 1, loginCallback);
				break;
			case R.id.user_icon:
				// imageType is set before the dialog opens, because the picker result comes back
				// later through onActivityResult.
				imageType = 0;
				showPickImageDialog();
				break;
			case R.id.iv_background_user_info:
				imageType = 1;
				showPickImageDialog();
				break;
			// All three profile fields open the same edit dialog.
			case R.id.user_name:
			case R.id.user_sex:
			case R.id.user_signature:
				showEditDialog();
				break;
			case R.id.rl_my_comments:
				// 我的消息
				if (checkLogin()) {
					getActivity().startActivity(new Intent(getContext(), UserMessageListActivity.class));
					// The red point is hidden as soon as the message list opens, without waiting
					// for a refresh.
					findViewById(R.id.iv_red_point).setVisibility(View.GONE);
					// Any exception from the activity lookup is swallowed, so the click still
					// succeeds.
					try {
						ShowWallpaperFragmentActivty.getInstance().setHasNewMessage(false);
					} catch (Exception e) {

					}
				}
				break;
			case R.id.rl_my_themes:
				// 我的主题
				if (checkLogin()) {
					Intent myIntent = new Intent(getContext(),
							ContentMoreActivity.class);
					myIntent.putExtra("fragment_name", MyThemeFragment.class.getName());
					startActivity(myIntent);
				}
				break;
			case R.id.rl_my_wallpapers:
				// 我的壁纸
				Intent myWpIntent = new Intent(getContext(),
						ContentMoreActivity.class);
				// Unlike the other "my" entries, this one opens without a checkLogin gate.
				myWpIntent.putExtra("fragment_name", MyWallpapersFragment.class.getName());
				startActivity(myWpIntent);
				break;
			case R.id.local_top_title_menu:
				// Reached through a static activity field; any exception, such as when no activity
				// is set, is ignored.
				try{
					ShowWallpaperFragmentActivty.activity.openMenu();
				}catch(Exception e){

				}
				break;
		}
	}

	/**
	 * The signatureView null check skips the reset when initViews has not run yet. Otherwise every
	 * profile view returns to its placeholder and the login button comes back.
	 */
	private void showLoggedOutState() {
		if (signatureView != null) {
			backgroundView.setImageResource(R.drawable.user_diy_background);
			iconView.setImageResource(R.drawable.menu_user_icon_new);
			nameView.setText("未登录");
			signatureView.setText("个性签名");

			findViewById(R.id.tv_login).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_logout).setVisibility(View.GONE);
		}
	}

	private void showLogoutDialog() {
		// Confirming calls UserAccount.logout and resets the screen only when its response
		// arrives; cancelling does nothing.
		new AlertDialog.Builder(getActivity(),
				com.android.volley.R.style.Setting_Style_Dialog)
				.setTitle("提示：")
				.setMessage("是否确定退出登录？")
				.setPositiveButton(com.android.volley.R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								UserAccount.logout(getActivity(),
										new com.android.volley.Response.Listener<Object>() {
											public void onResponse(Object result) {
												// The session is cleared before the redraw, so later
												// checkLogin calls see the user as logged out.
												AppSession.userInfo = null;
												showLoggedOutState();
											}
										});
							}
						})
				.setNegativeButton(com.android.volley.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
							}
						}).create().show();
	}

	/**
	 * Opens only for a logged-in user. On save the view is redrawn and then name, sex and
	 * signature are sent from AppSession.userInfo.
	 */
	private void showEditDialog() {
		if (checkLogin()) {
			OnSaveListener listener = new OnSaveListener() {
				public void onSave() {
					reloadUserInfo();
					uploadUserInfo();
				}
			};
			EditInfoDialog dialog = new EditInfoDialog(getActivity(), com.android.volley.R.style.Setting_Style_Dialog);
			dialog.setOnSaveListener(listener);
			dialog.show();
		}
	}

	private void uploadUserInfo() {
		UserInfoResource user = AppSession.userInfo;
		// Arguments alternate key and value; sex goes as its decimal string, e.g. 1 becomes "1".
		UserAccount.updateUserInfo(
				"user_name", user.name,
				"user_sex", String.valueOf(user.user_sex),
				"signature", user.signature);
	}

	/**
	 * Simply redraws from the current AppSession.userInfo.
	 */
	private void reloadUserInfo() {
		refreshUserInfo();
	}

	/**
	 * Handles three cases. If the result intent has a data URI, that URI is cropped. If it has no
	 * URI but has extras, the named camera file is cropped. If there is no intent at all, the
	 * camera file is cropped only when it exists.
	 */
	private void cropFromIntent(Intent data, String cameraName, int xSize, int ySize) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri == null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// Unlike the null-intent branch, this path does not check that the camera file
					// exists.
					Uri cameraUri = Uri.fromFile(new File(AppConfig.storageDir + "/" + cameraName));
					startCrop(cameraUri, xSize, ySize);
				}
			} else {
				startCrop(uri, xSize, ySize);
			}
		} else {
			File cameraFile = new File(AppConfig.storageDir + "/" + cameraName);
			if (cameraFile.exists()) {
				Uri cameraUri = Uri.fromFile(cameraFile);
				startCrop(cameraUri, xSize, ySize);
			}
		}
	}

	/**
	 * Makes sure the image directory exists and deletes any old crop file, so a crop that writes
	 * nothing cannot leave a stale image for handleCropResult. Aspect ratio and output size both
	 * come from xSize and ySize: the avatar's 150 by 150 gives a 1:1, 150-pixel square, and the
	 * background uses the view's width and height.
	 */
	public void startCrop(Uri uri, int xSize, int ySize) {
		File imageDir = new File(AppConfig.storageDir + AppConfig.imageDirName);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
		File cropFile = new File(AppConfig.storageDir + cropFileName);
		if (cropFile.exists()) {
			cropFile.delete();
		}
		cropUri = Uri.fromFile(new File(AppConfig.storageDir + cropFileName));

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", xSize);
		intent.putExtra("aspectY", ySize);
		intent.putExtra("outputX", xSize);
		intent.putExtra("outputY", ySize);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		// The crop is written to cropUri instead of being returned in the intent, which is why
		// handleCropResult ignores its data argument.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// Request code 102 routes the result to handleCropResult.
		startActivityForResult(intent, 102);
	}

	private void handleCropResult(Intent data) {
		Bitmap bitmap = loadBitmap(cropUri);
		// The local copy is named after the user id; for an id of 42 the avatar is saved as
		// storageDir + imageDirName + "42_icon.jpg".
		String path = AppConfig.storageDir + AppConfig.imageDirName + AppSession.userInfo.id;
		// A failed decode, or an imageType other than 0 or 1, falls through to the failure toast.
		if (bitmap != null && imageType == 0) {
			iconView.setImageBitmap(bitmap);
			AppUtils.saveBitmap(bitmap, path + "_icon.jpg");
			// The upload reads back the file just saved, not the in-memory bitmap.
			uploadImage(new File(path + "_icon.jpg"), imageType);
		} else if (bitmap != null && imageType == 1) {
			backgroundView.setImageBitmap(bitmap);
			AppUtils.saveBitmap(bitmap, path + "_background.jpg");
			uploadImage(new File(path + "_background.jpg"), imageType);
		} else {
			Toast.makeText(getActivity(), "图片获取失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 100 is the gallery, 101 the camera and 102 the crop step. A cancelled pick or capture crops
	 * nothing. The crop's result code is not checked, so a cancelled crop still reaches
	 * handleCropResult and shows the failure toast if the crop file is empty or missing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 100: // 相册
			case 101: // 相机
				// A cancelled or failed pick leaves the current image as it is.
				if (resultCode != Activity.RESULT_OK) {
					break;
				}
				if (imageType == 0) {
					// The avatar is cropped to a fixed 150 by 150. The background matches
					// backgroundView's size at the moment the result arrives.
					cropFromIntent(data, "camera_Photo.jpg", 150, 150);
				} else if (imageType == 1) {
					cropFromIntent(data, "camera_background.jpg",backgroundView.getWidth(),backgroundView.getHeight());
				}
				break;

			case 102: // 裁剪
				handleCropResult(data);
				break;

			default:
				break;
		}
	}

	/**
	 * Returns null when the URI cannot be opened (a missing file raises FileNotFoundException, an
	 * IOException) or when the stream does not decode as an image.
	 */
	private Bitmap loadBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream in = getActivity().getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The image file is sent as a string from readFileToBase64 under a key chosen by type. A
	 * failed read shows a toast and puts the user's saved images back.
	 */
	private void uploadImage(File imgFile, int type) {
		try {
			// A missing file sends nothing and shows no toast.
			if (imgFile.exists()) {
				String imgBase64 = AppUtils.readFileToBase64(imgFile);
				if (type == 0) {
					UserAccount.updateUserInfo("user_head_portrait", imgBase64);
				} else if (type == 1) {
					UserAccount.updateUserInfo("user_background", imgBase64);
				}
			}
		} catch (Exception e) {
			Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
			refreshUserInfo();
		}
	}

	/**
	 * Works only for a logged-in user. Item 0 opens the gallery with request code 100, and item 1
	 * opens the camera with request code 101.
	 */
	private void showPickImageDialog() {
		if (checkLogin()) {
			CharSequence[] items = {"相册", "相机"};
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), com.android.volley.R.style.Setting_Style_Dialog);
			builder.setTitle("选择图片来源");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							Intent pickIntent = null;
							// From API 19, the gallery is picked through ACTION_PICK on MediaStore
							// images. Older versions use GET_CONTENT limited to openable images.
							if (Build.VERSION.SDK_INT >= 19) {
								pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							} else {
								pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
								pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
								pickIntent.setType("image/*");
							}
							startActivityForResult(Intent.createChooser(pickIntent, "选择图片"), 100);
							break;
						case 1:
							// The camera file names match the ones onActivityResult passes to
							// cropFromIntent for each imageType.
							String filePath = "";
							if (imageType == 0) {
								filePath = AppConfig.storageDir + "/camera_Photo.jpg";
							} else if (imageType == 1) {
								filePath = AppConfig.storageDir + "/camera_background.jpg";
							}
							File imageFile = new File(filePath);
							if (imageFile.exists()) {
								// Deleting the old capture means that, when the camera returns no
								// intent, cropFromIntent's existence check finds only a fresh
								// photo.
								imageFile.delete();
							}

							//启动相机程序
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
							startActivityForResult(intent, 101);// 采用forResult打开
							break;
					}
				}
			}).create().show();
		}
	}

	/**
	 * A user counts as logged in only when AppSession.userInfo is non-null and its id is non-zero.
	 * Otherwise a toast is shown, login starts, and a gate allowing use without login is set on
	 * the activity. The caller gets false and drops the action; the action is not retried after
	 * login.
	 */
	private boolean checkLogin() {
		boolean hasLogin = AppSession.userInfo != null && AppSession.userInfo.id != 0;
		if (!hasLogin) {
			ToastUtil.show(getActivity(), R.string.login_to_continue);
			UserAccount.loginWithToken(getContext(), 1, loginCallback);

			ShowWallpaperFragmentActivty.getInstance().setLoginGate(new ShowWallpaperFragmentActivty.LoginGate() {
				@Override
				public boolean allowWithoutLogin() {
					return true;
				}
			});
		}
		return hasLogin;

	}

	/**
	 * On success the result is cast to UserInfoResourceList and applied to shared state: the user,
	 * share URL, login state, push message, ggmode and module. On error the failure is passed to
	 * UserAccount.onLoginFailed.
	 */
	UserAccount.RequestCallback loginCallback = new UserAccount.RequestCallback() {
		@Override
		public void onSuccess(Object result) {
			//获取个人信息
			AppSession.userInfo = ((UserInfoResourceList) result).userInfoResource;
			if (AppSession.userInfo != null) {
				LogUtil.log("login --- > " + AppSession.userInfo.phone_number + " " + AppSession.userInfo.name + " " + AppSession.userInfo.id);


				if (AppSession.userInfo.new_comment_count > 0) {
				}
				// Phone number and name are persisted only when the response carries a user.
				AppSettings.savePhoneNumber(getContext(),
						AppSession.userInfo.phone_number);
				AppSettings.saveUserName(getContext(),
						AppSession.userInfo.name);
			}
			// A null share URL keeps the previous AppSession.shareUrl.
			if(((UserInfoResourceList) result).showwallpaperShareUrl!=null){
				AppSession.shareUrl = ((UserInfoResourceList) result).showwallpaperShareUrl;
			}
			if (AppSession.userInfo != null) {
				// An id of 0 counts as logged out, the same rule checkLogin uses.
				if (AppSession.userInfo.id != 0) {
					UserAccount.setLoggedInState();
				} else {
					UserAccount.setLoggedOutState();
				}
				refreshUserInfo();
				// The session is saved after the redraw, and only when a user was returned.
				SessionStore.save(getContext());
			}
			if(((UserInfoResourceList) result).msg!=null){
				// Any exception here, for example from a null icon_title, is swallowed, so the
				// remaining fields are still applied.
				try{
					if(((UserInfoResourceList) result).msg.icon_title.trim().length()>0){
						// The message is started only when its icon_title is not blank after
						// trimming.
						Intent msgIntent = new Intent("com.jalvaza.picturestore.ACTION_SHOW_MSG");
						msgIntent.putExtra("push_msg_info",	((UserInfoResourceList) result).msg);
						msgIntent.setClass(getActivity(), PushDownloadService.class);
						getActivity().startService(msgIntent);
					}
				}catch(Exception e){

				}
			}
			if(((UserInfoResourceList) result).ggmode!=null){
				AppSettings.saveGgMode(getContext(), ((UserInfoResourceList) result).ggmode);
			}

			if(((UserInfoResourceList) result).module!=null){
				Module module = ((UserInfoResourceList) result).module;
				// A blank module URL leaves AppSession.module unchanged.
				if(module.url.trim().length()!=0){
					AppSession.module = module;
					// Refreshes the wallpaper list through its static instance only when one
					// exists.
					if(WallpaperListFragment.instance!=null){
						WallpaperListFragment.instance.refresh();
					}
				}
			}
		}

		@Override
		public void onError(VolleyError error) {
			UserAccount.onLoginFailed();
		}
	};
}
