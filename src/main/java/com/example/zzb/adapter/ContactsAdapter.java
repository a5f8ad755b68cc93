/*
 * Turns a list of ContactsInfo entries into list rows that show a photo, the first phone number
 * and the display name. The constructor initializes ImageCache with the context before storing it.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag, so child views are
 * looked up only when a row is first inflated.
 */
package com.example.zzb.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.launcher3d.utils.LogUtil;
import com.example.zzb.baseframework.R;
import com.example.zzb.enitiy.ContactsInfo;
import com.example.zzb.ui.view.RoundedImageView;
import com.example.theme.utils.ImageCache;

import java.util.List;

/**
 * 
 *@Description:         联系人适配器
 */
public class ContactsAdapter extends BaseAdapter {

	private Context context;
	private List<ContactsInfo> contacts;

	public ContactsAdapter(Context context, List<ContactsInfo> contacts) {
		ImageCache.init(context);
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so an id does not follow its entry when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			// A recycled row already carries the ViewHolder that setTag stored when the row was
			// inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}else{
			viewHolder = new ViewHolder();
			// Passing parent with attachToRoot false applies the parent's layout params but leaves
			// attaching the row to the list.
			convertView = LayoutInflater.from(context).inflate(com.jalvaza.pasmyh.R.layout.item_contacts, parent, false);
			viewHolder.avatar = (RoundedImageView) convertView.findViewById(com.jalvaza.pasmyh.R.id.iv_avatar_item_contacts);
			viewHolder.phone = (TextView) convertView.findViewById(com.jalvaza.pasmyh.R.id.tv_phone_item_contacts);
			viewHolder.name = (TextView) convertView.findViewById(com.jalvaza.pasmyh.R.id.tv_name_item_contacts);
			convertView.setTag(viewHolder);
		}
		
		ContactsInfo info = contacts.get(position);
		
		// A null photo falls back to the default contacts drawable. So does a photo string whose
		// parsing or loading throws.
		if(info.getPhoto()!=null){
			try {
				LogUtil.log("contact photo --- >" +Uri.parse(info.getPhoto()));
				viewHolder.avatar.setImageURI(Uri.parse(info.getPhoto()));
			} catch (Exception e) {
				viewHolder.avatar.setImageResource(R.drawable.app_contacts);
			}
		}else{
			viewHolder.avatar.setImageResource(R.drawable.app_contacts);
		}
		
		if(info.getPhoneList()!=null&&info.getPhoneList().size()>0){
			viewHolder.phone.setText(info.getPhoneList().get(0));
		}
		
		viewHolder.name.setText(info.getDisplayName());
		return convertView;
	}

	public static class ViewHolder{
		public RoundedImageView avatar; //头像
		public TextView phone; //手机号
		public TextView name;  //姓名
	}
	
}
