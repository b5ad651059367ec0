/*
 * Drives ArchenemyActivity, OngoingActivity and ArchenemyPlotActivity over the static DeckExplorer
 * deck. The card-list helper starts a real match and then puts a fixed, ordered deck in place, so
 * each draw can be predicted. The tests cover dealing a full mode, next and previous, ongoing
 * schemes and their screen, the abandonEchoes action tied to card 61, and the plot screens that
 * card 45 leads to.
 */
package com.example.roberto.archenemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.roberto.archenemy.cards_data.CardsData;
import com.example.roberto.archenemy.special.ArchenemyPlotActivity;
import com.example.roberto.archenemy.utilities.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class MatchTest extends AppTest {

    private static ArchenemyActivity match(int[] mode) {
        return start(ArchenemyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchenemyActivity.class).putExtra("mode", mode));
    }

    /** A match whose deck is the given cards in this order instead of a shuffled set. */
    private static ArchenemyActivity match(Integer... cards) {
        // The activity is started first, and the fixed deck is put in after it, so it replaces
        // whatever deck the start built from mode {0}.
        ArchenemyActivity match = match(new int[]{0});
        new DeckExplorer(new LinkedList<>(Arrays.asList(cards)));
        return match;
    }

    private static int visibility(ArchenemyAbstractActivity match, int id) {
        return match.findViewById(id).getVisibility();
    }

    @Test
    public void eachNewMatchDealsExactlyItsOwnSet() {
        // A second round checks that a new match does not keep the first match's drawn card or
        // dealt cards.
        for (int round = 0; round < 2; round++) {
            ArchenemyActivity match = match(Constants.ARCH_NB);
            // Before the first tap nothing is drawn (-1), and the buttons stay INVISIBLE until the
            // card is tapped.
            assertEquals(-1, DeckExplorer.getCardDrawn());
            assertEquals(View.INVISIBLE, visibility(match, R.id.buttons_container));
            click(match, R.id.card);
            assertEquals(View.VISIBLE, visibility(match, R.id.buttons_container));
            Set<Integer> dealt = new HashSet<>();
            dealt.add(DeckExplorer.getCardDrawn());
            // The loop starts at 1 because the tap dealt the first card, giving 20 deals in all.
            // Only 20 distinct values make the set equal to ARCH_NB's 20 cards, so each card is
            // dealt exactly once.
            for (int i = 1; i < Constants.ARCH_NB.length; i++) {
                click(match, R.id.next);
                dealt.add(DeckExplorer.getCardDrawn());
            }
            Set<Integer> set = new HashSet<>();
            for (int card : Constants.ARCH_NB) set.add(card);
            assertEquals(set, dealt);
        }
    }

    @Test
    public void nextAndPreviousMoveThroughTheDeck() {
        ArchenemyActivity match = match(1, 2, 3);
        click(match, R.id.card);
        click(match, R.id.next);
        assertEquals(2, DeckExplorer.getCardDrawn());
        click(match, R.id.previous);
        assertEquals(1, DeckExplorer.getCardDrawn());
    }

    @Test
    public void anOngoingSchemeShowsItsToastAndIconAndBackAsksBeforeClosing() {
        // Card 47 is ongoing, so drawing it brings the toast and the ongoing icon. Back then asks
        // first, and button 1 closes the match.
        ArchenemyActivity match = match(47, 0);
        click(match, R.id.card);
        assertToast(R.string.message_found_ongoing);
        assertEquals(View.VISIBLE, visibility(match, R.id.ongoing));
        click(match, R.id.ongoing);
        assertStarted(OngoingActivity.class);
        match.onBackPressed();
        click(match, R.id.button_action_1);
        assertTrue(match.isFinishing());
    }

    @Test
    public void closingTheMatchStopsItsAdTimer() {
        // The controller is kept so the test can call destroy and then read adsScheduler directly.
        ActivityController<ArchenemyActivity> match = Robolectric.buildActivity(ArchenemyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchenemyActivity.class).putExtra("mode", Constants.ARCH_NB)).setup();
        match.destroy();
        assertTrue(match.get().adsScheduler.isShutdown());
    }

    @Test
    public void ongoingScreenAbandonsToTheBottomAndAsksAboutCopies() {
        CardsData cards = new CardsData(RuntimeEnvironment.getApplication());
        // All four cards are drawn, which leaves 47 and both copies of 61 ongoing, hence three
        // pages.
        new DeckExplorer(new LinkedList<>(Arrays.asList(47, 61, 61, 0)));
        for (int i = 0; i < 4; i++) DeckExplorer.draw(RuntimeEnvironment.getApplication());
        OngoingActivity ongoing = start(OngoingActivity.class);
        ViewPager pager = (ViewPager) first(ongoing.getWindow().getDecorView(), v -> v instanceof ViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 1 is a copy of 61: delete asks with readyToAbandon and its name, and button 2
        // dismisses without removing anything.
        pager.setCurrentItem(1);
        click(ongoing, R.id.delete);
        assertEquals(ongoing.getString(R.string.readyToAbandon, cards.getCardNameAt(61)), text(ongoing, R.id.text));
        click(ongoing, R.id.button_action_2);
        pager.setCurrentItem(0);
        // Page 0 is 47: it gets the cannnot_abandon_doom text, yet button 1 still removes it and
        // closes the screen, and goBack then returns 47.
        click(ongoing, R.id.delete);
        assertEquals(ongoing.getString(R.string.cannnot_abandon_doom), text(ongoing, R.id.text));
        click(ongoing, R.id.button_action_1);
        assertTrue(ongoing.isFinishing());
        assertFalse(DeckExplorer.isActuallyOngoing(47));
        assertEquals(47, DeckExplorer.goBack());

        ongoing = start(OngoingActivity.class);
        // Only the two copies of 61 are left now. A delete confirmed with button 1 leads to the
        // readyToAbandonAll prompt, and button 2 there leaves one ongoing scheme.
        click(ongoing, R.id.delete);
        click(ongoing, R.id.button_action_1);
        assertEquals(ongoing.getString(R.string.readyToAbandonAll, cards.getCardNameAt(61)), text(ongoing, R.id.text));
        click(ongoing, R.id.button_action_2);
        assertEquals(1, DeckExplorer.getOngoingSchemesQuantity());
        ongoing = start(OngoingActivity.class);
        click(ongoing, R.id.back);
        assertTrue(ongoing.isFinishing());
    }

    @Test
    public void echoesAreRefusedOverAnOngoingCardAndElseOpenThePlotsWithTheFaceUpCard() {
        // Tapping deals 61, which shows abandonEchoes. Using it while 61 itself is face up gives
        // the cannot_use_laughter toast, and 61 stays ongoing.
        ArchenemyActivity match = match(61, 45, 0);
        click(match, R.id.card);
        assertEquals(View.VISIBLE, visibility(match, R.id.abandonEchoes));
        click(match, R.id.abandonEchoes);
        click(match, R.id.button_action_1);
        assertToast(R.string.cannot_use_laughter);
        assertTrue(DeckExplorer.isActuallyOngoing(61));

        // With 45 face up, the same action ends 61, hides its button and offers plots, and button
        // 1 there sends an intent marked special.
        click(match, R.id.next);
        click(match, R.id.abandonEchoes);
        click(match, R.id.button_action_1);
        assertFalse(DeckExplorer.isActuallyOngoing(61));
        assertEquals(View.INVISIBLE, visibility(match, R.id.abandonEchoes));
        click(match, R.id.button_action_1);
        Intent plots = nextStarted();
        assertTrue(plots.getBooleanExtra("special", false));
        ArchenemyPlotActivity plot = start(ArchenemyPlotActivity.class, plots);
        click(plot, R.id.abandonEchoes);
        // The special plot screen's echoes action selects 45, the card that was face up when
        // echoes was used.
        assertEquals(plot.getString(R.string.card_selected, plot.cardsData.getCardNameAt(45)), text(plot, R.id.title));

        // From a plot screen that shows 45 before its last card.
        new DeckExplorer(new LinkedList<>(Arrays.asList(61, 45, 3, 6, 8, 10)));
        // One draw deals 61, so it is ongoing when the plot screen starts without an intent.
        DeckExplorer.draw(RuntimeEnvironment.getApplication());
        plot = start(ArchenemyPlotActivity.class);
        click(plot, R.id.abandonEchoes);
        click(plot, R.id.button_action_1);
        click(plot, R.id.button_action_1);
        plot = start(ArchenemyPlotActivity.class, nextStarted());
        click(plot, R.id.abandonEchoes);
        assertEquals(plot.getString(R.string.card_selected, plot.cardsData.getCardNameAt(45)), text(plot, R.id.title));
    }

    @Test
    public void plotsCardOffersThePlotScreenWhichDealsThreeAndMayGoAgain() {
        // The tap deals 45 and next deals 0, which brings up the plot offer. Button 2 declines it,
        // and the drawn card stays 0.
        ArchenemyActivity match = match(45, 0, 1, 2, 3, 4);
        click(match, R.id.card);
        click(match, R.id.next);
        click(match, R.id.button_action_2);
        assertEquals(0, DeckExplorer.getCardDrawn());

        match = match(45, 0, 1, 2, 3);
        click(match, R.id.card);
        click(match, R.id.next);
        // Accepting opens the plot screen, which moves the drawn card from 0 to 2. One next on
        // that screen reaches 3 and finishes it.
        click(match, R.id.button_action_1);
        ArchenemyPlotActivity plot = start(ArchenemyPlotActivity.class, nextStarted());
        assertEquals(2, DeckExplorer.getCardDrawn());
        click(plot, R.id.next);
        assertEquals(3, DeckExplorer.getCardDrawn());
        assertTrue(plot.isFinishing());

        // A plot screen started on this deck meets 45 on next, and button 1 opens another plot
        // screen in place of the current one.
        new DeckExplorer(new LinkedList<>(Arrays.asList(1, 45, 2, 3)));
        plot = start(ArchenemyPlotActivity.class);
        click(plot, R.id.next);
        click(plot, R.id.button_action_1);
        assertStarted(ArchenemyPlotActivity.class);
        assertTrue(plot.isFinishing());
    }
}
