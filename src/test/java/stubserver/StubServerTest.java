/*
 * Tests StubServer's static helpers directly, on JSON built inline with Gson and on given times,
 * without a running server. search filters a feed object or a bare array by the words of a query.
 * nowPlaying lays a track list on a repeating cycle and answers the track at a given time,
 * followed by the tracks before it. schedule lays daily episodes out around a time. Except for the
 * schedule test, which uses the real clock, every expected number follows from the inputs and can
 * be traced by hand.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** The stub server's rules the app's search, now playing and schedule rest on. */
public class StubServerTest {

    @Test
    public void searchKeepsTheItemsHoldingEveryWordOfTheQuery() {
        // Three items: the first holds both words in its title, the second only LEEDS in the
        // nested body.text, the third only Rain.
        JsonObject feed = JsonParser.parseString("{\"title\":\"News\",\"items\":[{\"title\":\"Rain in Leeds\"},"
                + "{\"title\":\"Sun\",\"body\":{\"text\":\"LEEDS\"}},{\"title\":\"Rain\"}]}").getAsJsonObject();
        // The query has extra spaces and mixed case, so words are split on whitespace and matched
        // regardless of case; only the first item holds both words.
        JsonObject found = StubServer.search(feed, " leeds  RAIN").getAsJsonObject();
        // A feed object keeps its other fields, such as title; only its items are filtered.
        assertEquals("News", found.get("title").getAsString());
        assertEquals(1, found.getAsJsonArray("items").size());
        assertEquals("Rain in Leeds", found.getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString());
        // Given a bare array, search returns a filtered array. LEEDS inside body.text counts as a
        // match, so two items are kept.
        assertEquals(2, StubServer.search(feed.getAsJsonArray("items"), "Leeds").getAsJsonArray().size());
    }

    @Test
    public void nowPlayingAnswersTheTrackWhoseSlotHoldsNowThenTheOnesBefore() {
        // One cycle is 60 + 120 + 30 = 210 s.
        JsonArray tracks = JsonParser.parseString("[{\"trackTitle\":\"a\",\"seconds\":60},{\"trackTitle\":\"b\",\"seconds\":120},"
                + "{\"trackTitle\":\"c\",\"seconds\":30}]").getAsJsonArray();
        long now = 1000L * 210 * 1000 + 70_000; // 70 s into a cycle: b, 10 s in
        // 1000 × 210 × 1000 ms is a whole number of 210 s cycles, so the time falls in b's slot,
        // which runs from 60 s to 180 s of the cycle.
        JsonArray answer = StubServer.nowPlaying(tracks, now);
        JsonObject playing = answer.get(0).getAsJsonObject();
        assertEquals("b", playing.get("trackTitle").getAsString());
        // b started 10 s ago and has 120 − 10 = 110 s to go.
        assertEquals(now - 10_000, playing.get("startTimeMs").getAsLong());
        assertEquals(now + 110_000, playing.get("endTimeMs").getAsLong());
        // The tracks before it follow, going back and wrapping round: a, then c from the previous
        // cycle.
        assertEquals("a", answer.get(1).getAsJsonObject().get("trackTitle").getAsString());
        assertEquals("c", answer.get(2).getAsJsonObject().get("trackTitle").getAsString());
        // c ended when a began, 70 s ago, and lasted 30 s, so it started 100 s ago.
        assertEquals(now - 100_000, answer.get(2).getAsJsonObject().get("startTimeMs").getAsLong());
    }

    @Test
    public void scheduleTimesTheDailyEpisodesAroundNow() {
        // Day runs from 06:00 to 18:00 and Night wraps past midnight, so between them they cover
        // every hour.
        JsonArray daily = JsonParser.parseString("[{\"episodeTitle\":\"Day\",\"seriesId\":\"day\",\"start\":\"06:00\",\"end\":\"18:00\"},"
                + "{\"episodeTitle\":\"Night\",\"seriesId\":\"night\",\"start\":\"18:00\",\"end\":\"06:00\"}]").getAsJsonArray();
        long now = System.currentTimeMillis();
        JsonArray week = StubServer.schedule(daily, now);
        assertEquals(30, week.size());
        int airing = 0;
        for (int i = 0; i < week.size(); i++) {
            JsonObject ep = week.get(i).getAsJsonObject();
            // A slot counts as airing from its start up to, but not including, its end, so at a
            // boundary only one episode is counted.
            if (ep.get("startTimeMs").getAsLong() <= now && now < ep.get("endTimeMs").getAsLong()) airing++;
        }
        // Exactly one episode airs now. Because the real clock is used, this is checked at
        // whatever time the test runs.
        assertEquals(1, airing);
    }
}
