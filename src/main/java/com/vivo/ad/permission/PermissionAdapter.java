/*
 * Feeds a list of Permission items to a list view. Each new row gets a fresh PermissionViewHolder,
 * and a recycled row reuses the holder tagged on it; either way the holder is then bound to the
 * item at that position.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.Permission;

import java.util.List;

public class PermissionAdapter extends BaseAdapter{
	
	public List<Permission> permissions;
	
	public Context context;
	
	public BaseViewHolder2 holder;

	public PermissionAdapter(List permissions, Context context) {
		this.permissions = permissions;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return permissions == null ? 0 : permissions.size();
	}

	@Override
	public Object getItem(int position) {
		return permissions == null ? null : permissions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = createHolder();
		} else {
			// This works because BaseViewHolder2's constructor tags every row view with its own
			// holder.
			holder = (BaseViewHolder2) convertView.getTag();
		}

		holder.bind(permissions.get(position));
		return holder.getView();
	}
	
	private BaseViewHolder2 createHolder(){
		return new PermissionViewHolder(context);
	}
}
