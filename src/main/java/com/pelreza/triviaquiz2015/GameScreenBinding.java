/*
 * Holds the game screen's views so the game code can reach them as fields: four answer buttons,
 * three heart images, the category image, and the score, question and countdown text views. The
 * caller finds the views and passes them in, and this class only stores them. getRoot returns the
 * layout's root for setContentView.
 */
package com.pelreza.triviaquiz2015;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for layout activity_game_screen, in the constructor order GameScreenActivity uses.
 */
public final class GameScreenBinding {
    private final LinearLayout rootView;
    /**
     * buttonA to buttonD are used in that order as answer indexes 0 to 3.
     */
    public final Button buttonA;
    public final Button buttonB;
    public final Button buttonC;
    public final Button buttonD;
    public final ImageView heart1;
    public final ImageView heart2;
    public final ImageView heart3;
    public final ImageView imageCategory;
    public final TextView scoreTV;
    public final TextView textQuestion;
    public final TextView tvTime;

    public GameScreenBinding(LinearLayout rootView, Button buttonA, Button buttonB, Button buttonC,
                             Button buttonD, ImageView heart1, ImageView heart2, ImageView heart3,
                             ImageView imageCategory, TextView scoreTV, TextView textQuestion,
                             TextView tvTime) {
        this.rootView = rootView;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.buttonC = buttonC;
        this.buttonD = buttonD;
        this.heart1 = heart1;
        this.heart2 = heart2;
        this.heart3 = heart3;
        this.imageCategory = imageCategory;
        this.scoreTV = scoreTV;
        this.textQuestion = textQuestion;
        this.tvTime = tvTime;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
