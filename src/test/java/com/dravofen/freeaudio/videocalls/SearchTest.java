/*
 * Checks Search's input handling: a blank query shows a toast, typed text shows the clear button,
 * and any real query shows a progress view followed by the no-result layout after a delay.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void anyQueryShowsNoResultAfterFiveSecondsAndBlankOneAToast() {
        Search search = start(Search.class);
        EditText input = search.findViewById(R.id.et_search);
        View progress = search.findViewById(R.id.progress_bar), noResult = search.findViewById(R.id.lyt_no_result);
        input.setText("   ");
        // Action 3 is EditorInfo.IME_ACTION_SEARCH; three spaces count as a blank query.
        input.onEditorAction(3);
        idle();
        assertEquals("Please fill search input", toast());
        input.setText("zoe");
        assertEquals(View.VISIBLE, search.findViewById(R.id.bt_clear).getVisibility());
        input.onEditorAction(3);
        // At 4 seconds the progress view is still showing; one more second hides it and shows
        // no-result, so the delay falls between 4 and 5 seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, noResult.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, noResult.getVisibility());
    }
}
