/*
 * Persists the app's small settings and playback state in the private SharedPreferences file
 * "sharedBook", with a getter and setter pair per key. The keys cover song details, list positions
 * and selected ids, the database version DBHandler checks, rating-dialog state, and splash and ad
 * values. Setters write through a shared editor and apply at once, and getters fall back to a
 * fixed default for an unset key. A static MediaPlayer field, kept outside the preferences, lets
 * any instance hand back the same player.
 */
package com.brarerel.mazandaransongs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

public class SharedManager {

    /**
     * This file is distinct from the "MyPref" file that RateDialog opens, so values stored here
     * are not visible there.
     */
    private String prefName = "sharedBook";
    SharedPreferences sharedPreferences;
    /**
     * There is one editor per instance, reused by every setter; each setter calls apply, which
     * updates memory at once and writes to disk in the background.
     */
    SharedPreferences.Editor editor;
    private static String key_state_click_ratingBar = "StatClickRatingBar";
    private static String key_counter_show_ratingBar = "counterShowRatingBar";
    /**
     * Static, so every SharedManager instance returns the same player, and it lasts only as long
     * as the process.
     */
    private static MediaPlayer media;
    Context context;

    public SharedManager(Context context) {
        sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.context = context;
    }

    public void setEndofList(int setEndofList) {
        editor.putInt("setEndofList", setEndofList);
        editor.apply();
    }

    public int getEndofList() {

        return sharedPreferences.getInt("setEndofList", 0);
    }

    public void setDBVersion(int dbVersion) {
        editor.putInt("DBVersion", dbVersion);
        editor.apply();
    }

    /**
     * Defaults to 0 on a fresh install, which is below DBHandler's dbVersion of 1 and makes
     * DBHandler copy its database asset.
     */
    public int getDBVersion() {

        return sharedPreferences.getInt("DBVersion", 0);
    }

    /**
     * Keeps the player itself in memory: a MediaPlayer holds native state, which JSON can neither
     * store nor rebuild.
     */
    public void setObject(MediaPlayer key) {
        media = key;
    }

    public MediaPlayer getObject() {
        // Null until a player is stored.
        return media;
    }

    public void setArtistOfSong(String artist) {
        editor.putString("artist", artist);
        editor.apply();
    }

    public String getArtistOfSong() {
        // Like the other string getters here, returns "" when nothing is stored.
        return sharedPreferences.getString("artist", "");
    }

    public void setImageOfSong(String name) {
        editor.putString("imageOfSong", name);
        editor.apply();
    }

    public String getImageOfSong() {
        return sharedPreferences.getString("imageOfSong", "");
    }

    public void setCurrentTimeOfSong(int name) {
        editor.putInt("CurrentTimeOfSong", name);
        editor.apply();
    }

    public int getCurrentTimeOfSong() {
        return sharedPreferences.getInt("CurrentTimeOfSong", 0);
    }

    public void setDurationOfSong(int name) {
        editor.putInt("DurationOfSong", name);
        editor.apply();
    }

    public int getDurationOfSong() {
        return sharedPreferences.getInt("DurationOfSong", 0);
    }


    public int getId() {
        return sharedPreferences.getInt("id", 0);
    }
    public void setId(int id) {
        editor.putInt("id", id);
        editor.apply();
    }

    public int getFavId() {
        return sharedPreferences.getInt("Favid", 0);
    }

    public void setFavId(int Favid) {
        editor.putInt("Favid", Favid);
        editor.apply();
    }

    public void setNameOfSong(String name) {
        editor.putString("nameOfSong", name);
        editor.apply();
    }

    public String getNameOfSong() {
        return sharedPreferences.getString("nameOfSong", "");
    }

    public void setShowRate(int rate) {
        editor.putInt("ShowRate", rate);
        editor.apply();
    }

    public int getShowRate() {
        return sharedPreferences.getInt("ShowRate", 0);
    }

    /**
     * Returns -1 when nothing is stored, which sets it apart from the valid position 0; the other
     * position and selection getters use the same default.
     */
    public int getPos() {
        return sharedPreferences.getInt("Pos", -1);
    }

    public void setPos(int pos) {
        editor.putInt("Pos", pos);
        editor.apply();
    }

    public int getMainPos() {
        return sharedPreferences.getInt("mainPos", -1);
    }

    public void setMainPos(int mainpos) {
        editor.putInt("mainPos", mainpos);
        editor.apply();
    }

    public int getFavPos() {
        return sharedPreferences.getInt("FavPos", -1);
    }

    public void setFavPos(int position) {
        editor.putInt("FavPos", position);
        editor.apply();
    }

    public int getFavSelectedId() {
        return sharedPreferences.getInt("selectFavId", -1);
    }

    public void setFavSelectedId(int selectedFavId) {
        editor.putInt("selectFavId", selectedFavId);
        editor.apply();
    }

    public int getSelectedId() {
        return sharedPreferences.getInt("select", -1);
    }

    public void setSelectedId(int selectedId) {
        editor.putInt("select", selectedId);
        editor.apply();
    }

    public Boolean isPlaying() {
        return sharedPreferences.getBoolean("playing", false);
    }

    public void setPlaying(Boolean isPlaying) {
        editor.putBoolean("playing", isPlaying);
        editor.apply();
    }

    /**
     * Reads and writes the "countSplash" key; setNumOfExit and setSplash each write their own
     * keys, whatever their parameter names say.
     */
    public int getCountclick() {
        return sharedPreferences.getInt("countSplash", 0);
    }

    public void setCountclick(int count) {
        editor.putInt("countSplash", count);
        editor.apply();
    }

    public int getStart() {
        return sharedPreferences.getInt("start", 0);
    }

    public void setStart(int start) {
        editor.putInt("start", start);
        editor.apply();
    }

    public int getNumOfExit() {
        return sharedPreferences.getInt("NumOfExit", 0);
    }

    public void setNumOfExit(int countSplash) {
        editor.putInt("NumOfExit", countSplash);
        editor.apply();
    }

    /**
     * Written by RateDialog after any rating, and reads false until then.
     */
    public void setStatClickRatingBar(boolean state) {
        editor.putBoolean(key_state_click_ratingBar, state);
        editor.apply();
    }

    public boolean isRatingBarClick() {
        return sharedPreferences.getBoolean(key_state_click_ratingBar, false);
    }

    public void setCounterShowRatingBar(int count) {
        editor.putInt(key_counter_show_ratingBar, count);
        editor.apply();
    }

    /**
     * Returns 2 when nothing is stored, unlike most int getters here, which default to 0 or -1.
     */
    public int getCounterShowRatinfBar() {
        return sharedPreferences.getInt(key_counter_show_ratingBar, 2);

    }

    public int getSplash() {
        return sharedPreferences.getInt("splashType", 0);
    }

    public void setSplash(int countSplash) {
        editor.putInt("splashType", countSplash);
        editor.apply();
    }

    public int getAD() {
            // Returns 1 when nothing is stored.
            return sharedPreferences.getInt("Adver", 1);
    }

    public void setAd(int Adver) {
        editor.putInt("Adver", Adver);
        editor.apply();
    }

}
