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

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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
    public final void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        // This runs before onCreate, which relies on this.language to pick the category column.
        String language2 = newBase.getSharedPreferences("settings", 0).getString("language", "none");
        if (language2 == null) {
            language2 = "none";
        }
        this.language = language2;
        // "none" means no language was chosen in settings, so the device language string is used
        // instead.
        if (Intrinsics.areEqual(language2, "none")) {
            String string = newBase.getString(R.string.device_language);
            Intrinsics.checkNotNullExpressionValue(string, "newBase.getString(R.string.device_language)");
            this.language = string;
        }
        // Shared with other screens, and read again by the log call in onCreate.
        MainScreenActivity.LanguageHolder.language = this.language;
        Log.d("Κουίζ", "SelectCategoryActivity => language: " + this.language);
        Intrinsics.checkNotNullParameter(language, "lang_code");
        Configuration configuration = newBase.getResources().getConfiguration();
        // An empty code keeps the context's own configuration.
        if (!Intrinsics.areEqual(language, "")) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            // API 24 and later set the locale through setLocale; older versions set the locale
            // field.
            if (Build.VERSION.SDK_INT >= 24) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            newBase = newBase.createConfigurationContext(configuration);
            Intrinsics.checkNotNullExpressionValue(newBase, "context.createConfigurationContext(config)");
        }
        super.attachBaseContext(new ContextWrapper(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        View root;
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_select_category, null, false);
        int i = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageView);
        if (imageView != null) {
            i = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerView);
            if (recyclerView != null) {
                this.binding = new SelectCategoryBinding((ConstraintLayout) inflate, recyclerView);
                setContentView((View) inflate);
                NewDatabaseHelper dbHelper = new NewDatabaseHelper(this);
                this.database = dbHelper;
                dbHelper.openDataBase();
                NewDatabaseHelper databaseHelper = this.database;
                if (databaseHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("database");
                    throw null;
                }
                String column = this.language;
                // The Categories column for language code "in" is named "ind"
                if (column.equals("in")) {
                    column = "ind";
                }
                // The language code becomes a column name inside the SQL text, so Categories needs
                // a column for every code that can reach here. Column 0 is read as the id and
                // column 1 as the name.
                Cursor cursor = databaseHelper.rawQuery("SELECT _id, " + column + " FROM Categories", (String[]) null);

                ArrayList<CategoryItem> arrayList = new ArrayList<>();
                String ema = getString(R.string.randomcategories);
                Log.d("Κουίζ", "Categories.java: Γλώσσα " + MainScreenActivity.LanguageHolder.language);

                // A null cursor leaves the list empty, and the random entry is then absent too.
                if (cursor != null) {
                    cursor.moveToFirst();
                    int len = cursor.getCount();
                    // Entry 0 is the random-categories option, the rest come from the cursor
                    for (int i2 = 0; i2 < len + 1; i2++) {
                        CategoryItem item;
                        if (i2 == 0) {
                            item = new CategoryItem(ema, 0);
                        } else {
                            cursor.moveToPosition(i2 - 1);
                            item = new CategoryItem(cursor.getString(1), cursor.getInt(0));
                            // Rows whose name is "NA" are left out, so the list can be shorter
                            // than count + 1.
                            if (item.name.equals("NA")) {
                                continue;
                            }
                        }
                        arrayList.add(item);
                    }
                    cursor.close();
                }
                databaseHelper.close();
                this.categories = arrayList;
                Function1 listener = new CategorySelectListener();

                SelectCategoryBinding layoutBinding = this.binding;
                if (layoutBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                RecyclerView managedView = layoutBinding.recyclerView;
                managedView.setLayoutManager(layoutManager);

                SelectCategoryBinding adapterBinding = this.binding;
                if (adapterBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CategoryAdapter adapter = new CategoryAdapter(this.categories, listener);
                RecyclerView adaptedView = adapterBinding.recyclerView;
                adaptedView.setAdapter(adapter);
                return;
            } else {
                root = inflate;
            }
        } else {
            root = inflate;
        }
        // Reached only when a required view is missing from the layout. i holds the id of the
        // first one not found.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes the chosen name and id to InstructionsScreen. The call to finish drops this screen,
     * so Back does not return to it.
     */
    private class CategorySelectListener extends Lambda implements Function1 {
        CategorySelectListener() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            CategoryItem selectedCategoryItem = (CategoryItem) o;
            Intrinsics.checkNotNullParameter(selectedCategoryItem, "selectedCategoryItem");
            Intent intent = new Intent(SelectCategoryActivity.this, InstructionsScreen.class);
            intent.putExtra("Category", selectedCategoryItem.name);
            intent.putExtra("Category_id", selectedCategoryItem.id);
            SelectCategoryActivity.this.startActivity(intent);
            SelectCategoryActivity.this.finish();
            return Unit.INSTANCE;
        }
    }

}
