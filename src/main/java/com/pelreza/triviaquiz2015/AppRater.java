package com.pelreza.triviaquiz2015;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

import com.pelreza.Utils.Utilities;

/**
 * @class AppRater
 * @description Asks the user to rate the app after enough launches and days.
 */

public class AppRater {
	
	// Attributes ....================================================================================================
	
	// 3 days after the first launch show the rate dialog
	private final static int DAYS_UNTIL_PROMPT = 3;//Min number of days
	
	// 5 launches of the app after shows the rate dialog
	private final static int LAUNCHES_UNTIL_PROMPT = 5;//Min number of launches
	
	private Dialog dialog = null;

	/**
	 * Checks if the program had been launch 5 times (LAUNCHES_UNTIL_PROMPT) 
	 * and if 3 days (DAYS_UNTIL_PROMPT) have been passed since the first launch.  	
	 * */

	public void app_launched(Context mContext) {
		// This file holds the launch count, the first-launch time and the opt-out flag.
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		
		// Check if the user has press Don't show again, so without show the dialog.
		if (prefs.getBoolean("dontshowagain", false)) {
			return ;
		}
		
		SharedPreferences.Editor editor = prefs.edit();

		// Increment our counter.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Check if this is a first launch.
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		
		// 0 means no first launch is stored yet. The time is recorded only once and never moved
		// forward.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least the defined days and X usages of the app before prompting.
		if (launch_count >= LAUNCHES_UNTIL_PROMPT && Utilities.isOnline(mContext)) {
			// 3 days is 3*24*60*60*1000 = 259,200,000 ms, computed in int, and it fits in int.
			if (System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) {
				showAppRate(mContext);
			}
		}

		// commit() writes synchronously. The new launch count is saved whether or not the dialog
		// was shown.
		editor.commit();
	}

	// Shows the dialog where ask to the user how he rate the game. 
	public void showAppRate(final Context mContext) {
		
		// Kept in the field, so the button listeners and removeDialog can dismiss it.
		dialog = new Dialog(mContext, R.style.NewDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rate_dialog);
		final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
		Button mButton = (Button) dialog.findViewById(R.id.buttonOK);
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int Rating = (int) ratingBar.getRating();
				// A rating of 0 does nothing and leaves the dialog open.
				if (Rating != 0) {
					//check if user select <5 than send feedback
					//else accept the 5/5 rate and redirect the user to play store
					if(Rating==5){
						//accept 5
						dialog.dismiss();
						// Only a full 5 leads to the store page. Ratings 1 to 4 go to the feedback
						// dialog.
						showThankYou(mContext);
					}else{
						//send feedback
						dialog.dismiss();
						showSendFeedback(mContext);

					}
					
				}
			}
		});

		//Cancel button
		mButton = (Button) dialog.findViewById (R.id.buttonCANCEL);
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v) {
				dialog.dismiss();
			}
		});

		if (!dialog.isShowing())
			dialog.show();
		// The size is set after show(): 95% of MainScreen.x wide and 60% of MainScreen.y tall.
		dialog.getWindow().setLayout((int)(0.95*MainScreen.x), (int) (0.6*MainScreen.y));

	}

	
	
	
	
	//shows thankyou dialog which sends user to google play
	public static void showThankYou(final Context mContext) {
		final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_thanks);
		dialog.setTitle(mContext.getResources().getString(R.string.rateus));
		dialog.setCancelable(true);
		Button mButton = (Button) dialog.findViewById(R.id.buttonOK);
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The opt-out is stored before leaving for the store, so the prompt does not
				// return.
				dontShowAgain(mContext);
				
				
					Intent goToMarket = new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse("market://details?id=com.pelreza.triviaquiz2015"));
						mContext.startActivity(goToMarket);
						
						dialog.dismiss();	
				
				
			} 
		});
		dialog.show();
		dialog.getWindow().setLayout((int) (0.95*MainScreen.x), (int) (0.7*MainScreen.y));
		
		
		
	}
		
	
	
	
	
	//dialog to send feedback
	public void showSendFeedback(final Context mContext) {
		final Dialog dialog = new Dialog(mContext,R.style.NewDialog);
		dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_feedback);
		dialog.setTitle(mContext.getResources().getString(R.string.rateus));
		dialog.setCancelable(true);
		
		// Never show the rate dialog again.
		AppRater.dontShowAgain(mContext);
		
		Button mButton = (Button) dialog.findViewById(R.id.buttonOK);
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
					emailIntent.setData (Uri.parse ("mailto:" + Uri.encode ("feedback@quiz.example") 
							+ "?subject=" + Uri.encode ("Quiz of Knowledge Improvements") + "&body=" + Uri.encode ("")));
					// ACTION_SENDTO with a mailto URI targets mail apps, and the chooser lets the
					// user pick one. The body is left empty.
					mContext.startActivity (Intent.createChooser (emailIntent, "Send with..."));
					
			}
		});
		
		mButton = (Button) dialog.findViewById(R.id.buttonCANCEL);
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				dialog.dismiss();
				
			}
		});
		if (!dialog.isShowing()) 
			dialog.show();
		
		dialog.getWindow().setLayout((int) (0.95*MainScreen.x), (int)(0.6*MainScreen.y));
		
	}
	
	
	
	
	
	//write in preferences not show again this rate app dialog
	public static void dontShowAgain(Context mContext) { SharedPreferences prefs = mContext.getSharedPreferences ("apprater", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean ("dontshowagain", true);
		editor.commit();
	}

	
	
	
	
	public void removeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			
		}
	}
}
