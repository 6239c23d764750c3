/*
 * Once the fifty-fifty button's spin ends, hides two wrong answers through
 * QuestionFragment.applyFiftyFifty, marks flags[1] as spent, hides the button, unlocks the buttons
 * locked for the spin and plays the help sound when sound is on.
 */
package app.quiz.question;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FiftyHelpAnimListener extends AnimatorListenerAdapter{

    public final QuestionFragment question;

    public FiftyHelpAnimListener(QuestionFragment question)
    {
        this.question = question;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        QuestionFragment.applyFiftyFifty(question);
        question.activity.flags[1] = true;
        question.fiftyButton.setVisibility(View.INVISIBLE);
        question.setHelpButtonsClickable(true);
        if(question.prefs.getBoolean("sound", true))
            question.activity.helpSound.start();
        super.onAnimationEnd(animation);
    }
}
