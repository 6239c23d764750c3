/*
 * Shows an audience poll for one question and animates it as four bars. It reads the question text
 * and the correct answer's position from the "extra" string array argument. It draws the correct
 * answer's share from a fixed table and splits the rest among the other three answers through
 * percentage, which uses the shared remaining field. startProgress then starts a plain thread
 * (ProgressTask) that raises the shared progress counter by one every 20 ms and posts a
 * ProgressUpdate for each step through a Handler, so each bar grows until it reaches its own
 * share. The next button and the back key both call showFragment(1, ...) on the activity with the
 * same arguments.
 */
package app.quiz.question;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Random;

import sy.devmoh.animalsmillion.MainActivity;
import sy.devmoh.animalsmillion.R;

public class AudienceFragment extends Fragment {

    /**
     * Fifteen values from 42 to 82; one is drawn uniformly for each poll as the correct answer's
     * share.
     */
    public final int[] options = {42, 42 + 2, 42 + 3, 42 + 5, 42 + 8, 42 + 9, 42 + 10, 42 + 11, 42 + 15, 42 + 19, 42 + 21, 42 + 27, 42 + 28, 42 + 29, 42 + 40};
    public Random random;
    /**
     * Whatever is left of 100 after the correct share and each percentage draw; percentage reads
     * and lowers it, so the draws depend on the order of calls.
     */
    public int remaining;
    /**
     * Raised only by ProgressTask on its background thread, and copied when each ProgressUpdate is
     * built on that same thread.
     */
    public int progress = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        random = new Random();
        TextView qView = view.findViewById(R.id.aud_qusView);
        qView.setText(getArguments().getStringArray("extra")[0]);

        // Example: nextInt(15) returns an index from 0 to 14; index 3 gives 42 + 5 = 47, so
        // remaining becomes 53.
        int correct = options[random.nextInt(options.length)];
        remaining = 100 - correct;
        // Element 5 is parsed as the correct answer's position from 1 to 4; a value outside that
        // range matches no case, so startProgress is never called; text that isn't a number throws
        // NumberFormatException.
        int answers = Integer.parseInt(getArguments().getStringArray("extra")[5]);
        int first, second, third;
        // The right answer gets the drawn share; the other answers split the rest at random, the
        // last one taking what the first two left.
        switch (answers) {
            // Each case puts correct into the argument slot for its position and fills the other
            // slots with first, second and third in order.
            case 1:
                first = percentage();
                second = percentage();
                third = remaining;
                startProgress(correct, first, second, third, view);
                break;
            case 2:
                first = percentage();
                second = percentage();
                third = remaining;
                startProgress(first, correct, second, third, view);
                break;
            case 3:
                first = percentage();
                second = percentage();
                third = remaining;
                startProgress(first, second, correct, third, view);
                break;
            case 4:
                first = percentage();
                second = percentage();
                third = remaining;
                startProgress(first, second, third, correct, view);
                break;
        }


        // Returns to screen 1 and passes the unchanged argument array back.
        ImageButton next = view.findViewById(R.id.aud_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showFragment(1, getArguments().getStringArray("extra"));
            }
        });

        // A key listener only gets events while its view has focus, so the root view is made
        // focusable and takes focus first.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both branches return false, so the key event is reported as unhandled even after
                // showFragment has run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((MainActivity) getActivity()).showFragment(1, getArguments().getStringArray("extra"));
                    }
                    return false;
                }

                return false;
            }
        });

    }

    /**
     * While more than 1 is left, takes a random share in [0, remaining-1]; once remaining is 1 or
     * less, takes all of it. The share is subtracted from remaining. Example: correct 57 gives
     * remaining = 43, draws of 20 and 15 leave 8, and the third answer gets those 8, so the four
     * shares total 100. A share can be 0.
     */
    public final int percentage() {
        int share = remaining;
        // Random.nextInt needs a positive bound, and nextInt(1) can only return 0; this guard
        // avoids calling it with 0 or 1 and hands over the whole rest instead.
        if (remaining > 1) {
            share = random.nextInt(remaining);
        }
        remaining -= share;
        return share;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.audience_fragment, container, false);
    }

    public final void startProgress(int limit1, int limit2, int limit3, int limit4, View view) {

        // The Handler is created on the thread that calls startProgress, which is the UI thread
        // here, so every posted update runs where the views may be changed.
        Handler handler = new Handler();
        TextView label1 = view.findViewById(R.id.tvpb1);
        ProgressBar progressBar1 = view.findViewById(R.id.pb1);
        TextView label2 = view.findViewById(R.id.tvpb2);
        ProgressBar progressBar2 = view.findViewById(R.id.pb2);
        TextView label3 = view.findViewById(R.id.tvpb3);
        ProgressBar progressBar3 = view.findViewById(R.id.pb3);
        TextView label4 = view.findViewById(R.id.tvpb4);
        ProgressBar progressBar4 = view.findViewById(R.id.pb4);
        // Labels start at "1%" and are brought in front of their bars so the text is drawn over
        // them.
        label1.setText("1%");
        label2.setText("1%");
        label3.setText("1%");
        label4.setText("1%");
        label1.bringToFront();
        label2.bringToFront();
        label3.bringToFront();
        label4.bringToFront();

        Runnable runnable = new ProgressTask(this,
                handler,
                limit1,
                progressBar1,
                label1,
                limit2,
                progressBar2,
                label2,
                limit3,
                progressBar3,
                label3,
                limit4,
                progressBar4,
                label4);

        // Counting runs on a new thread; 100 steps of 20 ms make the animation last about two
        // seconds.
        new Thread(runnable).start();
    }

    /**
     * Holds the limit, bar and label for each of the four answers, plus the fragment whose counter
     * it advances.
     */
    private class ProgressTask implements Runnable {
        private final AudienceFragment audience;
        private final Handler handler;
        private final int limit1;
        private final ProgressBar progressBar1;
        private final TextView label1;
        private final int limit2;
        private final ProgressBar progressBar2;
        private final TextView label2;
        private final int limit3;
        private final ProgressBar progressBar3;
        private final TextView label3;
        private final int limit4;
        private final ProgressBar progressBar4;
        private final TextView label4;

        public ProgressTask(AudienceFragment audience, Handler handler, int limit1, ProgressBar progressBar1, TextView label1, int limit2, ProgressBar progressBar2, TextView label2, int limit3, ProgressBar progressBar3, TextView label3, int limit4, ProgressBar progressBar4, TextView label4) {
            this.audience = audience;
            this.handler = handler;
            this.limit1 = limit1;
            this.progressBar1 = progressBar1;
            this.label1 = label1;
            this.limit2 = limit2;
            this.progressBar2 = progressBar2;
            this.label2 = label2;
            this.limit3 = limit3;
            this.progressBar3 = progressBar3;
            this.label3 = label3;
            this.limit4 = limit4;
            this.progressBar4 = progressBar4;
            this.label4 = label4;
        }

        @Override
        public void run() {
            // Loops until the fragment's counter reaches 100, posting one update for each step
            // from 1 to 100.
            while (audience.progress < 100) {
                audience.progress += 1;

                // Views can't be changed from this thread, so each step is sent to the Handler's
                // thread as its own update.
                handler.post(new ProgressUpdate(this));

                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop goes on with its next step.
                    e.printStackTrace();
                }
            }
            Log.w("tagg", "threadd");
        }

        private class ProgressUpdate implements Runnable {
            private final ProgressTask task;
            private final int progress;

            public ProgressUpdate(ProgressTask task) {
                this.task = task;
                // Copies the counter at construction time, which is on the counting thread before
                // the post.
                this.progress = task.audience.progress;
            }

            @Override
            public void run() {
                // Uses the counter as it was when the update was posted, so a late update still
                // draws its own step. Each bar follows the counter until it passes that bar's limit
                // and then stays. A limit of 0 never passes, so its label keeps the starting 1%.
                if (progress <= task.limit1) {
                    task.progressBar1.setProgress(progress);
                    task.label1.setText(progress + "%");
                }
                if (progress <= task.limit2) {
                    task.progressBar2.setProgress(progress);
                    task.label2.setText(progress + "%");
                }
                if (progress <= task.limit3) {
                    task.progressBar3.setProgress(progress);
                    task.label3.setText(progress + "%");
                }
                if (progress <= task.limit4) {
                    task.progressBar4.setProgress(progress);
                    task.label4.setText(progress + "%");
                }

            }
        }
    }
}
