/*
 * Shows one tutorial image chosen by the resId argument. Only the page for help_3 reveals a play
 * button, which starts AndroidLauncher and finishes the hosting activity.
 */
package com.calveTo.SevenSeven;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class TutorialFragment extends Fragment {

    private int resId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorials, container, false);
        ImageView img = view.findViewById(R.id.tutorial_img);
        // The arguments must carry resId; Tutorials sets it on every page it builds.
        resId = getArguments().getInt("resId");
        img.setImageResource(resId);
        if (resId == R.drawable.help_3) {
            Button playButton = view.findViewById(R.id.play_button);
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AndroidLauncher.class);
                    startActivity(intent);
                    // Finishing takes the tutorial off the back stack, so pressing back from the
                    // game does not return here.
                    getActivity().finish();
                }
            });
        }
        return view;
    }
}
