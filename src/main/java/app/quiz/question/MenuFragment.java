/*
 * Drives the main menu. Each time its view is created, it resets the activity's game state and
 * starts the background music if the "music" preference allows it. It also wires the start, store,
 * exit and optional edit-ads buttons and the music and sound toggles. Both toggles store a boolean
 * in the default shared preferences, with true when unset, and tint their button green for on and
 * red for off. Each click sound checks "sound" at click time. The back key opens a confirm-exit
 * dialog, and any other key press calls showFragment(0, null).
 */
package app.quiz.question;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import sy.devmoh.animalsmillion.MainActivity;
import sy.devmoh.animalsmillion.R;

public class MenuFragment extends Fragment {

    /**
     * The activity is cast and cached once in onViewCreated, and every listener below works
     * through this field.
     */
    public MainActivity activity;
    public SharedPreferences prefs;
    public ImageButton musicButton, soundButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        activity = ((MainActivity) getActivity());
        // Resetting here means each return to the menu starts a new run at question 1, with all
        // four flags false and the lifeline and shake markers cleared.
        activity.currentQuestion = 1;
        activity.flags = new Boolean[]{false, false, false, false};
        activity.lifelineUsed = false;
        activity.pendingShake = false;
        prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        musicButton = view.findViewById(R.id.btn_music);
        soundButton = view.findViewById(R.id.btn_sound);

        Button start = view.findViewById(R.id.btn_star);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getBoolean falls back to true, so a new install plays click sounds until the
                // user turns them off.
                if (prefs.getBoolean("sound", true))
                    activity.clickSound.start();
                activity.showFragment(2, null);
            }
        });

        Button store = view.findViewById(R.id.btn_google);
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("sound", true))
                    activity.clickSound.start();
                final String appPackageName = view.getContext().getPackageName();
                try {
                    // The market URI opens a store app when one is installed; if no activity can
                    // handle it, ActivityNotFoundException triggers the web store address for the
                    // same package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + view.getContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Read from the activity's own prefs field, not the fragment's default preferences; the
        // edit-ads button stays hidden unless this flag is true.
        boolean euro = activity.prefs.getBoolean("euro",false);
        if (euro){
            Button editAds = view.findViewById(R.id.btn_edit_ads);
            editAds.setVisibility(View.VISIBLE);
            editAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        Button exit = view.findViewById(R.id.btn_out);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                if (prefs.getBoolean("sound", true))
                    activity.clickSound.start();
            }
        });

        // Music restarts each time the menu view is created if the preference allows it, and the
        // button tint shows the stored state.
        if (prefs.getBoolean("music", true)) {
            activity.backgroundMusic.start();
            // getColor(int, Theme) exists only from API 23 (M); older devices use the one-argument
            // form and the ViewCompat tint helper.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                musicButton.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.color_green, view.getContext().getTheme())));
            } else
                ViewCompat.setBackgroundTintList(musicButton, ColorStateList
                        .valueOf(getResources()
                                .getColor(R.color.color_green)));
        } else {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                musicButton.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.color_red, view.getContext().getTheme())));
            } else
                ViewCompat.setBackgroundTintList(musicButton, ColorStateList
                        .valueOf(getResources()
                                .getColor(R.color.color_red)));
        }
        if (prefs.getBoolean("sound", true)) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                soundButton.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.color_green, view.getContext().getTheme())));
            } else
                ViewCompat.setBackgroundTintList(soundButton, ColorStateList
                        .valueOf(getResources()
                                .getColor(R.color.color_green)));
        } else {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                soundButton.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.color_red, view.getContext().getTheme())));
            } else
                ViewCompat.setBackgroundTintList(soundButton, ColorStateList
                        .valueOf(getResources()
                                .getColor(R.color.color_red)));
        }

        // Flips the stored "music" flag and starts or pauses the music to match. On M and above it
        // tints and returns early; on older devices it falls through to the ViewCompat call with
        // the chosen color.
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int color;
                if (prefs.getBoolean("music", true)) {
                    // Pauses only when the player is playing, so a player that is already stopped
                    // is left alone.
                    if (activity.backgroundMusic.isPlaying()) activity.backgroundMusic.pause();
                    // apply() updates the in-memory value at once and writes to disk in the
                    // background, so the next getBoolean already sees the new value.
                    prefs.edit().putBoolean("music", false).apply();
                    color = R.color.color_red;
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        musicButton.setBackgroundTintList(ColorStateList.valueOf(
                                getResources().getColor(color, view.getContext().getTheme())));
                        return;
                    }
                } else {
                    activity.backgroundMusic.start();
                    prefs.edit().putBoolean("music", true).apply();
                    color = R.color.color_green;
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        musicButton.setBackgroundTintList(ColorStateList.valueOf(
                                getResources().getColor(color, view.getContext().getTheme())));
                        return;
                    }
                }
                ViewCompat.setBackgroundTintList(musicButton, ColorStateList.valueOf(getResources().getColor(color)));
            }
        });

        // Changes only the preference and the tint; every click sound reads "sound" when it fires,
        // so the change takes effect at once.
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int color;
                if (prefs.getBoolean("sound", true)) {
                    prefs.edit().putBoolean("sound", false).apply();
                    color = R.color.color_red;
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        soundButton.setBackgroundTintList(ColorStateList.valueOf(
                                getResources().getColor(color, view.getContext().getTheme())));
                        return;
                    }
                } else {
                    prefs.edit().putBoolean("sound", true).apply();
                    color = R.color.color_green;
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        soundButton.setBackgroundTintList(ColorStateList.valueOf(
                                getResources().getColor(color, view.getContext().getTheme())));
                        return;
                    }
                }
                ViewCompat.setBackgroundTintList(soundButton, ColorStateList.valueOf(getResources().getColor(color)));
            }
        });

        // Focus is needed for the key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        LayoutInflater li = LayoutInflater.from(getContext());
                        // Inflated with no parent because the dialog owns this view once setView
                        // is called.
                        View dialog = li.inflate(R.layout.ask_dialog, null);
                        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                        alert.setView(dialog);
                        // Cancelable lets the back key or a touch outside the dialog close it
                        // without choosing.
                        alert.setCancelable(true);
                        // Built before the listeners so they can dismiss it through the final
                        // reference b.
                        final AlertDialog b = alert.create();
                        Button cancel = dialog.findViewById(R.id.ask_btn_back);
                        Button yes = dialog.findViewById(R.id.ask_btn_close);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                b.dismiss();
                                if (prefs.getBoolean("sound", true))
                                    activity.clickSound.start();
                            }
                        });
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                b.dismiss();
                                // Confirming dismisses the dialog and then finishes the activity.
                                activity.finish();
                                if (prefs.getBoolean("sound", true))
                                    activity.clickSound.start();
                            }
                        });
                        // The transparent window background lets only the inflated layout's own
                        // background show.
                        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        b.show();
                        // Plays one click when the dialog opens, separate from the click of either
                        // dialog button.
                        if (prefs.getBoolean("sound", true))
                            activity.clickSound.start();
                        // Returns false although the dialog was opened, so the event is reported
                        // as unhandled.
                        return false;
                    } else {
                        // Any key press other than back switches to screen 0 with no arguments.
                        activity.showFragment(0, null);
                        return false;
                    }

                }
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the view, so attachToRoot stays false.
        return inflater.inflate(R.layout.main_fragment, container, false);
    }
}
