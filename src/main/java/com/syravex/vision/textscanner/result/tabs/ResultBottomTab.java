/*
 * A bottom bar of four badge tabs, an all tab and a back button, all routed to onClick. A click
 * maps the view id to a Category and passes it to setSelectedItem. That method toggles the
 * selection, notifies the SelectionListener and recolours the tabs so only the selected one uses
 * the primary colour. Back first clears any selection and only calls onBack when nothing is
 * selected.
 */
package com.syravex.vision.textscanner.result.tabs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syravex.vision.textscanner.R;

public class ResultBottomTab extends LinearLayout implements View.OnClickListener {

    /**
     * NONE means nothing is selected; ALL is a real selection like the others.
     */
    public enum Category {
        CONTACT, PHONE, EMAIL, LINK, ALL, NONE
    }

    public CustomBadgeIcon contactTab;
    public CustomBadgeIcon phoneTab;
    public CustomBadgeIcon mailTab;
    public CustomBadgeIcon linkTab;

    private View allTab;
    public View backButton;

    private Category selectedItem = Category.NONE;

    @Nullable
    private SelectionListener listener;

    /**
     * Read once in init: primary marks the selected tab and primary dark marks all the others.
     */
    private int colorPrimary;
    private int colorPrimaryDark;

    public ResultBottomTab(Context context) {
        super(context);
        init(context);
    }

    public ResultBottomTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        colorPrimary = context.getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = context.getResources().getColor(R.color.colorPrimaryDark);

        View view = LayoutInflater.from(context).inflate(R.layout.view_result_bottom_tabs, this);
        contactTab = (CustomBadgeIcon) view.findViewById(R.id.itemContact);
        phoneTab = (CustomBadgeIcon) view.findViewById(R.id.itemPhone);
        mailTab = (CustomBadgeIcon) view.findViewById(R.id.itemMail);
        linkTab = (CustomBadgeIcon) view.findViewById(R.id.itemLink);
        allTab = view.findViewById(R.id.itemAll);
        backButton = view.findViewById(R.id.btnBack);

        contactTab.setOnClickListener(this);
        // Unlike the other badge tabs, the contact tab stays visible when its count is zero.
        contactTab.setHideOnZero(false);
        phoneTab.setOnClickListener(this);
        mailTab.setOnClickListener(this);
        linkTab.setOnClickListener(this);
        allTab.setOnClickListener(this);

        // btnBack is the same view that is stored in backButton.
        view.findViewById(R.id.btnBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            if (selectedItem != Category.NONE) {
                setSelectedItem(Category.NONE);
            } else {
                if (listener != null) {
                    listener.onBack();
                }
            }
            return;
        }

        // An id not covered by the switch leaves NONE, which clears the selection.
        Category category = Category.NONE;

        switch (id) {
            case R.id.itemAll:
                category = Category.ALL;
                break;
            case R.id.itemContact:
                category = Category.CONTACT;
                break;
            case R.id.itemLink:
                category = Category.LINK;
                break;
            case R.id.itemMail:
                category = Category.EMAIL;
                break;
            case R.id.itemPhone:
                category = Category.PHONE;
                break;
        }

        setSelectedItem(category);
    }

    public void setSelectedItem(Category item) {

        // Selecting the current category again toggles it off: with CONTACT selected, a second
        // contact tap sets NONE and calls onCleared. Passing NONE always clears, even when nothing
        // was selected, so onCleared can fire twice in a row.
        if (item != Category.NONE && item != selectedItem) {
            selectedItem = item;
            if (listener != null) {
                listener.onSelected(selectedItem);
            }
        } else {
            selectedItem = Category.NONE;
            if (listener != null) {
                listener.onCleared();
            }
        }

        // Recolouring runs on every call, including while no listener has been set yet.
        contactTab.setBackgroundColor(selectedItem == Category.CONTACT? colorPrimary : colorPrimaryDark);
        phoneTab.setBackgroundColor(selectedItem == Category.PHONE? colorPrimary : colorPrimaryDark);
        mailTab.setBackgroundColor(selectedItem == Category.EMAIL? colorPrimary : colorPrimaryDark);
        linkTab.setBackgroundColor(selectedItem == Category.LINK? colorPrimary : colorPrimaryDark);
        allTab.setBackgroundColor(selectedItem == Category.ALL? colorPrimary : colorPrimaryDark);
    }

    public void setListener(@NonNull SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelected(Category category);
        void onCleared();
        void onBack();
    }
}
