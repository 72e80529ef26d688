/*
 * Binds a list of Musics to fav_row rows in a RecyclerView and keeps each row's play, pause and
 * note icons in step with the shared media player. Each bind reads the stored favorite selection
 * index from SharedManager. When that index matches the row and PlayerActivity's static instance
 * has a player, the row is highlighted and shows pause while playing or play while stopped; every
 * other row shows the note icon. Every click is first passed to the hosting FavoriteList through
 * classOnClick, so the constructor's context must be a FavoriteList, and the adapter then updates
 * that row's icons locally.
 */
package com.brarerel.mazandaransongs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerel.mazandaransongs.Activity.FavoriteList;
import com.brarerel.mazandaransongs.Activity.PlayerActivity;
import com.brarerel.mazandaransongs.Model.Musics;
import com.brarerel.mazandaransongs.R;
import com.brarerel.mazandaransongs.util.CustomFont;
import com.brarerel.mazandaransongs.util.SharedManager;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> {

    /**
     * The constructor replaces this default with the caller's list reference, so removals made in
     * the favorite button handler change the caller's list too.
     */
    private List<Musics> arrayList = new ArrayList<>();
    private Context context;
    private int mItemSelected = -1;
    private int color2;
    private SharedManager sharedManager;
    int selected;

    /**
     * The context is used to inflate rows, load colors and fonts, and be cast to FavoriteList in
     * click handlers; one SharedManager is built here and reused by every bind.
     */
    public FavoriteAdapter(Context context, List<Musics> dataModelArrayList) {

        this.context = context;
        this.arrayList = dataModelArrayList;
        sharedManager = new SharedManager(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.fav_row, parent, false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Rows are recycled, so text, icon visibility and background are reset on every bind
        // rather than carried over from an earlier item.
        holder.music_name.setText(arrayList.get(position).getName());
        holder.music_singer.setText(arrayList.get(position).getArtist());
        holder.imgPause.setVisibility(View.GONE);
        holder.imgNote.setVisibility(View.VISIBLE);
        holder.imgPlay.setVisibility(View.GONE);

        color2 = context.getResources().getColor(R.color.main_item_Color);

        holder.cardView.setBackgroundColor(color2);

        // The favorite selection index is read once per bind and captured as final, so the card
        // click handler later compares against this bind-time value.
        final int select = sharedManager.getFavSelectedId();

        if (sharedManager.getFavPos() != -1){

            holder.imgPause.setVisibility(View.GONE);
            holder.imgNote.setVisibility(View.VISIBLE);
            holder.imgPlay.setVisibility(View.GONE);

        }
      // Example: with stored index 2 and a live player, row 2 gets the btn background and shows
      // pause while audio plays or play while paused; rows 0, 1 and 3 take the else branch and
      // show only the note icon.
      if (select == position && PlayerActivity.playerActivityIns.mediaPlayer != null) {

            if (PlayerActivity.playerActivityIns.mediaPlayer.isPlaying()) {

                holder.imgPause.setVisibility(View.VISIBLE);
                holder.imgNote.setVisibility(View.GONE);
                holder.cardView.setBackgroundResource(R.drawable.btn);
                holder.imgPlay.setVisibility(View.GONE);
            } else {

                holder.imgPause.setVisibility(View.GONE);
                holder.cardView.setBackgroundResource(R.drawable.btn);
                holder.imgNote.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.VISIBLE);
            }
        }  else {

            holder.imgPause.setVisibility(View.GONE);
            holder.imgNote.setVisibility(View.VISIBLE);
            holder.imgPlay.setVisibility(View.GONE);
        }


        // start rout to deleting favorite list

        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((FavoriteList) context).classOnClick(position,view);

                // Removal is decided after FavoriteList has handled the click, and only an item
                // whose like value reads 1 is dropped. notifyItemRemoved animates the gap, and
                // notifyItemRangeChanged rebinds the rows from this index onward so they capture
                // their shifted positions.
                int deleteFav = arrayList.get(position).getLike();

                if (deleteFav == 1){

                    arrayList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position,arrayList.size());
                }
            }
        });



        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((FavoriteList) context).classOnClick(position,view);

                 selected = sharedManager.getFavPos();

                 // The player state is read after classOnClick has run, so the icons flip relative
                 // to whatever FavoriteList did with this click, but only when this row was the
                 // selected one at bind time.
                 if (select == position && PlayerActivity.playerActivityIns.mediaPlayer != null) {

                    if (PlayerActivity.playerActivityIns.mediaPlayer.isPlaying()) {

                        holder.cardView.setBackgroundResource(R.drawable.btn);
                        holder.imgPause.setVisibility(View.GONE);
                        holder.imgNote.setVisibility(View.GONE);
                        holder.imgPlay.setVisibility(View.VISIBLE);
                    } else {

                        holder.cardView.setBackgroundResource(R.drawable.btn);
                        holder.imgPause.setVisibility(View.VISIBLE);
                        holder.imgNote.setVisibility(View.GONE);
                        holder.imgPlay.setVisibility(View.GONE);
                    }
                }


                // These lines run after the branch above on every card click, so the tapped row
                // always ends highlighted with only the pause icon visible.
                holder.cardView.setBackgroundResource(R.drawable.btn);
                holder.imgPause.setVisibility(View.VISIBLE);
                holder.imgNote.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.GONE);
            }
        });

        holder.imgNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((FavoriteList) context).classOnClick(position,view);
            }
        });

        holder.imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((FavoriteList) context).classOnClick(position,v);
                // Pause swaps to play at once after FavoriteList handles the click, without
                // waiting for a rebind.
                holder.imgPause.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.VISIBLE);
                holder.imgNote.setVisibility(View.GONE);
            }
        });

        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FavoriteList) context).classOnClick(position, v);
                // Play swaps back to pause; the note icon keeps whatever visibility it already
                // had.
                holder.imgPause.setVisibility(View.VISIBLE);
                holder.imgPlay.setVisibility(View.GONE);
            }

        });

    }



    @Override
    public int getItemCount() {

        // Counts the shared list, so a removal in the favorite handler shrinks the count at once.
        return arrayList.size();
    }

    /**
     * Looks up each row's views once per inflated row and applies regular and bold typefaces
     * through CustomFont; it is an inner class because it uses the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView music_name;
        private TextView music_singer;
        ImageView img_fav;
        public ViewGroup.MarginLayoutParams layoutParams;
        ImageView imgNote,imgPause,imgPlay;
        public RelativeLayout cardView ;

        public MyViewHolder(@NonNull View itemView) {

            super(itemView);

            music_singer = itemView.findViewById(R.id.artist);
            music_name = itemView.findViewById(R.id.name);
            imgNote = itemView.findViewById(R.id.image_title);
            imgPause = itemView.findViewById(R.id.image_pause);
            imgPlay = itemView.findViewById(R.id.image_play);
            img_fav = itemView.findViewById(R.id.fave_btn);

            CustomFont customFont = new CustomFont(context);
            customFont.setTypeFaceRegular(context,music_singer);
            customFont.setTypeFaceBold(context,music_name);

            cardView = itemView.findViewById(R.id.card_view);
        }

    }
}
