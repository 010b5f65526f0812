package com.pelreza.triviaquiz2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class Score extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String SCORE_FILE = "s2019";
    //Google Play Game Services
    private boolean mAutoStartSignInFlow = true;
    int HIGHSCORE_LIMIT=26368;
    private String[] encryptedScoreString=new String[30];

    private ListView lv;
    ArrayList<Category> mList;
    private GoogleApiClient mGoogleApiClient;     //Google Play Service
    boolean signed=false;
    private int bestScore=0;

    private static int RC_SIGN_IN = 9001;  //Google play service request code for sign-in
    private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;

    NewDatabaseHelper myDbHelper;
    Cursor cur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score);

        myDbHelper = new NewDatabaseHelper(this);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        loadScores();
        // Slot 0 holds the random-categories best score; it feeds the first list row and the
        // leaderboard submission. It needs loadScores to have filled the array first.
        bestScore=decryptScore(encryptedScoreString[0]);

        openDatabase();

        lv= (ListView) findViewById(R.id.lv);
        mList = getListData();
        lv.setAdapter(new MyAdapter(this, R.layout.score_item, mList));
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
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
        if(MainScreen.music!=null) {
            MainScreen.music.OnStart();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if(MainScreen.music!=null) {
            MainScreen.music.OnStop();
        }

        // Clearing signed on disconnect disables the leaderboard button until onConnected runs
        // again.
        if(mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            this.signed=false;      //signing status set to false.
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            // Both outcomes clear the flags, so a later connection failure can start the sign-in
            // flow again.
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (responseCode == RESULT_OK) {
                mGoogleApiClient.connect();
            } else {
                BaseGameUtils.showActivityResultError(this,requestCode,responseCode, R.string.signin_failure);
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The player is signed in.
        this.signed=true;
    }

    @Override
    public void onConnectionFailed(@NotNull ConnectionResult connectionResult) {
        if (mResolvingConnectionFailure) {
            // Already resolving.
            return;
        }
        // If the sign in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow.
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            // Set before resolving, so failure callbacks that arrive during resolution return
            // early.
            mResolvingConnectionFailure = true;
            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, 1 )) {
                // Resolution did not start, so the flag is cleared and a later failure is handled
                // again.
                mResolvingConnectionFailure = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    public void OnClickButton(View v){
        if (signed==true) {
            // Both bounds are exclusive, so a score of 0 or exactly HIGHSCORE_LIMIT is never
            // submitted.
            if (bestScore > 0 && bestScore < HIGHSCORE_LIMIT)    //if score between limits
            {
                Games.Leaderboards.submitScore(mGoogleApiClient, "YOUR_LEADERBOARD_ID", bestScore);
            }
        }
        if (signed==true)
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                    "YOUR_LEADERBOARD_ID"),0);
    }

    //methods for database
    private void openDatabase() {
        try {
            myDbHelper.openDataBase();
        }catch(SQLException sqle){
            // Rethrown unchanged, so a failure to open aborts onCreate before the list is built.
            throw sqle;
        }
    }

    private ArrayList<Category> getListData() {
        ArrayList<Category> listMyData = new ArrayList<Category>();

        cur=myDbHelper.getCategories(MainScreen.language);

        // With a null cursor the list stays empty, and even the random-categories row is not
        // added.
        if(cur!=null){
            cur.moveToFirst();

            // Runs count+1 times: pass 0 builds the extra random-categories row, and pass t reads
            // cursor row t-1.
            for (int t=0;t<cur.getCount()+1;t++){
                if (t==0) {
                    Category newData = new Category(); //first row: random categories with the best score
                    newData.id = 0;
                    newData.Title = getString(R.string.randomcategories);
                    newData.Score = bestScore;
                    listMyData.add(newData);
                }else{
                    Category newData = new Category(); //one row per category from the database
                    cur.moveToPosition(t - 1);
                    newData.id = cur.getInt(0);
                    newData.Title = cur.getString(1);
                    // The category id indexes the 30-slot score array directly, so ids from the
                    // database must lie in 0..29 or this throws ArrayIndexOutOfBoundsException.
                    newData.Score=decryptScore(encryptedScoreString[newData.id]);
                    // An "NA" row still uses its cursor position and its score slot; it is only
                    // left out of the list.
                    if (!newData.getTitle().equals("NA"))   //Ignore NA category, if present in categories list
                        listMyData.add(newData);
                }
            }
            cur.close();
        }
        myDbHelper.close();
        return listMyData;
    }

    //To load Scores from device file
    void loadScores(){
        int i=0;
        Log.d("Trivial","loadScores method");
        SharedPreferences sharedPref = getSharedPreferences(SCORE_FILE,Context.MODE_PRIVATE);
        for (i=0;i<30;i++) {
            // A missing key falls back to the encrypted form of "0", so a category never played
            // gets the same default as an explicit zero.
            encryptedScoreString[i] = sharedPref.getString(Integer.toString(scoreKey(i)), AES.encryptString("0","SECRETKEY"));
            Log.d("Trivial", "encryptedScoreString[" + Integer.toString(i) + "]=" + encryptedScoreString[i]);
        }
        // Reads the plain keys "0" to "199" for logging only. Only keys that 189-7*i also produces
        // are score slots.
        for (i=0;i<20*10;i++)   //for printing scores
        {
            String result = sharedPref.getString(Integer.toString(i), AES.encryptString("0","SECRETKEY"));
            Log.d("Trivial", "encryptedScore[" + Integer.toString(i) + "]=" + result);
        }
    }

    //To obtain decrypted score from a given encrypted score
    private int decryptScore(String myEncryptedScore) //use this method for getting the latest score
    {
        //first we decrypt the string
        String result=AES.decryptString(myEncryptedScore,"SECRETKEY");
        //then parse the string to integer number
        int number= Integer.parseInt(result);
        Log.d("Trivial", "Decrypted Score: "+number);
        return number;
    }

    private int scoreKey(int number)
    {
        // Maps a score slot to its preference key, 189 minus 7 per slot: slot 0 uses "189", slot 1
        // "182", and slot 29 "-14", so slots 28 and 29 use negative keys.
        return 189-7*number;   //Eg for 27 will return 0, for 0 will return 189
    }


    //A single row of the score list: category title, score and id
    class Category {
        private String Title;//private to use an abstraction and hide attributes
        private int Score;
        private int id;

        public String getTitle() {
            return Title;
        }
        public int getScore(){return Score;}

        public void setScore(int s){this.Score=s;}

        public int getId() { return id; }
    }

    private class MyAdapter extends ArrayAdapter<Category> { //the custom adapter we are using, it inherits from array adapter

        private ArrayList<Category> items; //an array named items

        public MyAdapter(Context context, int textViewResourceId, ArrayList<Category> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.score_item, null);//a new row view is inflated every time

            TextView tvTopic = (TextView) v.findViewById(R.id.category_item);//here we link the above defined TextViews with our own
            TextView tvCorrect = (TextView) v.findViewById(R.id.score_item_tv);//same as above

            tvTopic.setText(items.get(position).Title);
            tvCorrect.setText(Integer.toString(items.get(position).Score));//assign a value to Textviews set in them the values
            // defined in the listdata (a list of all the categories)
            return v; //important return v which contains the desired inflated view
        }

    }
}
