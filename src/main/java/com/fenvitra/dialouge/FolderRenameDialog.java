package com.fenvitra.dialouge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvitra.R;
import com.fenvitra.desktop.CustomViews.DesktopView;
import com.fenvitra.desktop.DB.ViewItemDB;

/**
 * Asks for a folder's new name; OK stores it for the folder and its apps and redraws the desktop.
 */
public class FolderRenameDialog {
    private final Context context;
    private final String label;
    private final DesktopView desktopView;

    public FolderRenameDialog(Context context, String label, DesktopView desktopView) {
        this.context = context;
        this.label = label;
        this.desktopView = desktopView;
    }

    public void showDialog() {
        final EditText nameField = new EditText(context);
        // The field starts with the current name, so pressing OK without editing renames the
        // folder to itself.
        nameField.setText(label);
        new AlertDialog.Builder(context).setTitle(R.string.rename).setView(nameField)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so a name made only of spaces counts as empty.
                        String name = nameField.getText().toString().trim();
                        // The label is the folder's key, so an empty name changes nothing.
                        if (!name.isEmpty()) {
                            // The write comes before the reload, so the desktop shows the new
                            // name.
                            ViewItemDB.renameFolder(label, name);
                            desktopView.loadItems();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
