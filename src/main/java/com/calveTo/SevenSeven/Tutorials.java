/*
 * Activity that hosts a ViewPager of four tutorial pages. Its adapter builds one TutorialFragment
 * per help image, in order from help_0 to help_3, and tells each fragment its image through a
 * resId bundle argument. The pager then asks the adapter for pages by position, and the last page
 * carries the button that starts the game.
 */
package com.calveTo.SevenSeven;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Tutorials extends FragmentActivity {
    private PagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_layout);
        // The support fragment manager is what the support-library FragmentPagerAdapter needs.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(mPagerAdapter);
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled once in the constructor; getItem hands back these same instances rather than new
         * ones, and getCount is always four.
         */
        List<Fragment> fragments = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            Fragment fragment = new TutorialFragment();
            Bundle bundle = new Bundle();
            // The key must match the one TutorialFragment reads.
            bundle.putInt("resId", R.drawable.help_0);
            fragment.setArguments(bundle);
            fragments.add(fragment);

            fragment = new TutorialFragment();
            bundle = new Bundle();
            bundle.putInt("resId", R.drawable.help_1);
            fragment.setArguments(bundle);
            fragments.add(fragment);

            fragment = new TutorialFragment();
            bundle = new Bundle();
            bundle.putInt("resId", R.drawable.help_2);
            fragment.setArguments(bundle);
            fragments.add(fragment);

            fragment = new TutorialFragment();
            bundle = new Bundle();
            bundle.putInt("resId", R.drawable.help_3);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
