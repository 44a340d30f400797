/*
 * Builds a floating context menu for one desktop folder, which is fixed at construction together
 * with the DesktopView that owns it. The constructor inflates the container and tags the info
 * button -1. createMenu adds Open, Rename and Remove rows tagged 0, 1 and 2, and showMenu places
 * and reveals the container. onClick dispatches on the tag and then hideMenu clears the rows and
 * hides the view, so createMenu must run again before the next showMenu. The folder is passed on
 * by its label for opening, renaming and deletion.
 */
package com.fenvitra.desktop.Menus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitra.R;
import com.fenvitra.desktop.CustomViews.DesktopView;
import com.fenvitra.desktop.DB.ViewItemDB;
import com.fenvitra.desktop.Entity.MenuItem;
import com.fenvitra.desktop.Entity.ViewItem;
import com.fenvitra.dialouge.FolderRenameDialog;

import java.util.ArrayList;

/**
 * Context menu for folders on the desktop
 */
public class FolderContextMenu implements View.OnClickListener {
    private View viewContainer;
    private LinearLayout menu;
    private ImageView infoBtn;
    private TextView titleTv;
    private final DesktopView desktopView;
    private final ViewItem viewItem;
    private Context context;

    public FolderContextMenu(Context context,ViewItem viewItem, DesktopView desktopView) {
        this.viewItem=viewItem;
        this.desktopView=desktopView;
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
     * Rows are appended, so a second call before hideMenu shows each entry twice.
     */
    public void createMenu(){
        titleTv.setText(R.string.systemMenu);
        ArrayList<MenuItem> menuItems=new ArrayList<>();
        // Each entry's position in this array becomes its row's tag, so the order Open, Rename,
        // Remove must match the cases in onClick.
        int[] iconList={R.drawable.folder_icon,R.drawable.transparent_icon,R.drawable.remove};
        for (int i = 0; i <iconList.length; i++) {
            MenuItem menuItem=new MenuItem();
            if(i==0){
                menuItem.label=context.getString(R.string.open);
                menuItem.icon=iconList[i];
            }else if(i==1){
                menuItem.label=context.getString(R.string.rename);
                menuItem.icon=iconList[i];
            }else if(i==2){
                menuItem.label=context.getString(R.string.remove);
                menuItem.icon=iconList[i];
            }
            menuItems.add(menuItem);
        }

        for (int i = 0; i <menuItems.size(); i++) {

            View view=LayoutInflater.from(context).inflate(R.layout.menu_item,null,false);
            ((TextView)view.findViewById(R.id.item_text)).setText(menuItems.get(i).label);
            view.findViewById(R.id.item_image).setBackgroundResource(menuItems.get(i).icon);
            menu.addView(view);
            // With three rows, only the row at index 2 hides its divider.
            if(i==menuItems.size()-1){
                view.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            view.setTag(i);
            view.setOnClickListener(this);
        }
    }


    public void showMenu(int x,int y) {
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

        // The info button's -1 tag routes to startInfoActivity; any other tag outside 0 to 2
        // matches no case and only hides the menu.
        if((int) view.getTag()!=-1){
            switch ((int)view.getTag()){
                case 0:
                    openItem();
                    break;
                case 1:
                    renameItem();
                    break;
                case 2:
                    removeItem();
                    break;
            }
        }else {
            startInfoActivity();
        }
        hideMenu();
    }

    private void openItem() {

        desktopView.createFolderWindow(viewItem.label);

    }
    private void renameItem() {

        // The dialog receives the current label and the DesktopView, and onClick hides the menu
        // right after this call whatever the dialog's outcome.
        FolderRenameDialog folderRenameDialog=new FolderRenameDialog(context,viewItem.label,desktopView);
        folderRenameDialog.showDialog();
    }
    public void startInfoActivity() {
            Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }

    /**
     * Removes the folder from the database and marks the slot empty
     */
    private void removeItem(){
        // The folder is removed from the database by its label. The in-memory item then stays in
        // its slot marked empty, with its icon released and nulled so it is not drawn after
        // recycling.
        ViewItemDB.deleteAppFolder(viewItem.label);
        viewItem.type= "AppEmpty";
        if(viewItem.icon!=null) {
            viewItem.icon.recycle();
            viewItem.icon=null;
        }
    }

}
