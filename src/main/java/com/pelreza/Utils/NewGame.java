/*
 * Builds a fixed catalogue of nine promoted games in Greek or English and appends it to a
 * caller-supplied list, followed by two extra entries picked by position. createGames is the only
 * entry point: it fills each Game with a display name, promo text, icon, package name and event
 * name, appends the nine in one fixed order, then inserts the games chosen by position1 and
 * position2 at indices 9 and 10. Both language branches use the same order, icons, package names
 * and event names, so an index means the same game in either language. The two extra entries are
 * the same Game objects already in the list, not copies.
 */
package com.pelreza.Utils;

import com.pelreza.triviaquiz2015.Game;
import com.pelreza.triviaquiz2015.R;

import java.util.ArrayList;

public class NewGame {

	/**
	 * Positions are 1-based, so 1 picks the first game and 9 the last; any other value falls to
	 * the default and picks the first game. The index comments below assume games arrives empty,
	 * which yields 11 entries. If it already holds items, the nine are appended after them and the
	 * inserts at 9 and 10 land among the existing or new items instead. country must not be null,
	 * since equals is called on it.
	 */
	public static ArrayList<Game> createGames(int position1, int position2, ArrayList<Game> games, String country) {

		// Shifts both positions to the 0-based indices used by the switch cases, e.g. position1 =
		// 3 becomes 2, which selects factOrFiction.
		position1 = position1 - 1;
		position2 = position2 - 1;

		// Only the exact code "el" gets the Greek texts; any other value, including "EL" or an
		// empty string, gets English.
		if (country.equals("el")) {

			// Every Game here is filled with the same five setters; the event name is a fixed
			// upper-case key shared with the English branch, so it does not change with language.
			Game kremala = new Game();
			kremala.setName("Κρεμάλα");
			kremala.setContent("Φτιάξαμε ένα διασκεδαστικό νέο παιχνίδι, την Κρεμάλα.");
			kremala.setIcon(R.drawable.newgame_kremala);
			kremala.setPackageName("com.kremala_new");
			kremala.setName_for_event("HANGMAN");

			Game eureka = new Game();
			eureka.setName("Εύρηκα 2018");
			eureka.setContent("Φτιάξαμε ένα διασκεδαστικό νέο κουίζ, το Εύρηκα 2018.");
			eureka.setIcon(R.drawable.newgame_eureka);
			eureka.setPackageName("com.pelreza.eureka2017");
			eureka.setName_for_event("EYREKA");

			Game factOrFiction = new Game();
			factOrFiction.setName("Σωστό η Λάθος 2018");
			factOrFiction.setContent("Φτιάξαμε ένα διασκεδαστικό νέο κουίζ, το Σωστό ή Λάθος 2018.");
			factOrFiction.setIcon(R.drawable.newgame_factorfiction);
			factOrFiction.setPackageName("com.pelreza.factorfiction");
			factOrFiction.setName_for_event("FACT_FICTION");

			Game quizOfKnowledge = new Game();
			quizOfKnowledge.setName("Το Παιχνίδι των Γνώσεων");
			quizOfKnowledge.setContent("Φτιάξαμε ένα διασκεδαστικό νέο κουίζ, το Παιχνίδι των Γνώσεων 2018.");
			quizOfKnowledge.setIcon(R.drawable.newgame_trivial);
			quizOfKnowledge.setPackageName("com.pelreza.triviaquiz2015");
			quizOfKnowledge.setName_for_event("QUIZ_KNOWLEDGE");

			Game millionaire = new Game();
			millionaire.setName("Εκατομμυριούχος 2018");
			millionaire.setContent("Φτιάξαμε ένα διασκεδαστικό νέο κουίζ, το Εκατομμυριούχος 2018.");
			millionaire.setIcon(R.drawable.newgame_rich);
			millionaire.setPackageName("com.ekatommyriouxos");
			millionaire.setName_for_event("MILLIONAIRE");

			Game physics = new Game();
			physics.setName("Πειράματα Φυσικής");
			physics.setContent("Φτιάξαμε ένα διασκεδαστικό νέο παχνίδι, τα απίθανα Πειράματα Φυσικής.");
			physics.setIcon(R.drawable.newgame_physics);
			physics.setPackageName("com.pelreza.physics");
			physics.setName_for_event("EXPERIMENTS");

			Game capitals = new Game();
			capitals.setName("Κουίζ Πρωτευούσες");
			capitals.setContent("Φτιάξαμε ένα διασκεδαστικό νέο παχνίδι, το Κουίζ Πρωτευούσες.");
			capitals.setIcon(R.drawable.newgame_capitals);
			capitals.setPackageName("com.pelreza.geoquiz");
			capitals.setName_for_event("CAPITALS");

			Game flags = new Game();
			flags.setName("Κουίζ Σημαίες");
			flags.setContent("Φτιάξαμε ένα διασκεδαστικό νέο παχνίδι, το Κουίζ Σημαίες.");
			flags.setIcon(R.drawable.newgame_flags);
			flags.setPackageName("com.pelreza.geoquizflags");
			flags.setName_for_event("FLAGS");

			Game crosswords = new Game();
			crosswords.setName("Σταυρόλεξα");
			crosswords.setContent("Φτιάξαμε ένα διασκεδαστικό νέο παχνίδι, τα Σταυρόλεξα.");
			crosswords.setIcon(R.drawable.newgame_stavroleksa);
			crosswords.setPackageName("com.pelreza.stavrolexa");
			crosswords.setName_for_event("CROSSWORDS");

			// The order of these adds fixes the index that each switch case below refers to;
			// reordering them without updating the cases makes the positions pick different games.
			games.add(kremala); // 0
			games.add(eureka); // 1
			games.add(factOrFiction); // 2
			games.add(quizOfKnowledge); // 3
			games.add(millionaire); // 4
			games.add(physics); // 5
			games.add(capitals); // 6
			games.add(flags); // 7
			games.add(crosswords); // 8

			// Inserting at index 9 needs at least nine items in the list, which the adds above
			// guarantee. With an empty starting list this appends the chosen game as the tenth
			// entry.
			switch (position1) {
			case 0:
				games.add(9, kremala);
				break;
			case 1:
				games.add(9, eureka);
				break;
			case 2:
				games.add(9, factOrFiction);
				break;
			case 3:
				games.add(9, quizOfKnowledge);
				break;
			case 4:
				games.add(9, millionaire);
				break;
			case 5:
				games.add(9, physics);
				break;
			case 6:
				games.add(9, capitals);
				break;
			case 7:
				games.add(9, flags);
				break;
			case 8:
				games.add(9, crosswords);
				break;
			// Reached for an input position of 0, a negative value or anything above 9, e.g.
			// position1 = 0 becomes -1 and picks kremala.
			default:
				games.add(9, kremala);
				break;
			}

			// Runs after the first insert so that index 10 exists as the end of an 11-item list.
			// position2 may equal position1, in which case the same object appears three times.
			switch (position2) {
			case 0:
				games.add(10, kremala);
				break;
			case 1:
				games.add(10, eureka);
				break;
			case 2:
				games.add(10, factOrFiction);
				break;
			case 3:
				games.add(10, quizOfKnowledge);
				break;
			case 4:
				games.add(10, millionaire);
				break;
			case 5:
				games.add(10, physics);
				break;
			case 6:
				games.add(10, capitals);
				break;
			case 7:
				games.add(10, flags);
				break;
			case 8:
				games.add(10, crosswords);
				break;
			default:
				games.add(10, kremala);
				break;
			}

		} else {

			// Same construction as the Greek branch with English texts; icons, package names and
			// event names match it one for one.
			Game kremala = new Game();
			kremala.setName("Hangman");
			kremala.setContent("We have developed a new fun game: Educational Hangman.");
			kremala.setIcon(R.drawable.newgame_kremala);
			kremala.setPackageName("com.kremala_new");
			kremala.setName_for_event("HANGMAN");

			Game eureka = new Game();
			eureka.setName("Eureka 2018");
			eureka.setContent("We have developed a new fun quiz game: Eureka 2018.");
			eureka.setIcon(R.drawable.newgame_eureka);
			eureka.setPackageName("com.pelreza.eureka2017");
			eureka.setName_for_event("EYREKA");

			Game factOrFiction = new Game();
			factOrFiction.setName("Fact or Fiction");
			factOrFiction.setContent("We have developed a new fun quiz game: Fact or Fiction 2018.");
			factOrFiction.setIcon(R.drawable.newgame_factorfiction);
			factOrFiction.setPackageName("com.pelreza.factorfiction");
			factOrFiction.setName_for_event("FACT_FICTION");

			Game quizOfKnowledge = new Game();
			quizOfKnowledge.setName("Quiz of Knowledge");
			quizOfKnowledge.setContent("We have developed a new fun quiz game: Quiz of Knowledge 2018.");
			quizOfKnowledge.setIcon(R.drawable.newgame_trivial);
			quizOfKnowledge.setPackageName("com.pelreza.triviaquiz2015");
			quizOfKnowledge.setName_for_event("QUIZ_KNOWLEDGE");

			Game millionaire = new Game();
			millionaire.setName("Millionaire 2018");
			millionaire.setContent("We have developed a new fun quiz game: Millionaire 2018.");
			millionaire.setIcon(R.drawable.newgame_rich);
			millionaire.setPackageName("com.ekatommyriouxos");
			millionaire.setName_for_event("MILLIONAIRE");

			Game physics = new Game();
			physics.setName("Phusics Experiments");
			physics.setContent("We have developed a new fun puzzle game: Physics Experiments.");
			physics.setIcon(R.drawable.newgame_physics);
			physics.setPackageName("com.pelreza.physics");
			physics.setName_for_event("EXPERIMENTS");

			Game capitals = new Game();
			capitals.setName("Capitals Quiz");
			capitals.setContent("We have developed a new fun quiz game: Capitals Quiz.");
			capitals.setIcon(R.drawable.newgame_capitals);
			capitals.setPackageName("com.pelreza.geoquiz");
			capitals.setName_for_event("CAPITALS");

			Game flags = new Game();
			flags.setName("Flags Quiz");
			flags.setContent("We have developed a new fun quiz game: Flags Quiz.");
			flags.setIcon(R.drawable.newgame_flags);
			flags.setPackageName("com.pelreza.geoquizflags");
			flags.setName_for_event("FLAGS");

			Game crosswords = new Game();
			crosswords.setName("Crosswords");
			crosswords.setContent("We have developed a new fun quiz game: Crosswords.");
			crosswords.setIcon(R.drawable.newgame_stavroleksa);
			crosswords.setPackageName("com.pelreza.stavrolexa");
			crosswords.setName_for_event("CROSSWORDS");

			// Kept in the same order as the Greek branch so that a given position selects the same
			// game in both languages.
			games.add(kremala); // 0
			games.add(eureka); // 1
			games.add(factOrFiction); // 2
			games.add(quizOfKnowledge); // 3
			games.add(millionaire); // 4
			games.add(physics); // 5
			games.add(capitals); // 6
			games.add(flags); // 7
			games.add(crosswords); // 8

			// Same selection as the Greek branch: shifted position1 picks the game inserted at
			// index 9, with kremala for out-of-range values.
			switch (position1) {
			case 0:
				games.add(9, kremala);
				break;
			case 1:
				games.add(9, eureka);
				break;
			case 2:
				games.add(9, factOrFiction);
				break;
			case 3:
				games.add(9, quizOfKnowledge);
				break;
			case 4:
				games.add(9, millionaire);
				break;
			case 5:
				games.add(9, physics);
				break;
			case 6:
				games.add(9, capitals);
				break;
			case 7:
				games.add(9, flags);
				break;
			case 8:
				games.add(9, crosswords);
				break;
			default:
				games.add(9, kremala);
				break;
			}

			// Same selection for shifted position2 at index 10, again defaulting to kremala.
			switch (position2) {
			case 0:
				games.add(10, kremala);
				break;
			case 1:
				games.add(10, eureka);
				break;
			case 2:
				games.add(10, factOrFiction);
				break;
			case 3:
				games.add(10, quizOfKnowledge);
				break;
			case 4:
				games.add(10, millionaire);
				break;
			case 5:
				games.add(10, physics);
				break;
			case 6:
				games.add(10, capitals);
				break;
			case 7:
				games.add(10, flags);
				break;
			case 8:
				games.add(10, crosswords);
				break;
			default:
				games.add(10, kremala);
				break;
			}

		}

		// Games arrayList with all the games will be returned
		return games;

	}

}
