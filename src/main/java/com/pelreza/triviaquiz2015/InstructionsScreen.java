package com.pelreza.triviaquiz2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * @class InstructionsScreen
 * @description The intructions screen, with a button GO as all the menu's buttons.
 */

public class InstructionsScreen extends Activity {
	
	// Global variables for this class, category name and id.
	private int categoryId;
	private String categoryName;
	
	// Creator of the view.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		
	
		readExtras();
		
	}
	
  	/*
  	 * Exits the dialog and shows the new screen activity with question.
	 * Go button is allways functioning in the same way for this actual dialog.
  	 */
	
	public void OnClickButton(View v) {
		// The click sound plays before the game screen starts.
		MainScreen.buttonClickSound();
		
		Intent goToGameScreen = new Intent(this, GameScreenActivity.class);
		// The same extra keys that Categories sends are passed on to GameScreen.
		goToGameScreen.putExtra("Category", categoryName);
		goToGameScreen.putExtra("Category_id", categoryId);
		startActivity(goToGameScreen);
	}
	
	
	/*
		Sets the category name and category id passed as extras from category selection
		input extras => extra containing the category(name) and categoryId
		ouput categoryName and categoryId
	 */
	
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		// Without extras, the screen falls back to random categories with id 0.
		if (extras != null) {
			categoryName = extras.getString("Category");
			categoryId = extras.getInt("Category_id");
		}
		else {
			categoryName = getString(R.string.randomcategories);
			categoryId=0;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (MainScreen.music != null) 
			MainScreen.music.OnStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (MainScreen.music != null) 
			MainScreen.music.OnStop();
		// The screen closes once it is hidden, so Back from the game does not return here.
		finish();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}
