/*
 * Shows the favorites list and a mini player bar for whatever song the shared PlayerActivity
 * instance is playing. Favorites are read from DBHandler into a RecyclerView, and row taps come
 * back through classOnClick, which pauses or resumes the player or opens PlayerActivity with
 * "favorite", "Favid" and "mainPos" extras. Playback state is shared through static instances
 * (PlayerActivity.playerActivityIns, MainActivity.mainActivity, favoriteList) and through
 * SharedManager, which stores the favorite position, selected ids and the current song's name,
 * artist, image and timing. onResume rebuilds the list and, when a player exists, fills the mini
 * bar and starts a 100 ms loop that moves the seek bar. A stored flag alternates the banner ad
 * between Tapsell and Pandora.
 */
package com.brarerel.mazandaransongs.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerel.mazandaransongs.Adapter.FavoriteAdapter;
import com.brarerel.mazandaransongs.BaseActivity;
import com.brarerel.mazandaransongs.DataBase.DBHandler;
import com.brarerel.mazandaransongs.MainActivity;
import com.brarerel.mazandaransongs.Model.Musics;
import com.brarerel.mazandaransongs.R;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FavoriteList extends BaseActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Points at the live instance once onCreate has run; updatePlayingLayout loads the cover image
     * through it.
     */
    public static FavoriteList favoriteList;
    /**
     * Copied from PlayerActivity.playerActivityIns in onResume and on row taps; playback itself
     * goes through the player instance.
     */
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    RecyclerView recyclerView;
    FavoriteAdapter recycler;
    ImageView backImg;
    ImageView HeaderImg;
    DBHandler database;
    private LinearLayoutManager layoutManager;
    ArrayList<Musics> datamodel;
    private ArrayList<Musics> musicsArrayList = new ArrayList<>();

    SharedManager sharedManager;
    RelativeLayout playingSong;
    public TextView nameOfSong;
    public TextView artist;
    public ImageView playPouseImage;
    public ImageView image;
    /**
     * Player position in milliseconds saved by the row pause button and sought back to by the row
     * play button; it starts at 0, so play without an earlier pause starts from the beginning.
     */
    int length;
    /**
     * Database id (not list position) of the last tapped row, passed to PlayerActivity as
     * "mainPos".
     */
    int mainPos = 0;
    private int firstTime;
    private int secondTime;
    SharedPreferences shareFontSize;
    float defvalu = 18;
    float txtSize;
    public Handler myHandler = new Handler();
    private PlayerActivity playerActivity = new PlayerActivity();
    Boolean update = true;
    String namm, arrt;
    TextView txt_toolbar;
    private AppBarLayout appBarLayout;
    ImageView showAd_btn;
    Toolbar toolbarColsapp;
    RelativeLayout adRelative;
    ad pandora_banner;
    RelativeLayout adrelative, tapsell_banner;

    SharedPreferences sharedFontType;
    public boolean isPlaying = false;
    SharedPreferences sharedPreferencesAdMob;
    List<String> nameArray = new ArrayList<>();

    /**
     * init must run before intialRec and clickPlayButton, because it finds the RecyclerView and
     * the mini player button that those two use.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        nameOfSong = (TextView) findViewById(R.id.name);


        favoriteList = this;
        sharedManager = new SharedManager(FavoriteList.this);
        database = DBHandler.getInstance(FavoriteList.this);
        database.onOpen();
        datamodel = new ArrayList<>();

        musicsArrayList = database.getMusicInfo();
        datamodel = database.getFavoriteList();

        int size = musicsArrayList.size();

        sharedFontType = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        shareFontSize = getApplicationContext().getSharedPreferences("TxtSize", MODE_PRIVATE);

        sharedPreferencesAdMob = getApplicationContext().getSharedPreferences("Admob", MODE_PRIVATE);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.parent);
        // The status bar gradient needs API 21 (setStatusBarColor), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int bg = R.drawable.bg_3;
            setStatusBarGradiant(FavoriteList.this, relativeLayout, bg);

        }
        init();
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        intialRec();
        clickPlayButton();

        // Tapsell Ads
        setupBannerAd();
        showSplashAd();

    }


    /**
     * Loads a Tapsell 320x50 banner into R.id.standardBanner; both callbacks are empty, so success
     * or failure leaves the layout unchanged.
     */
    private void setupBannerAd() {
        ViewGroup standardBanner = findViewById(R.id.standardBanner);
        TapsellPlus.showBannerAd(this, standardBanner, getResources().getString(R.string.tapsell_standard_banner), TapsellPlusBannerType.BANNER_320x50,
                new AdRequestCallback() {
                    @Override
                    public void response() {
                        // standard banner successfully loaded
                    }

                    @Override
                    public void error(String message) {
                        // standard banner loading failed
                    }
                }
        );
    }


    /**
     * Queries the favorites again and builds a fresh adapter over them, so a song unfavorited
     * elsewhere is gone after the next call. Two layout managers are set in turn; the
     * LinearLayoutManager, set last, is the one in effect.
     */
    public void intialRec() {

        datamodel = database.getFavoriteList();
        recycler = new FavoriteAdapter(FavoriteList.this, datamodel);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(FavoriteList.this, 2);
        recyclerView.setLayoutManager(mLayoutManager);

        layoutManager = new LinearLayoutManager(FavoriteList.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recycler);


    }


    /**
     * Handles clicks that FavoriteAdapter passes back with the row position, switching on the
     * clicked view's id; each branch indexes datamodel by that position, so it must still match
     * the adapter's list.
     */
    public void classOnClick(final int position, View v) {

        switch (v.getId()) {
            case R.id.fave_btn:

                // The row's database id, not its position, is what setFavorite receives.
                int ItemSelectedId2 = datamodel.get(position).getId();
                database.setFavorite(ItemSelectedId2);

                try {
                    database.getFavoriteList();
                } catch (Exception e) {

                }


                break;


            case R.id.image_pause:

                // Only pauses when the player exists and is playing, and stores the position so
                // image_play can resume from the same spot.
                if (PlayerActivity.playerActivityIns.mediaPlayer != null) {
                    if (PlayerActivity.playerActivityIns.mediaPlayer.isPlaying()) {

                        playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.play1));
                        PlayerActivity.playerActivityIns.mediaPlayer.pause();

                        length = PlayerActivity.playerActivityIns.mediaPlayer.getCurrentPosition();
                        sharedManager.setFavPos(position);

                    }
                }

                break;
            case R.id.image_play:

                if (PlayerActivity.playerActivityIns.mediaPlayer != null) {

                    PlayerActivity.playerActivityIns.mediaPlayer.seekTo(length);
                    PlayerActivity.playerActivityIns.mediaPlayer.start();
                    sharedManager.setFavPos(position);
                    playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));
                }

                break;
            // Opens PlayerActivity for the tapped row. "Favid" carries either the row position,
            // meaning a new song, or -2 when the row matches the stored favorite position.
            // Whenever a different song has to start, the running player is stopped and finished
            // first and PlayerActivity.oneTimeOnly is reset to 0.
            case R.id.card_view:
                final Intent intent = new Intent(FavoriteList.this, PlayerActivity.class);
                if (PlayerActivity.playerActivityIns != null) {
                    mediaPlayer = PlayerActivity.playerActivityIns.mediaPlayer;
                }

                recycler.notifyItemChanged(position);


                if (PlayerActivity.playerActivityIns != null) {
                    // A stored favorite position of -1 means none has been set, so any running
                    // player is stopped and closed.
                    if ((sharedManager.getFavPos() == -1)) {
                        PlayerActivity.playerActivityIns.mediaPlayer.stop();
                        PlayerActivity.playerActivityIns.finish();
                        sharedManager.setSelectedId(-1);

                    }
                }

                 if (PlayerActivity.playerActivityIns != null) {
                    if ((PlayerActivity.playerActivityIns.mediaPlayer.isPlaying())) {



                        // The stored favorite selected id is one higher than the row position it
                        // refers to: a stored 3 matches position 2. On a match the playing player
                        // is restarted for this row.
                        if ((sharedManager.getFavSelectedId()-1 == position)) {


                            PlayerActivity.oneTimeOnly = 0;
                            PlayerActivity.playerActivityIns.mediaPlayer.stop();
                            PlayerActivity.playerActivityIns.finish();
                            sharedManager.setFavPos(position);
                            sharedManager.setSelectedId(-1);

                            intent.putExtra("favorite", true);
                            intent.putExtra("Favid", position);
                            mainPos = datamodel.get(position).getId();
                            intent.putExtra("mainPos", mainPos);
                            startActivity(intent);


                        } else if (sharedManager.getFavPos() == position) {


                            intent.putExtra("favorite", true);
                            intent.putExtra("Favid", -2);
                            mainPos = datamodel.get(position).getId();
                            intent.putExtra("mainPos", mainPos);
                            sharedManager.setSelectedId(-1);
                            startActivity(intent);

                        } else if (sharedManager.getFavPos() != position) {

                            PlayerActivity.oneTimeOnly = 0;
                            PlayerActivity.playerActivityIns.mediaPlayer.stop();
                            PlayerActivity.playerActivityIns.finish();
                            sharedManager.setFavPos(position);

                            intent.putExtra("favorite", true);
                            intent.putExtra("Favid", position);
                            mainPos = datamodel.get(position).getId();
                            intent.putExtra("mainPos", mainPos);
                            sharedManager.setSelectedId(-1);
                            startActivity(intent);


                        }


                    } else {

                        // Player exists but is paused: the same row reopens with -2, another row
                        // becomes the new favorite position.
                        if (sharedManager.getFavPos() == position) {

                            intent.putExtra("favorite", true);
                            intent.putExtra("Favid", -2);
                            mainPos = datamodel.get(position).getId();
                            intent.putExtra("mainPos", mainPos);
                            sharedManager.setSelectedId(-1);
                            startActivity(intent);

                        } else {

                            sharedManager.setFavPos(position);
                            intent.putExtra("favorite", true);
                            intent.putExtra("Favid", position);
                            sharedManager.setSelectedId(-1);
                            mainPos = datamodel.get(position).getId();
                            intent.putExtra("mainPos", mainPos);
                            startActivity(intent);

                        }

                    }
                } else {
                    // No player instance yet, so the tapped row simply starts a new player.
                    sharedManager.setFavPos(position);
                    intent.putExtra("favorite", true);
                    intent.putExtra("Favid", position);
                    mainPos = datamodel.get(position).getId();
                    intent.putExtra("mainPos", mainPos);
                    sharedManager.setSelectedId(-1);
                    startActivity(intent);
                }

                // Runs after every branch so the stored position and the redrawn row agree with
                // the tap.
                sharedManager.setFavPos(position);
                recycler.notifyItemChanged(position);


                break;

        }


    }

    /**
     * Picks the next song when playback ends: repeat replays currentSongIndex, shuffle picks a
     * random index, otherwise the index advances and wraps to 0 after the last favorite.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PlayerActivity.playerActivityIns.isRepeat) {
            try {
                PlayerActivity.playerActivityIns.playSong(PlayerActivity.playerActivityIns.currentSongIndex);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (PlayerActivity.playerActivityIns.isShuffle) {
            Random rand = new Random();
            // nextInt(size) gives 0..size-1; with 5 favorites any index 0 to 4. An empty list
            // makes nextInt(0) throw IllegalArgumentException.
            PlayerActivity.playerActivityIns.currentSongIndex = rand.nextInt((datamodel.size() - 1 - 0) + 1) + 0;
            try {
                PlayerActivity.playerActivityIns.playSong(PlayerActivity.playerActivityIns.currentSongIndex);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // With 3 favorites, index 0 or 1 plays index+1; index 2 is the last, so playback wraps
            // to 0.
            if (PlayerActivity.playerActivityIns.currentSongIndex < (datamodel.size() - 1)) {
                try {
                    PlayerActivity.playerActivityIns.playSong(PlayerActivity.playerActivityIns.currentSongIndex + 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                PlayerActivity.playerActivityIns.currentSongIndex = PlayerActivity.playerActivityIns.currentSongIndex + 1;
            } else {
                try {
                    PlayerActivity.playerActivityIns.playSong(0);
                    recycler.notifyItemChanged(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                PlayerActivity.playerActivityIns.currentSongIndex = 0;
            }

        }

    }


    /**
     * Finds the views, applies bold fonts to the song name, artist and toolbar title, and runs
     * setBannerAd. The mini player starts hidden; onResume shows it when a player exists.
     */
    public void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        playingSong = (RelativeLayout) findViewById(R.id.lay_playing);
        playingSong.setVisibility(View.GONE);
        artist = (TextView) findViewById(R.id.artist);
        sharedManager = new SharedManager(FavoriteList.this);
        seekBar = (SeekBar) findViewById(R.id.seekBar_main);
        playingSong = (RelativeLayout) findViewById(R.id.lay_playing);
        playPouseImage = (ImageView) findViewById(R.id.selected_btn_play);
        image = (ImageView) findViewById(R.id.selected_image);
        HeaderImg = (ImageView) findViewById(R.id.header);
        backImg = (ImageView) findViewById(R.id.imgback);
        txt_toolbar = (TextView) findViewById(R.id.txt_toolbar);

        CustomFont custom = new CustomFont(this);
        custom.setTypeFaceBold(this, nameOfSong);
        custom.setTypeFaceBold(this, artist);
        custom.setTypeFaceBold(this, txt_toolbar);

        pandora_banner = findViewById(R.id.pandora_banner);
        tapsell_banner = findViewById(R.id.standard_banner);
        adrelative = findViewById(R.id.adrelative);
        // Because onCreate and onStart both call init, a fresh launch runs setBannerAd twice and
        // flips the stored ad flag twice.
        setBannerAd();

    }

    /**
     * Runs init again on each start, which looks up the views again and picks the next banner.
     */
    @Override
    protected void onStart() {
        super.onStart();
        init();
    }

    /**
     * Rebuilds the list from the database and shows the mini player only when PlayerActivity has
     * an instance with a MediaPlayer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Acts on the old adapter; intialRec right after replaces it with one built from a fresh
        // query.
        recycler.notifyDataSetChanged();
        intialRec();

        if (PlayerActivity.playerActivityIns != null) {
            mediaPlayer = PlayerActivity.playerActivityIns.mediaPlayer;
        }

        if (PlayerActivity.playerActivityIns != null) {
            if (PlayerActivity.playerActivityIns.mediaPlayer != null) {
                updatePlayingLayout();
                playingSong.setVisibility(View.VISIBLE);


                // Reopens the player with a -2 extra. A selected id other than -1 gets the plain
                // "id" extra; -1, which this activity stores each time it launches the player,
                // gets the favorite extras.
                playingSong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FavoriteList.this,
                                PlayerActivity.class);

                        if(sharedManager.getSelectedId() != -1){
                            intent.putExtra("id", -2);
                        }else{
                            intent.putExtra("favorite", true);
                            intent.putExtra("Favid", -2);
                        }

                        startActivity(intent);
                    }
                });
            } else {
                playingSong.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes the pending progress update so the 100 ms loop stops after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        super.onDestroy();
    }

    /**
     * super.onBackPressed finishes the activity first; the mini player is then hidden.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        playingSong.setVisibility(View.GONE);

        Intent intent = new Intent(FavoriteList.this, MainActivity.class);
        intent.putExtra("favorite2",true);
    }

    /**
     * Toggles playback from the mini player and syncs the play/pause icon in three places: here,
     * in PlayerActivity and in MainActivity. It assumes the PlayerActivity and MainActivity
     * instances are set when clicked.
     */
    public void clickPlayButton() {

        playPouseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerActivity.playerActivityIns.mediaPlayer.isPlaying()) {
                    PlayerActivity.playerActivityIns.mediaPlayer.pause();
                    // Redraws the favorite row whose position equals the stored selected id so its
                    // icon follows the new state.
                    recycler.notifyItemChanged(sharedManager.getFavSelectedId());
                    playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.play1));
                    PlayerActivity.playerActivityIns.playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.play1));
                    MainActivity.mainActivity.playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.play1));
                    isPlaying = false;

                } else {
                    PlayerActivity.playerActivityIns.startMusic();
                    recycler.notifyItemChanged(sharedManager.getFavSelectedId());

                    playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));
                    MainActivity.mainActivity.playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));
                    PlayerActivity.playerActivityIns.playPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));
                    isPlaying = true;
                }
            }
        });

    }


    /**
     * Fills the mini player from values saved in SharedManager rather than from the MediaPlayer.
     * The seek bar range is the stored duration, and the play/pause icon follows the stored
     * isPlaying flag.
     */
    public void updatePlayingLayout() {

        seekBar.setMax(sharedManager.getDurationOfSong());
        seekBar.setProgress(sharedManager.getCurrentTimeOfSong());
        namm = sharedManager.getNameOfSong();
        arrt = sharedManager.getArtistOfSong();
        nameOfSong.setText(namm);
        artist.setText(arrt);

        getAssets();

        if (sharedManager.isPlaying()) {
            playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));

        } else {
            playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.play1));
        }

        String img = sharedManager.getImageOfSong();
        String imagePath = "file:///android_asset/" + img;
        try {
            Picasso.with(this).load(imagePath).into(favoriteList.image);
        } catch (Exception e) {

        }

        // Starts the 100 ms progress loop. The runnable reposts itself, so a pending copy is
        // removed first and each call here leaves one loop.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);


    }

    /**
     * Reads the player position and moves the seek bar, then reposts itself every 100 ms until
     * onDestroy removes it.
     */
    public Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {

            // If reading the player fails, the previous firstTime stays and the bar keeps its last
            // position.
            try {
                firstTime = PlayerActivity.playerActivityIns.mediaPlayer.getCurrentPosition();
                secondTime = PlayerActivity.playerActivityIns.mediaPlayer.getDuration();

            } catch (Exception e) {

            }
            seekBar.setProgress(firstTime);

            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Alternates banners through the stored flag: 1 requests Tapsell and stores 0, 0 shows Pandora
     * if its banner is ready and stores 1. Any other value shows nothing and changes nothing.
     */
    private void setBannerAd() {
        if (sharedManager.getAD() == 1) {
            setupTapsellBanner();

            tapsell_banner.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);

            sharedManager.setAd(0);

        } else if (sharedManager.getAD() == 0) {
            if (Pandora.get().is_Banner_Code_Ready()) {
                adrelative.setVisibility(View.VISIBLE);
                tapsell_banner.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.VISIBLE);
            }
            sharedManager.setAd(1);
        }

    }


    /**
     * Loads a Tapsell banner into tapsell_banner. On success Tapsell is shown in place of Pandora.
     * On failure Pandora is used if its banner is ready; otherwise the whole ad container is
     * hidden.
     */
    public void setupTapsellBanner() {

        TapsellPlus.showBannerAd(this, tapsell_banner, getString(R.string.tapsell_standard_banner), TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
            @Override
            public void response() {
                // standard banner successfully loaded

                adrelative.setVisibility(View.VISIBLE);
                tapsell_banner.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
            }

            @Override
            public void error(String message) {
                // standard banner loading failed
                if (Pandora.get().is_Banner_Code_Ready()) {
                    tapsell_banner.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);

                    adrelative.setVisibility(View.VISIBLE);
                } else {
                    adrelative.setVisibility(View.GONE);
                }
            }
        });


    }


    /**
     * Lets the window draw behind transparent status and navigation bars and uses the same
     * drawable for both the layout and the window background, so the gradient shows under the
     * bars.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarGradiant(Activity activity, RelativeLayout relative, int bg) {

        Drawable background = activity.getResources().getDrawable(bg);
        Window window = activity.getWindow();
        relative.setBackgroundResource(bg);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setBackgroundDrawable(background);
    }


}
