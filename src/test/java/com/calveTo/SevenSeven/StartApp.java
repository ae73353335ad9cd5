/*
 * Starts the app from the manifest's launcher intent and pages through the tutorial, idling the
 * main looper so each page exists before its view is read. It then taps Play and builds
 * AndroidLauncher from the intent that the tutorial started, wrapping it in a Device. Finally it
 * prints the status line and the board as one letter per circle, before and after one two-circle
 * drag.
 */
package com.calveTo.SevenSeven;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.calveTo.SevenSeven.logic.GameLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, left out of the test run: it starts the app as its host does, from
 * the manifest's launcher activity through the tutorial's play button into the game, and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Each entry is a colour's toString followed by one letter. show finds the colour and takes
     * the character right after it; for 33b5e5ff, indexOf gives 0 and charAt(0+8) is B.
     */
    private static final String COLORS = "33b5e5ffB a760caffP ffb819ffY 97cb00ffG ff3f3fffR";

    @Test
    public void start() throws Exception {
        // The activity class comes from the launch intent, so whatever the manifest marks as the
        // launcher is what starts.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.calveTo.SevenSeven");
        Activity tutorials = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ViewPager pager = tutorials.findViewById(R.id.viewpager);
        View page = null;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            shadowOf(tutorials.getMainLooper()).idle();
            page = ((Tutorials.PagerAdapter) pager.getAdapter()).getItem(i).getView();
            // The page's image is identified by the resource it was created from, as Robolectric's
            // shadow records it.
            int image = shadowOf(((ImageView) page.findViewById(R.id.tutorial_img)).getDrawable()).getCreatedFromResId();
            boolean play = page.findViewById(R.id.play_button).getVisibility() == View.VISIBLE;
            System.out.println(tutorials.getLocalClassName() + " page " + (i + 1) + ": image " + tutorials.getResources().getResourceEntryName(image) + (play ? ", button Play" : ""));
        }
        System.out.println("tap Play");
        page.findViewById(R.id.play_button).performClick();
        // The intent the Play button started is passed on, so the game starts as the system would
        // start it.
        Intent next = shadowOf(tutorials).getNextStartedActivity();
        Device device = new Device(Robolectric.buildActivity(AndroidLauncher.class, next).setup().get());
        show(device);
        int[][] pair = device.pair();
        System.out.println("drag from column " + pair[0][0] + " row " + pair[0][1] + " to column " + pair[1][0] + " row " + pair[1][1]);
        device.drag(pair);
        show(device);
    }

    private static void show(Device device) {
        System.out.println(device.launcher.getLocalClassName() + ": " + device.text(R.id.score) + " | " + device.text(R.id.moves)
                + " | " + checkBox(device, R.id.sound) + " | " + checkBox(device, R.id.vibration) + " | " + device.text(R.id.mode));
        Squares[][] board = device.board();
        // Rows print from the top down, so row 0 ends up at the bottom, as on the screen.
        for (int y = GameLogic.ROW - 1; y >= 0; y--) {
            StringBuilder row = new StringBuilder("  ");
            for (int x = 0; x < GameLogic.COLUMN; x++) {
                String color = board[x][y].getColor().toString();
                row.append(' ').append(COLORS.charAt(COLORS.indexOf(color) + color.length()));
            }
            System.out.println(row);
        }
    }

    private static String checkBox(Device device, int id) {
        CheckBox box = device.launcher.findViewById(id);
        // Gives the box's own label followed by on or off.
        return box.getText() + (box.isChecked() ? " on" : " off");
    }
}
