/*
 * Runs a toy phone keypad: a tap on a category button (bird, animal, car, or one of three people)
 * stores its name in option, and a tap on a digit then types that digit into etNumber and plays a
 * bundled asset sound for the category or, for a person, the recording saved for that digit. A
 * long press on a person opens a camera-or-gallery chooser; the picture it returns is saved as a
 * file, its path is kept in preferences, and findViews reloads it on the next start. A long press
 * on a digit while a person is selected offers to record from the microphone or to pick an audio
 * file of at most eight seconds, and either way the old database rows for that person and digit
 * are deleted before the new one is inserted. option, the shared dialog field, selected_number and
 * the distinct request codes are what tie each chooser to its branch in onActivityResult. The ad
 * banner is loaded on create, and the interstitial is shown when it finishes loading and again on
 * back press if it is loaded by then.
 */
package com.example.sibghat.kidsmartphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.sibghat.kidsmartphone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * The activity is the single click and long-click listener for every button, so onClick and
 * onLongClick dispatch on the view id, and all state they share with onActivityResult lives in
 * fields.
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * option is set from toString of these constants, which returns the constant's name, so GIRL,
     * BOY and GRANDMOTHER must stay spelled like the string constants below, and BIRD, ANIMAL and
     * CAR like the string literals in onClick's digit switches.
     */
    public enum Selected {
        ANIMAL, BIRD, CAR,GIRL,BOY,GRANDMOTHER
    }

    /**
     * Latest camera thumbnails per person, assigned in onActivityResult and shown at once; only
     * the file path saved in preferences carries a picture across restarts.
     */
    private Bitmap bmpGrandMotherPic;
    private Bitmap bmpGirlPic;
    private Bitmap bmpBoyPic;
    /**
     * Category, digit, call and person buttons, all looked up in findViews; they are null until
     * findViews has run after setContentView.
     */
    ImageButton ibBirds, ibAnimal, ibCar,ibOne,ibTwo,ibThree,ibFour,ibFive,ibSix,ibSeven,ibEight,ibNine,ibZero,
            ibStarCall, ibDropCall;
    CircleImageView ibGirl,ibBoy,ibGrandMother;
    /**
     * Paths most recently saved to preferences for each person's picture; findViews reads the
     * preference copy, not these fields.
     */
    private String picturePathGrandMotherPic;

    private String picturePathBoyPic;
    /**
     * Player for bundled asset sounds only; startSound releases it before making the next, so only
     * one asset sound plays at a time, while recorded sounds get their own players in fetchRecord.
     */
    private MediaPlayer player;
    /**
     * Chooser shared by DialogImage and DialogSoundChoice; each call replaces it, onLongClick
     * shows whichever was built last, and its return value depends on whether this dialog is
     * showing.
     */
    private AlertDialog dialog;
    /**
     * Camera request codes are 2, 3 and 7, gallery codes 4, 5 and 6, and the audio pick uses 1;
     * all must differ, because onActivityResult tells the flows and the three people apart only by
     * the code.
     */
    private static final int CAMERA_REQUEST_GIRL = 2;
    private static final int CAMERA_REQUEST_GRANDMOTHER = 3;
    private static final int CAMERA_REQUEST_BOY = 7;
    private InterstitialAd interstitial;
    private static int RESULT_LOAD_IMAGE_GIRL = 5;
    private static int RESULT_LOAD_IMAGE_GRANDMOTHER = 6;
    private static int RESULT_LOAD_IMAGE_BOY = 4;
    /**
     * A final field with a constant initializer is a compile-time constant, which is what lets
     * these strings serve as case labels in every switch on option.
     */
    public final String  GIRL="GIRL", BOY="BOY", GRANDMOTHER="GRANDMOTHER";
    EditText etNumber;
    /**
     * option starts empty, meaning nothing is selected: digit taps then only type the digit,
     * because no case matches "". bluePad holds the digits typed so far and is mirrored into
     * etNumber.
     */
    String option = "",bluePad="";
    private String picturePathGirlPic;
    private List<Record> recordList;

    /**
     * Acquired lazily by getHelper and given back in onDestroy; null means no helper is held.
     */
    private DatabaseHelper databaseHelper = null;

    @Override
    public boolean onLongClick(View v) {

        // Person buttons open the picture chooser whatever option holds; digit buttons open the
        // sound chooser only while a person is selected, passing a name such as "girl one" and the
        // digit's number.
        switch (v.getId()) {
            case R.id.ibGirl:
                DialogImage(CAMERA_REQUEST_GIRL, RESULT_LOAD_IMAGE_GIRL);
                dialog.show();
                break;
            case R.id.ibBoy:
                DialogImage(CAMERA_REQUEST_BOY, RESULT_LOAD_IMAGE_BOY);
                dialog.show();
                break;
            case R.id.ibGrandMother:
                DialogImage(CAMERA_REQUEST_GRANDMOTHER, RESULT_LOAD_IMAGE_GRANDMOTHER);
                dialog.show();
                break;

            // Example: after a tap on ibBoy sets option to "BOY", a long press on ibOne builds the
            // chooser with "boy one" and 1 and shows it. With option "BIRD" or empty no case
            // matches, nothing is built, and the long press is not consumed unless the shared
            // dialog is already showing.
            case R.id.ibOne:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:

                            DialogSoundChoice("girl one", 1);
                            dialog.show();
                            break;
                        case BOY:

                            DialogSoundChoice("boy one", 1);
                            dialog.show();
                            break;
                        case GRANDMOTHER:

                            DialogSoundChoice("grandMOther one", 1);
                            dialog.show();
                            break;

                    }
                }
                break;
            case R.id.ibTwo:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:
                            DialogSoundChoice("girl two", 2);
                            dialog.show();
                            break;
                        case BOY:
                            DialogSoundChoice("boy two", 2);
                            dialog.show();
                            break;
                        case GRANDMOTHER:
                            DialogSoundChoice("grandMOther two", 2);
                            dialog.show();
                            break;

                    }
                }
                break;
            case R.id.ibThree:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:
                            DialogSoundChoice("girl three", 3);
                            dialog.show();
                            break;
                        case BOY:
                            DialogSoundChoice("boy three", 3);
                            dialog.show();
                            break;
                        case GRANDMOTHER:
                            DialogSoundChoice("grandMOther three", 3);
                            dialog.show();
                            break;

                    }
                }
                break;
            case R.id.ibFour:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:
                            DialogSoundChoice("girl four", 4);
                            dialog.show();
                            break;
                        case BOY:
                            DialogSoundChoice("boy four", 4);
                            dialog.show();
                            break;
                        case GRANDMOTHER:
                            DialogSoundChoice("grandMOther four", 4);
                            dialog.show();
                            break;

                    }
                }
                break;
            case R.id.ibFive:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:
                            DialogSoundChoice("girl five", 5);
                            dialog.show();
                            break;
                        case BOY:
                            DialogSoundChoice("boy five", 5);
                            dialog.show();
                            break;
                        case GRANDMOTHER:
                            DialogSoundChoice("grandMOther five", 5);
                            dialog.show();
                            break;

                    }
                }
                break;
            case R.id.ibSix:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:
                            DialogSoundChoice("girl six", 6);
                            dialog.show();
                            break;
                        case BOY:
                            DialogSoundChoice("boy six", 6);
                            dialog.show();
                            break;
                        case GRANDMOTHER:
                            DialogSoundChoice("grandMOther six", 6);
                            dialog.show();
                            break;

                    }
                }
                break;
            case R.id.ibSeven:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:
                            DialogSoundChoice("girl seven", 7);
                            dialog.show();
                            break;
                        case BOY:
                            DialogSoundChoice("boy seven", 7);
                            dialog.show();
                            break;
                        case GRANDMOTHER:
                            DialogSoundChoice("grandMOther seven", 7);
                            dialog.show();
                            break;

                    }
                }
                break;
            case R.id.ibEight:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:
                            DialogSoundChoice("girl eight", 8);
                            dialog.show();
                            break;
                        case BOY:
                            DialogSoundChoice("boy eight", 8);
                            dialog.show();
                            break;
                        case GRANDMOTHER:
                            DialogSoundChoice("grandMOther eight", 8);
                            dialog.show();
                            break;

                    }
                }
                break;
            case R.id.ibNine:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:
                            DialogSoundChoice("girl nine", 9);
                            dialog.show();
                            break;
                        case BOY:
                            DialogSoundChoice("boy nine", 9);
                            dialog.show();
                            break;
                        case GRANDMOTHER:
                            DialogSoundChoice("grandMOther nine", 9);
                            dialog.show();
                            break;

                    }
                }
                break;
            // The zero key is passed as number 10, not 0; onClick looks zero up with 10 as well,
            // so the two mappings must stay in step.
            case R.id.ibZero:
                if (option != null && !option.equals("")) {
                    switch (option) {
                        case GIRL:
                            DialogSoundChoice("girl zero", 10);
                            dialog.show();
                            break;
                        case BOY:
                            DialogSoundChoice("boy zero", 10);
                            dialog.show();
                            break;
                        case GRANDMOTHER:
                            DialogSoundChoice("grandMOther zero", 10);
                            dialog.show();
                            break;

                    }
                }
                break;
        }

        // A long press that opened a chooser is consumed, so Android delivers no onClick as well
        // when the finger lifts. Any other long press is left to onClick, as a tap.
        return dialog != null && dialog.isShowing();
    }

    /**
     * Digit number, 1 to 10, remembered between the audio pick and onActivityResult, because the
     * result for request code 1 carries nothing about which digit was pressed.
     */
    int selected_number = 0;
    /**
     * Builds, but does not show, a two-item chooser for one digit of the selected person: item 0
     * records from the microphone at once, item 1 starts an audio picker whose answer is handled
     * in onActivityResult.
     */
    private void DialogSoundChoice(final String soundName,final int number) {
        final String items[] = {"From Mic", "From Gallery"};
        final ArrayAdapter<String> dialogAdapter = new ArrayAdapter<>(
                this, android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Record Sound");
        builder.setAdapter(dialogAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The microphone branch rebuilds the file name from number and the current option
                // instead of using soundName; for what onLongClick passes the two agree, for
                // instance number 4 with option "GIRL" gives "girl four" either way. An option
                // that is not a person matches no inner case and records nothing.
                if(item==0) {
                    switch (number) {
                        case 1:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl one";
                                    recordAudio(soundName, 1);
                                    break;
                                case BOY:
                                    String soundName1 = "boy one";
                                    recordAudio(soundName1, 1);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther one";
                                    recordAudio(soundName2, 1);
                                    break;

                            }
                            break;
                        case 2:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl two";
                                    recordAudio(soundName, 2);
                                    break;
                                case BOY:
                                    String soundName1 = "boy two";
                                    recordAudio(soundName1, 2);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther two";
                                    recordAudio(soundName2, 2);
                                    break;

                            }
                            break;
                        case 3:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl three";
                                    recordAudio(soundName, 3);
                                    break;
                                case BOY:
                                    String soundName1 = "boy three";
                                    recordAudio(soundName1, 3);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther three";
                                    recordAudio(soundName2, 3);
                                    break;

                            }
                            break;
                        case 4:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl four";
                                    recordAudio(soundName, 4);
                                    break;
                                case BOY:
                                    String soundName1 = "boy four";
                                    recordAudio(soundName1, 4);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther four";
                                    recordAudio(soundName2, 4);
                                    break;

                            }
                            break;
                        case 5:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl five";
                                    recordAudio(soundName, 5);
                                    break;
                                case BOY:
                                    String soundName1 = "boy five";
                                    recordAudio(soundName1, 5);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther five";
                                    recordAudio(soundName2, 5);
                                    break;

                            }
                            break;
                        case 6:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl six";
                                    recordAudio(soundName, 6);
                                    break;
                                case BOY:
                                    String soundName1 = "boy six";
                                    recordAudio(soundName1, 6);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther six";
                                    recordAudio(soundName2, 6);
                                    break;

                            }
                            break;
                        case 7:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl seven";
                                    recordAudio(soundName, 7);
                                    break;
                                case BOY:
                                    String soundName1 = "boy seven";
                                    recordAudio(soundName1, 7);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther seven";
                                    recordAudio(soundName2, 7);
                                    break;

                            }
                            break;
                        case 8:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl eight";
                                    recordAudio(soundName, 8);
                                    break;
                                case BOY:
                                    String soundName1 = "boy eight";
                                    recordAudio(soundName1, 8);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther eight";
                                    recordAudio(soundName2, 8);
                                    break;

                            }
                            break;
                        case 9:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl nine";
                                    recordAudio(soundName, 9);
                                    break;
                                case BOY:
                                    String soundName1 = "boy nine";
                                    recordAudio(soundName1, 9);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther nine";
                                    recordAudio(soundName2, 9);
                                    break;

                            }
                            break;
                        case 10:
                            switch (option) {
                                case GIRL:
                                    String soundName = "girl zero";
                                    recordAudio(soundName, 10);
                                    break;
                                case BOY:
                                    String soundName1 = "boy zero";
                                    recordAudio(soundName1, 10);
                                    break;
                                case GRANDMOTHER:
                                    String soundName2 = "grandMOther zero";
                                    recordAudio(soundName2, 10);
                                    break;

                            }
                            break;
                    }
                    // recordAudio has already started the recorder and shown its own progress
                    // dialog, so only that dialog remains open once the chooser is closed.
                    dialog.cancel();
                } else {
                    // The digit goes into a field because the picked audio comes back later,
                    // through onActivityResult with request code 1, which is the only way that
                    // result is matched to this press.
                    filename = soundName;
                    selected_number = number;
                    Intent intent_upload = new Intent();
                    intent_upload.setType("audio/*");
                    intent_upload.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent_upload, 1);
                }
            }
        });
        dialog = builder.create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // findViews must run after setContentView, because it looks up views in that layout.
        findViews();
        // The welcome dialog is built and shown before any ad is requested; both ads then load in
        // the background.
        showWelcomeAlert();
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The banner and the interstitial are loaded with the same AdRequest.
        AdView adView = this.findViewById(R.id.adView);
        // Create Ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        adView.loadAd(adRequest);
        interstitial.loadAd(adRequest);

        // Set Ad Listener to use the callbacks below
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial is shown as soon as it finishes loading, so it can appear at
                // any moment after start without a user action.
                displayInterstitial();
            }
        });

    }
    /**
     * Called from onAdLoaded and from onBackPressed; when no interstitial is loaded it does
     * nothing.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Category buttons get only a click listener; digits and person buttons also get a long-click
     * listener, which is the only way to reach recording and picture choosing, and the two call
     * buttons only play a beep.
     */
    private void findViews() {

        ibBirds = findViewById(R.id.ibBirds);
        ibBirds.setOnClickListener(this);
        ibAnimal = findViewById(R.id.ibAnimal);
        ibAnimal.setOnClickListener(this);
        ibCar = findViewById(R.id.ibCar);
        ibCar.setOnClickListener(this);

        ibOne = findViewById(R.id.ibOne);
        ibOne.setOnClickListener(this);
        ibOne.setOnLongClickListener(this);
        ibTwo = findViewById(R.id.ibTwo);
        ibTwo.setOnClickListener(this);
        ibTwo.setOnLongClickListener(this);
        ibThree = findViewById(R.id.ibThree);
        ibThree.setOnClickListener(this);
        ibThree.setOnLongClickListener(this);
        ibFour = findViewById(R.id.ibFour);
        ibFour.setOnClickListener(this);
        ibFour.setOnLongClickListener(this);
        ibFive = findViewById(R.id.ibFive);
        ibFive.setOnClickListener(this);
        ibFive.setOnLongClickListener(this);
        ibSix = findViewById(R.id.ibSix);
        ibSix.setOnClickListener(this);
        ibSix.setOnLongClickListener(this);
        ibSeven = findViewById(R.id.ibSeven);
        ibSeven.setOnClickListener(this);
        ibSeven.setOnLongClickListener(this);
        ibEight = findViewById(R.id.ibEight);
        ibEight.setOnClickListener(this);
        ibEight.setOnLongClickListener(this);
        ibNine = findViewById(R.id.ibNine);
        ibNine.setOnClickListener(this);
        ibNine.setOnLongClickListener(this);
        ibZero = findViewById(R.id.ibZero);
        ibZero.setOnClickListener(this);
        ibZero.setOnLongClickListener(this);

        ibStarCall = findViewById(R.id.ibStarCall);
        ibStarCall.setOnClickListener(this);
        ibDropCall = findViewById(R.id.ibDropCall);
        ibDropCall.setOnClickListener(this);

        ibGirl = findViewById(R.id.ibGirl);
        ibGirl.setOnClickListener(this);
        ibGirl.setOnLongClickListener(this);
        // Restores each person's picture from the file path onActivityResult saved under the same
        // key; decodeFile returns null for a missing or unreadable file, and the button is then
        // given no bitmap.
        if (PrefrenceUtil.getPrefrence(this, "girl") != null) {
            Bitmap myBitmap = BitmapFactory.decodeFile(PrefrenceUtil.getPrefrence(this, "girl"));
            ibGirl.setImageBitmap(myBitmap);
        }

        ibBoy = findViewById(R.id.ibBoy);
        ibBoy.setOnClickListener(this);
        ibBoy.setOnLongClickListener(this);
        if (PrefrenceUtil.getPrefrence(this, "boy") != null) {
            Bitmap myBitmap = BitmapFactory.decodeFile(PrefrenceUtil.getPrefrence(this, "boy"));
            ibBoy.setImageBitmap(myBitmap);
        }

        ibGrandMother = findViewById(R.id.ibGrandMother);
        ibGrandMother.setOnClickListener(this);
        ibGrandMother.setOnLongClickListener(this);
        if (PrefrenceUtil.getPrefrence(this, "grandmother") != null) {
            Bitmap myBitmap = BitmapFactory.decodeFile(PrefrenceUtil.getPrefrence(this, "grandmother"));
            ibGrandMother.setImageBitmap(myBitmap);
        }

        etNumber=findViewById(R.id.etNumber);
    }

    @Override
    public void onClick(View v) {
        // Category and person taps only set option and show its name; they never touch bluePad. A
        // digit tap does two separate things: it grows the typed number, then plays a sound for
        // whatever option holds.
        switch (v.getId()) {
            case R.id.ibBirds:
                option = Selected.BIRD.toString();
                Toast.makeText(MainActivity.this, option, Toast.LENGTH_SHORT).show();
                break;
            case R.id.ibAnimal:
                option = Selected.ANIMAL.toString();
                Toast.makeText(MainActivity.this, option, Toast.LENGTH_SHORT).show();
                break;
            case R.id.ibCar:
                option = Selected.CAR.toString();
                Toast.makeText(MainActivity.this, option, Toast.LENGTH_SHORT).show();
                break;
            case R.id.ibGirl:
                option = Selected.GIRL.toString();
                Toast.makeText(MainActivity.this, option, Toast.LENGTH_SHORT).show();
                break;
            case R.id.ibBoy:
                option = Selected.BOY.toString();
                Toast.makeText(MainActivity.this, option, Toast.LENGTH_SHORT).show();
                break;

            case R.id.ibGrandMother:
                option = Selected.GRANDMOTHER.toString();
                Toast.makeText(MainActivity.this, option, Toast.LENGTH_SHORT).show();
                break;

            case R.id.ibOne:
            {
                // bluePad grows to ten digits at most. At ten a press empties it instead of
                // appending and leaves etNumber unchanged, so after 1234567890 a tap on 5 clears
                // the buffer while the field still shows ten digits, and the next tap on 5 shows
                // 5.
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "1";
                    etNumber.setText(bluePad);
                }

                // option starts as "" and is only ever set from enum names here, so the switch
                // never sees null; with "" no case matches and the press only types the digit.
                switch (option) {
                    case "BIRD":
                        playBirdSound("one");
                        break;
                    case "ANIMAL":
                        // For ANIMAL the one key asks for the asset animal_one.mp3 through
                        // playFirstAnimalSound, while the other digits ask for animal_<word>.wav
                        // through playAnimalSound.
                        playFirstAnimalSound("one");
                        break;
                    case "CAR":
                        playCarSound("one");
                        break;
                    case GIRL:

                        if (option != null && !option.equals("")) {
                            // The person is read from option inside fetchRecordsType; only the
                            // digit's number is passed.
                            fetchRecordsType(1);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(1);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(1);
                        }
                        break;

                }
            }
                break;
            case R.id.ibTwo:
            {
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "2";
                    etNumber.setText(bluePad);
                }

                switch (option) {
                    case "BIRD":
                        playBirdSound("two");
                        break;
                    case "ANIMAL":
                        playAnimalSound("two");
                        break;
                    case "CAR":
                        playCarSound("two");
                        break;
                    case GIRL:

                        if (option != null && !option.equals("")) {
                            fetchRecordsType(2);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(2);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(2);
                        }
                        break;
                }
            }
                break;
            case R.id.ibThree:
            {
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "3";
                    etNumber.setText(bluePad);
                }

                switch (option) {
                    case "BIRD":
                        playBirdSound("three");
                        break;
                    case "ANIMAL":
                        playAnimalSound("three");
                        break;
                    case "CAR":
                        playCarSound("three");
                        break;
                    case GIRL:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(3);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(3);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(3);
                        }
                        break;

                }
            }
                break;
            case R.id.ibFour:
            {
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "4";
                    etNumber.setText(bluePad);
                }

                switch (option) {
                    case "BIRD":
                        playBirdSound("four");
                        break;
                    case "ANIMAL":
                        playAnimalSound("four");
                        break;
                    case "CAR":
                        playCarSound("four");
                        break;
                    case GIRL:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(4);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(4);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(4);
                        }
                        break;

                }
            }
                break;
            case R.id.ibFive:
            {
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "5";
                    etNumber.setText(bluePad);
                }

                switch (option) {
                    case "BIRD":
                        playBirdSound("five");
                        break;
                    case "ANIMAL":
                        playAnimalSound("five");
                        break;
                    case "CAR":
                        playCarSound("five");
                        break;
                    case GIRL:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(5);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(5);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(5);
                        }
                        break;

                }
            }
                break;
            case R.id.ibSix:
            {
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "6";
                    etNumber.setText(bluePad);
                }

                switch (option) {
                    case "BIRD":
                        playBirdSound("six");
                        break;
                    case "ANIMAL":
                        playAnimalSound("six");
                        break;
                    case "CAR":
                        playCarSound("six");
                        break;
                    case GIRL:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(6);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(6);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(6);
                        }
                        break;

                }
            }
                break;
            case R.id.ibSeven:
            {
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "7";
                    etNumber.setText(bluePad);
                }

                switch (option) {
                    case "BIRD":
                        playBirdSound("seven");
                        break;
                    case "ANIMAL":
                        playAnimalSound("seven");
                        break;
                    case "CAR":
                        playCarSound("seven");
                        break;
                    case GIRL:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(7);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(7);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(7);
                        }
                        break;

                }
            }
                break;
            case R.id.ibEight:
            {
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "8";
                    etNumber.setText(bluePad);
                }

                switch (option) {
                    case "BIRD":
                        playBirdSound("eight");
                        break;
                    case "ANIMAL":
                        playAnimalSound("eight");
                        break;
                    case "CAR":
                        playCarSound("eight");
                        break;
                    case GIRL:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(8);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(8);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(8);
                        }
                        break;

                }
            }
                break;
            case R.id.ibNine:
            {
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "9";
                    etNumber.setText(bluePad);
                }

                switch (option) {
                    case "BIRD":
                        playBirdSound("nine");
                        break;
                    case "ANIMAL":
                        playAnimalSound("nine");
                        break;
                    case "CAR":
                        playCarSound("nine");
                        break;
                    case GIRL:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(9);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(9);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(9);
                        }
                        break;

                }
            }
            break;


            // The star and drop keys play fixed asset beeps whatever option holds and do not
            // change bluePad.
            case R.id.ibStarCall:

                startSound("beep_green.mp3");
                break;

            case R.id.ibZero:
            {
                if(bluePad.length()>9){
                    bluePad="";
                }else {
                    bluePad = bluePad + "0";
                    etNumber.setText(bluePad);
                }

                // This switch has no CAR case, so with CAR selected the zero key only types the
                // digit.
                switch (option) {
                    case "BIRD":
                        playBirdSound("zero");
                        break;
                    case "ANIMAL":
                        playAnimalSound("zero");
                        break;
                    case GIRL:
                        if (option != null && !option.equals("")) {
                            // Zero is looked up as number 10, the number onLongClick passes for
                            // this key when recording.
                            fetchRecordsType(10);
                        }
                        break;
                    case BOY:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(10);
                        }
                        break;
                    case GRANDMOTHER:
                        if (option != null && !option.equals("")) {
                            fetchRecordsType(10);
                        }
                        break;

                }
            }
            break;
            case R.id.ibDropCall:
                startSound("beep_red.mp3");
                break;
        }
    }


    /**
     * setCancelable(false) means neither the back key nor a touch outside closes the welcome
     * dialog; only Ok does.
     */
    private void showWelcomeAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setTitle("Kidsmart phone");
        // set dialog message
        alertDialogBuilder
                .setMessage("Welcome to Kidsmart phone where you can teach your kid in a style.")
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }

    private void playBirdSound(String name) {
        // Asset names are built as prefix, word and extension; for example playBirdSound("three")
        // plays the asset bird_three.wav.
        String file = "bird_" + name + ".wav";
        startSound(file);
    }

    private void playAnimalSound(String name) {
        String file = "animal_" + name + ".wav";
        startSound(file);
    }

    private void playCarSound(String name) {
        String file = "car_" + name + ".wav";
        startSound(file);

    }

    private void playFirstAnimalSound(String name) {
        // Same naming as playAnimalSound but with the .mp3 extension, so animal_one.mp3 must exist
        // among the assets.
        String file = "animal_" + name + ".mp3";
        startSound(file);
    }

    /**
     * Exit confirmation: Yes finishes the activity and No closes only the dialog; it is not
     * cancelable, so one of the two buttons must be pressed.
     */
    private void showAlert() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setTitle("Kidsmart phone");
        // set dialog message
        alertDialogBuilder
                .setMessage("Click yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                MainActivity.this.finish();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();
    }

    /**
     * Plays one file from the app's assets; any asset sound still held in player is stopped and
     * freed first, so a quick second tap cuts the first sound off.
     */
    private void startSound(String file) {

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            // A new player replaces this one below, so it is freed here.
            player.release();
            player = null;
        }

        try {
            // openFd gives a descriptor into the packaged file together with an offset and a
            // length, so all three must go to setDataSource; afd can be closed once setDataSource
            // has returned.
            AssetFileDescriptor afd = getAssets().openFd(file);
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();

            // prepare runs synchronously on the UI thread before start.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void recordAudio(String fileName,final int number) {
        //create MediaRecorder to record audio
        final MediaRecorder recorder = new MediaRecorder();
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        // MediaRecorder must be configured in this order, audio source, then output format, then
        // encoder, then output file, then prepare and start; calling these out of order throws
        // IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        // create the sound file
        File folder = new File(Environment.getExternalStorageDirectory()
                .toString() + "/Kidsmart/Sounds/");

        // mkdirs creates the whole Kidsmart/Sounds chain under external storage when it is missing
        // and does nothing when it exists.
        folder.mkdirs();
        String  file = folder.toString();
        // Each person and digit maps to a fixed path, for example "boy two" gives <external
        // storage>/Kidsmart/Sounds/boy two.mp3, so a new recording writes to the same path as the
        // previous one for that button and person.
        file = file + "/" + fileName+".mp3";
        recorder.setOutputFile(file);

        try {
            recorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // start() would throw on a recorder that failed to prepare, so nothing is recorded.
            recorder.release();
            // An early return here leaves no dialog and no database change.
            return;
        }
        // Copied into a final local so the anonymous Stop listener can read it.
        final String finalFile = file;
        final ProgressDialog mProgressDialog = new ProgressDialog(this);

        mProgressDialog.setTitle("Record Audio");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("recording voice");

        // A dialog button press dismisses the dialog rather than cancelling it, so the cancel
        // listener below does not also run and the recorder is stopped only once on this path.
        // Stop is the only path that writes to the database.
        mProgressDialog.setButton("Stop recording", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mProgressDialog.dismiss();
                recorder.stop();
                recorder.reset();   // You can reuse the object by going back to setAudioSource() step
                recorder.release(); // Now the object cannot be reused
                Record record = new Record();
                record.setPath(finalFile);
                // option is read when Stop is pressed, not when recording began, so the row is
                // stored under whichever person is selected at that moment.
                record.setType(option);
                record.setNumber(number);
                // Deleting first keeps a single row per record_number and record_type; if the
                // delete throws, the insert below still runs.
                try {
                    final Dao<Record, Integer> recordDao = getHelper().getRecordDao();
                    DeleteBuilder<Record, Integer> deleteBuilder = recordDao.deleteBuilder();
                    // drop the previous recording of this button for the selected person
                    deleteBuilder.where().eq("record_number", number).and().eq("record_type", option);
                    deleteBuilder.delete();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    //This is the way to insert data into a database table
                    final Dao<Record, Integer> recordDao = getHelper().getRecordDao();
                    recordDao.create(record);
                    Toast.makeText(MainActivity.this, "Record inserted successfully", Toast.LENGTH_SHORT).show();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        });


        // Cancelling the dialog, for instance with the back key, stops and releases the recorder
        // without touching the database.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                recorder.stop();
                recorder.release();

            }
        });

        // The recorder starts before the dialog appears, so the dialog serves only to end the
        // recording.
        recorder.start();

        mProgressDialog.show();

    }


    /**
     * OpenHelperManager counts each getHelper call; caching the helper in the field means one
     * acquire per activity, matched by the one release in onDestroy.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field keeps release from running twice and keeps a later getHelper from
        // handing out the released helper.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }





    /**
     * Plays every record in the list whose number matches and whose type equals option; with
     * delete-before-insert that is normally one. A list that holds this person's records but none
     * for this number plays nothing and shows no message.
     */
    public void fetchRecord(List<Record> recordList, int number){
        for(Record record:recordList){
            if(record.getNumber()==number && record.getType().equals(option)) {
                MediaPlayer mp = new MediaPlayer();
                // Each press makes its own player, freed once its sound has played.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
                try {
                    // The path is a file path, written by recordAudio or read from the MediaStore
                    // DATA column in onActivityResult; prepare runs synchronously before start.
                    mp.setDataSource(record.getPath());
                    mp.prepare();
                    mp.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Loads all rows for the selected person, then leaves the number match to fetchRecord.
     * Example: with only "girl one" saved and option "GIRL", pressing two finds one row, plays
     * nothing and shows no toast; the toast appears only when the person has no recording at all.
     */
    public void fetchRecordsType(int number) {

        try {
            final Dao<Record, Integer> recordDao = getHelper().getRecordDao();
            // record_type and record_number are the column names used in every query and delete in
            // this class; renaming a column means changing each of them.
            List<Record> recordList = recordDao.queryBuilder().where().eq("record_type", option).query();

            if (recordList!=null && recordList.size()>0){
                fetchRecord(recordList, number);
            }
            else {
                Toast.makeText(this,"please record  voice first on long press of button",Toast.LENGTH_SHORT).show();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each block checks its own request code, so at most one block runs per result, and every
     * block requires RESULT_OK, so a cancelled camera, gallery or audio picker leaves everything
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        /***Select Image or Camera OnActivity Result***/

        if (requestCode == CAMERA_REQUEST_GRANDMOTHER && resultCode == RESULT_OK) {
            // ACTION_IMAGE_CAPTURE without an output location returns only a small thumbnail
            // Bitmap in the "data" extra. It is inserted into MediaStore so that a file path
            // exists, which can be kept in preferences and decoded again by findViews on the next
            // start.
            bmpGrandMotherPic = (Bitmap) data.getExtras().get("data");
            // getImageUri adds the thumbnail to MediaStore, and getRealPathFromURI turns the
            // returned content URI into the file path that is stored.
            Uri tempuri = getImageUri(this, bmpGrandMotherPic);
            picturePathGrandMotherPic = getRealPathFromURI(this, tempuri);
            ibGrandMother.setImageBitmap(bmpGrandMotherPic);

            // The key "grandmother" must match the key findViews reads. The same holds for "girl"
            // and "boy" below.
            PrefrenceUtil.SavePrefrence(MainActivity.this, "grandmother", picturePathGrandMotherPic);

        }

        if (requestCode == CAMERA_REQUEST_GIRL && resultCode == RESULT_OK) {
            bmpGirlPic = (Bitmap) data.getExtras().get("data");
            Uri tempuri = getImageUri(MainActivity.this, bmpGirlPic);
            picturePathGirlPic = getRealPathFromURI(MainActivity.this, tempuri);
            ibGirl.setImageBitmap(bmpGirlPic);

            PrefrenceUtil.SavePrefrence(MainActivity.this, "girl", picturePathGirlPic);

        }

        if (requestCode == CAMERA_REQUEST_BOY && resultCode == RESULT_OK) {
            bmpBoyPic = (Bitmap) data.getExtras().get("data");
            Uri tempuri = getImageUri(MainActivity.this, bmpBoyPic);
            picturePathBoyPic = getRealPathFromURI(MainActivity.this, tempuri);
            ibBoy.setImageBitmap(bmpBoyPic);

            PrefrenceUtil.SavePrefrence(MainActivity.this, "boy", picturePathBoyPic);

        }


        /***Gallery image OnActivity Result***/
        if (requestCode == RESULT_LOAD_IMAGE_GIRL && resultCode ==
                RESULT_OK && null != data) {
            try {
                Bundle extras = data.getExtras();
                // The picture may arrive in the extras or at the URI, so the block runs if either
                // is present; any exception, from decoding, file creation or writing, skips the
                // preference and button updates.
                if (extras != null || data.getData() != null) {
                    // Takes the cropped Bitmap in the "data" extra, requested by the crop extras
                    // in DialogImage, or else the picture at the answer's URI.
                    Bitmap photo = getPickedBitmap(data);
                    picturePathGirlPic = createImageFile();
                    File mFile = new File(picturePathGirlPic);
                    FileOutputStream os = new FileOutputStream(mFile);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                    PrefrenceUtil.SavePrefrence(MainActivity.this, "girl", picturePathGirlPic);
                    ibGirl.setImageBitmap(photo);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Same steps as the girl block, for request code 4 and the key "boy".
        if (requestCode == RESULT_LOAD_IMAGE_BOY && resultCode ==
                RESULT_OK && null != data) {
            try {
                Bundle extras = data.getExtras();
                if (extras != null || data.getData() != null) {
                    Bitmap photo = getPickedBitmap(data);
                    picturePathBoyPic = createImageFile();
                    File mFile = new File(picturePathBoyPic);
                    FileOutputStream os = new FileOutputStream(mFile);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                    PrefrenceUtil.SavePrefrence(MainActivity.this, "boy", picturePathBoyPic);
                    ibBoy.setImageBitmap(photo);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Same steps as the girl block, for request code 6 and the key "grandmother".
        if (requestCode == RESULT_LOAD_IMAGE_GRANDMOTHER && resultCode ==
                RESULT_OK && null != data) {
            try {
                Bundle extras = data.getExtras();
                if (extras != null || data.getData() != null) {
                    Bitmap photo = getPickedBitmap(data);
                    picturePathGrandMotherPic = createImageFile();
                    File mFile = new File(picturePathGrandMotherPic);
                    FileOutputStream os = new FileOutputStream(mFile);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                    PrefrenceUtil.SavePrefrence(MainActivity.this, "grandmother", picturePathGrandMotherPic);
                    ibGrandMother.setImageBitmap(photo);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // Request code 1 is the audio pick started by DialogSoundChoice; selected_number and
        // option must still hold that press's values when the result arrives.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            MediaPlayer mp = MediaPlayer.create(MainActivity.this, uri);
            // create returns null for a file it cannot play, and such a pick stores nothing. The
            // player only measures the sound, so it is released once its duration is read.
            int duration = mp != null ? mp.getDuration() : 0;
            if (mp != null) {
                mp.release();
            }
            // The limit is in milliseconds: a clip of 7,500 ms is stored, one of 9,000 ms only
            // gets the toast, and one of exactly 8,000 ms passes.
            if (mp != null && duration <= 8000) {
                // A file path is stored rather than the URI, because fetchRecord plays records
                // through setDataSource with a path.
                String path = getRealPathFromURI(this, uri);
                try {
                    final Dao<Record, Integer> recordDao = getHelper().getRecordDao();
                    DeleteBuilder<Record, Integer> deleteBuilder = recordDao.deleteBuilder();
                    // drop the previous sound of this button for the selected person
                    deleteBuilder.where().eq("record_number", selected_number).and().eq("record_type", option);
                    deleteBuilder.delete();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                saveRecord(uri,path,selected_number);


            } else if (mp != null) {
                Toast.makeText(this, "Selected sound is too large please choose up to 8 seconds", Toast.LENGTH_SHORT).show();
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inserts one row with the given path, the current option and the given number; the caller
     * must first delete any older row for that pair, as onActivityResult does.
     */
    private void saveRecord(Uri uri, String path, int selected_number) {
        Record record = new Record();
        record.setPath(path);
        record.setType(option);
        record.setNumber(selected_number);
        try {
            //This is the way to insert data into a database table
            final Dao<Record, Integer> recordDao = getHelper().getRecordDao();
            recordDao.create(record);
            Toast.makeText(this, "Record inserted successfully", Toast.LENGTH_SHORT).show();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    String filename = "";
    /**
     * Reads the DATA column from the first row the content query returns; the cursor is closed in
     * finally whether the read returns or throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the same path recordAudio uses, <external storage>/Kidsmart/Sounds/<fileName>.mp3,
     * creating the folder when it is missing; it returns null only if an exception comes before
     * the path is built.
     */
    public String createSoundFile(String fileName) {
        String sdPath = null;
        try {
            File folder = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/Kidsmart/Sounds/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            sdPath = folder.toString();
            sdPath = sdPath + "/" + fileName+".mp3";
            folder.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdPath;

    }

    /**
     * Copies the file at the path part of sourceuri to destinationFilename, overwriting it since
     * append is false; sourceuri must name a plain file path, and an IOException ends the copy
     * with no report.
     */
    void savefile(Uri sourceuri,String destinationFilename) {

        String sourceFilename= sourceuri.getPath();

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(destinationFilename, false));
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, and the last read can fill less than the buffer, so
            // only len bytes are written each time.
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {

        } finally {
            try {
                if (bis != null) bis.close();
                // Both streams are closed whether the copy finished or stopped early; bis is
                // closed before bos.
                if (bos != null) bos.close();
            } catch (IOException e) {

            }
        }
    }


    /**
     * cameraRequest is the camera request code and galleryRequest the gallery one. onActivityResult tells
     * the three people apart only by these codes. Like DialogSoundChoice, this replaces the shared
     * dialog field, and the caller shows it.
     */
    private void DialogImage(final int cameraRequest, final int galleryRequest) {
        final String items[] = {"From Camera", "From Gallery"};
        final ArrayAdapter<String> dialogAdapter = new ArrayAdapter<>(
                this, android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Image");
        builder.setAdapter(dialogAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Item 0 is the camera and item 1 the gallery; the request code passed in is what
                // later tells onActivityResult which person the picture belongs to.
                if (item == 0) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra("crop", "true");
                    cameraIntent.putExtra("aspectX", 200);
                    cameraIntent.putExtra("aspectY", 200);
                    cameraIntent.putExtra("outputX", 200);
                    cameraIntent.putExtra("outputY", 200);

                    startActivityForResult(cameraIntent, cameraRequest);
                    dialog.cancel();
                } else {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The crop extras ask for a square 200 by 200 result; a gallery may ignore
                    // them, which is why getPickedBitmap also reads the picture from the URI.
                    galleryIntent.putExtra("crop", "true");
                    galleryIntent.putExtra("aspectX", 1);
                    galleryIntent.putExtra("aspectY", 1);
                    galleryIntent.putExtra("outputX", 200);
                    galleryIntent.putExtra("outputY", 200);

                    startActivityForResult(galleryIntent, galleryRequest);
                }
            }
        });
        dialog = builder.create();
    }

    /**
     * The picture a gallery answered with: the cropped Bitmap in the "data" extra, or, from a
     * gallery that ignores the crop extras and answers with a URI only, the picture at that URI.
     */
    private Bitmap getPickedBitmap(Intent data) throws IOException {
        Bundle extras = data.getExtras();
        if (extras != null && extras.getParcelable("data") != null) {
            return extras.getParcelable("data");
        }
        // getBitmap decodes the whole picture at the URI, at its own size, not a 200 by 200 crop.
        return MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
    }

    /*
     * inserts the bitmap into the media store and returns its content uri
     */
    private Uri getImageUri(Activity inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds a new MediaStore entry titled "Title" on each call and returns its
        // content URI as a string, which Uri.parse turns back into a Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * create empty image file in app specific directory
     *
     * @return absolute path of the new file, or null if it could not be created
     */
    public String createImageFile() {
        String file = null;
        try {
            File root = getExternalFilesDir(null);
            File imgDir = new File(root, "temp_dir");
            if (!imgDir.exists()) {
                imgDir.mkdirs();
            }
            // The name carries the current time in milliseconds, giving a path like <app external
            // files dir>/temp_dir/IMG_<millis>.jpg; the file is created empty, and the caller
            // writes the JPEG into it.
            File tempFile = new File(imgDir, "IMG_" + System.currentTimeMillis() + ".jpg");
            tempFile.createNewFile();
            file = tempFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;

    }


    @Override
    public void onBackPressed() {
        Log.d("lj", "onBackPressed Called");
        // Shows the interstitial only if it has loaded, then finishes the activity at once without
        // asking.
        displayInterstitial();
        MainActivity.this.finish();

    }
}
