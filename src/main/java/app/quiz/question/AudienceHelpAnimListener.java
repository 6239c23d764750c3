/*
 * Once the audience button's spin ends, passes the question snapshot captured at click time to the
 * activity's fragment index 3, marks this lifeline spent in flags[2], hides the button, unlocks
 * the buttons locked for the spin and plays the help sound if the sound preference allows it.
 */
package app.quiz.question;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AudienceHelpAnimListener extends AnimatorListenerAdapter{

    public final QuestionFragment question;
    public final String[] answers;

    public AudienceHelpAnimListener(QuestionFragment question, String[] answers)
    {
        this.question = question;
        this.answers = answers;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        question.activity.showFragment(3, answers);
        question.activity.flags[2] = true ;
        question.audienceButton.setVisibility(View.INVISIBLE);
        question.setHelpButtonsClickable(true);
        if(question.prefs.getBoolean("sound", true))
            question.activity.helpSound.start();
        super.onAnimationEnd(animator);
    }
}
