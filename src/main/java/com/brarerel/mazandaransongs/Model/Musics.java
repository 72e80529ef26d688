/*
 * Plain data holder that is filled field by field through setters and read through getters, with
 * no logic of its own.
 */
package com.brarerel.mazandaransongs.Model;

/**
 * One row of the music table; like mirrors its fav column and last_Modify its lastUpdate.
 */
public class Musics {

    private int id;
    private String name;
    private String artist;
    private String image;
    private String file;
    private String time;
    /**
     * Boxed, so a song whose like value was never set reads back as null rather than 0.
     */
    private Integer like;
    /**
     * Has only a setter, so the value is write-only from outside this class.
     */
    private int last_Modify;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getLike() {
        return like;
    }

    public void setLike(Integer like) {
        this.like = like;
    }

    public void setLast_Modify(int last_Modify) {
        this.last_Modify = last_Modify;
    }
}
