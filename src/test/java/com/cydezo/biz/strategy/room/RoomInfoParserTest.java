/*
 * Parses a fixed room info JSON with RoomInfoParser and a colour list with ColorListParser. The
 * quality saved through LineQualityUtil is state shared between parses: each test saves one before
 * parsing, and it decides the first line's main_road.
 */
package com.cydezo.biz.strategy.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.model.RoomInfoModel;
import com.dravavik.live.tv.model.VideoRoadLineModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * A room's info file and a colour list, parsed as a room would parse what the server sends; nothing in
 * the tree parses them yet.
 */
public class RoomInfoParserTest extends AppTestBase {
    /**
     * Two lines, one flv and one hls, each offering qualities 2 and 4 with main_mobile 2.
     */
    private static final String ROOM_INFO = "{\"title\": \"夜场\", \"room_lines\": ["
            + "{\"name\": \"线路一\", \"def_mobile\": \"flv\", \"flv\": {\"main_mobile\": 2, \"2\": {}, \"4\": {}}},"
            + "{\"name\": \"线路二\", \"def_mobile\": \"hls\", \"hls\": {\"main_mobile\": 2, \"2\": {}, \"4\": {}}}]}";

    @Test
    public void roomLinesArePlayedInTheSavedQualityOnTheFirstLine() {
        // Saved quality 4 exists on the first line, so its main_road becomes 4; the second line
        // keeps its main_mobile of 2 even though it also offers 4.
        LineQualityUtil.saveNewQuality(4);
        RoomInfoModel room = RoomInfoParser.parseRoomInfo(ROOM_INFO);
        assertEquals(2, room.roadlist.size());
        VideoRoadLineModel first = room.roadlist.get(0);
        assertEquals("线路一", first.name);
        assertEquals("flv", first.def_mobile);
        assertEquals(2, first.qulityList.size());
        assertTrue(first.qulityList.indexOfKey(4) >= 0);
        assertEquals(4, first.main_road);
        assertEquals(2, room.roadlist.get(1).main_road);

        // Quality 3 is not among the first line's qualities, so main_road falls back to
        // main_mobile, 2.
        LineQualityUtil.saveNewQuality(3);
        assertEquals("a saved quality the line lacks", 2, RoomInfoParser.parseRoomInfo(ROOM_INFO).roadlist.get(0).main_road);
    }

    @Test
    public void roomInfoWithoutItsLinesIsReported() {
        // Without room_lines the parser returns null and logs under the ErrorReporter tag a
        // message starting with "9024 ".
        assertNull(RoomInfoParser.parseRoomInfo("{\"title\": \"夜场\"}"));
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").stream().anyMatch(log -> log.msg.startsWith("9024 ")));
    }

    @Test
    public void colourListIsReadFromAnArrayOnly() {
        // An array of two entries gives a list of size 2; a single object gives null.
        assertEquals(2, ColorListParser.parseColorList("[{\"color\": \"#FF0000\"}, {\"color\": \"#00FF00\"}]").size());
        assertNull(ColorListParser.parseColorList("{\"color\": \"#FF0000\"}"));
    }
}
