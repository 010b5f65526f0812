/*
 * Inflates the main screen layout and keeps its logo and five buttons as fields, each found once
 * by id. The constructor is private, so inflate is the way to get an instance. The caller then
 * passes getRoot to setContentView.
 */
package com.pelreza.triviaquiz2015.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelreza.triviaquiz2015.R;

/**
 * View binding for layout mainscreen.
 */
public final class MainscreenBinding {
    private final View rootView;
    public final ImageView imageLogo;
    public final Button start;
    public final Button maMoregamesButton;
    public final Button maScoreButton;
    public final Button maSettingsButton;
    public final Button maAboutButton;

    private MainscreenBinding(View rootView) {
        this.rootView = rootView;
        imageLogo = rootView.findViewById(R.id.image_logo);
        start = rootView.findViewById(R.id.start);
        maMoregamesButton = rootView.findViewById(R.id.ma_moregames_button);
        maScoreButton = rootView.findViewById(R.id.ma_score_button);
        maSettingsButton = rootView.findViewById(R.id.ma_settings_button);
        maAboutButton = rootView.findViewById(R.id.ma_about_button);
    }

    public static MainscreenBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root gets no layout parameters from a parent and is not
        // attached; the caller attaches it.
        return new MainscreenBinding(inflater.inflate(R.layout.mainscreen, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
