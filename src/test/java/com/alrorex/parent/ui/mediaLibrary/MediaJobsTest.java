package com.alrorex.parent.ui.mediaLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.mediaLibrary.VideoHistoryBean;
import com.alrorex.parent.support.utility.CustomNotificationInentProvider;
import com.alrorex.parent.ui.adapter.ReportAdapter;
import com.alrorex.parent.ui.adapter.mediaLibrary.VideoHistoryAdapter;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.main.book.BookDetailActivity_;
import com.alrorex.parent.ui.main.song.PlayVideoUsingVideoViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;
import server.StubServer;

/**
 * The media library's jobs from the start (the launcher, with the seeded parent's session kept) and
 * the home's drawer: searching and playing (the watch goes to the history), a book's playlist and the
 * favourites, a channel's songs, a feed book's detail, deleting history and favourites, and the
 * query check.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private VideoLibraryActivity library;

    /** The launcher with the seeded parent's session kept (as a sign-in leaves it), on to the home. */
    private static DailyReportActivity startHome() throws Exception {
        return (DailyReportActivity) AppDriver.follow(AppDriver.launch(null));
    }

    @Before
    public void openLibrary() throws Exception {
        AppDriver.signedIn();
        startHome().findViewById(R.id.tv_menu_library).performClick();
        library = (VideoLibraryActivity) openNext(VideoLibraryActivity.class);
        ListView books = library.findViewById(R.id.booklist);
        assertTrue(AppDriver.waitUntil(() -> books.getCount() == 2
                && library.findViewById(R.id.layout_switch_video_media).getVisibility() == View.VISIBLE));
    }

    /** Opens the next screen of this type the app started (others it started are passed over). */
    private Activity openNext(Class<? extends Activity> type) throws Exception {
        Intent[] found = new Intent[1];
        assertTrue(type.getSimpleName(), AppDriver.waitUntil(() -> {
            Intent next;
            if (found[0] != null) {
                return true;
            }
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }));
        return AppDriver.open(found[0]);
    }

    /** The parent's history holds a row of the video added now (the store names new rows "med..."). */
    private boolean watched(String videoId) {
        return !StubServer.start().store.filter("media_history", h -> "u1001".equals(Store.str(h, "createUserId"))
                && videoId.equals(Store.str(h, "videoId")) && Store.str(h, "id").startsWith("med")).isEmpty();
    }

    private void search(String query) {
        ((SearchView) library.findViewById(R.id.searchView)).setQuery(query, true);
    }

    private VideoHistoryActivity openList(int icon, int tab) throws Exception {
        library.findViewById(icon).performClick();
        VideoHistoryActivity list = (VideoHistoryActivity) openNext(VideoHistoryActivity.class);
        ((TabLayout) list.findViewById(R.id.tab_video_history)).getTabAt(tab).select();
        AppDriver.idle();
        return list;
    }

    private RecyclerView rows(VideoHistoryActivity list) {
        ViewPager pager = list.findViewById(R.id.vp_video_history);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return fragment.getView().findViewById(R.id.rv_video_history);
    }

    private List<String> titles(VideoHistoryActivity list) {
        List<String> out = new ArrayList<>();
        for (VideoHistoryBean row : ((VideoHistoryAdapter) rows(list).getAdapter()).getData()) {
            out.add(row.getVideoData().getSnippet().getTitle());
        }
        return out;
    }

    @Test
    public void searchedBookPlaysAndJoinsTheHistory() throws Exception {
        search("Zebra");
        String none = String.format(library.getString(R.string.dialog_title_search_noMatches), "Zebra");
        assertTrue(AppDriver.waitUntil(() -> none.equals(AppDriver.lastToast())));
        search("Goodnight");
        Activity results = openNext(VideoSearchResultActivity.class);
        ListView list = results.findViewById(R.id.searchView);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        Activity player = openNext(PlayVideoUsingVideoViewActivity.class);
        assertTrue(AppDriver.texts(player).contains("Goodnight Moon (read aloud)"));
        assertTrue(AppDriver.waitUntil(() -> watched("vid5")));

        VideoHistoryActivity history = openList(R.id.iv_video_library_record, 0);
        assertTrue(AppDriver.waitUntil(() -> titles(history).equals(
                Arrays.asList("Goodnight Moon (read aloud)", "The Very Hungry Caterpillar (read aloud)"))));
    }

    @Test
    public void bookPlaylistVideoBecomesAFavourite() throws Exception {
        ((ListView) library.findViewById(R.id.booklist)).performItemClick(null, 1, 1);
        VideoBookListActivity book = (VideoBookListActivity) openNext(VideoBookListActivity.class);
        TabLayout tabs = book.findViewById(R.id.tabsView);
        ViewPager pager = book.findViewById(R.id.viewPager);
        assertTrue(AppDriver.waitUntil(() -> tabs.getTabCount() == 2 && ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null));
        assertEquals("Bedtime", tabs.getTabAt(1).getText().toString());
        ListView videos = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.lv_books);
        assertEquals(1, videos.getCount());
        videos.performItemClick(null, 0, 0);

        Activity player = openNext(PlayVideoUsingVideoViewActivity.class);
        TextView favourite = player.findViewById(R.id.tv_play_video_favorite);
        assertTrue(AppDriver.waitUntil(() -> watched("vid5")));
        favourite.performClick();
        assertTrue(AppDriver.waitUntil(() -> "Remove from favorites".equals(favourite.getText().toString())));
        assertEquals("Added to favorites", AppDriver.lastToast());

        VideoHistoryActivity favourites = openList(R.id.iv_video_library_collect, 0);
        assertTrue(AppDriver.waitUntil(() -> titles(favourites).equals(Arrays.asList("Goodnight Moon (read aloud)"))));
    }

    @Test
    public void aRebuiltBookPlaylistStillOpensTheTappedVideo() throws Exception {
        ((ListView) library.findViewById(R.id.booklist)).performItemClick(null, 1, 1);
        ActivityController<VideoBookListActivity> book = Robolectric.buildActivity(VideoBookListActivity.class, AppDriver.started(VideoBookListActivity.class)).setup();
        assertTrue(AppDriver.waitUntil(() -> shownVideos(book.get()) != null));
        book.recreate();
        assertTrue(AppDriver.waitUntil(() -> shownVideos(book.get()) != null));
        shownVideos(book.get()).performItemClick(null, 0, 0);
        AppDriver.started(PlayVideoUsingVideoViewActivity.class);
    }

    /** The video list of a tab the book screen shows, null before one is laid out. */
    private static ListView shownVideos(VideoBookListActivity book) {
        for (Fragment tab : book.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null && ((ListView) tab.getView().findViewById(R.id.lv_books)).getCount() > 0) {
                return tab.getView().findViewById(R.id.lv_books);
            }
        }
        return null;
    }

    @Test
    public void twoLanguageBookShowsItsGrid() throws Exception {
        ((ListView) library.findViewById(R.id.booklist)).performItemClick(null, 0, 0);
        VideoBookListActivity book = (VideoBookListActivity) openNext(VideoBookListActivity.class);
        GridView grid = book.findViewById(R.id.gridView);
        assertTrue(AppDriver.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("La oruga muy hambrienta (lectura)", ((TextView) cell.findViewById(R.id.tv_book_title)).getText().toString());
    }

    @Test
    public void channelSongPlays() throws Exception {
        library.findViewById(R.id.tv_media).performClick();
        ((ListView) library.findViewById(R.id.booklist)).performItemClick(null, 0, 0);
        Activity channel = openNext(MediaListActivity.class);
        ListView songs = channel.findViewById(R.id.searchlv);
        assertTrue(AppDriver.waitUntil(() -> songs.getCount() == 2 && songs.isShown()));
        songs.performItemClick(null, 1, 1);
        Activity player = openNext(PlayVideoUsingVideoViewActivity.class);
        assertTrue(AppDriver.texts(player).contains("The Wheels on the Bus"));
        // vid2 is a seeded favourite: the player shows it as one.
        TextView favourite = player.findViewById(R.id.tv_play_video_favorite);
        assertTrue(AppDriver.waitUntil(() -> watched("vid2") && "Remove from favorites".equals(favourite.getText().toString())));
    }

    @Test
    public void feedBookOpensItsDetail() throws Exception {
        // Today's reading note of ch1 names the seeded printed book "Goodnight Moon".
        Store store = StubServer.start().store;
        JsonObject note = JsonParser.parseString("{\"id_str\": \"n8bk\", \"childIds\": [\"ch1\"], \"type\": \"Reading\", \"payload\": \"Story time\"}").getAsJsonObject();
        note.addProperty("create_at", Store.str(store.find("notes", "id_str", "n101"), "create_at"));
        JsonObject book = new JsonObject();
        book.addProperty("meta_key", "bookInfo");
        book.addProperty("meta_value", "[" + store.byId("books", "bk2") + "]");
        note.add("props", new JsonArray());
        note.getAsJsonArray("props").add(book);
        store.add("notes", note);
        ListView list = startHome().findViewById(R.id.lv_report);
        ReportAdapter feed = (ReportAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int[] at = {-1};
        assertTrue(AppDriver.waitUntil(() -> {
            for (int i = 0; i < feed.getCount(); i++) {
                at[0] = "n8bk".equals(feed.getItem(i).getId_str()) ? i : at[0];
            }
            return at[0] >= 0;
        }));
        feed.getView(at[0], null, list).findViewById(R.id.book_thm).performClick();
        Activity detail = openNext(BookDetailActivity_.class);
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("Goodnight Moon", "Margaret Wise Brown")));
    }

    @Test
    public void notifiedNoteVideoOffersInKindUntilClosed() throws Exception {
        Activity player = AppDriver.open(CustomNotificationInentProvider.getNotificationIntent("n108", "ch1"));
        TextView inKind = player.findViewById(R.id.tv_play_video_inkind);
        assertTrue(AppDriver.waitUntil(inKind::isShown));
        assertTrue(AppDriver.texts(player).contains("Twinkle Twinkle Little Star"));
        inKind.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(AppDriver.waitUntil(() -> !inKind.isShown()));
        Store store = StubServer.start().store;
        assertEquals(1, store.where("shares_done", "shareId", "sh1").size());
        assertEquals(1, store.where("video_views", "noteId", "n108").size());
    }

    @Test
    public void deletingOneHistoryRowLeavesTheOthers() throws Exception {
        // A newer row whose id holds a seeded one ("mh1" in "mh13").
        JsonObject row = new JsonObject();
        row.addProperty("id", "mh13");
        row.addProperty("videoId", "vid2");
        row.addProperty("playListId", "pl_songs");
        row.addProperty("mediaType", "MEDIA");
        row.addProperty("createUserId", "u1001");
        row.addProperty("createAtUtc", "9999-01-01T00:00:00Z");
        StubServer.start().store.add("media_history", row);
        VideoHistoryActivity history = openList(R.id.iv_video_library_record, 1);
        assertTrue(AppDriver.waitUntil(() -> titles(history).size() == 3));

        history.getCommonTitleBar().getIvRight1().performClick();
        history.findViewById(R.id.tv_history_sure_delete).performClick();
        assertEquals(history.getString(R.string.deleteSelectAtLeastOne), AppDriver.lastToast());

        RecyclerView list = rows(history);
        ((VideoHistoryAdapter) list.getAdapter()).getViewByPosition(list, 0, R.id.item_cb_video_book_history).performClick();
        history.findViewById(R.id.tv_history_sure_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(AppDriver.waitUntil(() -> titles(history).equals(Arrays.asList("The Wheels on the Bus", "Twinkle Twinkle Little Star"))));
        assertNull(StubServer.start().store.byId("media_history", "mh13"));
        assertEquals(View.GONE, history.findViewById(R.id.ll_show_video_history_cancel).getVisibility());
    }

    @Test
    public void deletingAllFavouritesEmptiesTheList() throws Exception {
        VideoHistoryActivity favourites = openList(R.id.iv_video_library_collect, 1);
        assertTrue(AppDriver.waitUntil(() -> titles(favourites).equals(Arrays.asList("The Wheels on the Bus"))));
        favourites.getCommonTitleBar().getIvRight1().performClick();
        favourites.findViewById(R.id.tv_history_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(AppDriver.waitUntil(() -> titles(favourites).isEmpty()));
        assertTrue(StubServer.start().store.where("media_favorites", "createUserId", "u1001").isEmpty());
        assertEquals(3, StubServer.start().store.where("media_history", "createUserId", "u1001").size());
    }

    @Test
    public void queriesAreChecked() throws Exception {
        // A listed word inside another word is refused; a determiner only as a whole word.
        search("shotgun songs");
        assertEquals("Your text contains a sensitive word: gun", AppDriver.lastToast());
        search("The caterpillar");
        assertEquals("Your text contains a sensitive word: The", AppDriver.lastToast());
        assertEquals(View.GONE, library.findViewById(R.id.smooth_progressbar).getVisibility());
        // The refused queries leave the books open.
        ((ListView) library.findViewById(R.id.booklist)).performItemClick(null, 1, 1);
        openNext(VideoBookListActivity.class);

        // "a" inside a word passes: the Books tab's book search runs.
        search("Caterpillar");
        Activity results = openNext(VideoSearchResultActivity.class);
        assertEquals(1, ((ListView) results.findViewById(R.id.searchView)).getCount());
        // One character is never checked: the Media tab's song search runs.
        library.findViewById(R.id.tv_media).performClick();
        search("a");
        openNext(MediaListActivity.class);
    }
}
