/*
 * Builds NewGame's list for the current language from two int positions in the launch intent, then
 * fills two rows with the games it needs. Each row opens its game's store page when tapped. The
 * screen also forwards its start and stop to MainScreen's shared music object.
 */
package com.pelreza.triviaquiz2015;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelreza.Utils.NewGame;

import java.util.ArrayList;

/**
 * @class MoreGames
 * @description Shows the two games that the positions sent by MainScreen pick (entries 9 and 10
 * of NewGame's list); tapping one opens its store page.
 */

public class MoreGames extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moregames);

		// The intent must carry extras, because getExtras returns null when there are none. A key
		// that is missing reads as 0.
		Bundle extras = getIntent().getExtras();
		// Greek reads the _el keys and every other language reads the _en keys, for example
		// first_el versus first_en.
		String suffix = MainScreen.language.equals("el") ? "_el" : "_en";
		ArrayList<Game> games = NewGame.createGames(extras.getInt("first" + suffix), extras.getInt("second" + suffix),
				new ArrayList<Game>(), MainScreen.language);

		// The list createGames returns must hold at least 11 games for indexes 9 and 10 to exist.
		showGame(games.get(9), R.id.game1, R.id.game1_icon, R.id.game1_name, R.id.game1_content);
		showGame(games.get(10), R.id.game2, R.id.game2_icon, R.id.game2_name, R.id.game2_content);
	}

	private void showGame(final Game game, int row, int icon, int name, int content) {
		((ImageView) findViewById(icon)).setImageResource(game.getIcon());
		((TextView) findViewById(name)).setText(game.getName());
		((TextView) findViewById(content)).setText(game.getContent());
		findViewById(row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The market: scheme asks a store app to open the page for the game's package.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getPackageName())));
			}
		});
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
	}
}
