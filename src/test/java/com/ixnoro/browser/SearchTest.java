/*
 * Tests SearchActivity. The first test reaches it from the home feed's first row, waits for the
 * hot tags from the stub server, opens a tag as a web page and checks that a typed keyword is
 * URL-encoded into the stored search URL. The second test starts Search directly with a fixed
 * search URL and covers blank input, the clear icon, hiding the keyboard on an outside touch and
 * cancel. open() and search() are shared setup that both tests go through.
 */
package com.ixnoro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnoro.browser.base.SimpleWebActivity;
import com.ixnoro.browser.sharedpre.AdvertSharedPref;
import com.ixnoro.browser.ui.main.MainActivity;
import com.ixnoro.browser.ui.search.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home feed's search row opens Search with the server's hot tags and the stored search URL. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Builds SearchActivity from the given intent and marks the input field as the current focus,
     * so code that reads the current focus sees that field.
     */
    private SearchActivity open(Intent intent) {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.et_input));
        return a;
    }

    /**
     * Sets the text and fires the IME search action, the same path as the keyboard's search key.
     */
    private void search(SearchActivity a, String keyword) {
        EditText input = a.findViewById(R.id.et_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void homeRowOpensSearchWithHotTagsAndKeyword() throws Exception {
        Stub.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        Stub.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Clicking the row can be preceded by other launches from Main, such as the notice. The
        // loop drops started intents until it reaches SearchActivity. If none was started, next
        // becomes null and the loop throws.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!SearchActivity.class.getName().equals(next.getComponent().getClassName()));

        SearchActivity a = open(next);
        ViewGroup flow = a.findViewById(R.id.flowlayout);
        // Hot tags arrive asynchronously. The stub data yields 8 children, and child 1 is the
        // "射手榜" tag.
        Stub.await(() -> flow.getChildCount() == 8);
        assertEquals("射手榜", ((TextView) flow.getChildAt(1)).getText().toString());
        flow.getChildAt(1).performClick();
        // A tag click opens SimpleWebActivity with the tag text as title and the tag's own URL.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("射手榜", web.getStringExtra("title"));
        assertEquals("https://hot.example.com/topic/2", web.getStringExtra("url"));

        search(a, "a b&c");
        // The keyword is percent-encoded before it is appended, with space becoming %20 (not +)
        // and & becoming %26. So "a b&c" turns into a%20b%26c after text=.
        assertEquals("https://search.example.com/s?text=a%20b%26c", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void blankKeywordClearIconAndCancel() throws Exception {
        Stub.server();
        // Setting the search URL directly keeps this test from depending on the server's value.
        AdvertSharedPref.setSearchUrl("https://s.test/q");
        SearchActivity a = open(new Intent());
        View clear = a.findViewById(R.id.iv_input_clear);
        assertEquals(View.GONE, clear.getVisibility());
        // Whitespace only counts as blank: a toast appears and nothing starts.
        search(a, "  ");
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.et_input)).setText("x");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.et_input)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        InputMethodManager ime = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        ime.showSoftInput(a.findViewById(R.id.et_input), 0);
        // A touch-down far outside the input field, at 5000,5000, hides the soft keyboard.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 5000, 0));
        assertFalse(shadowOf(ime).isSoftInputVisible());
        // Lets ButterKnife's posted re-enable run, so the cancel click right after the clear click
        // is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
    }
}
