/*
 * Plays songs bundled as MP3 assets, taken either from the full song list or from the favorites
 * list, depending on the boolean "favorite" intent extra. onCreate calls initial, play and
 * clickBottuns in that order. initial loads the list and the starting index, play either takes
 * over the MediaPlayer held by MainActivity or FavoriteList (index -2) or builds a new one, and
 * clickBottuns wires the controls. playSong swaps in a new player and mirrors the song into
 * SharedManager and into the static MainActivity and FavoriteList instances, so their mini player
 * and lists stay in step. A self-reposting Runnable on myHandler refreshes the time label and seek
 * bar every 100 ms until onDestroy, while banner and splash ads are shown around this flow.
 */
package com.brarerel.mazandaransongs.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerel.mazandaransongs.BaseActivity;
import com.brarerel.mazandaransongs.DataBase.DBHandler;
import com.brarerel.mazandaransongs.MainActivity;
import com.brarerel.mazandaransongs.Model.Musics;
import com.brarerel.mazandaransongs.R;
import com.brarerel.mazandaransongs.util.CircleTransform;
import com.brarerel.mazandaransongs.util.CustomFont;
import com.brarerel.mazandaransongs.util.SharedManager;
import com.google.android.material.appbar.AppBarLayout;
import com.pandora.Banner.ad;
import com.pandora.Pandora;
import com.squareup.picasso.Picasso;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class PlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    private Toolbar toolbarLayout;
    private LinearLayout playPause, previous, next, repeat;
    public ImageView playPauseImage;
    private ImageView repeatOn;
    private ImageView image;
    private ImageView image2;
    private TextView nameOfSong, currentTime, duration;
    private RelativeLayout playerRv;
    private LinearLayoutManager layoutManager;
    private SharedManager sharedManager;
    /**
     * Set to this screen in onCreate, so other code can reach the live player screen through the
     * class.
     */
    public static PlayerActivity playerActivityIns;
    public static int oneTimeOnly = 0;
    public SeekBar seekBar;
    /**
     * Shared with the screen that launched this one: play may take it from that screen's static
     * instance, and playSong writes each new player back there.
     */
    public MediaPlayer mediaPlayer;
    private DBHandler myDBHandler;
    private ArrayList<Musics> faveMusic = new ArrayList<>();
    private ImageView fav_btn;
    private int favId;
    /**
     * Index into musicsArrayList taken from the intent; -2 means keep the song that is already
     * playing and read its index back from SharedManager.
     */
    private int id;
    private int previousSongIndex;
    /**
     * Playback position and duration in milliseconds, kept as doubles and cast to int or long
     * wherever they are shown.
     */
    private double firstTime = 0;
    private double secondTime = 0;
    ImageView back_btn;
    private RecyclerView recyclerView;
    private Handler myHandler = new Handler();
    private AppBarLayout appBarLayout;
    /**
     * The active playlist, either every song or only the favorites; currentSongIndex, id and the
     * saved id or favId are all indexes into this list.
     */
    private ArrayList<Musics> musicsArrayList = new ArrayList<>();
    /**
     * The full song list, read only when the active list is empty, so that play can rebuild the
     * current song from the saved mainPos.
     */
    private ArrayList<Musics> musicsArrayList2 = new ArrayList<>();
    /**
     * Index of the song now loaded; the navigation handlers store it in SharedManager each time it
     * changes, so other screens can highlight it.
     */
    public int currentSongIndex;
    public boolean isShuffle = false;
    /**
     * Repeat makes onCompletion replay the current index; switching repeat on also clears shuffle.
     */
    public boolean isRepeat = false;
    /**
     * In favorites mode, the database id of the current song as saved through setMainPos; play's
     * fallback reads it back minus one as an index into the full list.
     */
    int mainPos;
    /**
     * Counts previous and next presses together; the count is persisted so it survives between
     * screens.
     */
    int count;

    // banners
    RelativeLayout tapsell_banner;
    ad pandora_banner;
    RelativeLayout adrelative;
    boolean fav_list;
    /**
     * Like flag of the current song, 0 or 1; it picks the favorite button tint, the theme color
     * when liked and white when not.
     */
    int favorite = 0;
    boolean isLike = false;
    int selectedItemId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // initialize instance of DB Helper Class
        myDBHandler = DBHandler.getInstance(PlayerActivity.this);

        playerActivityIns = this;

        sharedManager = new SharedManager(PlayerActivity.this);
        // Resets the exit counter kept in preferences whenever the player opens.
        sharedManager.setNumOfExit(0);

        sharedManager = new SharedManager(PlayerActivity.this);
        // Order matters: play reads the id, the list and the views that initial sets up, and
        // clickBottuns needs those views to be bound.
        initial();
        play();
        clickBottuns();

        // OnClick toolbar
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // ad
        setupBannerAd();
        showSplashAd();
        clickAD();

    }

    /**
     * Requests a 320x50 banner into the standardBanner container; both callbacks are empty, so
     * success or failure changes nothing here.
     */
    private void setupBannerAd() {

        ViewGroup bannerContainer = findViewById(R.id.standardBanner);

        TapsellPlus.showBannerAd(this, bannerContainer,
                getResources().getString(R.string.tapsell_standard_banner),
                TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
                    @Override
                    public void response() {

                    }

                    @Override
                    public void error(String s) {

                    }
                });
    }




    /**
     * Binds the extra ad button so that a tap shows the splash ad.
     */
    public void clickAD() {
        View btn = findViewById(R.id.adbtn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSplashBtnAd();
            }
        });
    }


    /**
     * Starts or resumes playback for id and fills in the song name, image and favorite tint,
     * mirroring the name, image and artist into SharedManager.
     */
    public void play() {

        // Resume path: the player is taken over from whichever list launched this screen, and the
        // real index comes from the id saved for that list.
        if (id == -2) {
            if (fav_list){
                mediaPlayer = FavoriteList.favoriteList.mediaPlayer;
                id = sharedManager.getFavId();
            }else {
                mediaPlayer = MainActivity.mainActivity.mediaPlayer;
                id = sharedManager.getId();
            }
            currentSongIndex = id;
            // A playing player goes through startMusic to set up the labels and the update loop; a
            // paused one only has its UI refreshed and shows the play icon.
            if (mediaPlayer.isPlaying()) {
                startMusic();
            } else {
                resumePlaying();
                playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.play1));
            }
        } else {

            // Fresh path: a new player is built from the song's asset file, and the index is
            // saved; in favorites mode the song's database id is saved too.
            mediaPlayer = null;
            mediaPlayer = playSound(musicsArrayList.get(id).getFile());
            if (fav_list){
                sharedManager.setFavId(id);
                mainPos = musicsArrayList.get(currentSongIndex).getId();
                sharedManager.setMainPos(mainPos);
            }else {
                sharedManager.setId(id);
            }
            startMusic();
        }

        // Fallback for an empty active list: the song is rebuilt from the full list at
        // getMainPos() - 1; for example, a saved mainPos of 5 reads index 4.
        if (musicsArrayList.isEmpty()) {

            myDBHandler.onOpen();
            musicsArrayList2 = myDBHandler.getMusicInfo();
            mainPos = sharedManager.getMainPos() - 1;

            if (favorite == 0) {
                int color = getResources().getColor(R.color.medium_white_font);
                fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else {
                int color = getResources().getColor(R.color.medium_theme_color);
                fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

            // Picasso loads bundled images through the android_asset file URI; any load exception
            // is swallowed so the name is still shown.
            String s1 = "file:///android_asset/"+musicsArrayList2.get(mainPos).getImage();

            try {
                Picasso.with(this)
                        .load(s1)
                        .transform(new CircleTransform()) // needed to round the image
                        .into(image);
                sharedManager.setImageOfSong(musicsArrayList2.get(mainPos).getImage());

            } catch (Exception e) {

            }

            nameOfSong.setText(musicsArrayList2.get(mainPos).getName());
            sharedManager.setNameOfSong(musicsArrayList2.get(mainPos).getName());
            sharedManager.setImageOfSong(musicsArrayList2.get(mainPos).getImage());
            sharedManager.setArtistOfSong(musicsArrayList2.get(mainPos).getArtist());

            //backup for first play musicsArrayList.get(id) if array list is empty
            Musics dataModel = new Musics();
            dataModel.setArtist(musicsArrayList2.get(mainPos).getArtist());
            dataModel.setImage(musicsArrayList2.get(mainPos).getImage());
            dataModel.setTime(musicsArrayList2.get(mainPos).getTime());
            dataModel.setFile(musicsArrayList2.get(mainPos).getFile());
            dataModel.setId(musicsArrayList2.get(mainPos).getId());
            dataModel.setName(musicsArrayList2.get(mainPos).getName());
            dataModel.setImage(musicsArrayList2.get(mainPos).getImage());
            dataModel.setLike(0);
            musicsArrayList.add(dataModel);

            // Without this listener, the end of the song would not reach onCompletion to advance
            // the playlist.
            mediaPlayer.setOnCompletionListener(this);

        } else {

            // The like flag comes from the list model, so the tint matches what DBHandler returned
            // when the list was loaded.
            favorite = musicsArrayList.get(id).getLike();

            if (favorite == 0) {
                int color = getResources().getColor(R.color.medium_white_font);

                fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else {

                int color = getResources().getColor(R.color.medium_theme_color);

                fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

            String s1 = "file:///android_asset/"+musicsArrayList.get(id).getImage();

            try {
                Picasso.with(this)
                        .load(s1)
                        .transform(new CircleTransform()) // needed to round the image
                        .into(image);

                sharedManager.setImageOfSong(musicsArrayList.get(id).getImage());
            } catch (Exception e) {

            }
            sharedManager.setNameOfSong(musicsArrayList.get(id).getName());
            sharedManager.setImageOfSong(musicsArrayList.get(id).getImage());
            sharedManager.setArtistOfSong(musicsArrayList.get(id).getArtist());


            nameOfSong.setText(musicsArrayList.get(id).getName());

            // set on completion listener
            mediaPlayer.setOnCompletionListener(this);

        }

    }

    /**
     * Reads the intent, loads the matching list from DBHandler, resolves the starting index, binds
     * every view and sizes the images; it must run before play.
     */
    public void initial() {

        fav_list = getIntent().getBooleanExtra("favorite",false);

        myDBHandler.onOpen();
        // Favorites use the "Favid" extra and the favorite id keys, while the full list uses "id";
        // both default to index 0, and the selected id is reset to -1 first.
        if (fav_list){
            musicsArrayList = myDBHandler.getFavoriteList();
            sharedManager.setFavSelectedId(-1);
            id = getIntent().getIntExtra("Favid", 0);
        }else {
            musicsArrayList = myDBHandler.getMusicInfo();
            sharedManager.setSelectedId(-1);
            id = getIntent().getIntExtra("id", 0);
        }


        RelativeLayout parent = findViewById(R.id.parent);

        // setStatusBarGradiant needs Lollipop, so older devices keep the plain layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            int bg = R.drawable.bg_2;
            setStatusBarGradiant(PlayerActivity.this,parent,bg);
        }

        // When a new song is chosen (not -2), its index is saved now so that other screens see it
        // even before playback starts.
        if (id != -2) {
            currentSongIndex = id;
            if (fav_list){
                sharedManager.setFavId(currentSongIndex);
                mainPos = musicsArrayList.get(currentSongIndex).getId();
                sharedManager.setMainPos(mainPos);
            }else {
                sharedManager.setId(currentSongIndex);
            }
        }

        // For an id of 5 this gives 4; in the other cases it is the last index of the list.
        if (id > 1) {
            previousSongIndex = currentSongIndex - 1;
        } else {
            previousSongIndex = musicsArrayList.size() - 1;
        }


        fav_btn = findViewById(R.id.favorite_player);
        back_btn = findViewById(R.id.back_btn);
        playPause = findViewById(R.id.play_pause);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        repeat = findViewById(R.id.repeat);
        currentTime = findViewById(R.id.time_now);
        duration = findViewById(R.id.time_duration);
        playerRv = findViewById(R.id.player);
        seekBar = findViewById(R.id.seekBar);
        image = findViewById(R.id.image_title);
        image2 = findViewById(R.id.image_title2);
        nameOfSong = findViewById(R.id.name_song);
        playPauseImage = findViewById(R.id.play_pause_image);
        // Starts with the pause icon because playback begins straight away; play switches it to
        // the play icon when resuming a paused player.
        playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));
        repeatOn = findViewById(R.id.repeat_image);
        toolbarLayout = findViewById(R.id.lay_toolbar);



        // margin reads the image views' layout params, so it has to run after they are bound.
        margin(); // set image sizes and top margins from the screen size

        // Do the font stuff
        CustomFont customFont = new CustomFont(this);
        customFont.setTypeFaceBold(PlayerActivity.this, nameOfSong);
        customFont.setTypeFaceBold(PlayerActivity.this, duration);
        customFont.setTypeFaceBold(PlayerActivity.this, currentTime);



        // banners
        pandora_banner = findViewById(R.id.pandora_banner);
        tapsell_banner = findViewById(R.id.standard_banner);
        adrelative = findViewById(R.id.adrelative);
        // setBannerAd needs the three banner views found just above.
        setBannerAd();

    }

    /**
     * Wires the favorite, play/pause, previous, next and repeat controls; each handler works on
     * currentSongIndex in musicsArrayList.
     */
    public void clickBottuns() {
        fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the current song's like flag between 0 and 1, updating the model and the
                // tint; setFavorite is called with the song's database id in both directions.
                favorite = musicsArrayList.get(currentSongIndex).getLike();

                if (favorite==0){

                    int color = getResources().getColor(R.color.medium_theme_color);
                    fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                    favorite = 1;
                    musicsArrayList.get(currentSongIndex).setLike(favorite);
                    selectedItemId = musicsArrayList.get(currentSongIndex).getId();
                    myDBHandler.setFavorite(selectedItemId);

                }else{

                    int color = getResources().getColor(R.color.medium_white_font);
                    fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                    favorite = 0;
                    musicsArrayList.get(currentSongIndex).setLike(favorite);
                    selectedItemId = musicsArrayList.get(currentSongIndex).getId();
                    myDBHandler.setFavorite(selectedItemId);
                }

            }
        });

        //Play Pause button
        playPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Pausing keeps the player and its position, so the else branch resumes through
                // startMusic from where it stopped.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.play1));

                } else {
                    startMusic();
                    playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));

                }
            }
        });

        // Previous Button Click Event
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every third press of previous or next, counted together, shows a splash ad and
                // resets the count; for example, next, previous, next triggers it.
                count = sharedManager.getCountclick();
                count++;
                sharedManager.setCountclick(count);

                if (count == 3) {
                    showSplashAd();
                    count = 0;
                    sharedManager.setCountclick(count);
                }

                // rand.nextInt(size) picks any index from 0 to size - 1, so a list of 10 gives
                // 0..9; picking the current song does nothing, because playSong returns on a
                // matching name.
                if (isShuffle) {
                    Random rand = new Random();
                    previousSongIndex = currentSongIndex;
                    currentSongIndex = rand.nextInt((musicsArrayList.size() - 1 - 0) + 1) + 0;

                    if (fav_list){
                        sharedManager.setFavId(currentSongIndex);
                        mainPos = musicsArrayList.get(currentSongIndex).getId();
                        sharedManager.setMainPos(mainPos);
                    }else {
                        sharedManager.setId(currentSongIndex);
                    }

                    try {
                        playSong(currentSongIndex);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // playSong runs before currentSongIndex moves, and at index 0 it wraps to the
                    // last song.
                    if (currentSongIndex > 0) {

                        try {
                            playSong(currentSongIndex - 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        previousSongIndex = currentSongIndex;
                        currentSongIndex = currentSongIndex - 1;
                        if (fav_list){
                            sharedManager.setFavId(currentSongIndex);
                            mainPos = musicsArrayList.get(currentSongIndex).getId();
                            sharedManager.setMainPos(mainPos);
                        }else {
                            sharedManager.setId(currentSongIndex);
                        }

                    } else {

                        try {
                            playSong(musicsArrayList.size() - 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        previousSongIndex = currentSongIndex;
                        currentSongIndex = musicsArrayList.size() - 1;
                        if (fav_list){
                            sharedManager.setFavId(currentSongIndex);
                            mainPos = musicsArrayList.get(currentSongIndex).getId();
                            sharedManager.setMainPos(mainPos);
                        }else {
                            sharedManager.setId(currentSongIndex);
                        }

                    }
                }
            }
        });

        // Next Button Click Event
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                count = sharedManager.getCountclick();
                count++;
                sharedManager.setCountclick(count);

                if (count == 3) {
                    showSplashAd();
                    count = 0;
                    sharedManager.setCountclick(count);
                }

                if (isShuffle) {
                    Random rand = new Random();
                    previousSongIndex = currentSongIndex;
                    currentSongIndex = rand.nextInt((musicsArrayList.size() - 1 - 0) + 1) + 0;
                    if (fav_list){
                        sharedManager.setFavId(currentSongIndex);
                        mainPos = musicsArrayList.get(currentSongIndex).getId();
                        sharedManager.setMainPos(mainPos);
                    }else {
                        sharedManager.setId(currentSongIndex);
                    }
                    try {
                        playSong(currentSongIndex);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {

                    // Moves forward with wrap-around: in a list of 10, index 9 goes to 0.
                    if (currentSongIndex < (musicsArrayList.size() - 1)) {

                        try {
                            playSong(currentSongIndex + 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        previousSongIndex = currentSongIndex;
                        currentSongIndex = currentSongIndex + 1;
                        if (fav_list){
                            sharedManager.setFavId(currentSongIndex);
                            mainPos = musicsArrayList.get(currentSongIndex).getId();
                            sharedManager.setMainPos(mainPos);
                        }else {
                            sharedManager.setId(currentSongIndex);
                        }

                    } else {

                        try {
                            playSong(0);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        previousSongIndex = currentSongIndex;
                        currentSongIndex = 0;
                        if (fav_list){
                            sharedManager.setFavId(currentSongIndex);
                            mainPos = musicsArrayList.get(currentSongIndex).getId();
                            sharedManager.setMainPos(mainPos);
                        }else {
                            sharedManager.setId(currentSongIndex);
                        }

                    }
                }

            }
        });

        // Loop Button Click Event
        repeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles repeat and tints its icon; turning repeat on also turns shuffle off, so
                // onCompletion cannot meet both.
                if (isRepeat) {
                    isRepeat = false;

                    int color = getResources().getColor(R.color.medium_white_font);
                    repeatOn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);


                } else {
                    // make repeat to true
                    isRepeat = true;
                    // make shuffle to false
                    isShuffle = false;

                    int color = getResources().getColor(R.color.medium_theme_color);
                    repeatOn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
    }

    /**
     * Starts the player and syncs the seek bar and labels to it; the seek bar max is the duration,
     * so progress values are milliseconds.
     */
    public void startMusic() {

        mediaPlayer.start();

        // Updating progress bar
        secondTime = mediaPlayer.getDuration();
        firstTime = mediaPlayer.getCurrentPosition();
        seekBar.setMax((int) secondTime);

        // Formats minutes, then leftover seconds with no zero padding; for example, 185000 ms
        // becomes 3 minutes and 185 - 180 = 5 seconds, shown as "3 : 5 ".
        duration.setText(String.format("%d : %d ",
                TimeUnit.MILLISECONDS.toMinutes((long) secondTime),
                TimeUnit.MILLISECONDS.toSeconds((long) secondTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) secondTime))));
        currentTime.setText(String.format("%d : %d ",
                TimeUnit.MILLISECONDS.toMinutes((long) firstTime),
                TimeUnit.MILLISECONDS.toSeconds((long) firstTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) firstTime))));
        seekBar.setProgress((int) firstTime);
        // The runnable reposts itself, so one post is enough to keep the time label and seek bar
        // updating every 100 ms; a pending one is removed first, so loops don't pile up.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);

        // Only drags by the user seek the player, so the update loop's setProgress calls do not
        // cause seeks.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Same UI sync as startMusic, but the player is not started, so a paused song stays paused at
     * its position.
     */
    public void resumePlaying() {

        secondTime = mediaPlayer.getDuration();
        firstTime = mediaPlayer.getCurrentPosition();
        seekBar.setMax((int) secondTime);

        duration.setText(String.format("%d : %d ",
                TimeUnit.MILLISECONDS.toMinutes((long) secondTime),
                TimeUnit.MILLISECONDS.toSeconds((long) secondTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) secondTime))));
        currentTime.setText(String.format("%d : %d ",
                TimeUnit.MILLISECONDS.toMinutes((long) firstTime),
                TimeUnit.MILLISECONDS.toSeconds((long) firstTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) firstTime))));
        seekBar.setProgress((int) firstTime);
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Switches playback to index id and pushes the new song into this screen, SharedManager, and
     * the MainActivity and FavoriteList views and adapters.
     */
    public void playSong(int id) throws IOException {


        // Skips the switch when the requested song's name equals the saved current name; repeat
        // bypasses this check so the same song can restart.
        if (musicsArrayList.get(id).getName().equalsIgnoreCase(sharedManager.getNameOfSong()) && !isRepeat) {
            return;
        }

        Field[] raw = this.getAssets().getClass().getFields();
        Field[] rawIds = new Field[raw.length];

        for (int i = 0; i < musicsArrayList.size(); i++) {
            for (int j = 0; j < rawIds.length; j++) {

                if (musicsArrayList.get(i).getFile().equalsIgnoreCase(raw[j].getName() + ".MP3")) {

                    rawIds[i] = raw[j];
                }
            }
        }


        // The old player is stopped and released before its reference is dropped, so two songs
        // never play at the same time and no native player is left behind.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        // The new player is written back to the owning screen's instance, so its controls and a
        // later -2 resume act on this player.
        mediaPlayer = playSound(musicsArrayList.get(id).getFile());
        if (fav_list){
            FavoriteList.favoriteList.mediaPlayer = mediaPlayer;
        }else {
            MainActivity.mainActivity.mediaPlayer = mediaPlayer;
        }
        startMusic();


        // check fav
        favorite = musicsArrayList.get(id).getLike();

        if (favorite == 0) {

            int color = getResources().getColor(R.color.medium_white_font);

            fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {

            int color = getResources().getColor(R.color.medium_theme_color);

            fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        // The image goes to this screen and both list screens; any exception, for example from a
        // missing view, is swallowed and the method goes on to the name.
        String s1 = "file:///android_asset/"+musicsArrayList.get(id).getImage();

        try {

            Picasso.with(this)
                    .load(s1)
                    .transform(new CircleTransform()) // needed to round the image
                    .into(image);

            sharedManager.setImageOfSong(musicsArrayList.get(id).getImage());
            sharedManager.setNameOfSong(musicsArrayList.get(id).getName());
            sharedManager.setImageOfSong(musicsArrayList.get(id).getImage());
            sharedManager.setArtistOfSong(musicsArrayList.get(id).getArtist());

            // update the song image in the other activities
            if (fav_list){
                Picasso.with(this)
                        .load(s1)
                        .into(FavoriteList.favoriteList.image);

                Picasso.with(this)
                        .load(s1)
                        .into(MainActivity.mainActivity.image);
            }else {

                Picasso.with(this)
                        .load(s1)
                        .into(MainActivity.mainActivity.image);

                Picasso.with(this)
                        .load(s1)
                        .into(FavoriteList.favoriteList.image);
            }


        } catch (Exception e) {

        }

        nameOfSong.setText(musicsArrayList.get(id).getName());

        // notify change in main activity adapter
        if (fav_list){
            String fav_name = musicsArrayList.get(id).getName();
            FavoriteList.favoriteList.nameOfSong.setText(fav_name);

            String fav_artist = musicsArrayList.get(id).getArtist();
            FavoriteList.favoriteList.artist.setText(fav_artist);

            sharedManager.setFavSelectedId(id);
            FavoriteList.favoriteList.recycler.notifyItemChanged(id);
            FavoriteList.favoriteList.recycler.notifyDataSetChanged();

            MainActivity.mainActivity.nameOfSong.setText(fav_name);
            MainActivity.mainActivity.artist.setText(fav_artist);

        }else {
            MainActivity.mainActivity.nameOfSong.setText(musicsArrayList.get(id).getName());
            MainActivity.mainActivity.artist.setText(musicsArrayList.get(id).getArtist());

            sharedManager.setSelectedId(id);
            MainActivity.mainActivity.adapter.notifyItemChanged(id);
            MainActivity.mainActivity.adapter.notifyDataSetChanged();
        }


        // Shows the pause icon because startMusic has just begun playback.
        playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));
        sharedManager.setNameOfSong(musicsArrayList.get(id).getName());
        sharedManager.setImageOfSong(musicsArrayList.get(id).getImage());
        sharedManager.setArtistOfSong(musicsArrayList.get(id).getArtist());

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The time loop reposts itself, so it is stopped here with the screen.
        myHandler.removeCallbacks(UpdateSongTime);
        super.onDestroy();
    }

    // On song complete and checking if shuffle and repeat disable

    @Override
    public void onCompletion(MediaPlayer mp) {
        // check if repeat is true
        if (isRepeat) {
            // repeat is true then play the same song
            try {
                // Replaying works because isRepeat lets playSong past its same-name check; the
                // index stays the same.
                playSong(currentSongIndex);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (isShuffle) {
            // shuffle is true then random song
            Random rand = new Random();
            // Same random pick as the shuffle buttons, with the index saved before playback.
            previousSongIndex = currentSongIndex;
            currentSongIndex = rand.nextInt((musicsArrayList.size() - 1 - 0) + 1) + 0;
            if (fav_list){
                sharedManager.setFavId(currentSongIndex);
                mainPos = musicsArrayList.get(currentSongIndex).getId();
                sharedManager.setMainPos(mainPos);
            }else {
                sharedManager.setId(currentSongIndex);
            }
            try {
                playSong(currentSongIndex);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // no repeat and no shuffle then go to next song
            if (currentSongIndex < (musicsArrayList.size() - 1)) {

                // The like tint is set again for the next index, and only then does
                // currentSongIndex move forward.
                try {
                    playSong(currentSongIndex + 1);
                    favorite = musicsArrayList.get(currentSongIndex + 1).getLike();

                    if (favorite == 0) {
                        int color = getResources().getColor(R.color.medium_white_font);
                        fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        int color = getResources().getColor(R.color.medium_theme_color);
                        fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                previousSongIndex = currentSongIndex;
                currentSongIndex = currentSongIndex + 1;
                if (fav_list){
                    sharedManager.setFavId(currentSongIndex);
                    mainPos = musicsArrayList.get(currentSongIndex).getId();
                    sharedManager.setMainPos(mainPos);
                }else {
                    sharedManager.setId(currentSongIndex);
                }

            } else {

                // At the last index, playback wraps to the first song.
                try {

                    playSong(0);
                    favorite = musicsArrayList.get(0).getLike();

                    if (favorite == 0) {
                        int color = getResources().getColor(R.color.medium_white_font);
                        fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        int color = getResources().getColor(R.color.medium_theme_color);
                        fav_btn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                previousSongIndex = currentSongIndex;
                currentSongIndex = 0;
                if (fav_list){
                    sharedManager.setFavId(currentSongIndex);
                    mainPos = musicsArrayList.get(currentSongIndex).getId();
                    sharedManager.setMainPos(mainPos);
                }else {
                    sharedManager.setId(currentSongIndex);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the song's name, image, position, duration, playing flag and selected index, so
        // the list screen's mini player can show the current state.
        super.onBackPressed();

        if (fav_list){
            // The index comes from the id saved in SharedManager, which the navigation handlers
            // keep equal to currentSongIndex.
            sharedManager.setNameOfSong(musicsArrayList.get(sharedManager.getFavId()).getName());
            sharedManager.setImageOfSong(musicsArrayList.get(sharedManager.getFavId()).getImage());
            sharedManager.setImageOfSong(musicsArrayList.get(sharedManager.getFavId()).getImage());
            sharedManager.setCurrentTimeOfSong(mediaPlayer.getCurrentPosition());
            sharedManager.setDurationOfSong(mediaPlayer.getDuration());
            sharedManager.setPlaying(mediaPlayer.isPlaying());
            sharedManager.setFavSelectedId(currentSongIndex);

        }else {
            sharedManager.setNameOfSong(musicsArrayList.get(sharedManager.getId()).getName());
            sharedManager.setArtistOfSong(musicsArrayList.get(sharedManager.getId()).getArtist());
            sharedManager.setImageOfSong(musicsArrayList.get(sharedManager.getId()).getImage());
            sharedManager.setCurrentTimeOfSong(mediaPlayer.getCurrentPosition());
            sharedManager.setDurationOfSong(mediaPlayer.getDuration());
            sharedManager.setPlaying(mediaPlayer.isPlaying());
            sharedManager.setSelectedId(currentSongIndex);
        }
    }


    @Override
    public void onResume() {
        // Shows a splash ad each time this screen comes to the foreground, including the first
        // start after onCreate.
        showSplashAd();
        super.onResume();
    }


    /**
     * Opens the privacy link from resources in whatever app handles VIEW intents; startActivity
     * throws ActivityNotFoundException if none exists.
     */
    public static void privacyPolicy(Context context) {

        String url = context.getString(R.string.privacy_link);
        Intent i1 = new Intent(Intent.ACTION_VIEW);
        i1.setData(Uri.parse(url));
        context.startActivity(i1);
    }


    /**
     * Ticks every 100 ms, moving the time label and seek bar to the player position; on a read
     * exception, such as from a released player, the last values stay.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            try {
                firstTime = mediaPlayer.getCurrentPosition();
                secondTime = mediaPlayer.getDuration();
            } catch (Exception e) {

            }

            currentTime.setText(String.format("%d : %d ",
                    TimeUnit.MILLISECONDS.toMinutes((long) firstTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) firstTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) firstTime))));

            seekBar.setProgress((int) firstTime);

            // Reposts before the listener step, so the loop keeps going until onDestroy removes
            // it.
            myHandler.postDelayed(this, 100);

            // playSong does not set a completion listener on the new player, so this tick attaches
            // it within about 100 ms, while the position is within the duration.
            if (firstTime <= secondTime) {
                try {
                    // set on completion listener
                    mediaPlayer.setOnCompletionListener(PlayerActivity.this);

                } catch (Exception e) {

                }
            }

        }
    };


    /**
     * Builds and synchronously prepares a player for an asset file; the offset and length select
     * the file inside the packaged assets.
     */
    private MediaPlayer playSound(final String file) {
        final MediaPlayer p = new MediaPlayer();

        try {
            AssetFileDescriptor afd = getAssets().openFd(file);
            p.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has taken it.
            afd.close();
            p.prepare();
        } catch (Exception e) {
            // On failure the exception is printed and an unprepared player is still returned,
            // never null.
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Sizes the two title images from the screen: the height is a third of the screen and the top
     * margin a seventh; on a 1920 px screen that gives 640 and 274, and 234 for the second image.
     */
    public void margin() {

        int divid = getScreenHight() / 3;
        int margin = getScreenHight() / 7;

        image.getLayoutParams().height = divid;
        image.getLayoutParams().width = getScreenWidth();
        image.requestLayout();

        image2.getLayoutParams().height = divid;
        image2.requestLayout();
        ViewGroup.MarginLayoutParams image_artist = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        ViewGroup.MarginLayoutParams image_artist2 = (ViewGroup.MarginLayoutParams) image2.getLayoutParams();
        image_artist.setMargins(0, margin, 0, 0);
        image_artist2.setMargins(0, margin - 40, 0, 0);

    }

    public static int getScreenHight() {
        // Uses the system display metrics, which measure the whole display rather than this
        // window.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }



    // banner ads

    private void setBannerAd() {

        // Alternates banner providers across launches using a saved flag: 1 shows the TapsellPlus
        // banner and stores 0, 0 shows the Pandora banner when its code is ready and stores 1;
        // other values do nothing.
        if (sharedManager.getAD() == 1){
            setupTapsellBanner();
            tapsell_banner.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            sharedManager.setAd(0);
        }else if (sharedManager.getAD() == 0){
            if (Pandora.get().is_Banner_Code_Ready()){
                adrelative.setVisibility(View.VISIBLE);
                tapsell_banner.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.VISIBLE);
            }
            sharedManager.setAd(1);
        }
    }

    public void setupTapsellBanner() {

        // On success shows the TapsellPlus banner; on error falls back to the Pandora banner if it
        // is ready, and otherwise hides the whole ad container.
        TapsellPlus.showBannerAd(this, tapsell_banner,
                getString(R.string.tapsell_standard_banner), TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
                    @Override
                    public void response() {
                        adrelative.setVisibility(View.VISIBLE);
                        tapsell_banner.setVisibility(View.VISIBLE);
                        pandora_banner.setVisibility(View.GONE);
                    }

                    @Override
                    public void error(String s) {
                        if (Pandora.get().is_Banner_Code_Ready()){
                            tapsell_banner.setVisibility(View.GONE);
                            pandora_banner.setVisibility(View.VISIBLE);
                            adrelative.setVisibility(View.VISIBLE);
                        }else {
                            adrelative.setVisibility(View.GONE);
                        }
                    }
                });
    }



    /**
     * Draws bg behind transparent system bars by setting it on both the layout and the window.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity,RelativeLayout relative, int bg) {
        Drawable background = activity.getResources().getDrawable(bg);
        Window window = activity.getWindow();
        relative.setBackgroundResource(bg);
        // This flag is needed for the status and navigation bar colors set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setBackgroundDrawable(background);
    }



}
