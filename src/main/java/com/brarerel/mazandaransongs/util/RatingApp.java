/*
 * Callback that RateDialog invokes for a rating of four stars or fewer.
 */
package com.brarerel.mazandaransongs.util;

public interface RatingApp {
    void OnClickRating();
}
