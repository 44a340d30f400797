/*
 * Keeps an in-memory list of the desktop's top-level items, which loadItems reads from ViewItemDB
 * and gives each a 96-pixel icon bitmap. onDraw lays the items out four to a row in square cells a
 * quarter of the view's width wide, and itemAt maps a touch back to the same list index, so both
 * must agree on that layout. Every touch goes through one GestureDetector. A tap opens an app or a
 * folder's window, and a long-press attaches a context menu as a child view, replacing the
 * previous one. Opening an app casts the context to MainActivity, so the view must live in that
 * activity.
 */
package com.fenvitra.desktop.CustomViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvitra.MainActivity;
import com.fenvitra.R;
import com.fenvitra.desktop.DB.ViewItemDB;
import com.fenvitra.desktop.Entity.ViewItem;
import com.fenvitra.desktop.Menus.AdAppContextMenu;
import com.fenvitra.desktop.Menus.FolderContextMenu;
import com.fenvitra.model.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop: its items drawn in a grid of square cells, icon above label. A tap opens an app or
 * a folder's window; a long-press shows the item's context menu over the desktop.
 */
public class DesktopView extends FrameLayout {
    /**
     * Both onDraw and itemAt divide the width by this, so the two stay in step only through this
     * constant.
     */
    private static final int COLUMNS = 4;
    /**
     * The side of each icon bitmap in pixels; onDraw scales it to half a cell.
     */
    private static final int ICON_SIZE = 96;
    private final ArrayList<ViewItem> items = new ArrayList<>();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /**
     * The menu currently attached, kept so the next long-press can remove it; null before the
     * first menu.
     */
    private View menuView;

    public DesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this the icons and labels would never be
        // drawn.
        setWillNotDraw(false);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, converted to device pixels with the display's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to the detector;
                // without it no tap or long-press would be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on empty space gives null, and an "AppEmpty" slot matches neither branch,
                // so both do nothing.
                ViewItem item = itemAt(e);
                if (item != null && item.type.equals("App")) {
                    open(item);
                } else if (item != null && item.type.equals("AppFolder")) {
                    createFolderWindow(item.label);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                ViewItem item = itemAt(e);
                if (item == null || item.type.equals("AppEmpty")) {
                    return;
                }
                // Drops a menu left by an earlier long-press, so at most one menu is shown.
                removeView(menuView);
                // Any other non-empty type, such as "AppFolder", gets the folder menu, which is
                // handed this view.
                if (item.type.equals("App")) {
                    AdAppContextMenu menu = new AdAppContextMenu(getContext());
                    menu.createMenu(item);
                    addMenu(menu.getMenu());
                    // The menu appears at the point that was pressed.
                    menu.showMenu((int) e.getX(), (int) e.getY());
                } else {
                    FolderContextMenu menu = new FolderContextMenu(getContext(), item, DesktopView.this);
                    menu.createMenu();
                    addMenu(menu.getMenu());
                    menu.showMenu((int) e.getX(), (int) e.getY());
                }
            }
        });
    }

    /** Reads the desktop's items again and redraws them. */
    public void loadItems() {
        PackageManager manager = getContext().getPackageManager();
        // The list is rebuilt from the store each time, so a reload after a rename or a removal
        // shows the stored state.
        items.clear();
        for (ViewItem item : ViewItemDB.getItems(null)) {
            Drawable drawable;
            // Folders use the bundled drawable. Apps use their installed icon, or the system's
            // default icon if the package is gone.
            if (item.type.equals("AppFolder")) {
                drawable = getResources().getDrawable(R.drawable.folder_icon, null);
            } else {
                try {
                    drawable = manager.getApplicationIcon(item.pkg);
                } catch (PackageManager.NameNotFoundException e) {
                    drawable = manager.getDefaultActivityIcon();
                }
            }
            // Each icon is rendered once here, so onDraw only has to scale and copy a bitmap.
            item.icon = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
            drawable.draw(new Canvas(item.icon));
            items.add(item);
        }
        invalidate();
    }

    /** Shows a window listing the folder's apps; a tap on one opens it. */
    public void createFolderWindow(String label) {
        // The folder's apps in time order; the dialog's row index maps straight back into this
        // list.
        final List<ViewItem> apps = ViewItemDB.getItems(label);
        String[] labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).label;
        }
        new AlertDialog.Builder(getContext()).setTitle(label).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                open(apps.get(which));
            }
        }).show();
    }

    private void open(ViewItem item) {
        ((MainActivity) getContext()).onItemClickListener(new Attributes(item.label, true, R.drawable.transparent, item.pkg), item.time);
    }

    private void addMenu(View menu) {
        // Remembered so the next long-press can remove it.
        menuView = menu;
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private ViewItem itemAt(MotionEvent e) {
        // For a width of 1080, cell is 270, and a touch at (300, 600) gives column 1 and row 2, so
        // index 2 * 4 + 1 = 9. With a width of 1082 and x = 1081, the column is 4, which the check
        // rejects. An index past the list's end also gives null.
        int cell = getWidth() / COLUMNS;
        int column = (int) e.getX() / cell;
        int index = (int) e.getY() / cell * COLUMNS + column;
        return column < COLUMNS && index < items.size() ? items.get(index) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, whose result decides whether this view keeps getting
        // the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = getWidth() / COLUMNS;
        for (int i = 0; i < items.size(); i++) {
            ViewItem item = items.get(i);
            // A removed item's bitmap is recycled by its menu, so its slot stays empty.
            if (item.type.equals("AppEmpty")) {
                continue;
            }
            // Index i goes to column i % 4 and row i / 4, so item 5 is drawn at left = cell and
            // top = cell.
            int left = i % COLUMNS * cell;
            int top = i / COLUMNS * cell;
            // For a cell of 270, the icon fills (67, 33) to (202, 168) within its cell: the middle
            // half across, and from an eighth to five eighths down.
            canvas.drawBitmap(item.icon, null, new Rect(left + cell / 4, top + cell / 8, left + cell * 3 / 4, top + cell * 5 / 8), paint);
            // The label is cut to the cell's width and centred by the paint's alignment, on a
            // baseline seven eighths of the way down the cell.
            canvas.drawText(TextUtils.ellipsize(item.label, paint, cell, TextUtils.TruncateAt.END).toString(),
                    left + cell / 2f, top + cell * 7 / 8f, paint);
        }
    }
}
