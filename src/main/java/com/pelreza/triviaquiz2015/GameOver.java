package com.pelreza.triviaquiz2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelreza.Utils.Utilities;

/**
 * @class GameOver
 * @description Game over screen with score update if was new high score.
 */

public class GameOver extends Activity{
	
	// Attributes ===========================================================================================================
	private TextView scoreTV;
	private TextView correctAnswers;
	private TextView wrongAnswers;
	private static final String SCORE_FILE="s2019";
	private ImageView title;
	public int score_;
	public int Mode;
	public int questionsPlayed;
	public int answeredCorrect;
	public int categoryId;
	public String categoryName;
	public int[] score = new int[30];
	private String[] encryptedScoreString = new String[30];
	
	// Main method ============================================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		loadUIElements();
		Bundle extras=getIntent().getExtras();
		
		if(extras!=null)
			score_ = extras.getInt("score");
		else
			score_=0;
		
		categoryId=extras.getInt("Category_id");
		categoryName=extras.getString("Category");
		
		//for achievements manager
		questionsPlayed = extras.getInt("questionsPlayed");
		answeredCorrect = extras.getInt("answeredCorrect");
		Mode=extras.getInt("Mode");
		
		
		
		
		
		if(MainScreen.achievements!=null)
			MainScreen.achievements.increaseGamesPlayed();
		
		// Mode 1 scores are filed under category 0, the same slot as random categories. Reload
		// also starts with this id.
		if (Mode==1)
			categoryId=0;
		
		title.setBackgroundResource(R.drawable.title_gameover);
		
		scoreTV.setText(getString(R.string.score)+": " + Integer.toString(score_));
		correctAnswers.setText(Integer.toString(answeredCorrect));
		wrongAnswers.setText(Integer.toString(questionsPlayed-answeredCorrect));
		
		
		
		
		saveScore(categoryId);
		
        
		
		
	}
	
	// Saves the score entered in SharedPreferences
	private void saveScore(int id) {
		
		//Here loads the score
		loadScores();
		
		// The slot is 189 - id*7. For example, id 3 maps to slot 168. Ids 0 to 19 cover slots 189
		// down to 56 in steps of 7.
		int position=scoreKey(id);
		
		Log.d("Trivial", "SaveScore: Position of Score = "+position);
		
		//get the according score locally
		SharedPreferences prefs = getSharedPreferences(SCORE_FILE, MODE_PRIVATE);
		// A missing slot defaults to an encrypted "0", so any positive first score becomes a
		// record.
		String localScoreString = prefs.getString(Integer.toString(position), AES.encryptString("0","SECRETKEY"));
	
		Log.d("Trivial", "SaveScore: localScoreString = "+localScoreString);
		
		String localScoreStringDecrypted=AES.decryptString(localScoreString, "SECRETKEY");
		//take the the Highscore found and compute its value, saving it to a temporary variable: 
		int localScore = Integer.parseInt(localScoreStringDecrypted);
		
		Log.d("Trivial", "SaveScore: Highscore found = "+localScore);
		//if current score is bigger than temporary variable: 
		if(score_ > localScore) {
			
			
			TextView record=(TextView) findViewById(R.id.record);// hidden TextView
			title.setBackgroundResource(R.drawable.title_congratulations);
			record.setVisibility(View.VISIBLE);
			Log.d("Trivial", "SaveScore: Saving new score");
			// This overload rewrites every slot, not just this one.
			saveScore(position,score_);
			
			GameScreenActivity.highscoreSound();
		}
		
	}
		
	//Get the scores and store them in encrypted array
	void loadScores(){
		Log.d("Trivial","loadScores method");
		SharedPreferences prefs = getSharedPreferences(SCORE_FILE, MODE_PRIVATE);
		// The 20 real slots are cached before saveScore(int,int) overwrites all 200. Only ids 0 to
		// 19 are kept across saves, and any other slot becomes a decoy on the next save.
		for(int i=0; i<20	; i++) {
			encryptedScoreString[i] = prefs.getString(Integer.toString(scoreKey(i)), AES.encryptString("0","SECRETKEY"));
			Log.d("Trivial", "encryptedScoreString["+Integer.toString(i)+"]="+encryptedScoreString[i]);
		}
		
		// This pass only logs and changes nothing.
		for(int i=0;i<200;i++){
			String encryptedScore = prefs.getString(Integer.toString(i), AES.encryptString("0","SECRETKEY"));
			Log.d("Trivial", "encryptedScore["+Integer.toString(i)+"]="+encryptedScore);
		}
		
	}
	
	//function to save score in SharedPreferences
	void saveScore(int position,int value){
		
		//access of editor interface, in order to write at the SharedPreferences 
		SharedPreferences.Editor editor = getSharedPreferences(SCORE_FILE, MODE_PRIVATE).edit();
		
		
		//fill every slot with a random decoy value, then put the real scores back
		for(int i=0; i<200;i++) {
			String encryptedScore=AES.encryptString(Integer.toString(Utilities.getRandomInt(100, 15336)),"SECRETKEY");
			editor.putString(Integer.toString(i), encryptedScore);
		
		}
		// The cached real scores are put back, which relies on loadScores() having filled the
		// cache in this instance.
		for(int i=0; i<20;i++){
				editor.putString(Integer.toString(scoreKey(i)), encryptedScoreString[i]);
			}
		
		//Take the high score put it as encrypted
		String encryptedScore=AES.encryptString(Integer.toString(value),"SECRETKEY");
			
		// The new score is written after the cached values, so it replaces the old entry at the
		// same slot.
		editor.putString(Integer.toString(position), encryptedScore);
		editor.apply();
		
	}
	
	
	
	
	
	// functions that implement click at buttons
	public void OnClickButton(View v) {
		
		int id = v.getId();
		if (id == R.id.home) {
			finish();
		}
		
		if(id==R.id.reload) {
			Intent goToGameScreen = new Intent(this,GameScreenActivity.class);
			goToGameScreen.putExtra("Category_id", categoryId);
			goToGameScreen.putExtra("Category", categoryName);
			startActivity(goToGameScreen);
			finish();
		}
		
		if(id == R.id.scores) {
			Intent goToScore = new Intent(this,Score.class);
			startActivity(goToScore);
			finish();
		}
	}
	
	// Loading all the UI elements from the screen
	private void loadUIElements() {
		
		title=(ImageView) findViewById(R.id.about_tv);
		scoreTV = (TextView) findViewById(R.id.scoreTextView);
		correctAnswers = (TextView) findViewById(R.id.correct_answers_number);
		wrongAnswers = (TextView) findViewById(R.id.wrong_answers_number);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (MainScreen.music != null) 
			MainScreen.music.OnStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (MainScreen.music != null) 
			MainScreen.music.OnStop();
	}
	
	// Maps a category id to its slot in the score file
	private int scoreKey(int in){
		
		return 189-in*7;
	}
	
	
}
