/*
 * Drives MainActivity under Robolectric through the same clicks and key presses a player makes,
 * then checks the fragment in content_frame and the activity's fields: prefs, the media players
 * and the interstitial. Every action is followed by draining the main looper so posted fragment
 * transactions commit; animate() also moves the clock two seconds for delayed screen changes.
 * Question order comes from the shuffled index arrays saved under "list<tier>", read at position
 * "num<tier>", with the tier size under "json_size<tier>". The helpers at the end resolve those
 * saved positions back to the questions in each tier's JSON file.
 */
package sy.devmoh.animalsmillion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.question.AudienceFragment;
import app.quiz.question.MenuFragment;
import app.quiz.question.QuestionFragment;
import app.quiz.question.ScoreFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the quiz from MainActivity as the app joins its screens, one test per feature first. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept beside the activity so a test can step the lifecycle itself, as the pause, stop and
     * destroy test does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Ten minutes a sound: longer than any test, as the shadow's looping floods the queue.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The media info provider is installed first, so the players the activity makes during
        // setup() find info for their sources; setup() then takes the activity through create,
        // start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets the first fragment transaction commit before any test reads screen().
        idle();
    }

    // Start
    @Test
    public void startShowsMenuPlaysMusicAndSavesShuffledOrders() throws Exception {
        assertTrue(screen() instanceof MenuFragment);
        assertTrue(activity.backgroundMusic.isPlaying());
        assertTrue(activity.backgroundMusic.isLooping());
        for (int tier = 1; tier <= 3; tier++) {
            // Each order is a JSON array string. Sorting it and comparing with 0..n-1 checks that
            // it is a permutation of the tier's indices, with none missing or repeated: a
            // three-question tier saved as [2,0,1] sorts to [0,1,2].
            JSONArray order = new JSONArray(activity.prefs.getString("list" + tier, ""));
            List<Integer> sorted = new ArrayList<>();
            for (int i = 0; i < order.length(); i++) sorted.add(order.getInt(i));
            Collections.sort(sorted);
            List<Integer> expected = new ArrayList<>();
            for (int i = 0; i < tier(tier).length(); i++) expected.add(i);
            assertEquals(expected, sorted);
        }
    }

    // Start a game
    @Test
    public void startButtonShowsLadderOnRungOneThenQuestionOne() {
        click(R.id.btn_star);
        ScoreFragment ladder = (ScoreFragment) screen();
        // questionViews is indexed by rung number, so [1] is rung one; only the current rung gets
        // the select_qus background.
        assertEquals(R.drawable.select_qus, shadowOf(ladder.questionViews[1].getBackground()).getCreatedFromResId());
        assertNull(ladder.questionViews[2].getBackground());
        assertEquals(View.INVISIBLE, ladder.backButton.getVisibility());
        click(R.id.btn_next1);
        assertTrue(screen() instanceof QuestionFragment);
        assertEquals(1, activity.currentQuestion);
    }

    // A question from the tier of its rung, in the saved order
    @Test
    public void questionComesFromSavedOrderWithAnswerOnCorrectButton() throws Exception {
        QuestionFragment question = startGame();
        // The first question is the one at position 0 of tier 1's saved order.
        JSONObject expected = savedQuestion(1, 0);
        assertEquals(expected.getString("qus"), question.questionView.getText().toString());
        // correctAnswer is a button number from 1 to 4, not an index.
        assertEquals(expected.getString("ans"), answerButton(question, question.correctAnswer).getText().toString());
        List<String> wrong = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            if (i != question.correctAnswer) wrong.add(answerButton(question, i).getText().toString());
        }
        // The wrong answers keep their err1, err2, err3 order on the remaining buttons: with the
        // answer on button 2, buttons 1, 3 and 4 hold err1, err2 and err3.
        assertEquals(List.of(expected.getString("err1"), expected.getString("err2"), expected.getString("err3")), wrong);
    }

    // Right answer, and the win after rung 15
    @Test
    public void rightAnswerClimbsTheLadderAndRungFifteenWins() throws Exception {
        QuestionFragment question = startGame();
        Button right = answerButton(question, question.correctAnswer);
        right.performClick();
        assertEquals(R.drawable.true_background, shadowOf(right.getBackground()).getCreatedFromResId());
        assertFalse(right.isClickable());
        // The move to the ladder is delayed, so the clock must be advanced before screen()
        // changes.
        animate();
        ScoreFragment ladder = (ScoreFragment) screen();
        assertEquals(2, activity.currentQuestion);
        assertEquals(R.drawable.select_qus, shadowOf(ladder.questionViews[2].getBackground()).getCreatedFromResId());
        assertFalse(activity.pendingShake);
        click(R.id.btn_next1);
        // The next question comes from position 1 of tier 1's order, because each shown question
        // advances that tier's counter.
        assertEquals(savedQuestion(1, 1).getString("qus"), ((QuestionFragment) screen()).questionView.getText().toString());

        // Jumps straight to the last rung through the fields instead of playing fourteen
        // questions; index 1 of showFragment is the question screen.
        activity.currentQuestion = 15;
        activity.showFragment(1, null);
        idle();
        question = (QuestionFragment) screen();
        answerButton(question, question.correctAnswer).performClick();
        animate();
        // On rung 15 a right answer keeps the same fragment instead of moving to the ladder, shows
        // next and hides the lifelines; next then returns to the menu.
        assertEquals(question, screen());
        assertEquals(View.VISIBLE, question.nextButton.getVisibility());
        assertEquals(View.INVISIBLE, question.helpLayout.getVisibility());
        click(R.id.btn_next);
        assertTrue(screen() instanceof MenuFragment);
    }

    // Wrong answer: game over, then the interstitial
    @Test
    public void wrongAnswerEndsGameAndShowsOrLoadsInterstitial() {
        QuestionFragment question = startGame();
        // Picks the next button round the circle (4 gives 1, 1 gives 2), so it is never the
        // correct one.
        int wrong = question.correctAnswer % 4 + 1;
        answerButton(question, wrong).performClick();
        idle();
        assertEquals(R.drawable.error_background, shadowOf(answerButton(question, wrong).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.true_background, shadowOf(answerButton(question, question.correctAnswer).getBackground()).getCreatedFromResId());
        assertFalse(answerButton(question, question.correctAnswer).isClickable());
        assertEquals(View.VISIBLE, question.nextButton.getVisibility());
        assertEquals(View.INVISIBLE, question.listButton.getVisibility());
        // The stub interstitial reports loaded as soon as loadAd has run.
        assertTrue(activity.interstitialAd.isLoaded());
        click(R.id.btn_next);
        assertTrue(screen() instanceof MenuFragment);
        assertFalse("the loaded interstitial is shown", activity.interstitialAd.isLoaded());

        // The first interstitial was used up by show(), so this round's next finds none loaded and
        // must ask for one.
        question = startGame();
        answerButton(question, question.correctAnswer % 4 + 1).performClick();
        click(R.id.btn_next);
        assertTrue("with none loaded, one is loaded", activity.interstitialAd.isLoaded());
    }

    // Lifeline swap
    @Test
    public void swapShowsAnotherQuestionOfTheSameRungOncePerGame() throws Exception {
        QuestionFragment first = startGame();
        click(R.id.btn_requs);
        animate();
        QuestionFragment swapped = (QuestionFragment) screen();
        // Swapping builds a new QuestionFragment but keeps the rung.
        assertNotEquals(first, swapped);
        assertEquals(1, activity.currentQuestion);
        assertEquals(savedQuestion(1, 1).getString("qus"), swapped.questionView.getText().toString());
        assertEquals(View.INVISIBLE, swapped.requestButton.getVisibility());

        // Quitting and starting again shows the swap button once more, so lifelines are reset for
        // each game.
        click(R.id.btn_off);
        dialogClick(R.id.ask_btn_close);
        assertEquals(View.VISIBLE, startGame().requestButton.getVisibility());
    }

    // Lifeline 50:50
    @Test
    public void fiftyFiftyHidesTwoWrongAnswersAndKeepsThemHidden() {
        QuestionFragment question = startGame();
        click(R.id.btn_50);
        animate();
        assertHidesTwoWrong(question);
        assertEquals(View.INVISIBLE, question.fiftyButton.getVisibility());

        // Going to the ladder and back builds a new fragment; the two hidden answers and the used
        // 50:50 still show, so that state outlives the fragment that made it.
        click(R.id.btn_list);
        click(R.id.btn_back);
        QuestionFragment restored = (QuestionFragment) screen();
        assertNotEquals(question, restored);
        assertHidesTwoWrong(restored);
        assertEquals(View.INVISIBLE, restored.fiftyButton.getVisibility());
    }

    // Lifeline audience
    @Test
    public void audienceBarsCountUpToSharesAndNextReturnsToTheQuestion() throws Exception {
        QuestionFragment question = startGame();
        String text = question.questionView.getText().toString();
        int correct = question.correctAnswer;
        click(R.id.btn_audience);
        animate();
        AudienceFragment audience = (AudienceFragment) screen();
        assertEquals(text, ((TextView) audience.getView().findViewById(R.id.aud_qusView)).getText().toString());
        // The bars count up while the test thread sleeps, off the test's clock, so the loop polls
        // progress with a ten-second cap; the extra sleep and idle let the last posted updates
        // reach the views.
        long deadline = System.currentTimeMillis() + 10000;
        while (audience.progress < 100 && System.currentTimeMillis() < deadline) Thread.sleep(50);
        Thread.sleep(50);
        idle();
        int[] bars = {R.id.pb1, R.id.pb2, R.id.pb3, R.id.pb4};
        int[] labels = {R.id.tvpb1, R.id.tvpb2, R.id.tvpb3, R.id.tvpb4};
        int total = 0;
        for (int i = 0; i < 4; i++) {
            int value = ((ProgressBar) audience.getView().findViewById(bars[i])).getProgress();
            String label = ((TextView) audience.getView().findViewById(labels[i])).getText().toString();
            // A share of 0 leaves the bar empty and its label at the starting 1%.
            assertEquals(Math.max(value, 1) + "%", label);
            total += value;
        }
        int right = ((ProgressBar) audience.getView().findViewById(bars[correct - 1])).getProgress();
        // The right answer's share must lie between 42 and 82, and all four shares together may
        // not pass 100.
        assertTrue("right share " + right, right >= 42 && right <= 82);
        assertTrue(total <= 100);

        click(R.id.aud_next);
        QuestionFragment back = (QuestionFragment) screen();
        assertEquals(text, back.questionView.getText().toString());
        // The same question comes back still answerable, with the audience lifeline spent.
        assertEquals(correct, back.correctAnswer);
        assertEquals(View.INVISIBLE, back.audienceButton.getVisibility());
        assertTrue(back.answer1Button.isClickable());
    }

    // Ladder from a question and back
    @Test
    public void ladderFromListAndBackKeepsTheQuestion() {
        QuestionFragment question = startGame();
        String text = question.questionView.getText().toString();
        click(R.id.btn_list);
        ScoreFragment ladder = (ScoreFragment) screen();
        // From an unanswered question the ladder hides next, so the only way on is back to the
        // question.
        assertEquals(View.INVISIBLE, ladder.nextButton.getVisibility());
        click(R.id.btn_back);
        QuestionFragment back = (QuestionFragment) screen();
        assertEquals(text, back.questionView.getText().toString());
        // Back restores the same question and answer, still unanswered and clickable.
        assertEquals(question.correctAnswer, back.correctAnswer);
        assertTrue(back.answer1Button.isClickable());
        assertEquals(View.INVISIBLE, back.nextButton.getVisibility());
    }

    // After a right answer, back on the ladder shows the answered question
    @Test
    public void ladderAfterRightAnswerGoesBackToTheAnsweredQuestion() {
        QuestionFragment question = startGame();
        String text = question.questionView.getText().toString();
        answerButton(question, question.correctAnswer).performClick();
        animate();
        // After a right answer the ladder offers next.
        assertEquals(View.VISIBLE, ((ScoreFragment) screen()).nextButton.getVisibility());
        // Back from this ladder shows the answered question locked, with its answer marked, next
        // visible and the list button hidden.
        click(R.id.btn_back);
        QuestionFragment answered = (QuestionFragment) screen();
        assertEquals(text, answered.questionView.getText().toString());
        assertEquals(R.drawable.true_background, shadowOf(answerButton(answered, answered.correctAnswer).getBackground()).getCreatedFromResId());
        assertFalse(answered.answer1Button.isClickable());
        assertEquals(View.VISIBLE, answered.nextButton.getVisibility());
        assertEquals(View.INVISIBLE, answered.listButton.getVisibility());
        click(R.id.btn_next);
        ScoreFragment ladder = (ScoreFragment) screen();
        // The ladder reached through the answered question's next gets a six-string "extra"
        // argument array.
        assertEquals(6, ladder.getArguments().getStringArray("extra").length);
        click(R.id.btn_next1);
        assertEquals(2, activity.currentQuestion);
        // After next1 the new question fragment has no arguments.
        assertNull(screen().getArguments());
    }

    // Leaving asks first
    @Test
    public void leavingAQuestionOrGameLadderAsksFirst() {
        startGame();
        click(R.id.btn_off);
        // The back choice only dismisses the dialog and leaves the game as it was.
        dialogClick(R.id.ask_btn_back);
        assertTrue(screen() instanceof QuestionFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        key(KeyEvent.KEYCODE_BACK);
        dialogClick(R.id.ask_btn_close);
        assertTrue(screen() instanceof MenuFragment);

        startGame();
        click(R.id.btn_list);
        // During a game, back on the ladder asks too, unlike the ladder opened from the menu.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialogClick(R.id.ask_btn_close);
        assertTrue(screen() instanceof MenuFragment);

        startGame();
        // A key that is neither back nor volume goes straight to the menu, with no dialog to
        // answer.
        key(KeyEvent.KEYCODE_A);
        assertTrue(screen() instanceof MenuFragment);
    }

    // Music switch
    @Test
    public void musicSwitchIsStoredTintedAndObeyed() {
        MenuFragment menu = (MenuFragment) screen();
        assertEquals(color(R.color.color_green), menu.musicButton.getBackgroundTintList().getDefaultColor());
        click(R.id.btn_music);
        // Each default passed to getBoolean is the opposite of the expected value, so a missing
        // key fails the check.
        assertFalse(activity.prefs.getBoolean("music", true));
        assertFalse(activity.backgroundMusic.isPlaying());
        assertEquals(color(R.color.color_red), menu.musicButton.getBackgroundTintList().getDefaultColor());
        click(R.id.btn_music);
        assertTrue(activity.prefs.getBoolean("music", false));
        assertTrue(activity.backgroundMusic.isPlaying());
        assertEquals(color(R.color.color_green), menu.musicButton.getBackgroundTintList().getDefaultColor());
    }

    // Sound switch
    @Test
    public void soundSwitchIsStoredTintedAndObeyed() {
        MenuFragment menu = (MenuFragment) screen();
        click(R.id.btn_sound);
        assertFalse(activity.prefs.getBoolean("sound", true));
        assertEquals(color(R.color.color_red), menu.soundButton.getBackgroundTintList().getDefaultColor());
        click(R.id.btn_star);
        // With sound off, the start button's click sound does not play.
        assertFalse(activity.clickSound.isPlaying());
        // The ladder has no way back to the menu here, so the test shows the menu directly.
        activity.showFragment(0, null);
        idle();
        click(R.id.btn_sound);
        // showFragment built a new MenuFragment, so the tint is read from screen() and not from
        // the old menu.
        assertEquals(color(R.color.color_green), ((MenuFragment) screen()).soundButton.getBackgroundTintList().getDefaultColor());
        click(R.id.btn_star);
        assertTrue(activity.clickSound.isPlaying());
    }

    // Store page
    @Test
    public void storeButtonOpensMarketOrElseTheWebPage() {
        click(R.id.btn_google);
        // By default Robolectric starts any intent, so the market link is recorded even though
        // nothing handles it.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=sy.devmoh.animalsmillion", market.getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=sy.devmoh.animalsmillion"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page gets a handler. With checkActivities on, starting the market intent
        // fails to resolve and the app falls back to the web address.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.btn_google);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // Exit
    @Test
    public void exitButtonFinishes() {
        click(R.id.btn_out);
        assertTrue(activity.isFinishing());
    }

    // Back on the menu asks, close finishes
    @Test
    public void backOnMenuThenCloseFinishes() {
        // Back on the menu only opens the dialog; close in it finishes.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        dialogClick(R.id.ask_btn_close);
        assertTrue(activity.isFinishing());
    }

    // Leaving the app
    @Test
    public void pausingStopsTheMusic() {
        assertTrue(activity.backgroundMusic.isPlaying());
        controller.pause();
        // Pausing stops the background music.
        assertFalse(activity.backgroundMusic.isPlaying());
        controller.stop().destroy();
        for (MediaPlayer player : new MediaPlayer[] {activity.clickSound, activity.trueSound,
                activity.falseSound, activity.helpSound, activity.backgroundMusic}) {
            // Once destroyed, every player has been released, which leaves ShadowMediaPlayer in
            // END.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    // Rules the features rest on

    @Test
    public void advanceCounterReturnsPositionBeforeAdvancingAndWraps() {
        // A tier of three questions with its counter at 0.
        activity.prefs.edit().putInt("json_size2", 3).putInt("num2", 0).apply();
        // advanceCounter returns the stored position and then stores the next one, wrapping at
        // json_size: it returns 0, 1, 2, stores 0 again, then returns 0 and stores 1.
        assertEquals(0, activity.advanceCounter(2));
        assertEquals(1, activity.advanceCounter(2));
        assertEquals(2, activity.advanceCounter(2));
        assertEquals(0, activity.prefs.getInt("num2", -1));
        assertEquals(0, activity.advanceCounter(2));
        // Tier 4 has no size stored: it returns 0 and writes no counter, while tier 2's counter
        // stays at 1.
        assertEquals(0, activity.advanceCounter(4));
        assertFalse(activity.prefs.contains("num4"));
        assertEquals(1, activity.prefs.getInt("num2", -1));
    }

    @Test
    public void questionTierFollowsTheRungAndStoresItsSize() throws Exception {
        // Pairs of rung and tier at the boundaries: rungs up to 5 use tier 1, 6 to 10 tier 2, and
        // 11 up tier 3.
        int[][] rungTier = {{5, 1}, {6, 2}, {10, 2}, {11, 3}};
        for (int[] pair : rungTier) {
            activity.currentQuestion = pair[0];
            // The position is read before showing the question, because showing it advances the
            // counter.
            int position = activity.prefs.getInt("num" + pair[1], 0);
            activity.showFragment(1, null);
            idle();
            assertEquals(savedQuestion(pair[1], position).getString("qus"),
                    ((QuestionFragment) screen()).questionView.getText().toString());
            assertEquals(tier(pair[1]).length(), activity.prefs.getInt("json_size" + pair[1], 0));
        }
    }

    @Test
    public void savedOrdersAreKeptOnTheNextStart() {
        String list1 = activity.prefs.getString("list1", "");
        // A second activity started on the same prefs keeps the saved order instead of shuffling
        // again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(list1, again.prefs.getString("list1", ""));
    }

    @Test
    public void ladderWithoutAGameGoesStraightToTheMenuOnBack() {
        click(R.id.btn_star);
        // On the ladder opened from the menu a volume key is not consumed.
        assertFalse(key(KeyEvent.KEYCODE_VOLUME_UP));
        Dialog before = ShadowDialog.getLatestDialog();
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen() instanceof MenuFragment);
        // The latest dialog is still the old one, so back went to the menu without asking.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void volumeKeysStayOnTheQuestion() {
        QuestionFragment question = startGame();
        key(KeyEvent.KEYCODE_VOLUME_UP);
        // Volume keys leave the game in place, unlike the other keys at 289.
        assertEquals(question, screen());
    }

    // Helpers

    private QuestionFragment startGame() {
        click(R.id.btn_star);
        click(R.id.btn_next1);
        return (QuestionFragment) screen();
    }

    private Fragment screen() {
        // The current screen is whichever fragment fills content_frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void click(int id) {
        // performClick returns false when the view has no click listener, so the assert catches a
        // button wired to nothing.
        assertTrue(screen().getView().findViewById(id).performClick());
        idle();
    }

    private void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if no dialog is open, rather than clicking a dismissed one.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    private boolean key(int keyCode) {
        // Only the key down is sent; the return value tells whether the activity consumed it.
        boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
        return consumed;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        ShadowLooper.idleMainLooper();
    }

    private static void animate() {
        // Moves the clock two seconds so delayed steps run, then idles again for whatever they
        // posted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        idle();
    }

    private int color(int id) {
        // Resolved against the activity's theme, like the tints the app sets.
        return activity.getResources().getColor(id, activity.getTheme());
    }

    private JSONArray tier(int tier) throws Exception {
        // readRawJson gives the tier's question file as JSON text.
        return new JSONArray(activity.readRawJson(tier));
    }

    private JSONObject savedQuestion(int tier, int position) throws Exception {
        // Maps a position in the saved order to the question's index in the tier's array.
        int index = new JSONArray(activity.prefs.getString("list" + tier, "")).getInt(position);
        return tier(tier).getJSONObject(index);
    }

    private static Button answerButton(QuestionFragment question, int number) {
        // number counts from 1, like correctAnswer; 0 or 5 throws ArrayIndexOutOfBoundsException.
        return new Button[] {question.answer1Button, question.answer2Button,
                question.answer3Button, question.answer4Button}[number - 1];
    }

    private static void assertHidesTwoWrong(QuestionFragment question) {
        int hidden = 0;
        for (int i = 1; i <= 4; i++) {
            if (answerButton(question, i).getVisibility() == View.INVISIBLE) {
                assertNotEquals(question.correctAnswer, i);
                hidden++;
            }
        }
        // Exactly two buttons hidden, and the loop above has checked that neither holds the
        // answer.
        assertEquals(2, hidden);
    }
}
