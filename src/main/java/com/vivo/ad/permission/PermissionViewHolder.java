/*
 * Builds one row with a 15dp title above an 11dp grey description in a vertical layout, and fills
 * both texts from the bound Permission; a null Permission leaves the previous texts in place.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionViewHolder extends BaseViewHolder2<Permission> {
	
	public TextView titleView;
	
	public TextView describeView;
	
	public LinearLayout container;

	public PermissionViewHolder(Context context) {
		super(context);
	}

	@Override
	public void updateViews() {
		Permission permission = getData();
		if (permission != null) {
			titleView.setText(permission.getTitle());
			// The appended newline adds one empty line of spacing below each description.
			describeView.setText(permission.getDescribe() + "\n");
		}
	}

	@Override
	public View createView() {
		if(null == context){
			return  null;
		}

		// This runs inside the base constructor, so adding initializers to these fields would
		// overwrite the views set here once that constructor returns.
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		titleView.setTextColor(Color.parseColor("#333333"));
		describeView = new TextView(context);
		describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
		describeView.setTextColor(Color.parseColor("#B2B2B2"));

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(titleView);
		container.addView(describeView);

		// Paddings are given in dp and converted to pixels, so the spacing looks the same across
		// screen densities.
		int paddingLeft = DensityUtils.dp2px(context, 20.0f);
		int paddingTop = DensityUtils.dp2px(context, 10.0f);
		int paddingRight = DensityUtils.dp2px(context, 38.33f);
		int paddingBottom = DensityUtils.dp2px(context, 23.0f);
		
		container.setPadding(paddingLeft, paddingTop, 0, 0);
		
		return container;
	}
}
