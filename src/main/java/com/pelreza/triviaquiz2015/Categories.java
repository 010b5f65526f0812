/*
 * Builds the category picker. onCreate opens the database through NewDatabaseHelper and builds a
 * list: a leading "random" entry with id 0, then each category row for MainScreen.language whose
 * name is not "NA". A custom adapter shows the list and picks a background image by category id.
 * Tapping an entry sends its name and id to InstructionsScreen and finishes this screen. onStart
 * and onStop forward to the shared MainScreen.music object when it is not null.
 */
package com.pelreza.triviaquiz2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * @class Categories
 * @description Category selection screen with a list of categories.
 */

public class Categories extends Activity{
	
	public static final String FILE = "stats";
	ListView lv;
	int xDim;
	int yDim;
	ArrayList<Category> mList;
	Cursor cur;
	Drawable dr;
	String language;
	NewDatabaseHelper myDbHelper;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categories);
		
		
		
		
		
		myDbHelper = new NewDatabaseHelper(this);
		readLanguage();
		// openDatabase must run before getListData, which queries myDbHelper and closes it when
		// done.
		openDatabase();
		
		
		
		lv=(ListView)findViewById(R.id.listview);
	    // mList is kept in a field because the click listener looks entries up by list position.
	    // The adapter is given the same list object.
	    mList = getListData();
	    
	    
	    MyAdapter myadap=new MyAdapter(this, R.layout.categories_list_item, mList);
	    
	    lv.setAdapter(myadap);
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int pos, long rowId) {
				// List position 0 is always the random entry, so tapping it sends id 0 with the
				// random-categories label.
				String categoryName=mList.get(pos).name;
				int categoryId=mList.get(pos).getId();
				Intent goToInstructions = new Intent(Categories.this,InstructionsScreen.class);
		    	goToInstructions.putExtra("Category", categoryName);
		    	goToInstructions.putExtra("Category_id", categoryId);
		    	startActivity(goToInstructions);
		    	finish();
				
			}
	    	
	    });
	    
	    
	    
		
		
	}
	
	
	
	
	
	/**
	 * Loops count+1 times. At i == 0 it adds the random entry; at each i >= 1 it reads cursor row
	 * i-1, taking the id from column 0 and the name from column 1. For example, 3 rows with one
	 * named "NA" give 3 entries: the random entry plus two categories. If the cursor is null, the
	 * list stays empty, without even the random entry.
	 */
	private ArrayList<Category> getListData() {
		
		ArrayList<Category> list = new ArrayList<Category>();
		String randomQuestions;
		Category obj;
		
		randomQuestions = getString(R.string.randomcategories);
		
		
		// The query uses MainScreen.language, not the language field filled by readLanguage.
		cur=myDbHelper.getCategories(MainScreen.language);
		Log.d("2015","Categories.java: Γλώσσα "+MainScreen.language);
		if (cur!=null) {
			cur.moveToFirst();
			for (int i=0;i<cur.getCount()+1;i++) {
				
				if(i==0){
					obj = new Category();
					//add the random categories entry into the list
					obj.setId(0);
					obj.setName(randomQuestions);
					list.add(obj);
				}
				else{
				//will return id and category name
				//have to move to the correct record of the cursor
				obj = new Category();
				// The offset of one is needed because list index 0 is taken by the random entry
				// rather than a cursor row.
				cur.moveToPosition(i-1);
				
				//add the category into the list
				obj.setId(cur.getInt(0));
				obj.setName(cur.getString(1));
				
				// Skipping "NA" rows means list positions stop matching cursor positions. Each
				// Category therefore carries its own id instead of having it derived from the
				// position.
				if(!obj.getName().equals("NA"))
					list.add(obj);
				
			
			}}
			// The list holds copied ids and names, so it stays usable after the cursor and the
			// helper are closed.
			cur.close();
		}
		myDbHelper.close();
		
		return list;
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	
	/**
	 * A SQLException is rethrown unchanged, so a failed open ends onCreate with that exception
	 * before the list is built.
	 */
	private void openDatabase () {
    	try {
			myDbHelper.openDataBase();
		}
    	catch(SQLException sqle) {
    		throw sqle;
    	}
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
	
	
	/**
	 * Reads "language" from the "settings" preferences. When the value is absent or empty, it
	 * falls back to the device_language string resource.
	 */
	public void readLanguage() {
		SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
		language = prefs.getString("language", "");
		if(language.equals("")) {
			language = getResources().getString(R.string.device_language);
		}
	}
	
	
	
	
	
	private class MyAdapter extends ArrayAdapter<Category> {
		private ArrayList<Category> items;
		public MyAdapter(Context context, int textViewResourceId, ArrayList<Category> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			
		}
		@Override
		@NotNull
		public View getView(int position, View convertView, ViewGroup parent){
			View v=convertView;
			
			// A recycled row view is reused as is, and a new row is inflated only when convertView
			// is null.
			if(v==null){
				LayoutInflater vi=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v=vi.inflate(R.layout.categories_list_item, null);
			}
			
            ImageView ivBackground = (ImageView) v.findViewById(R.id.categoryBG);
            
            TextView tv=(TextView)v.findViewById(R.id.tv_category_name);
			tv.setShadowLayer(2.f, 0, 0, Color.BLACK);
			tv.setText(items.get(position).name);
			
			// Ids 7, 15 and any other unlisted id fall to the default branch, which shows the same
			// image as id 0, the random entry.
			switch (items.get(position).id) {
	        case 0:
	        	Picasso.get().load(R.drawable.category_all).into(ivBackground);
	            break;
	        case 1:
	        	Picasso.get().load(R.drawable.category_history).into(ivBackground);
	        	break;
	        case 2:
	        	Picasso.get().load(R.drawable.category_geography).into(ivBackground);
	        	break;
	        
	        case 3:
	        	Picasso.get().load(R.drawable.category_theater).into(ivBackground);
	        	break;
	        case 4:
	        	Picasso.get().load(R.drawable.category_science).into(ivBackground);
	        	break;
	        case 5:
	        	Picasso.get().load(R.drawable.category_religion).into(ivBackground);
	        	break;
	        case 6:
	        	Picasso.get().load(R.drawable.category_arts).into(ivBackground);
	        	break;
	        case 8:
	        	Picasso.get().load(R.drawable.category_technology).into(ivBackground);
	        	break;
	        case 9:
	        	Picasso.get().load(R.drawable.category_food).into(ivBackground);
	        	break;
	        case 10:
	        	Picasso.get().load(R.drawable.category_music).into(ivBackground);
	        	break;
	        case 11:
	        	Picasso.get().load(R.drawable.category_entertainment).into(ivBackground);
	        	break;
	        case 12:
	        	Picasso.get().load(R.drawable.category_athletics).into(ivBackground);
	        	break;
	        case 13:
	        	Picasso.get().load(R.drawable.category_animals).into(ivBackground);
	        	break;
	        case 14:
	        	Picasso.get().load(R.drawable.category_politics).into(ivBackground);
	        	break;
	        case 16:
	        	Picasso.get().load(R.drawable.category_space).into(ivBackground);
	        	break;
	        case 17:
	        	Picasso.get().load(R.drawable.category_mythology).into(ivBackground);
	        	break;
	        case 18:
	        	Picasso.get().load(R.drawable.category_language).into(ivBackground);
	        	break;
	        default:
	        	Picasso.get().load(R.drawable.category_all).into(ivBackground);
	            break;
	    }
			
			
			
			return v;
		}
		
	}
	
	//--------------------------------------------
		class Category{
			private String name;
			private int id;

			public String getName() {
				return name;
			}
			public int getId(){
				return id;
			}
			public void setId(final int id){
				this.id=id;
			}
			public void setName(final String name) {
				this.name = name;
			}
			
		}

}
