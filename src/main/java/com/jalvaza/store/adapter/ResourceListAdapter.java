/*
 * Backs an AbsListView with a list of Resource: count and items come straight from the list, and
 * each row's view comes from the subclass's getItemView. Subclasses share two SparseArrays keyed
 * by int: pictures, through putBitmap and getBitmap, and pending work in workers, dropped through
 * removeWorker. The constructor leaves listView and taskExecutor null; they are set only through
 * setListView and setTaskExecutor.
 */
package com.jalvaza.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jalvaza.store.model.Resource;
import com.jalvaza.store.thread.TaskExecutor;

import java.util.List;

/**
 * A list of store resources. It keeps the pictures that were loaded for its rows by key, and the
 * loads still running; a finished load comes back to handleMessage (what 10086, arg1 the key, obj
 * the bitmap).
 */
public abstract class ResourceListAdapter extends BaseAdapter {

	protected Context baseContext;
	protected List<Resource> items;
	protected LayoutInflater inflater;
	protected AbsListView listView;
	protected SparseArray<Runnable> workers = new SparseArray<Runnable>();
	protected TaskExecutor taskExecutor;
	private SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();

	public ResourceListAdapter(Context context, List<Resource> items) {
		this.baseContext = context;
		this.items = items;
		// With a null context the inflater stays null, so a subclass that inflates rows needs a
		// real context.
		if (context != null) {
			inflater = LayoutInflater.from(context);
		}
	}

	public abstract View getItemView(int position, View convertView, ViewGroup container);

	public abstract void handleMessage(Message msg);

	public void setListView(AbsListView listView) {
		this.listView = listView;
	}

	public void setTaskExecutor(TaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, not the resource's id, so ids move whenever items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	protected void putBitmap(int key, Bitmap bitmap) {
		// SparseArray.put replaces any bitmap already stored under the same key.
		bitmaps.put(key, bitmap);
	}

	protected Bitmap getBitmap(int key) {
		return bitmaps.get(key);
	}

	protected void removeWorker(int key) {
		workers.remove(key);
	}

}
