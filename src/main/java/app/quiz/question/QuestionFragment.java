/*
 * Runs one quiz question screen: on view creation it either loads a fresh question from one of
 * three raw JSON tiers chosen by activity.currentQuestion, or rebuilds a shown question from the
 * "extra" string array argument. Each answer button compares its slot number with correctAnswer,
 * then either shakes and moves on through activity.showFragment or ends the run and turns the next
 * button into a way back. The three lifeline buttons share one click listener that locks the
 * buttons, spins the pressed one for 700 ms and leaves a separate AnimatorListenerAdapter to
 * finish the lifeline and unlock them. Lifeline use is shared with the activity through
 * activity.flags and activity.lifelineUsed, so a recreated fragment can hide spent lifelines and
 * re-apply the fifty-fifty.
 */
package app.quiz.question;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sy.devmoh.animalsmillion.MainActivity;
import sy.devmoh.animalsmillion.R;

public class QuestionFragment extends Fragment {

    /**
     * Host activity, cast in onViewCreated; it is null until then, and every listener here reads
     * game state and sounds from it.
     */
    public MainActivity activity;
    public Random random;
    public TextView questionView;
    public Button answer1Button, answer2Button, answer3Button, answer4Button;
    public ImageButton offButton, nextButton, listButton, audienceButton, fiftyButton, requestButton;
    public SharedPreferences prefs;
    public LinearLayout helpLayout;
    /**
     * correctAnswer is the 1-based slot (1 to 4) holding the right answer, picked randomly by
     * showAnswers or parsed from the restored arguments; selectedHelp is the lifeline tapped last
     * (1 request, 2 fifty-fifty, 3 audience).
     */
    public int correctAnswer, selectedHelp = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.question_fragment, container, false);
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        questionView = view.findViewById(R.id.qusView);
        answer1Button = view.findViewById(R.id.btn_ans1);
        answer2Button = view.findViewById(R.id.btn_ans2);
        answer3Button = view.findViewById(R.id.btn_ans3);
        answer4Button = view.findViewById(R.id.btn_ans4);
        nextButton = view.findViewById(R.id.btn_next);
        listButton = view.findViewById(R.id.btn_list);
        offButton = view.findViewById(R.id.btn_off);
        requestButton = view.findViewById(R.id.btn_requs);
        fiftyButton = view.findViewById(R.id.btn_50);
        audienceButton = view.findViewById(R.id.btn_audience);
        // The cast throws if the fragment is hosted by any other activity type.
        activity = (MainActivity) getActivity();
        random = new Random();
        JSONArray questions = null;
        JSONObject questionObject = null;
        int questionNo = 0;
        helpLayout = view.findViewById(R.id.layout_help);
        prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        // Listeners can be attached before correctAnswer is known because each one reads
        // correctAnswer only when clicked.
        setAnswerClickListener(1, answer1Button);
        setAnswerClickListener(2, answer2Button);
        setAnswerClickListener(3, answer3Button);
        setAnswerClickListener(4, answer4Button);
        // No arguments means a new question must be drawn; arguments mean the screen is rebuilt
        // from a snapshot of a shown question.
        if (this.getArguments() == null)
        {
        try {
            // Questions 1-5 come from raw JSON 1, 6-10 from JSON 2 and 11-15 from JSON 3; for
            // example currentQuestion 7 reads file 2 and takes its question index from
            // jsonArrays[1] at the position advanceCounter(2) returns.
            if (activity.currentQuestion <= 5) {
                questions = new JSONArray(activity.readRawJson(1));
                // The question index comes from jsonArrays[0], not from the file's own order, so
                // the order in which tier-1 questions appear is set by that array.
                questionNo = activity.jsonArrays[0].getInt(activity.advanceCounter(1));
                //Save the JSON's size in sharedPreferences while it still has the default value
                if(activity.prefs
                        .getInt("json_size1", 20) == 20)
                activity.prefs.edit().putInt("json_size1", questions.length()).apply();
            }
            else if(activity.currentQuestion <= 10) {
                questions = new JSONArray(activity.readRawJson(2));
                questionNo = activity.jsonArrays[1].getInt(activity.advanceCounter(2));
                //Save the JSON's size in sharedPreferences while it still has the default value
                if(activity.prefs
                                .getInt("json_size2", 20) == 20)
                    activity.prefs.edit().putInt("json_size2", questions.length()).apply();
            }
            else if(activity.currentQuestion <= 15) {
                questions = new JSONArray(activity.readRawJson(3));
                questionNo = activity.jsonArrays[2].getInt(activity.advanceCounter(3));
                //Save the JSON's size in sharedPreferences while it still has the default value
                if(activity.prefs.getInt("json_size3", 20) == 20)
                    activity.prefs.edit().putInt("json_size3", questions.length()).apply();
            }
            // questionNo must be a valid index into the tier's array, and the object is expected
            // to carry qus, ans, err1, err2 and err3 strings.
            questionObject = questions.getJSONObject(questionNo);
            questionView.setText(questionObject.getString("qus"));
            // Besides filling the buttons, showAnswers picks the random slot for the correct
            // answer and stores it in correctAnswer.
            showAnswers(questionObject.getString("ans"), questionObject.getString("err1"),
                    questionObject.getString("err2"), questionObject.getString
                            ("err3"));
        }
        catch (JSONException e)
        {
            // On malformed JSON the error is only logged, leaving the question text and buttons as
            // inflated.
            e.printStackTrace();
        }}
        else//When the Arguments isn't null keep the current appearance of the layout(like the
            // displayed question).
        {
            // Snapshot layout: [0] question text, [1] to [4] the four button texts, [5] the
            // correct slot as a decimal string; the list button sends a seventh entry, the answer
            // path sends only six.
            String extra[] = this.getArguments().getStringArray("extra");
            questionView.setText(extra[0]);
            answer1Button.setText(extra[1]);
            answer2Button.setText(extra[2]);
            answer3Button.setText(extra[3]);
            answer4Button.setText(extra[4]);
            correctAnswer = Integer.parseInt(extra[5]);
            // A seven-entry snapshot is restored in its locked state: correct slot highlighted,
            // answers not clickable, lifelines and list hidden, next button shown.
            if(this.getArguments().getStringArray("extra").length == 7)
            {
                setCorrectBackground();
                answer1Button.setClickable(false);
                answer2Button.setClickable(false);
                answer3Button.setClickable(false);
                answer4Button.setClickable(false);
                nextButton.setVisibility(View.VISIBLE);
                helpLayout.setVisibility(View.INVISIBLE);
                listButton.setVisibility(View.INVISIBLE);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The next button forwards the first six snapshot entries, dropping the
                        // seventh, to fragment index 2.
                        String[] questionData = new String[6];//Collect the data of the current
                        // question
                        String[] extary = getArguments().getStringArray("extra");
                        questionData[0] = extary[0]; questionData[1] = extary[1];
                        questionData[2] = extary[2]; questionData[3] = extary[3];
                        questionData[4] = extary[4]; questionData[5] = extary[5];
                        activity.showFragment(2, questionData);
                        if (prefs.getBoolean("sound", true))
                        activity.clickSound.start();
                    }
                });
            }
            // lifelineUsed, set by hideTwoWrongAnswers, makes the restored screen hide two wrong
            // answers again; the slots are drawn afresh, so they need not be the ones hidden
            // before.
            if(activity.lifelineUsed)
                hideTwoWrongAnswers();//Re-apply the used fifty-fifty lifeline.
        }
        // flags[0], flags[1] and flags[2] mark the request, fifty-fifty and audience lifelines as
        // spent, so they stay hidden each time the fragment is recreated.
        if (activity.flags[0]) {
            requestButton.setVisibility(View.INVISIBLE);
        }
        if (activity.flags[1]) {
            fiftyButton.setVisibility(View.INVISIBLE);
        }
        if (activity.flags[2]) {
            audienceButton.setVisibility(View.INVISIBLE);
        }
        // The off button asks for confirmation in a custom dialog before leaving to fragment index
        // 0.
        offButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                final View popupView = inflater.inflate(R.layout.ask_dialog, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setView(popupView);
                // Cancelable, so the system back key or a tap outside dismisses the dialog with no
                // action.
                dialog.setCancelable(true);
                AlertDialog alertDialog = dialog.create();
                Button close = popupView.findViewById(R.id.ask_btn_close);
                Button back = popupView.findViewById(R.id.ask_btn_back);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        if (prefs.getBoolean("sound", true))
                        activity.clickSound.start();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        activity.showFragment(0, null);
                        if (prefs.getBoolean("sound", true))
                        activity.clickSound.start();
                    }
                });
                // A transparent window background lets the ask_dialog layout supply the dialog's
                // visible shape.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                if (prefs.getBoolean("sound", true))
                activity.clickSound.start();
            }
        });
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seven slots with the last left null; that extra length is what the restored
                // fragment tests to show the locked layout.
                String[] questionData = new String[7];//Collect the data of the current question
                questionData[0] = questionView.getText().toString();
                questionData[1] = answer1Button.getText().toString();
                questionData[2] = answer2Button.getText().toString();
                questionData[3] = answer3Button.getText().toString();
                questionData[4] = answer4Button.getText().toString();
                questionData[5] = String.valueOf(correctAnswer);
                activity.showFragment(2, questionData);
                if (prefs.getBoolean("sound", true))
                activity.clickSound.start();
            }
        });
        // One listener serves all three lifeline buttons; the view id selects the lifeline, and an
        // id matching none of them would reuse the previous selectedHelp.
        View.OnClickListener HelpClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.btn_requs) {
                    selectedHelp = 1;
                } else if (v.getId() == R.id.btn_50) {
                    selectedHelp = 2;
                } else if (v.getId() == R.id.btn_audience) {
                    selectedHelp = 3;
                }
                if (selectedHelp == 1) {
                    // Help, off and list buttons are locked for the 700 ms spin so no second
                    // lifeline or navigation starts mid-animation; each lifeline's listener
                    // unlocks them in onAnimationEnd.
                    setHelpButtonsClickable(false);
                    requestButton.animate().rotation(1000).setDuration(700)
                            .setListener(new RequestHelpAnimListener(QuestionFragment.this));
                        // Unlike the other two lifelines, this one is marked spent at click time
                        // rather than when its animation ends.
                        activity.flags[0] = true;
                } else if (selectedHelp == 2) {
                    setHelpButtonsClickable(false);
                    fiftyButton.animate().rotation(1000).setDuration(700)
                            .setListener(new FiftyHelpAnimListener(QuestionFragment.this));
                } else if (selectedHelp == 3) {
                    setHelpButtonsClickable(false);
                    //Animate getting the audience help and show that Fragment
                    String[] questionData = new String[6];//Collect the data of the current
                    // question
                    questionData[0] = questionView.getText().toString();
                    // The snapshot is taken now, at click time, and held by the audience listener
                    // until the spin finishes.
                    questionData[1] = answer1Button.getText().toString();
                    questionData[2] = answer2Button.getText().toString();
                    questionData[3] = answer3Button.getText().toString();
                    questionData[4] = answer4Button.getText().toString();
                    questionData[5] = String.valueOf(correctAnswer);
                    audienceButton.animate().rotation(1000).setDuration(700)
                            .setListener(new AudienceHelpAnimListener(
                            QuestionFragment.this
                            , questionData));
                }
            }
        };
        requestButton.setOnClickListener(HelpClick);
        fiftyButton.setOnClickListener(HelpClick);
        audienceButton.setOnClickListener(HelpClick);
        //Listen to the device buttons and navigation buttons.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are acted on, so each press is handled once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Back shows the same quit confirmation as the off button.
                        case KeyEvent.KEYCODE_BACK:
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            final View popupView = inflater.inflate(R.layout.ask_dialog, null);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                            dialog.setView(popupView);
                            dialog.setCancelable(true);
                            AlertDialog alertDialog = dialog.create();
                            Button close = popupView.findViewById(R.id.ask_btn_close);
                            Button back = popupView.findViewById(R.id.ask_btn_back);
                            back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    if (prefs.getBoolean("sound", true))
                                    activity.clickSound.start();
                                }
                            });
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    activity.showFragment(0, null);
                                    if (prefs.getBoolean("sound", true))
                                    activity.clickSound.start();
                                }
                            });
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color
                                    .TRANSPARENT));
                            alertDialog.show();
                            if (prefs.getBoolean("sound", true))
                            activity.clickSound.start();
                            break;
                        // Volume keys are ignored here and fall through to the system.
                        case KeyEvent.KEYCODE_VOLUME_UP:
                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                            break;
                        // Any other key leaves to fragment index 0 without asking for
                        // confirmation.
                        default:
                            activity.showFragment(0, null);
                            break;

                    }
                }
                // Returning false leaves every key event unconsumed, so the system still processes
                // it after this handler.
                return false;
            }
        });
    }

    /**
     * Static entry point through which FiftyHelpAnimListener applies the lifeline to a given
     * fragment.
     */
    public static void applyFiftyFifty(QuestionFragment fragment) {
        fragment.hideTwoWrongAnswers();
    }

    /**
     * answerNumber is the 1-based slot of answerView; comparing it with correctAnswer at click
     * time decides right or wrong.
     */
    public final void setAnswerClickListener(final int answerNumber, final Button answerView) {
        answerView.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(final View v) {
                if (correctAnswer == answerNumber) {
                    // The themed getDrawable overload exists from Lollipop; older devices use the
                    // deprecated one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        answerView.setBackground(getResources().getDrawable(R.drawable
                                .true_background, v.getContext().getTheme()));
                    } else {
                        answerView.setBackground(getResources().getDrawable(R.drawable
                                .true_background));
                    }
                    // Texts are captured before currentQuestion advances and before the animation,
                    // so the data describes the question just answered.
                    String[] questionData = new String[6];//Collect the data of the answered
                    // question
                    questionData[0] = questionView.getText().toString();
                    questionData[1] = answer1Button.getText().toString();
                    questionData[2] = answer2Button.getText().toString();
                    questionData[3] = answer3Button.getText().toString();
                    questionData[4] = answer4Button.getText().toString();
                    questionData[5] = String.valueOf(correctAnswer);
                    // Incrementing before the shake is what the end-of-animation check reads:
                    // answering question 15 makes it 16 and ends the run.
                    activity.currentQuestion++;
                    // Shake: rotate through 0, 5, 0, -5, 0 degrees over 200 ms, then repeat twice
                    // more, about 600 ms in all.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat
                            (answerView, "rotation", 0f, 5f, 0f, -5f, 0f);
                    objectAnimator.setRepeatCount(2);
                    objectAnimator.setDuration(200);
                    // Answers are locked before the animation starts so no second tap can be
                    // judged during it.
                    disableAnswerButtons(QuestionFragment.this);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Below 16 there are questions left; at 16 all fifteen are answered,
                            // so the next button becomes a back button to fragment index 0
                            // instead.
                            if(activity.currentQuestion < 16) {
                                activity.showFragment(2, questionData);
                            }
                            else {
                                nextButton.setVisibility(View.VISIBLE);
                                listButton.setVisibility(View.INVISIBLE);
                                helpLayout.setVisibility(View.INVISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    nextButton.setImageDrawable(getResources().getDrawable(R
                                            .mipmap.ic_back, (getContext()).getTheme()));
                                else
                                    nextButton.setImageDrawable(getResources().getDrawable(R
                                            .mipmap.ic_back));
                                nextButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        activity.showFragment(0, null);
                                        if (prefs.getBoolean("sound", true))
                                        activity.clickSound.start();
                                    }
                                });
                            }
                            super.onAnimationEnd(animation);
                        }
                    });
                    objectAnimator.start();
                    activity.pendingShake = true;
                    if(prefs.getBoolean("sound", true))
                    activity.trueSound.start();
                } else {
                    // A wrong answer ends the run: the tapped button gets the error background,
                    // the correct slot is highlighted, all answers are locked and the next button
                    // becomes a back button.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        answerView.setBackground(getResources().
                                getDrawable(R.drawable.error_background, v.getContext().getTheme()));
                    } else {
                        answerView.setBackground(getResources().getDrawable(R.drawable
                                .error_background));
                    }
                    nextButton.setVisibility(View.VISIBLE);
                    listButton.setVisibility(View.INVISIBLE);
                    helpLayout.setVisibility(View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        nextButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back, v
                                .getContext().getTheme()));
                    else
                        nextButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back));
                    nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.showFragment(0, null);
                            if (prefs.getBoolean("sound", true))
                            activity.clickSound.start();
                            // Leaving also shows the interstitial ad if one is loaded; otherwise
                            // it only requests a load.
                            if (activity.interstitialAd.isLoaded()) {
                                activity.interstitialAd.show();
                            } else {
                                activity.interstitialAd.loadAd(activity.adRequest);
                            }
                        }
                    });
                    setCorrectBackground();
                    disableAnswerButtons(QuestionFragment.this);
                    if (prefs.getBoolean("sound", true))
                    activity.falseSound.start();
                }
            }
        });
    }

    /**
     * Places the correct text in a random slot 1 to 4 and fills the other slots with error1,
     * error2 and error3 in order; for example slot 2 gives error1, correct, error2, error3.
     */
    public final void showAnswers(String correctAnswer, String error1, String error2, String error3) {
        this.correctAnswer = random.nextInt(4) + 1;
        switch (this.correctAnswer) {
            case 1:
                answer1Button.setText(correctAnswer);
                answer2Button.setText(error1);
                answer3Button.setText(error2);
                break;
            case 2:
                answer1Button.setText(error1);
                answer2Button.setText(correctAnswer);
                answer3Button.setText(error2);
                break;
            case 3:
                answer1Button.setText(error1);
                answer2Button.setText(error2);
                answer3Button.setText(correctAnswer);
                break;
            case 4:
                answer1Button.setText(error1);
                answer2Button.setText(error2);
                answer3Button.setText(error3);
                answer4Button.setText(correctAnswer);
                // Slot 4 has already written all four buttons, so it returns rather than fall
                // through to answer4Button below.
                return;
        }
        // Reached only for slots 1 to 3, where the fourth button holds the third wrong answer.
        answer4Button.setText(error3);
    }

    //Hide two random wrong answers.
    public final void hideTwoWrongAnswers() {

        // Draws random slots until two are hidden, skipping the correct slot and the one just
        // hidden; for example with correct slot 3, drawing 1 hides it, a second 1 is skipped, and
        // 4 hides the fourth button.
        int numberOfHidden = 0;
        int lastHiden = 0;
        while (numberOfHidden < 2) {
            int randomNumber = random.nextInt(4) + 1;
            if ((randomNumber != correctAnswer) && randomNumber != lastHiden) {
                switch (randomNumber) {
                    case 1:
                        answer1Button.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        answer2Button.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        answer3Button.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        answer4Button.setVisibility(View.INVISIBLE);
                        break;
                }
                lastHiden = randomNumber;
                numberOfHidden++;
            }
        }
        // Recorded on the activity so a recreated fragment re-applies the lifeline.
        activity.lifelineUsed = true;
    }

    /**
     * Highlights whichever button holds correctAnswer; called after a wrong answer and when
     * restoring a seven-entry snapshot.
     */
    public final void setCorrectBackground() {
        Button correctButton = null;
        switch (correctAnswer) {
            case 1:
                correctButton = answer1Button; break;
            case 2 :
                correctButton = answer2Button; break;
            case 3: correctButton = answer3Button; break;
            case 4: correctButton = answer4Button; break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            correctButton.setBackground(getResources().getDrawable(R.drawable.true_background, getContext().getTheme()));
        else correctButton.setBackground(getResources().getDrawable(R.drawable.true_background));
    }

    /**
     * Makes answers not clickable without hiding them, so their texts and backgrounds stay
     * visible.
     */
    public static void disableAnswerButtons(QuestionFragment fragment)
    {
        fragment.answer1Button.setClickable(false);
        fragment.answer2Button.setClickable(false);
        fragment.answer3Button.setClickable(false);
        fragment.answer4Button.setClickable(false);
    }

    /**
     * Locks or unlocks the three lifeline buttons together with the off and list buttons, around
     * each lifeline animation.
     */
    public final void setHelpButtonsClickable(Boolean b)
    {
        audienceButton.setClickable(b);
        fiftyButton.setClickable(b);
        requestButton.setClickable(b);
        offButton.setClickable(b);
        listButton.setClickable(b);
    }
}
