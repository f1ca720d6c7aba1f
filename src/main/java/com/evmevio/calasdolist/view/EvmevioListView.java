/*
 * Builds one row for a list: its name on the left and, when the list's stored hasCheckedItems flag
 * is set, a check icon at the right end. The flag is read only while the row is built and the
 * list's items are never looked at, so a later change shows only in a newly built view.
 */
package com.evmevio.calasdolist.view;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevio.calasdolist.NameList;
import com.evmevio.calasdolist.R;
import com.evmevio.calasdolist.common.Constants;
import com.evmevio.calasdolist.model.EvmevioList;

public class EvmevioListView extends LinearLayout {

    private EvmevioList evmevioList;
    private TextView name;
    private ImageView checkedItems;

    public EvmevioListView(final NameList listActivity, EvmevioList evmevioList) {
        super(listActivity);
        this.evmevioList = evmevioList;

        setOrientation(LinearLayout.HORIZONTAL);

        final LinearLayout linearLayoutInner = new LinearLayout(listActivity);
        linearLayoutInner.setOrientation(LinearLayout.VERTICAL);

        name = new TextView(listActivity);
        name.setText(evmevioList.getName());
        name.setTextSize(Constants.FONT_DEFAULT_SIZE);
        name.setTextColor(Color.WHITE);
        name.setTypeface(listActivity.getTypeface());
        linearLayoutInner.addView(name, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The icon is created only when the flag is set, so checkedItems stays null otherwise; the
        // add further down tests the same flag.
        if (evmevioList.isHasCheckedItems()) {
            checkedItems = new ImageView(listActivity);
            checkedItems.setImageResource(R.drawable.check_icon);
        }

        // The name column takes weight 1, which pushes the icon to the row's right end.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.leftMargin = 15;
        params.topMargin = 0;
        params.bottomMargin = 0;
        params.gravity = Gravity.CENTER_VERTICAL;

        addView(linearLayoutInner, params);

        if (evmevioList.isHasCheckedItems()) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            // The fixed 28 by 28 size with weight 0 matches the icon size used in item rows.
            params.width = 28;
            params.height = 28;
            params.rightMargin = 10;
            params.topMargin = 5;
            params.bottomMargin = 5;
            params.gravity = Gravity.CENTER_VERTICAL;
            addView(checkedItems, params);
        }
    }

    public EvmevioList getEvmevioList() {
        return evmevioList;
    }
}
