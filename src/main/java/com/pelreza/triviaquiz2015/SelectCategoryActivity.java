/*
 * Lists quiz categories from the local database in the user's chosen language and opens the
 * instructions screen for the tapped one. attachBaseContext runs before onCreate: it picks the
 * language from the "settings" preferences and applies it as the locale. onCreate then uses that
 * same language as the column name when querying Categories, puts a random-categories entry with
 * id 0 first, and gives the list to a CategoryAdapter. The selection listener sends the chosen
 * name and id as extras, then finishes this activity.
 */
package com.pelreza.triviaquiz2015;

import androidx.viewbinding.ViewBindings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import categorylist.CategoryAdapter;
import categorylist.CategoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import databinding.SelectCategoryBinding;

import java.util.Collections;

public final class SelectCategoryActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;

    public SelectCategoryBinding binding;

    public NewDatabaseHelper database;
    public String language = "en";
    public List<CategoryItem> categories = Collections.emptyList();

    @Override
    public void attachBaseContext(Context newBase) {
        // A stored value of "none" means no language was chosen, so the device_language string
        // resource is used instead; a null result is treated the same way.
        String storedLanguage = newBase.getSharedPreferences("settings", MODE_PRIVATE).getString("language", "none");
        if (storedLanguage == null) {
            storedLanguage = "none";
        }
        this.language = storedLanguage;
        if (storedLanguage.equals("none")) {
            this.language = newBase.getString(R.string.device_language);
        }
        // Publishing the language to MainScreenActivity.LanguageHolder lets other screens read the
        // same value.
        MainScreenActivity.LanguageHolder.language = this.language;
        Log.d("Κουίζ", "SelectCategoryActivity => language: " + this.language);
        Configuration configuration = newBase.getResources().getConfiguration();
        // An empty language skips the locale override, leaving the base context's configuration
        // unchanged.
        if (!language.equals("")) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            // Resources resolved through the new context use the chosen locale, so
            // getString(R.string.randomcategories) in onCreate returns that language's text.
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(new ContextWrapper(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View root;
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_select_category, null, false);
        // missingViewId is updated before each lookup, so the exception at the end names the first
        // required view that was not found.
        int missingViewId = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView);
        if (imageView != null) {
            missingViewId = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                this.binding = new SelectCategoryBinding((ConstraintLayout) view, recyclerView);
                setContentView(view);
                this.database = new NewDatabaseHelper(this);
                this.database.openDataBase();
                String column = this.language;
                // The Categories column for language code "in" is named "ind"
                if (column.equals("in")) {
                    column = "ind";
                }
                // The language code is spliced in directly as a column name, so "el" reads the el
                // column; column 0 is _id and column 1 is the category name.
                Cursor cursor = this.database.rawQuery("SELECT _id, " + column + " FROM Categories", null);

                ArrayList<CategoryItem> arrayList = new ArrayList<>();
                String randomCategories = getString(R.string.randomcategories);
                Log.d("Κουίζ", "Categories.java: Γλώσσα " + MainScreenActivity.LanguageHolder.language);

                // With a null cursor the list stays empty, without even the random-categories
                // entry.
                if (cursor != null) {
                    cursor.moveToFirst();
                    int len = cursor.getCount();
                    // Entry 0 is the random-categories option, the rest come from the cursor
                    for (int i = 0; i < len + 1; i++) {
                        CategoryItem item;
                        if (i == 0) {
                            item = new CategoryItem(randomCategories, 0);
                        } else {
                            // Loop index i maps to cursor row i - 1. With 3 rows, i runs from 0 to
                            // 3 and rows 0 to 2 are read; if one row's name is "NA", it is skipped
                            // and the list ends with 3 entries.
                            cursor.moveToPosition(i - 1);
                            item = new CategoryItem(cursor.getString(1), cursor.getInt(0));
                            if (item.name.equals("NA")) {
                                continue;
                            }
                        }
                        arrayList.add(item);
                    }
                    cursor.close();
                }
                // The database is closed only after the cursor has been fully read and closed.
                this.database.close();
                this.categories = arrayList;
                Function1<CategoryItem, Unit> listener = new CategorySelectListener();

                this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

                this.binding.recyclerView.setAdapter(new CategoryAdapter(this.categories, listener));
                // Returning here keeps the successful path from reaching the missing-view
                // exception below.
                return;
            } else {
                root = view;
            }
        } else {
            root = view;
        }
        // Reached only when a required view is missing from the layout. missingViewId holds the id
        // of the first one not found.
        String missingId = root.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Implemented as a Kotlin Function1 because that is the listener type the CategoryAdapter
     * constructor takes.
     */
    private class CategorySelectListener implements Function1<CategoryItem, Unit> {
        @Override
        public Unit invoke(CategoryItem selectedCategoryItem) {
            Intent intent = new Intent(SelectCategoryActivity.this, InstructionsScreen.class);
            intent.putExtra("Category", selectedCategoryItem.name);
            // The random-categories entry sends id 0, which the receiving screen sees alongside
            // real category ids.
            intent.putExtra("Category_id", selectedCategoryItem.id);
            SelectCategoryActivity.this.startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from the
            // instructions screen does not return here.
            SelectCategoryActivity.this.finish();
            return Unit.INSTANCE;
        }
    }

}
