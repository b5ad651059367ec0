/*
 * Exercises the deck editor and card picker through the static TempDeck. Each test starts from an
 * empty TempDeck, then either fills it directly or adds cards by clicking rows, drives
 * CreateDeckActivity or SelectNewDeckCard, and checks row counts, toasts and what DecksDatabase
 * reads back. Row actions take two steps: a click on the row shows its details, and then the row's
 * first Button is pressed.
 */
package com.example.roberto.archenemy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.roberto.archenemy.deck_creator.CreateDeckActivity;
import com.example.roberto.archenemy.deck_creator.SelectNewDeckCard;
import com.example.roberto.archenemy.deck_creator.TempDeck;
import com.example.roberto.archenemy.utilities.DecksDatabase;
import com.example.roberto.archenemy.utilities.SchemeDeck;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeckEditorTest extends AppTest {

    @Before
    public void newDeck() {
        // TempDeck is used through static calls, so it is reset here; otherwise cards left by one
        // test would carry into the next.
        TempDeck.getNewInstance("");
    }

    /** Opens the row's details and presses its action button. */
    private static void clickRowAction(RecyclerView list, int position) {
        // getChildAt counts the attached child views, not adapter positions, so it matches the
        // adapter only for rows that are laid out, such as row 0 of a fresh list.
        View row = list.getChildAt(position);
        row.performClick();
        // The depth-first search returns the row's first Button, and isShown confirms that the row
        // click made its details visible.
        View action = first(row, v -> v instanceof Button);
        assertTrue(action.isShown());
        action.performClick();
        idle();
    }

    @Test
    public void editorRemovesOneCopyRefusesTooFewAndSavesANamedDeck() {
        // Two copies each of cards 0 to 9 give a 20-card deck.
        for (int card = 0; card < 10; card++) {
            TempDeck.addCard(card);
            TempDeck.addCard(card);
        }
        CreateDeckActivity editor = start(CreateDeckActivity.class);
        RecyclerView list = editor.findViewById(R.id.list);
        // The 20 rows show that the list has one row per copy, not one per distinct card.
        assertEquals(20, list.getAdapter().getItemCount());
        // Removing through row 0 takes one copy of card 0, so its count goes from 2 to 1 and the
        // rows drop from 20 to 19.
        clickRowAction(list, 0);
        assertEquals(1, TempDeck.getCardOccurrencies(0));
        assertEquals(19, list.getAdapter().getItemCount());

        // A 19-card deck is refused with the create_error_empty_deck toast, while the 20-card deck
        // after re-adding card 0 gets to the name dialog.
        clickText(editor, R.string.save);
        assertToast(R.string.create_error_empty_deck);
        TempDeck.addCard(0);
        clickText(editor, R.string.save);
        EditText name = editor.findViewById(R.id.deck_name_edit_text);
        // An empty name is refused with a toast, and the dialog stays open for a second try.
        name.setText("");
        click(editor, R.id.button_action_1);
        assertToast(R.string.create_deck_noname);
        name.setText("Mine");
        click(editor, R.id.button_action_1);
        assertTrue(editor.isFinishing());
        // The saved deck is the first entry that DecksDatabase returns.
        SchemeDeck saved = new DecksDatabase(RuntimeEnvironment.getApplication()).generateDeckLists().get(0);
        assertEquals("Mine", saved.getName());
        // Card 0 is listed first even though its second copy was added last, so the stored list
        // comes back in ascending order.
        assertArrayEquals(new int[]{0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9},
                saved.getCardList());
    }

    @Test
    public void editorShowsRulesOpensPickerAndBackOffersDiscard() {
        TempDeck.addCard(3);
        CreateDeckActivity editor = start(CreateDeckActivity.class);
        clickText(editor, R.string.info);
        // The rules text is filled with the deck size as the string "1", because only card 3 was
        // added.
        assertEquals(editor.getString(R.string.create_deck_info_rules, "1"), text(editor, R.id.text));
        click(editor, R.id.button_action_1);
        clickText(editor, R.string.add_card);
        assertStarted(SelectNewDeckCard.class);
        // Back with cards in the deck brings up a discard prompt, and its negative button closes
        // the editor.
        editor.onBackPressed();
        assertEquals(editor.getString(R.string.really_close_discarding), text(editor, R.id.text));
        click(editor, R.id.button_neg_action);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickerSearchesOnDoneAndAddsAtMostTwoCopies() {
        SelectNewDeckCard picker = start(SelectNewDeckCard.class);
        RecyclerView list = picker.findViewById(R.id.list);
        // The 69 rows match ARCH_ALL, the cards 0 to 68.
        assertEquals(69, list.getAdapter().getItemCount());
        assertEquals(1, ((ViewGroup) picker.findViewById(R.id.adView)).getChildCount());

        EditText filter = picker.findViewById(R.id.card_filter);
        filter.setText("LAUGHTER ECHOES");
        // The filter is applied on the IME Done action, not while typing, and idle lets the search
        // finish before the count is read.
        filter.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertToast(R.string.found_x_cards, "1");
        // Three presses on the single row (card 61) give counts of 1, then 2, then 0: the third
        // press clears the card instead of adding a third copy.
        for (int expected : new int[]{1, 2, 0}) {
            clickRowAction(list, 0);
            assertEquals(expected, TempDeck.getCardOccurrencies(61));
        }
    }
}
