/*
 * Builds a floating context menu for one desktop app item and acts on the chosen entry. The
 * constructor inflates the container once and tags the info button -1. createMenu binds the item
 * and adds an Open row tagged 0 and a Remove row tagged 1, and showMenu places and reveals the
 * container. onClick dispatches on the tag and then hideMenu clears the rows and hides the view,
 * so createMenu has to run again before the menu is shown the next time.
 */
package com.fenvitra.desktop.Menus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitra.MainActivity;
import com.fenvitra.R;
import com.fenvitra.desktop.DB.ViewItemDB;
import com.fenvitra.desktop.Entity.MenuItem;
import com.fenvitra.desktop.Entity.ViewItem;
import com.fenvitra.model.Attributes;

import java.util.ArrayList;

/**
 * Context menu for app items on the desktop
 */
public class AdAppContextMenu implements View.OnClickListener {
    private View viewContainer;
    private LinearLayout menu;
    private ImageView infoBtn;
    private TextView titleTv;
    private Context context;
    private ViewItem viewItem;


    public AdAppContextMenu(Context context) {
        this.context = context;
        this.viewContainer = LayoutInflater.from(context).inflate(R.layout.contex_menu, null, false);
        menu = (LinearLayout) viewContainer.findViewById(R.id.menu_container);
        infoBtn = (ImageView) viewContainer.findViewById(R.id.item_info);
        titleTv = (TextView) viewContainer.findViewById(R.id.item_lable);
        infoBtn.setOnClickListener(this);
        infoBtn.setTag(-1);
        menu.removeAllViews();
    }

    public View getMenu() {
        return viewContainer;
    }

    /**
     * Rows are appended to the container, so two calls without hideMenu between them stack
     * duplicate entries.
     */
    public void createMenu(ViewItem viewItem) {
        this.viewItem = viewItem;
        titleTv.setText(R.string.systemMenu);
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // Each entry's index in this array becomes its row's tag, so the order here must match the
        // cases in onClick.
        int[] iconList = {R.drawable.folder_icon,R.drawable.remove};
        for (int i = 0; i < iconList.length; i++) {
            MenuItem menuItem = new MenuItem();
            if (i == 0) {
                menuItem.label = context.getString(R.string.open);
                menuItem.icon = iconList[i];
            }
            else if (i == 1) {
                menuItem.label = context.getString(R.string.remove);
                menuItem.icon = iconList[i];
            }
            menuItems.add(menuItem);
        }

        for (int i = 0; i < menuItems.size(); i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.menu_item, null, false);
            ((TextView) view.findViewById(R.id.item_text)).setText(menuItems.get(i).label);
            view.findViewById(R.id.item_image).setBackgroundResource(menuItems.get(i).icon);
            menu.addView(view);
            // Only the last row hides its divider, and INVISIBLE keeps that row's height
            // unchanged.
            if (i == menuItems.size() - 1) {
                view.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            view.setTag(i);
            view.setOnClickListener(this);
        }
    }


    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
    }

    public void hideMenu() {
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // Every clickable view carries an Integer tag: -1 for the info button and 0 or 1 for the
        // rows, so this cast does not fail for views wired in this class.
        if ((int) view.getTag() != -1) {
            switch ((int) view.getTag()) {
                case 0:
                    openItem();
                    break;
                case 1:
                    removeItem();
                    break;
            }
        } else {
            startInfoActivity();
        }
        hideMenu();
    }

    public void startInfoActivity() {
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }

    /**
     * Removes the app from the view item database and marks the slot empty
     */
    private void removeItem() {
        ViewItemDB.deleteItem(viewItem);
        // The in-memory item stays in its slot but is marked empty, and its icon is released and
        // nulled so it is not drawn after recycling.
        viewItem.type = "AppEmpty";
        if (viewItem.icon != null) {
            viewItem.icon.recycle();
            viewItem.icon = null;
        }
    }

    /**
     * Requires the context to be a MainActivity; any other Context throws ClassCastException here.
     */
    private void openItem() {
        ((MainActivity) context).onItemClickListener(new Attributes(viewItem.label, true, R.drawable.transparent, viewItem.pkg), viewItem.time);

    }
}
