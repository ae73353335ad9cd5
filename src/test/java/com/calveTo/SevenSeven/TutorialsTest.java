/*
 * Checks the tutorial pager: its four pages show help images 0 to 3 in order, only the last shows
 * Play, and Play starts AndroidLauncher and finishes the tutorial activity.
 */
package com.calveTo.SevenSeven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

    @Test
    public void fourPagesThenPlayOpensTheGame() {
        Tutorials tutorials = Robolectric.setupActivity(Tutorials.class);
        ViewPager pager = tutorials.findViewById(R.id.viewpager);
        Tutorials.PagerAdapter adapter = (Tutorials.PagerAdapter) pager.getAdapter();
        int[] pages = {R.drawable.help_0, R.drawable.help_1, R.drawable.help_2, R.drawable.help_3};
        assertEquals(pages.length, adapter.getCount());
        View page = null;
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i);
            // Idling lets the pager build the selected page before its view is read.
            shadowOf(Looper.getMainLooper()).idle();
            page = adapter.getItem(i).getView();
            ImageView img = page.findViewById(R.id.tutorial_img);
            assertEquals(pages[i], shadowOf(img.getDrawable()).getCreatedFromResId());
            // Pages before the last use GONE, so the hidden button takes no space.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, page.findViewById(R.id.play_button).getVisibility());
        }
        page.findViewById(R.id.play_button).performClick();
        assertEquals(AndroidLauncher.class.getName(), shadowOf(tutorials).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorials.isFinishing());
    }
}
