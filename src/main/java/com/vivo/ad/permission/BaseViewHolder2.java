/*
 * Builds the row view once, during construction, through createView and tags it with its holder so
 * a recycled view leads back to it; bind stores an item, then updateViews fills the view.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder2<T> {
	
	public Context context;

	public final View itemView;

	public T data;

	public BaseViewHolder2(Context context) {
		this.context = context;
		itemView = createView();
		itemView.setTag(this);
	}

	/**
	 * 根据item数据初始化view
	 *  
	 * @param d
	 */
	public void bind(T d) {
		data = d;
		updateViews();
	}

	public View getView() {
		return itemView;
	}

	public abstract void updateViews();

	public abstract View createView();
	
	public T getData() {
		return data;
	}
}
