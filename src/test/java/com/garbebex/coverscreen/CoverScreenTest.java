package com.garbebex.coverscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.garbebex.coverscreen.image.AdInfo;
import com.garbebex.coverscreen.image.SpHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import sc.zwo.Main;

@RunWith(RobolectricTestRunner.class)
public class CoverScreenTest {
    private AdServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SpHelper.putString(game, "coverscreen", "server", server.url());
        SpHelper.putBoolean(game, "coverscreen", "isFirstRun", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the supplier gives a value other than null or false (5 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v))
                return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private SA openCover() throws InterruptedException {
        new AdComponent(game).show();
        Intent intent = await(() -> shadowOf(game).getNextStartedActivity());
        return Robolectric.buildActivity(SA.class, intent).setup().get();
    }

    private static CoverLayout layout(SA sa) {
        return (CoverLayout) ((android.view.ViewGroup) sa.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void coverShowsListedAdsAndCloseClosesIt() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.handler.sendEmptyMessage(1);
        Intent intent = await(() -> shadowOf(main).getNextStartedActivity());
        SA sa = Robolectric.buildActivity(SA.class, intent).setup().get();
        CoverLayout layout = layout(sa);
        assertEquals(2, layout.items.size());
        assertEquals("Link ad", ((AdInfo) layout.items.get(0)).getName());
        assertEquals("Download ad", ((AdInfo) layout.items.get(1)).getName());
        android.widget.Gallery gallery = (android.widget.Gallery) ((android.view.ViewGroup) layout.getChildAt(0)).getChildAt(0);
        await(() -> ((android.widget.ImageView) gallery.getChildAt(0)).getDrawable());
        main.handler.sendEmptyMessage(0);
        await(() -> sa.isFinishing());
    }

    @Test
    public void selectingAndClickingReachTheServer() throws Exception {
        SA sa = openCover();
        await(() -> server.stats.contains("sendShowRequest id=1"));
        CoverLayout layout = layout(sa);
        layout.onItemClick(null, (AdInfo) layout.items.get(0));
        await(() -> server.stats.contains("sendClickRequest id=1"));
        assertEquals(Uri.parse("http://example.com/ad1"), shadowOf(sa).getNextStartedActivity().getData());
        await(() -> server.stats.contains("sendShowRequest id=2"));
    }

    @Test
    public void downloadAdAsksThenDownloadsAndNotifies() throws Exception {
        SA sa = openCover();
        CoverLayout layout = layout(sa);
        layout.onItemClick(null, (AdInfo) layout.items.get(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, layout.items.size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotificationManager nm = (NotificationManager) sa.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(nm).size() == 1);
        await(() -> server.stats.contains("sendClickRequest id=2"));
        assertArrayEquals(AdServer.FILE, Files.readAllBytes(new File(sa.getExternalFilesDir(null), "2.apk").toPath()));
        assertEquals("Download ad", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void firstRunUploadsClientInfoOnce() throws Exception {
        SpHelper.putBoolean(game, "coverscreen", "isFirstRun", true);
        new AdComponent(game);
        await(() -> !SpHelper.getBoolean(game, "coverscreen", "isFirstRun", true));
        new AdComponent(game);
        Thread.sleep(200);
        assertEquals(1, server.stats.stream().filter(s -> s.startsWith("uploadClientInfo package=sc.zwo&model=")).count());
        assertEquals(1, server.stats.size());
    }

    @Test
    public void installedPackageIsRecordedSentAndCleared() throws Exception {
        AdServer down = new AdServer();
        down.stop();
        SpHelper.putString(game, "coverscreen", "server", down.url());
        new AdComponent(game);
        new AdComponent(game);
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.one")));
        await(() -> "com.example.one".equals(SpHelper.getString(game, "DP_FEIWO", "packnames")));
        Thread.sleep(200);
        assertEquals("com.example.one", SpHelper.getString(game, "DP_FEIWO", "packnames"));
        SpHelper.putString(game, "coverscreen", "server", server.url());
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.two")));
        await(() -> server.stats.contains("sendAppInstall packnames=com.example.one,com.example.two"));
        await(() -> SpHelper.getString(game, "DP_FEIWO", "packnames") == null);
    }

    @Test
    public void serverDownOpensNothingAndRecordsNothing() throws Exception {
        server.stop();
        new AdComponent(game).refreshAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(server.stats.isEmpty());
    }
}
