/*
 * Drives MainActivity under Robolectric and checks its dial pad, its category and person modes,
 * sound recording and picking, and picture capture against what the app plays, stores and shows.
 * setUp puts fakes behind the platform calls the activity makes: a media-store provider whose rows
 * point at cache files, a media-info provider that logs into played every source a MediaPlayer is
 * given, and an output stream for the inserted image URI. The helpers tap, choose, record and
 * pickSound replay user gestures, then drain the main looper so that posted work runs before any
 * assertion. rows() reads the Record table through its own helper reference.
 */
package com.example.sibghat.kidsmartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sibghat.kidsmartphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The jobs of ../shared/JOBS.md, each run through MainActivity as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Plays the device's media store: each content URI's _data path is a file in the cache dir. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so Robolectric can register it under the
         * media authority.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "7"); }
        /**
         * Whatever the projection or selection, each query returns one row whose only column is
         * _data, holding the cache path that pathOf derives from the URI.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {pathOf(uri)});
            return cursor;
        }
        /**
         * Updates report one changed row and deletes report none; neither touches any data.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    /** Plays a device whose recorder can't open its output file, as when storage isn't writable. */
    @Implements(MediaRecorder.class)
    public static class UnwritableRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void prepare() {
            // Preparing fails the way MediaRecorder does when it can't open its output, so the
            // test can check that no dialog stays open and no row is written.
            throw new IllegalStateException("output file not writable");
        }

        @Implementation
        protected void start() {
            // start fails as well, for the case where it is called without a successful prepare.
            throw new IllegalStateException("not prepared");
        }
    }

    static String pathOf(Uri uri) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment() + ".media").getPath();
    }

    /**
     * Matches what MediaProvider.insert returns for an image, so a picture the activity writes
     * there lands in a real cache file.
     */
    private static final Uri INSERTED = Uri.parse("content://media/external/images/media/7");
    /**
     * Every DataSource handed to a MediaPlayer, in order, as logged by the media-info provider set
     * up in setUp.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Length in milliseconds that is reported for every source; pickSound changes it before
     * answering the picker.
     */
    private int duration = 3000;
    /**
     * Every controller that start() builds, so that tearDown destroys them all, including the
     * second activity of the restart test.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // An asset's descriptor is told apart by its offset in the package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source a MediaPlayer is given passes through here, so played logs the sounds in
        // order and each one claims duration milliseconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(duration, 0);
        });
        // The provider is registered before start(), so it is already in place for anything the
        // activity resolves while it starts.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = start();
        // The shadow resolver returns this stream from openOutputStream(INSERTED), so a picture
        // written to that URI reaches pathOf(INSERTED) on disk.
        shadowOf(activity.getContentResolver()).registerOutputStream(INSERTED, new FileOutputStream(pathOf(INSERTED)));
    }

    private MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible, so the welcome dialog and
        // the click listeners exist when it returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    /** Destroying the activities releases the database helper, as the app does. */
    @After
    public void tearDown() {
        started.forEach(ActivityController::destroy);
    }

    /**
     * Clicks each view in turn, then runs everything queued on the paused main looper; without
     * idle(), posted work would still be pending when the assertions run.
     */
    private void tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses a view and picks an item of the chooser that opens. */
    private void choose(int id, int item) {
        // The latest dialog is the chooser that the long press opened; clickOnItem picks by
        // position, so item 0 records or uses the camera and item 1 picks a sound or uses the
        // gallery.
        activity.findViewById(id).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects the person, takes the chooser's first item to record from the mic, then presses the
     * positive button of the dialog that follows to finish the recording.
     */
    private void record(int person, int digit) {
        tap(person);
        choose(digit, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowActivity.IntentForResult pickSound(int person, int digit, int seconds) {
        tap(person);
        choose(digit, 1);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // duration is set before the answer, so the activity measures seconds × 1000 ms; for
        // example, 9 gives 9000.
        duration = seconds * 1000;
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/audio/media/" + seconds)));
        return picker;
    }

    private List<Record> rows() throws Exception {
        try {
            // getHelper must be paired with releaseHelper, which the finally block ensures even
            // when the query throws; the activity holds its own reference, so this release leaves
            // its database open.
            return OpenHelperManager.getHelper(activity, DatabaseHelper.class).getRecordDao().queryForAll();
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Builds the expected source through the same fd transform that setUp installs, so it compares
     * equal to the entry in played for the same asset.
     */
    private DataSource asset(String name) throws Exception {
        AssetFileDescriptor afd = activity.getAssets().openFd(name);
        return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    /**
     * The tests give each picture a distinct size (40, 200 or 30 pixels), so the width shows which
     * bitmap the view holds.
     */
    private static int shownWidth(int id, Activity on) {
        return ((BitmapDrawable) ((ImageView) on.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void startShowsTheControlsAndTheWelcomeDialog() {
        // The welcome dialog is the latest one, because no other dialog has opened since setUp
        // started the activity.
        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Kidsmart phone", shadowOf(welcome).getTitle());
        assertTrue(welcome.isShowing());
        welcome.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welcome.isShowing());
        // Spot-checks one control of each kind: a category, a person, two digits and both call
        // buttons.
        for (int id : new int[] {R.id.ibBirds, R.id.ibGirl, R.id.ibOne, R.id.ibZero, R.id.ibStarCall, R.id.ibDropCall}) {
            ImageView control = activity.findViewById(id);
            assertNotNull(control.getDrawable());
            assertTrue(control.hasOnClickListeners());
        }
        // Digits and persons accept long presses, which open the sound and picture choosers.
        assertTrue(activity.findViewById(R.id.ibNine).isLongClickable());
        assertTrue(activity.findViewById(R.id.ibGrandMother).isLongClickable());
        assertNotNull(activity.findViewById(R.id.adView));
    }

    @Test
    public void choosingSetsTheOptionAndToastsIt() {
        int[] ids = {R.id.ibBirds, R.id.ibAnimal, R.id.ibCar, R.id.ibGirl, R.id.ibBoy, R.id.ibGrandMother};
        String[] words = {"BIRD", "ANIMAL", "CAR", "GIRL", "BOY", "GRANDMOTHER"};
        // Each tap switches the mode; the option field and the toast both take the same upper-case
        // word.
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            assertEquals(words[i], activity.option);
            assertEquals(words[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void dialingKeepsTenDigitsThenClearsTheBuffer() {
        tap(R.id.ibOne, R.id.ibTwo, R.id.ibThree, R.id.ibFour, R.id.ibFive,
                R.id.ibSix, R.id.ibSeven, R.id.ibEight, R.id.ibNine, R.id.ibZero);
        assertEquals("1234567890", activity.etNumber.getText().toString());
        // The eleventh digit is dropped and leaves the text as it is; the twelfth then starts a
        // new number holding only that digit.
        tap(R.id.ibThree);
        assertEquals("1234567890", activity.etNumber.getText().toString());
        tap(R.id.ibThree);
        assertEquals("3", activity.etNumber.getText().toString());
    }

    @Test
    public void aCategoryDigitPlaysItsAsset() throws Exception {
        // The digits follow the mode chosen last: BIRD then three, ANIMAL then one and zero, CAR
        // then nine. Zero plays its own zero asset.
        tap(R.id.ibBirds, R.id.ibThree, R.id.ibAnimal, R.id.ibOne, R.id.ibZero, R.id.ibCar, R.id.ibNine);
        assertEquals(List.of(asset("bird_three.wav"), asset("animal_one.mp3"), asset("animal_zero.wav"),
                asset("car_nine.wav")), played);
    }

    @Test
    public void callAndDropBeep() throws Exception {
        tap(R.id.ibStarCall, R.id.ibDropCall);
        assertEquals(List.of(asset("beep_green.mp3"), asset("beep_red.mp3")), played);
    }

    @Test
    public void recordingFromTheMicStoresOneRowPerPersonAndDigit() throws Exception {
        // Recording the same person and digit twice still leaves one row, so the second recording
        // replaces the first instead of adding a duplicate.
        record(R.id.ibGirl, R.id.ibThree);
        record(R.id.ibGirl, R.id.ibThree);
        assertEquals("Record inserted successfully", ShadowToast.getTextOfLatestToast());
        List<Record> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("GIRL", rows.get(0).getType());
        assertEquals(3, rows.get(0).getNumber());
        // The file is an mp3 under Kidsmart/Sounds, named by the person and the word for the
        // digit.
        assertTrue(rows.get(0).getPath().endsWith("/Kidsmart/Sounds/girl three.mp3"));
    }

    @Test
    public void cancellingTheRecordingStoresNothing() throws Exception {
        tap(R.id.ibBoy);
        choose(R.id.ibFive, 0);
        // Cancelling the recording dialog, instead of pressing its positive button, must not write
        // a row.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows().isEmpty());
    }

    @Test
    @Config(shadows = UnwritableRecorder.class)
    public void aRecorderThatCannotPrepareStoresNothing() throws Exception {
        tap(R.id.ibGirl);
        choose(R.id.ibOne, 0);
        // With prepare throwing, the latest dialog is already closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void aPickedSoundIsStoredUnderTheDigit() throws Exception {
        // The picker asks for any audio type under request code 1; an 8-second sound, right at the
        // limit, is accepted.
        ShadowActivity.IntentForResult picker = pickSound(R.id.ibGrandMother, R.id.ibZero, 8);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("audio/*", picker.intent.getType());
        assertEquals(1, picker.requestCode);
        // A second pick for the same person and digit replaces the first, so the single row holds
        // the 2-second sound's path and zero is stored as number 10.
        pickSound(R.id.ibGrandMother, R.id.ibZero, 2);
        List<Record> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("GRANDMOTHER", rows.get(0).getType());
        assertEquals(10, rows.get(0).getNumber());
        assertEquals(pathOf(Uri.parse("content://media/external/audio/media/2")), rows.get(0).getPath());
    }

    @Test
    public void aPickedSoundOverEightSecondsOrUnplayableIsRefused() throws Exception {
        // Registering an IOException for the 0-second URI makes setDataSource fail on it, as it
        // would for a file that isn't a sound.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity,
                Uri.parse("content://media/external/audio/media/0")), new IOException("not a sound"));
        pickSound(R.id.ibBoy, R.id.ibTwo, 0);
        assertTrue(rows().isEmpty());
        // Nine seconds reports 9000 ms, over the 8000 ms limit, so the pick is refused with a
        // toast.
        pickSound(R.id.ibBoy, R.id.ibOne, 9);
        assertEquals("Selected sound is too large please choose up to 8 seconds", ShadowToast.getTextOfLatestToast());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void aPersonsDigitPlaysTheStoredSound() throws Exception {
        // Before anything is recorded, a person's digit only gives a hint toast.
        tap(R.id.ibGirl, R.id.ibTwo);
        assertEquals("please record  voice first on long press of button", ShadowToast.getTextOfLatestToast());
        record(R.id.ibBoy, R.id.ibSix);
        // Clearing played drops anything logged during the recording, so only the digit's sound
        // remains.
        played.clear();
        tap(R.id.ibSix);
        // record left BOY selected, so six plays the path stored in that row.
        assertEquals(List.of(DataSource.toDataSource(rows().get(0).getPath())), played);
    }

    @Test
    public void aCameraPictureShowsAndIsSaved() {
        // The picture chooser's first item opens the camera; request code 2 belongs to the girl,
        // and 3 to the grandmother in the restart test.
        choose(R.id.ibGirl, 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
        Bitmap thumbnail = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The camera answers with a thumbnail in the data extra; it is shown, and the path of
        // INSERTED's cache file is saved under girl.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertEquals(40, shownWidth(R.id.ibGirl, activity));
        assertEquals(pathOf(INSERTED), PrefrenceUtil.getPrefrence(activity, "girl"));
    }

    @Test
    public void aGalleryPictureShowsAndIsWrittenAsJpeg() {
        // Item 1 opens the gallery with the crop extra, under request code 4 for the boy.
        choose(R.id.ibBoy, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("true", gallery.intent.getStringExtra("crop"));
        assertEquals(4, gallery.requestCode);
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(200, shownWidth(R.id.ibBoy, activity));
        File saved = new File(PrefrenceUtil.getPrefrence(activity, "boy"));
        // A cropped picture is written as a file in the app's external temp_dir, not through the
        // media store.
        assertEquals(new File(activity.getExternalFilesDir(null), "temp_dir"), saved.getParentFile());
        assertTrue(saved.length() > 0);

        // A gallery that ignores the crop extras answers with the picture's URI only.
        choose(R.id.ibGirl, 1);
        gallery = shadowOf(activity).getNextStartedActivityForResult();
        // MediaProvider resolves this URI's _data to pathOf of it.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        String girl = PrefrenceUtil.getPrefrence(activity, "girl");
        assertNotNull(girl);
        // The saved file has content, so the picture was written even without a data extra.
        assertTrue(new File(girl).length() > 0);
    }

    @Test
    public void savedPicturesShowAgainAfterARestart() throws Exception {
        choose(R.id.ibGrandMother, 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, camera.requestCode);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // start() launches a fresh MainActivity, which reads the grandmother's path from
        // preferences and shows the 30-pixel bitmap.
        assertEquals(30, shownWidth(R.id.ibGrandMother, start()));
    }

    @Test
    public void backFinishes() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
