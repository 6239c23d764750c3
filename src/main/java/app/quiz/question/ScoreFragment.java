/*
 * Shows the question ladder screen: fifteen numbered views, with the one for the activity's
 * current question highlighted and, when the activity has flagged it, shaken. It reads and writes
 * shared state on MainActivity (currentQuestion, pendingShake, lifelineUsed, the click sound) and
 * navigates only through activity.showFragment. Whether a string array arrived under the "extra"
 * argument decides the controls: with it, the back button returns to the question fragment
 * carrying that data and the hardware back key asks before leaving; without it, the back button is
 * hidden and the back key goes straight to the menu. A click sound plays on each action unless the
 * "sound" preference is false.
 */
package app.quiz.question;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sy.devmoh.animalsmillion.MainActivity;
import sy.devmoh.animalsmillion.R;

public class ScoreFragment extends Fragment{

    public MainActivity activity;
    public ImageButton backButton, nextButton;
    /**
     * Sized 16 so a question number from 1 to 15 is its own index; slot 0 is never filled, so
     * activity.currentQuestion must stay within 1..15 when this view is created.
     */
    public TextView[] questionViews = new TextView[16];
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.score_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Default preferences of the app, the same store MainActivity reads the "sound" and list
        // keys from.
        prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        questionViews[1] = view.findViewById(R.id.qus1);
        questionViews[2] = view.findViewById(R.id.qus2);
        questionViews[3] = view.findViewById(R.id.qus3);
        questionViews[4] = view.findViewById(R.id.qus4);
        questionViews[5] = view.findViewById(R.id.qus5);
        questionViews[6] = view.findViewById(R.id.qus6);
        questionViews[7] = view.findViewById(R.id.qus7);
        questionViews[8] = view.findViewById(R.id.qus8);
        questionViews[9] = view.findViewById(R.id.qus9);
        questionViews[10] = view.findViewById(R.id.qus10);
        questionViews[11] = view.findViewById(R.id.qus11);
        questionViews[12] = view.findViewById(R.id.qus12);
        questionViews[13] = view.findViewById(R.id.qus13);
        questionViews[14] = view.findViewById(R.id.qus14);
        questionViews[15] = view.findViewById(R.id.qus15);

        backButton = view.findViewById(R.id.btn_back);
        nextButton = view.findViewById(R.id.btn_next1);
        // The cast requires the host to be MainActivity; its fields are read right below, so the
        // fragment must be attached when its view is created.
        activity = (MainActivity) getActivity();

        // From API 21 the theme-aware getDrawable overload is used; older releases only offer the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            questionViews[activity.currentQuestion].setBackground(getResources().getDrawable(R.drawable.select_qus, view.getContext().getTheme()));
        } else
        {
            questionViews[activity.currentQuestion].setBackground(getResources().getDrawable(R.drawable.select_qus));
        }

        if (activity.pendingShake)
        {
            // Rotates through 0, +20, 0, -20 and 0 degrees in 200 ms; setRepeatCount(4) gives five
            // passes, about one second of shaking in all.
            ObjectAnimator shake = ObjectAnimator.ofFloat(questionViews[activity.currentQuestion], "rotation", 0.0f, 20.0f, 0.0f, -20.0f, 0.0f);
            shake.setRepeatCount(4);
            shake.setDuration(200L);
            shake.start();

            // Cleared so the shake plays once per request, not again whenever this view is
            // rebuilt.
            activity.pendingShake = false;
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("sound", true)) {activity.clickSound.start();}
                // Resets the lifeline flag before moving on; the question fragment is shown with
                // no arguments.
                activity.lifelineUsed = false;
                activity.showFragment(1, null);
            }
        });

        if (getArguments() != null)
        {
            // A seven-entry array leaves the player no way forward: next is hidden and back passes
            // on only the first six entries. Any other length keeps next visible; either way the
            // array must hold at least six entries or the copies below throw
            // ArrayIndexOutOfBoundsException.
            if (getArguments().getStringArray("extra").length == 7)
            {
                nextButton.setVisibility(View.INVISIBLE);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Arguments are read again at click time rather than captured; for example
                        // a seven-entry extra yields entries 0 to 5 here and its seventh entry is
                        // dropped.
                        String[] extraArray = new String[6];
                        extraArray[0] = getArguments().getStringArray("extra")[0];
                        extraArray[1] = getArguments().getStringArray("extra")[1];
                        extraArray[2] = getArguments().getStringArray("extra")[2];
                        extraArray[3] = getArguments().getStringArray("extra")[3];
                        extraArray[4] = getArguments().getStringArray("extra")[4];
                        extraArray[5] = getArguments().getStringArray("extra")[5];
                        activity.showFragment(1, extraArray);
                        if (prefs.getBoolean("sound", true)) {activity.clickSound.start();}
                    }
                });
            } else {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] extraArray = new String[7];
                        extraArray[0] = getArguments().getStringArray("extra")[0];
                        extraArray[1] = getArguments().getStringArray("extra")[1];
                        extraArray[2] = getArguments().getStringArray("extra")[2];
                        extraArray[3] = getArguments().getStringArray("extra")[3];
                        extraArray[4] = getArguments().getStringArray("extra")[4];
                        extraArray[5] = getArguments().getStringArray("extra")[5];
                        // The seventh slot stays null unless activity.lifelineUsed is true, in
                        // which case it holds a fixed marker string.
                        if (activity.lifelineUsed){extraArray[6] = "123";}
                        activity.showFragment(1, extraArray);
                        if (prefs.getBoolean("sound", true)) {activity.clickSound.start();}
                    }
                });
            }
        } else {
            // With no extra data there is nothing to return to, so back is hidden and only next
            // navigates.
            backButton.setVisibility(View.INVISIBLE);
        }

        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key-down is consumed; other keys, such as volume, fall through.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                   if (keyCode == KeyEvent.KEYCODE_BACK) {
                       // With arguments, a confirmation dialog decides what happens; without them
                       // the back key opens the menu at once.
                       if (getArguments() != null) {

                           View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.ask_dialog, null);
                           AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                           builder.setView(dialogView);
                           builder.setCancelable(true);
                           final AlertDialog dialog = builder.create();
                           TextView tv = dialogView.findViewById(R.id.ask_tv);
                           Button btnClose = dialogView.findViewById(R.id.ask_btn_close);
                           Button btnBack = dialogView.findViewById(R.id.ask_btn_back);

                           // ask_btn_back only dismisses the dialog, keeping the player on this
                           // screen.
                           btnBack.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   dialog.dismiss();
                                   if (prefs.getBoolean("sound", true)) {activity.clickSound.start();}
                               }
                           });
                           // ask_btn_close dismisses the dialog first, then replaces this fragment
                           // with the menu.
                           btnClose.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   dialog.dismiss();
                                   activity.showFragment(0, null);
                                   if (prefs.getBoolean("sound", true)) {activity.clickSound.start();}
                               }
                           });

                           // A transparent window background lets only the ask_dialog layout's own
                           // background show around its content.
                           dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                           dialog.show();

                           if (prefs.getBoolean("sound", true)) {activity.clickSound.start();}
                       } else {
                           activity.showFragment(0, null);
                       }
                       // Returning true consumes the back press in both branches, so the
                       // activity's default back handling never runs for it.
                       return true;
                   }
                }
                return false;
            }
        });

    }

}
