package com.fenvitra;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvitra.desktop.DB.ViewItemDB;
import com.fenvitra.desktop.Entity.ViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: starts the launcher as the phone starts its home screen, in Robolectric,
 * and prints what the home screen shows. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // setup() takes the activity through create, start and resume, so what prints is the home
        // screen as shown.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.apps_button).getParent();
        // Every sibling of the apps button is cast to Button, so any other view in that row makes
        // this throw.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("button: " + ((Button) buttons.getChildAt(i)).getText());
        }
        for (ViewItem item : ViewItemDB.getItems(null)) {
            System.out.println("desktop " + item.type + ": " + item.label);
        }
    }
}
