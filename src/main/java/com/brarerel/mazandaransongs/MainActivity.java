/*
 * Lists every song from the database and, while a PlayerActivity instance holds a MediaPlayer,
 * shows a mini player bar with the name, artist, cover, progress and a play/pause button. Row taps
 * arrive through classOnClick, which either controls the shared player or opens PlayerActivity
 * with an id extra. The bar reads its state from SharedManager and polls the player's position
 * every 100 ms through UpdateSongTime. The call order matters: onStart re-runs init, which hides
 * the bar and picks a banner, and onResume then rebuilds the list and shows the bar again if
 * playback exists. Back opens a rating dialog until the user has rated.
 */
package com.brarerel.mazandaransongs;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerel.mazandaransongs.Activity.FavoriteList;
import com.brarerel.mazandaransongs.Activity.PlayerActivity;
import com.brarerel.mazandaransongs.Adapter.MainAdapter;
import com.brarerel.mazandaransongs.DataBase.DBHandler;
import com.brarerel.mazandaransongs.util.CustomFont;
import com.brarerel.mazandaransongs.util.RateDialog;
import com.brarerel.mazandaransongs.util.RatingApp;
import com.brarerel.mazandaransongs.util.SharedManager;
import com.pandora.Banner.ad;
import com.pandora.Pandora;
import com.squareup.picasso.Picasso;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

/**
 * Song list screen, the full-list twin of FavoriteList: it keeps its row in SharedManager's Id, Pos
 * and SelectedId, and drives playback through PlayerActivity.playerActivityIns.
 */
public class MainActivity extends BaseActivity implements RatingApp {

    /**
     * Static handle to the latest instance, set in onCreate.
     */
    public static MainActivity mainActivity;
    public MediaPlayer mediaPlayer;
    public MainAdapter adapter;
    public TextView nameOfSong;
    public TextView artist;
    public ImageView playPouseImage;
    public ImageView image;
    public SeekBar seekBar;
    public Handler myHandler = new Handler();
    RecyclerView recyclerView;
    DBHandler database;
    SharedManager sharedManager;
    RelativeLayout playingSong;
    TextView txt_toolbar;
    ad pandora_banner;
    RelativeLayout adrelative, tapsell_banner;
    /**
     * Player position saved by the pause branch of classOnClick and reused by its play branch. It
     * starts at 0, so a play tap before any pause on this instance seeks to the start.
     */
    int length;
    /**
     * Last position read by UpdateSongTime. It keeps its old value when a read throws, so the bar
     * holds its place.
     */
    private int firstTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mainActivity = this;
        sharedManager = new SharedManager(MainActivity.this);
        database = DBHandler.getInstance(MainActivity.this);
        database.onOpen();

        FavoriteList.setStatusBarGradiant(this, (RelativeLayout) findViewById(R.id.parent), R.drawable.bg_3);
        init();
        findViewById(R.id.favorite_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FavoriteList.class));
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivity.privacyPolicy(MainActivity.this);
            }
        });
        // intialRec needs recyclerView, which init has just looked up, and clickPlayButton needs
        // playPouseImage in the same way.
        intialRec();
        clickPlayButton();

        // Tapsell Ads
        setupBannerAd();
        showSplashAd();
    }

    /**
     * Requests a 320x50 Tapsell banner into the standardBanner container. Both callbacks are
     * empty, so this container's visibility is left to the layout.
     */
    private void setupBannerAd() {
        ViewGroup standardBanner = findViewById(R.id.standardBanner);
        TapsellPlus.showBannerAd(this, standardBanner, getResources().getString(R.string.tapsell_standard_banner), TapsellPlusBannerType.BANNER_320x50,
                new AdRequestCallback() {
                    @Override
                    public void response() {
                    }

                    @Override
                    public void error(String message) {
                    }
                });
    }

    /**
     * Builds a fresh MainAdapter from database.getMusicInfo on every call. Because onResume calls
     * it, favourite changes made on other screens show when the user returns.
     */
    public void intialRec() {
        adapter = new MainAdapter(MainActivity.this, database.getMusicInfo());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Click dispatch from MainAdapter's rows; position indexes the full list.
     */
    public void classOnClick(final int position, View v) {

        switch (v.getId()) {
            case R.id.image_pause:
                // Pausing acts only while the shared player is playing. It saves the position in
                // length and the row in Pos.
                if (PlayerActivity.playerActivityIns.mediaPlayer != null) {
                    if (PlayerActivity.playerActivityIns.mediaPlayer.isPlaying()) {
                        playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.play1));
                        PlayerActivity.playerActivityIns.mediaPlayer.pause();
                        length = PlayerActivity.playerActivityIns.mediaPlayer.getCurrentPosition();
                        sharedManager.setPos(position);
                    }
                }
                break;

            case R.id.image_play:
                if (PlayerActivity.playerActivityIns.mediaPlayer != null) {
                    // Resumes from length, the position that the pause branch saved.
                    PlayerActivity.playerActivityIns.mediaPlayer.seekTo(length);
                    PlayerActivity.playerActivityIns.mediaPlayer.start();
                    sharedManager.setPos(position);
                    playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));
                }
                break;

            // The row that plays reopens the player with id -2; any other row stops the old song
            // and starts its own. FavSelectedId -1 marks the full list as the one that plays.
            case R.id.card_view:
                Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
                if (PlayerActivity.playerActivityIns != null) {
                    mediaPlayer = PlayerActivity.playerActivityIns.mediaPlayer;
                    // Comparing with SelectedId chooses between the two cases that the comment
                    // above names. In the second case, oneTimeOnly is reset to 0 before the old
                    // player is stopped and finished.
                    if (sharedManager.getSelectedId() == position) {
                        intent.putExtra("id", -2);
                    } else {
                        PlayerActivity.oneTimeOnly = 0;
                        mediaPlayer.stop();
                        PlayerActivity.playerActivityIns.finish();
                        intent.putExtra("id", position);
                    }
                } else {
                    // No player instance exists yet, so the tapped row always starts its own song.
                    intent.putExtra("id", position);
                }
                sharedManager.setPos(position);
                sharedManager.setFavSelectedId(-1);
                startActivity(intent);
                // Redraws the tapped row so its playing state shows.
                adapter.notifyItemChanged(position);
                break;
        }
    }

    /**
     * Looks up the views, hides the mini bar, sets bold fonts and picks a banner. onCreate and
     * onStart both call this, so a first launch runs setBannerAd twice and AD ends where it began.
     */
    public void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        playingSong = (RelativeLayout) findViewById(R.id.lay_playing);
        // Hidden here and shown again in onResume only when a player exists. This works because
        // onStart runs before onResume.
        playingSong.setVisibility(View.GONE);
        nameOfSong = (TextView) findViewById(R.id.name);
        artist = (TextView) findViewById(R.id.artist);
        seekBar = (SeekBar) findViewById(R.id.seekBar_main);
        playPouseImage = (ImageView) findViewById(R.id.selected_btn_play);
        image = (ImageView) findViewById(R.id.selected_image);
        txt_toolbar = (TextView) findViewById(R.id.txt_toolbar);

        CustomFont custom = new CustomFont(this);
        custom.setTypeFaceBold(this, nameOfSong);
        custom.setTypeFaceBold(this, artist);
        custom.setTypeFaceBold(this, txt_toolbar);

        pandora_banner = findViewById(R.id.pandora_banner);
        tapsell_banner = findViewById(R.id.standard_banner);
        adrelative = findViewById(R.id.adrelative);
        setBannerAd();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-runs init on every start, which hides the bar again and flips the banner choice.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        intialRec();

        // The mini player bar shows while a player screen instance holds a MediaPlayer.
        if (PlayerActivity.playerActivityIns != null && PlayerActivity.playerActivityIns.mediaPlayer != null) {
            // Keeps a reference to the shared player for this screen before filling the bar.
            mediaPlayer = PlayerActivity.playerActivityIns.mediaPlayer;
            updatePlayingLayout();
            playingSong.setVisibility(View.VISIBLE);
            playingSong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
                    // A favourite that plays has its FavSelectedId set; the full list resets it.
                    if (sharedManager.getFavSelectedId() != -1) {
                        intent.putExtra("favorite", true);
                        intent.putExtra("Favid", -2);
                    } else {
                        intent.putExtra("id", -2);
                    }
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the 100 ms polling loop so it no longer touches this screen's views after destroy.
        myHandler.removeCallbacks(UpdateSongTime);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Until the rating flag is set, back shows RateDialog instead of leaving. OnClickRating
        // below then finishes the screen.
        if (sharedManager.isRatingBarClick()) {
            super.onBackPressed();
        } else {
            new RateDialog(this, this).show();
        }
    }

    @Override
    public void OnClickRating() {
        finish();
    }

    /**
     * Toggles playback and keeps the play/pause icons of this bar, the player screen and
     * FavoriteList's bar in step.
     */
    public void clickPlayButton() {
        playPouseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int icon;
                // Pausing calls the player directly, while resuming goes through
                // PlayerActivity.startMusic. The chosen icon is then set on all three play
                // buttons.
                if (PlayerActivity.playerActivityIns.mediaPlayer.isPlaying()) {
                    PlayerActivity.playerActivityIns.mediaPlayer.pause();
                    icon = R.drawable.play1;
                } else {
                    PlayerActivity.playerActivityIns.startMusic();
                    icon = R.drawable.pause_btn_player;
                }
                // Redraws the row stored in SelectedId so its own play state matches.
                adapter.notifyItemChanged(sharedManager.getSelectedId());
                playPouseImage.setImageDrawable(getResources().getDrawable(icon));
                PlayerActivity.playerActivityIns.playPauseImage.setImageDrawable(getResources().getDrawable(icon));
                // FavoriteList may not exist, so its bar is updated only while its static handle
                // is set.
                if (FavoriteList.favoriteList != null) {
                    FavoriteList.favoriteList.playPouseImage.setImageDrawable(getResources().getDrawable(icon));
                }
            }
        });
    }

    /**
     * Fills the bar from the values SharedManager holds rather than from the player; only the seek
     * position is read live afterwards, through UpdateSongTime.
     */
    public void updatePlayingLayout() {
        seekBar.setMax(sharedManager.getDurationOfSong());
        seekBar.setProgress(sharedManager.getCurrentTimeOfSong());
        nameOfSong.setText(sharedManager.getNameOfSong());
        artist.setText(sharedManager.getArtistOfSong());

        if (sharedManager.isPlaying()) {
            playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.pause_btn_player));
        } else {
            playPouseImage.setImageDrawable(getResources().getDrawable(R.drawable.play1));
        }

        try {
            Picasso.with(this).load("file:///android_asset/" + sharedManager.getImageOfSong()).into(image);
        } catch (Exception e) {

        }

        // Removing the callback first keeps a single polling loop even when onResume calls this
        // again.
        myHandler.removeCallbacks(UpdateSongTime);
        myHandler.postDelayed(UpdateSongTime, 100);
    }

    /**
     * Reads the player's position into firstTime and reposts itself every 100 ms until it is
     * removed. For example, after 1 s of play the bar reaches about 1000 of a 5000 max.
     */
    public Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            try {
                firstTime = PlayerActivity.playerActivityIns.mediaPlayer.getCurrentPosition();
            } catch (Exception e) {

            }
            seekBar.setProgress(firstTime);
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Alternates the banner networks each time the screen starts, as FavoriteList does.
     */
    private void setBannerAd() {
        // AD 1 picks Tapsell and stores 0, and AD 0 picks Pandora and stores 1, so each call flips
        // the network; any other stored value changes nothing. AD moves to 1 even when Pandora's
        // banner code is not ready and nothing is shown.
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

    public void setupTapsellBanner() {
        // On success the Tapsell banner shows. On error the Pandora banner takes the slot if its
        // code is ready; otherwise the whole ad area is hidden.
        TapsellPlus.showBannerAd(this, tapsell_banner, getString(R.string.tapsell_standard_banner), TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
            @Override
            public void response() {
                adrelative.setVisibility(View.VISIBLE);
                tapsell_banner.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
            }

            @Override
            public void error(String message) {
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
}
