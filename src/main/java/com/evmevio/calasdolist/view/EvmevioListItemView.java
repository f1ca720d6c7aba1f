/*
 * Builds one row for a list item: a check or cancel icon followed by the item's name. A tap
 * toggles the checked state and a long press deletes the item. Touch listeners on the row and on
 * the icon record where a press started before the click fires, and toggleCheckedFlag uses that
 * position to decide whether to act. Toggling saves through the DAO, keeps the status-bar
 * notification in step with whether any list still has checked items, and swaps the icon.
 */
package com.evmevio.calasdolist.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevio.calasdolist.EvmevioListList;
import com.evmevio.calasdolist.R;
import com.evmevio.calasdolist.common.Constants;
import com.evmevio.calasdolist.common.Helper;
import com.evmevio.calasdolist.model.EvmevioListItem;

public class EvmevioListItemView extends LinearLayout {

    private TextView name;
    private ImageView checked;
    /**
     * X of the last press, set on ACTION_DOWN and read by toggleCheckedFlag. It is -1 until a
     * press is seen, which is below any threshold, so a click with no recorded press still
     * toggles.
     */
    private float actionDownPosX = -1;

    private EvmevioListList evmevioListList;
    private EvmevioListItem evmevioListItem;

    public EvmevioListItemView(final EvmevioListList evmevioListList, EvmevioListItem evmevioListItem) {
        super(evmevioListList);
        this.evmevioListList = evmevioListList;
        this.evmevioListItem = evmevioListItem;

        setOrientation(LinearLayout.HORIZONTAL);

        final LinearLayout linearLayoutInner = new LinearLayout(evmevioListList);
        linearLayoutInner.setOrientation(LinearLayout.HORIZONTAL);

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the click and long-click
                // handling still runs after the position is stored.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionDownPosX = event.getX();
                }
                return false;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCheckedFlag();
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Deletes by id, then asks the activity to refresh before the toast names the
                // item. Returning true consumes the long press so no click follows it.
                Helper
                        .getDao(evmevioListList)
                        .deleteEvmevioListItem(evmevioListItem.getId());

                evmevioListList.refresh();

                Toast.makeText(
                        evmevioListList,
                        evmevioListList.getString(R.string.item_deleted, evmevioListItem.getName()),
                        Toast.LENGTH_SHORT
                ).show();
                return true;
            }
        });

        // The icon gets a fixed 28 by 28 size with weight 0, so it keeps that size while the name,
        // with weight 1, takes the rest of the width.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 0;
        params.width = 28;
        params.height = 28;
        params.leftMargin = 10;
        params.topMargin = 5;
        params.bottomMargin = 5;
        params.gravity = Gravity.CENTER_VERTICAL;

        checked = new ImageView(evmevioListList);
        checked.setImageResource(evmevioListItem.isChecked() ? R.drawable.check_icon : R.drawable.cancel_icon);
        checked.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCheckedFlag();
            }
        });
        // Same press recording as the row's listener, because clicks on the icon go to the icon
        // rather than the row; here the X is measured within the icon.
        checked.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionDownPosX = event.getX();
                }
                return false;
            }
        });

        linearLayoutInner.addView(checked, params);

        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.leftMargin = 15;
        params.topMargin = 0;
        params.bottomMargin = 0;
        params.gravity = Gravity.CENTER_VERTICAL;

        name = new TextView(evmevioListList);
        name.setText(evmevioListItem.getName());
        name.setTextSize(Constants.FONT_DEFAULT_SIZE);
        name.setTextColor(Color.WHITE);
        name.setTypeface(evmevioListList.getTypeface());

        linearLayoutInner.addView(name, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.topMargin = 0;
        params.bottomMargin = 0;
        params.gravity = Gravity.TOP;

        addView(linearLayoutInner, params);
    }

    // Only touches on the left quarter of the row toggle the checked state.
    private void toggleCheckedFlag() {
        // For example, with a row 400 pixels wide the threshold is 100, so a press at X 80 toggles
        // and one at 150 does nothing.
        if (actionDownPosX < getWidth() * 0.25) {
            boolean checkState = !evmevioListItem.isChecked();
            evmevioListItem.setChecked(checkState);
            Helper.getDao(evmevioListList).updateEvmevioListItem(evmevioListItem);
            // The notification is removed only when this item was just unchecked and no list has
            // checked items left. Checking an item, or unchecking one while others stay checked,
            // adds it.
            if (!checkState && !Helper.getDao().hasCheckedItemsInAnyEvmevioList()) {
                Helper.removeStatusBarNotification(evmevioListList);
            } else {
                Helper.addStatusBarNotification(evmevioListList);
            }
            checked.setImageResource(evmevioListItem.isChecked() ? R.drawable.check_icon : R.drawable.cancel_icon);
            // When not all items are shown, the activity is refreshed so the list can reflect the
            // new state. When all items are shown, the icon swap above is the only visible change.
            if (!evmevioListList.isShowAllItems()) {
                evmevioListList.refresh();
            }
        }
    }

    public EvmevioListItem getEvmevioListItem() {
        return evmevioListItem;
    }

}
