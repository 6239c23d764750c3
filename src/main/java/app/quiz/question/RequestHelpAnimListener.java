/*
 * When the request button's spin ends, opens the activity's fragment index 1 and unlocks the
 * buttons locked for the spin; flags[0] was already set at click time by QuestionFragment.
 */
package app.quiz.question;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RequestHelpAnimListener extends AnimatorListenerAdapter{

    public final QuestionFragment question;

    public RequestHelpAnimListener(QuestionFragment question)
    {
        this.question = question;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        question.activity.showFragment(1, null);
        question.setHelpButtonsClickable(true);
        if(question.prefs.getBoolean("sound", true))
            question.activity.helpSound.start();
        super.onAnimationEnd(animation);
    }
}
