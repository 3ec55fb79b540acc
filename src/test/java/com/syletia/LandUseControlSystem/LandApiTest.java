/*
 * Drives each LandApi request with the same handler and activity the screens pass, then checks the
 * object each reply carries. setUp builds a bare activity, opens the settings store and installs a
 * main-looper Handler that copies every message into replies. reply(what) pumps the looper until a
 * message arrives, takes the oldest one and checks its what code. Each test therefore sends one
 * request and reads its reply before sending the next, so replies never interleave. The dictionary
 * test also builds archives with zip and feeds them to CommonUtil.unzip directly.
 */
package com.syletia.LandUseControlSystem;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import region.FacilityRecord;
import region.LandApi;
import region.LandValueRecord;
import region.ParcelInfo;
import region.TermCategory;
import region.TermImage;
import region.TermLink;
import region.TermNote;
import region.TermPair;
import region.TermReference;
import region.TermWords;
import util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 6: each kind of LandApi request, sent as the screens send it, answered by the server
 * stand-in, and the objects RequestTask's parsers hand to the handler. (The screens' own address
 * search and address-database tasks are tested with their screens.)
 */
@RunWith(RobolectricTestRunner.class)
public class LandApiTest {

    /**
     * Context passed to every request; its files folder is where the dictionary download unpacks.
     */
    private Activity screen;
    /**
     * Filled on the main looper by handler and drained from the front by reply, so it acts as a
     * first-in, first-out queue of pending replies.
     */
    private final List<Message> replies = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() {
        Screens.device("phone");
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the settings store before any request reads or writes properties, as the start
        // screens do.
        CommonUtil.startService(screen);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message because the looper recycles the original
                // after handleMessage returns; keeping msg itself would leave its what and obj
                // reset.
                replies.add(Message.obtain(msg));
            }
        };
    }

    /** Pumps until the next reply, checks its what and returns its object. */
    private Object reply(int what) {
        // At most 200 rounds of 100 ms each, about 20 s of looper time. If nothing arrives,
        // remove(0) below throws IndexOutOfBoundsException instead of the test hanging.
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            Screens.run(100);
        }
        Message msg = replies.remove(0);
        assertEquals(what, msg.what);
        return msg.obj;
    }

    /**
     * Flattens a list of TermPair into key=value; text so a whole reply is compared in one
     * assertEquals. A non-List argument or a non-TermPair element throws ClassCastException.
     */
    private static String pairs(Object list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : (List) list) {
            sb.append(((TermPair) o).getKey()).append('=').append(((TermPair) o).getValue()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void districtsRoadsAndLotsOfARoadAddress() {
        // Each level's code is the input for the next: the 2-digit region gives districts on what
        // 1000, a 5-digit district gives dongs on 1001, and an 8-digit code gives ri on 1002.
        LandApi.requestGunguList("11", handler, screen);
        assertEquals("종로구=11110;강남구=11680;", pairs(reply(1000)));
        LandApi.requestDongList("11110", handler, screen);
        assertEquals("청운동=11110101;신교동=11110102;", pairs(reply(1001)));
        LandApi.requestRiList("41820250", handler, screen);
        assertEquals("읍내리=4182025021;대곡리=4182025022;", pairs(reply(1002)));
        // roads of 종로구 starting in ㅈ (자..차)
        LandApi.requestRoadAddress("11110", "ㅈ", handler, screen);
        assertEquals("자하문로=111103100012;", pairs(reply(1004)));
        // an empty sub number asks for 0
        LandApi.requestNewAddressSearch("116803122001", "152", "", handler, screen);
        // The values are 19-digit parcel codes built from lot numbers. For example, 825-1 becomes
        // 1168010100 + 1 + 0825 + 0001, and the empty sub number becomes 0000.
        assertEquals("역삼동 825=1168010100108250000;역삼동 825-1=1168010100108250001;", pairs(reply(1005)));
    }

    @Test
    public void parcelStatusAtAScaleAndItsErrorReply() {
        // The reply is parsed into a ParcelInfo that echoes the scale and also carries a decoded
        // map image and a list of concern entries.
        LandApi.requestRegulationStatus("1111010100100010000", "600", handler, screen);
        ParcelInfo parcel = (ParcelInfo) reply(3000);
        assertEquals("대", parcel.getJimok());
        assertEquals("523.4m²", parcel.getArea());
        assertEquals("UQA121,UQB110,UNE200", parcel.getCode());
        assertEquals("600", parcel.getScale());
        assertEquals(500, parcel.getMapImage().getWidth());
        assertEquals(3, parcel.getConcerns().size());
        assertEquals("자연경관지구", ((TermImage) parcel.getConcerns().get(1)).getCaption());
        LandApi.requestRegulationStatus("1111010100199990000", "600", handler, screen);
        // An unknown parcel is answered on the same what 3000 but with a TermNote, so a receiver
        // must check the type of obj before casting.
        assertEquals("해당 필지의 정보가 없습니다.", ((TermNote) reply(3000)).getValue());
    }

    @Test
    public void landUseSearchRulesInZonesAndFacilities() {
        LandApi.requestLandUseSearch("시설", handler, screen);
        List uses = (List) reply(2000);
        assertEquals(2, uses.size());
        TermLink lodging = (TermLink) uses.get(0);
        assertEquals("일반숙박시설", lodging.getName());
        assertEquals("LU0301", lodging.getCode());
        assertTrue(lodging.isPrimary());
        assertFalse(((TermLink) uses.get(1)).isPrimary());

        // Zone codes are sent comma-joined, together with the district code and the land-use name.
        // Each zone comes back as a TermWords whose categories hold a verdict name and, where
        // building is allowed, the condition sentences.
        LandApi.requestLandUseView("UQA121,UQA220", "11110", "일반숙박시설", handler, screen);
        List zones = (List) reply(2001);
        assertEquals(2, zones.size());
        TermWords residential = (TermWords) zones.get(0);
        assertEquals("제1종일반주거지역", residential.getName());
        assertEquals("건축금지", ((TermCategory) residential.getCategories().get(0)).getName());
        TermCategory commercial = (TermCategory) ((TermWords) zones.get(1)).getCategories().get(0);
        assertEquals("건축가능", commercial.getName());
        assertEquals(List.of("주거지역으로부터 도시·군계획조례로 정하는 거리 밖에 있을 것", "학교 주변 교육환경보호구역 밖에 있을 것"),
                commercial.getWords());

        // Facilities for a land-use code arrive on 4000 as FacilityRecords. The second record's
        // land field is a literal text, not empty or null.
        LandApi.requestBizByFacilities("LU0401", handler, screen);
        List facilities = (List) reply(4000);
        assertEquals(2, facilities.size());
        FacilityRecord first = (FacilityRecord) facilities.get(0);
        assertEquals("가축분뇨 배출시설 설치허가", first.getBusiness());
        assertEquals("개별입지", first.getLand());
        assertEquals("RG0301", first.getRgcd());
        assertEquals("없음", ((FacilityRecord) facilities.get(1)).getLand());
    }

    @Test
    public void keywordCategoriesAndKeywords() {
        // Both keyword requests take no arguments: categories arrive on 8000 and keywords on 8001.
        LandApi.requestRestrictCategories(handler, screen);
        List categories = (List) reply(8000);
        assertEquals(9, categories.size());
        TermReference houses = (TermReference) categories.get(0);
        // (group code, land uses in it, group name)
        assertEquals("01", houses.getTitle());
        assertEquals("3", houses.getCode());
        assertEquals("주택", houses.getUrl());

        LandApi.requestRestrictKeywords(handler, screen);
        List keywords = (List) reply(8001);
        assertEquals(13, keywords.size());
        // A keyword's url field holds a two-digit group code of the same kind a category keeps in
        // its title.
        TermLink last = (TermLink) keywords.get(12);
        assertEquals("장례식장", last.getName());
        assertEquals("LU0901", last.getCode());
        assertEquals("09", last.getUrl());
    }

    @Test
    public void noticeCountsPerArea() {
        // 청운동: notices of 종로구 (2) and of 청운동 (1) and one hearing of 종로구 within five years; 강남구: one notice
        LandApi.requestGosiInfo(List.of("1111010100", "1168010100"), handler, screen);
        // One LandValueRecord per requested area code, in request order, with the counts as
        // strings.
        List counts = (List) reply(5000);
        assertEquals(2, counts.size());
        LandValueRecord cheongun = (LandValueRecord) counts.get(0);
        assertEquals("1111010100", cheongun.getRootPnu());
        assertEquals("3", cheongun.getNoticeCount());
        assertEquals("1", cheongun.getHearingCount());
        assertEquals("1", ((LandValueRecord) counts.get(1)).getNoticeCount());
        assertEquals("0", ((LandValueRecord) counts.get(1)).getHearingCount());

        // a stored date of another form leaves that area's term empty; 강남구 keeps its own
        CommonUtil.saveProperty("1111010100/gosi", "2020.01.01");
        LandApi.requestGosiInfo(List.of("1111010100", "1168010100"), handler, screen);
        counts = (List) reply(5000);
        // Only the list size and the second area's count are pinned; the first area's counts under
        // an empty term are not asserted.
        assertEquals(2, counts.size());
        assertEquals("1", ((LandValueRecord) counts.get(1)).getNoticeCount());
    }

    @Test
    public void dictionaryVersionAndDownload() {
        // Asking with the server's own version gives an empty string. An older version gives the
        // archive path and records the version being downloaded under
        // KEY_DICTIONARY_DOWNLOADING_VERSION, which also names the target folder.
        LandApi.requestCurrentVersion("10", handler, screen);
        assertEquals("", reply(6000));
        LandApi.requestCurrentVersion("9", handler, screen);
        String path = (String) reply(6000);
        assertEquals("/upload/dictionary/dictionary_10.zip", path);
        assertEquals("10", CommonUtil.getProperty("KEY_DICTIONARY_DOWNLOADING_VERSION", ""));

        // The download unpacks into filesDir/<downloading version>/, replies on 6001 with a null
        // obj, and promotes that version to KEY_DICTIONARY_VERSION.
        LandApi.requestFileDownload(path, handler, screen);
        assertNull(reply(6001));
        File folder = new File(screen.getFilesDir(), "10");
        assertTrue(new File(folder, "terms.xml").length() > 0);
        assertTrue(new File(folder, "terms_list.xml").length() > 0);
        assertTrue(new File(folder, "terms_tree.xml").length() > 0);
        assertTrue(new File(folder, "image/uqa121.png").exists());
        assertTrue(new File(folder, "image/t_01.png").exists());
        assertEquals("10", CommonUtil.getProperty("KEY_DICTIONARY_VERSION", ""));

        // a download that fails ends without a reply (and without a crash), and so does a cut archive; neither counts as current
        CommonUtil.saveProperty("KEY_DICTIONARY_DOWNLOADING_VERSION", "11");
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from other threads are captured here instead of ending the run; the
        // previous handler is restored in finally even if the block throws.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            Screens.offline(() -> {
                LandApi.requestFileDownload(path, handler, screen);
                Screens.run(1000);
            });
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash.get());
        assertTrue(replies.isEmpty());
        byte[] archive = zip("terms.xml");
        // Only the first half of the archive bytes is passed. unzip must return without throwing
        // and without promoting the pending version.
        CommonUtil.unzip(new ByteArrayInputStream(Arrays.copyOf(archive, archive.length / 2)), screen.getFilesDir() + "/11/");
        assertEquals("10", CommonUtil.getProperty("KEY_DICTIONARY_VERSION", ""));

        // a folder entry is passed over and the entries after it are written
        CommonUtil.unzip(new ByteArrayInputStream(zip("image/", "image/a.png", "terms.xml")), screen.getFilesDir() + "/11/");
        assertTrue(new File(screen.getFilesDir(), "11/image/a.png").isFile());
        assertTrue(new File(screen.getFilesDir(), "11/terms.xml").isFile());
        // A complete unzip alone promotes the pending 11, so unzip itself, not the download
        // request, writes KEY_DICTIONARY_VERSION.
        assertEquals("11", CommonUtil.getProperty("KEY_DICTIONARY_VERSION", ""));
    }

    /** An archive of the given entries, each file holding 4096 random bytes. */
    private static byte[] zip(String... names) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Names ending in / become directory entries with no body, which ZipEntry reports
                // as directories.
                byte[] body = new byte[name.endsWith("/") ? 0 : 4096];
                // Seed 1 gives every file the same bytes on every run. Random bytes barely
                // compress, so halving the archive cuts inside the entry's data.
                new Random(1).nextBytes(body);
                zip.write(body);
                zip.closeEntry();
            }
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream does not fail in practice, so a checked
            // IOException is rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
