/*
 * Checks both category choice screens: the ListView screen reached from MainScreen and the
 * RecyclerView screen. It checks that names follow the language stored in settings and that a tap
 * opens the instructions screen with the category's name and id. It also checks that the
 * instructions screen passes these on to the game and that both lists hold the same rows.
 */
package com.pelreza.triviaquiz2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import categorylist.CategoryItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryChoiceTest {

    @After
    public void tearDown() {
        MainScreen.language = "en"; // a static that outlives the test
    }

    /**
     * The language is written to the settings preferences before MainScreen is built, so it is
     * already stored when the screen is set up.
     */
    private static MainScreen mainScreen(String language) {
        Host.prepare();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("language", language).commit();
        return Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    /** Categories as the app opens it: after MainScreen, from its start button. */
    private static Categories categories(String language) {
        MainScreen main = mainScreen(language);
        main.findViewById(R.id.start).performClick();
        return Robolectric.buildActivity(Categories.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_category_name)).getText().toString();
    }

    /**
     * A missing Category_id reads as -1, so a missing extra fails even where 0 is expected.
     */
    private static void assertStarted(Class<?> screen, String name, int id, Intent next) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("Category"));
        assertEquals(id, next.getIntExtra("Category_id", -1));
    }

    /**
     * Row 0 is the random-categories entry, and row 2 carries id 2, so position and id agree here.
     */
    @Test
    public void categoriesListsInTheSettingsLanguageAndATapOpensInstructions() {
        Categories screen = categories("el");
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(screen.getString(R.string.randomcategories), name(list.getChildAt(0)));
        assertEquals("Γεωγραφία", name(list.getChildAt(2)));
        shadowOf(list).performItemClick(2);
        assertStarted(InstructionsScreen.class, "Γεωγραφία", 2, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Position 3 holds Wissenschaft with id 4, because the list has no id 3; from there on,
     * positions and ids differ.
     */
    @Test
    public void selectCategoryShowsTheListInItsRecyclerViewAndATapOpensInstructions() {
        Host.prepare();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("language", "de").commit();
        Activity screen = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(screen.getString(R.string.randomcategories), name(list.getChildAt(0)));
        View science = list.getChildAt(3);
        assertEquals("Wissenschaft", name(science));
        science.performClick();
        assertStarted(InstructionsScreen.class, "Wissenschaft", 4, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Builds the instructions screen from the intent and clicks the second child of its content
     * layout's first view. It returns the intent that click started.
     */
    private static Intent go(Intent intent) {
        Activity screen = Robolectric.buildActivity(InstructionsScreen.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * With extras, the game receives the same category. Without any, it receives the
     * random-categories name and id 0. The click sound must also have played through
     * MainScreen.sp.
     */
    @Test
    public void instructionsGoStartsTheGameOfItsCategoryOrRandomModeWithoutExtras() {
        MainScreen main = mainScreen("en");
        Intent chosen = new Intent(main, InstructionsScreen.class)
                .putExtra("Category", "Science").putExtra("Category_id", 4);
        assertStarted(GameScreenActivity.class, "Science", 4, go(chosen));
        assertTrue(shadowOf(MainScreen.sp).wasResourcePlayed(R.raw.click));
        assertStarted(GameScreenActivity.class, main.getString(R.string.randomcategories), 0,
                go(new Intent(main, InstructionsScreen.class)));
    }

    /**
     * Both screens must give the same ids and names in the same order: 0, 1, 2, then 4, with id 3
     * absent. The second screen reads the English language that the first call stored.
     */
    @Test
    public void theNaRowIsLeftOutWhileItsNeighboursStay() {
        Categories screen = categories("en");
        StringBuilder java = new StringBuilder();
        for (Categories.Category c : screen.mList) java.append(c.getId()).append(c.getName()).append(';');
        StringBuilder kotlin = new StringBuilder();
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        for (CategoryItem c : select.categories) kotlin.append(c.id).append(c.name).append(';');
        String expected = "0Random categories;1History;2Geography;4Science;";
        assertEquals(expected, java.toString());
        assertEquals(expected, kotlin.toString());
    }
}
