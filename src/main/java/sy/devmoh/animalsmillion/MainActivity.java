/*
 * Hosts every quiz screen in one content frame and holds the state those screens share: the
 * current question number, the lifeline and shake flags, five MediaPlayer sounds and the
 * preferences store. Screens switch by calling showFragment with a number and an optional string
 * array that becomes the new fragment's "extra" argument. On first launch it reads three bundled
 * JSON files, stores a shuffled index order for each in preferences, then parses those stored
 * orders into jsonArrays; advanceCounter walks a per-list position that persists across sessions.
 * It also loads a banner and an interstitial ad with a content-rating extra.
 */
package sy.devmoh.animalsmillion;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.quiz.question.AudienceFragment;
import app.quiz.question.MenuFragment;
import app.quiz.question.QuestionFragment;
import app.quiz.question.ScoreFragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity {

    public Boolean[] flags = {false, false, false, false};
    /**
     * Cleared by ScoreFragment's next button; while true, ScoreFragment's back button adds a
     * seventh marker entry to the data it passes on.
     */
    public Boolean lifelineUsed = false;
    /**
     * Set to ask ScoreFragment for a one-time shake of the current question; ScoreFragment clears
     * it after starting the animation.
     */
    public Boolean pendingShake = false;
    /**
     * Question number from 1 to 15; ScoreFragment uses it directly as an index into its question
     * views.
     */
    public int currentQuestion = 1;


    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public AdView adView;

    public MediaPlayer clickSound, trueSound, falseSound, helpSound, backgroundMusic;
    /**
     * Maps 0 to the menu, 1 to a question, 2 to the score ladder and 3 to the audience screen; for
     * 1 to 3 a non-null extra is wrapped in a Bundle under the key "extra", which ScoreFragment
     * reads back by that key. The menu never gets arguments. The new fragment replaces whatever is
     * in content_frame, and commit() schedules the change rather than running it immediately.
     */
    public void showFragment(int fragmentnum, String[] extra) {
        Fragment fragment = null;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (fragmentnum == 0) {
            fragment = new MenuFragment();
        } else if (fragmentnum == 1) {
            fragment = new QuestionFragment();
            if (null != extra)
            {
                Bundle bundle = new Bundle(1);
                bundle.putStringArray("extra", extra);
                fragment.setArguments(bundle);
            }
        } else if (fragmentnum == 2) {
            fragment = new ScoreFragment();
            if (null != extra)
            {
                Bundle bundle = new Bundle(1);
                bundle.putStringArray("extra", extra);
                fragment.setArguments(bundle);
            }
        } else if (fragmentnum == 3) {
            fragment = new AudienceFragment();
            if (null != extra)
            {
                Bundle bundle = new Bundle(1);
                bundle.putStringArray("extra", extra);
                fragment.setArguments(bundle);
            }
        }

        fragmentTransaction.replace(R.id.content_frame, fragment);
        // commit the transaction
        fragmentTransaction.commit();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adView = findViewById(R.id.adView);


        clickSound = MediaPlayer.create(this, R.raw.click);
        trueSound = MediaPlayer.create(this, R.raw.truee);
        falseSound = MediaPlayer.create(this, R.raw.falsee);
        helpSound = MediaPlayer.create(this, R.raw.help);
        backgroundMusic = MediaPlayer.create(this, R.raw.starr);
        // Looping makes the background track repeat until it is stopped.
        backgroundMusic.setLooping(true);

        // commit() only schedules the menu, so its views are built after the rest of onCreate has
        // run.
        showFragment(0, null);

        //initialize the SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //save shuffled index
        if (prefs.getString("list2", "").length() < 5)
        {
            // A missing key reads as an empty string of length 0, so on first launch all three
            // orders are generated; a stored order of two or more indexes, such as "[1,0]", is
            // already 5 characters and skips this block. Only list2 is checked, so the three lists
            // are treated as created together.
            try {
                JSONArray list1 = new JSONArray(readRawJson(1));
                // Only each file's length is used here: the stored order holds indexes into that
                // file, not the questions themselves.
                saveShuffledOrder(list1.length(), "list1");
                JSONArray list2 = new JSONArray(readRawJson(2));
                saveShuffledOrder(list2.length(), "list2");
                JSONArray list3 = new JSONArray(readRawJson(3));
                saveShuffledOrder(list3.length(), "list3");

            } catch (JSONException e) {
                // A parse failure is only logged; lists saved before the failing file keep their
                // new order.
                e.printStackTrace();
            }
        }

        // Each slot holds a shuffled index order, not question data; if parsing throws, the
        // failing slot and those after it stay null.
        jsonArrays = new JSONArray[3];
        try
        {
            jsonArrays[0] = new JSONArray(prefs.getString("list1", ""));
            jsonArrays[1] = new JSONArray(prefs.getString("list2", ""));
            jsonArrays[2] = new JSONArray(prefs.getString("list3", ""));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Hardware volume keys then adjust the music stream, the one the MediaPlayer sounds play
        // on by default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // initialize the SDK
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // initialization completed
            }
        };

        MobileAds.initialize(this, listener);

        // Load the ad
        adView = findViewById(R.id.adView);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        Bundle extras = new Bundle();
        // The "max_ad_content_rating" extra of "T" caps the content rating of served ads; the same
        // request is used for the banner and the interstitial.
        extras.putString("max_ad_content_rating", "T");
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adRequest = builder.build();
        adView.loadAd(adRequest);
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Builds 0..size-1, shuffles it and saves it as a JSON array string under listname; for
     * example size 3 may store "[2,0,1]", and size 0 stores "[]". apply() writes to disk
     * asynchronously but updates the in-memory preferences at once, which onCreate relies on when
     * it parses the lists right after.
     */
    public final void saveShuffledOrder(int size, String listname)
    {
        ArrayList<Integer> orginalList = new ArrayList<>();
        for (int i = 0; i < size; i++)
        {
            orginalList.add(i);
        }
        Collections.shuffle(orginalList);
        JSONArray newarray = new JSONArray();
        for (int i = 0; i < orginalList.size(); i++)
        {
            try
            {
                // Putting at ascending indexes fills the array in the shuffled order.
                newarray.put(i, orginalList.get(i));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        prefs.edit().putString(listname, newarray.toString()).apply();
    }


    public JSONArray[] jsonArrays;

    //read and return the current json position and update the sp number
    public int advanceCounter(int index) {
        // Returns the stored position for list 1, 2 or 3 and saves the next one, wrapping to 0 at
        // json_size minus 1 (size 20 when none is stored). For example num1 = 5 returns 5 and
        // stores 6; num1 = 19 with size 20 returns 19 and stores 0. Any other index returns 0 and
        // changes nothing.
        int currentPosition = 0;
        if (index == 1)
        {
            currentPosition = prefs.getInt("num1", 0);
            // Using >= also resets a stored position at or past the last index, not just one equal
            // to it.
            if (currentPosition >= (prefs.getInt("json_size1",20) - 1))
            {
                prefs.edit().putInt("num1", 0).apply();
            } else {
                prefs.edit().putInt("num1", prefs.getInt("num1", 0) + 1).apply();
            }
        } else if (index == 2)
        {
            currentPosition = prefs.getInt("num2", 0);
            if (currentPosition >= (prefs.getInt("json_size2",20) - 1))
            {
                prefs.edit().putInt("num2", 0).apply();
            } else {
                prefs.edit().putInt("num2", prefs.getInt("num2", 0) + 1).apply();
            }
        } else if (index == 3)
        {
            currentPosition = prefs.getInt("num3", 0);
            if (currentPosition >= (prefs.getInt("json_size3",20) - 1))
            {
                prefs.edit().putInt("num3", 0).apply();
            } else {
                prefs.edit().putInt("num3", prefs.getInt("num3", 0) + 1).apply();
            }
        }

        return currentPosition;
    }


    public SharedPreferences prefs;

    /**
     * Reads the whole raw resource jsondata1, jsondata2 or jsondata3 as UTF-8 text, copying up to
     * 1024 chars at a time into a StringWriter; on an IOException the text read so far is
     * returned.
     */
    public String readRawJson(int numberFile)
    {
        InputStream inputStream = null;
        if (numberFile == 1)
        {
            inputStream = getResources().openRawResource(R.raw.jsondata1);
        }
        else if (numberFile == 2)
        {
            inputStream = getResources().openRawResource(R.raw.jsondata2);
        }
        else if (numberFile == 3)
        {
            inputStream = getResources().openRawResource(R.raw.jsondata3);
        }

        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream whether or not reading succeeded.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        return writer.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the looping music when the activity leaves the foreground, calling stop() only
        // while it is actually playing.
        if((null != backgroundMusic) && backgroundMusic.isPlaying()) {
            backgroundMusic.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same guard as onPause; by this point the music has normally been stopped already.
        if((null != backgroundMusic) && backgroundMusic.isPlaying()) {
            backgroundMusic.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All five players are released here; none may be used afterwards, since a released
        // MediaPlayer cannot be started again.
        clickSound.release();
        trueSound.release();
        falseSound.release();
        helpSound.release();
        backgroundMusic.release();
    }
}
