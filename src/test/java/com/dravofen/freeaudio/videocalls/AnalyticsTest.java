/*
 * Robolectric test that starting four screens in turn logs exactly one Firebase Analytics event
 * per screen, in start order.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void fourScreensLogTheirEvent() {
        signUp("quin@example.com", "pw1212");
        start(LoginEmail.class);
        start(RegisterEmail.class);
        start(InviteFriends.class);
        start(Search.class);
        // The third space-separated word of each log line is taken as the event name; a list
        // comparison checks both order and length, so an extra line under this tag fails the test.
        List<String> events = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(log -> log.msg.split(" ")[2]).collect(Collectors.toList());
        assertEquals(List.of("login", "sign_up", "share", "search"), events);
    }
}
