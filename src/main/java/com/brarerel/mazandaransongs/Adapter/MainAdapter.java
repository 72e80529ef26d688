/*
 * Binds an ArrayList of Musics to recycler_view rows showing title, artist and time, and mirrors
 * the shared media player's state on the selected row. On each bind the stored selection index
 * from SharedManager is compared with the row's position. When they match and PlayerActivity's
 * static instance has a player, the time label is hidden, the row gets the btn background, and
 * pause or play is shown depending on whether audio is playing. Clicks on the card, play and pause
 * views are forwarded to the hosting MainActivity through classOnClick, so the constructor's
 * context must be a MainActivity, and the row then updates its icons locally.
 */
package com.brarerel.mazandaransongs.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerel.mazandaransongs.Activity.PlayerActivity;
import com.brarerel.mazandaransongs.MainActivity;
import com.brarerel.mazandaransongs.Model.Musics;
import com.brarerel.mazandaransongs.R;
import com.brarerel.mazandaransongs.util.CustomFont;
import com.brarerel.mazandaransongs.util.SharedManager;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> implements MediaPlayer.OnCompletionListener {

    private ArrayList<Musics> arrayList = new ArrayList<>();
    private Context context;
    private PlayerActivity playerActivity = new PlayerActivity();
    private static int position_click;
    private MainActivity mainActivity = new MainActivity();
    private int mItemSelected = -1;
    int length;
    private int firstTime,secondTime;
    private SharedManager sharedManager;
    int color,color2,selected;

    /**
     * The list reference is kept rather than copied, so getItemCount and binds see later changes
     * the caller makes to the same list, though the adapter must still be notified of them.
     */
    public MainAdapter(Context context, ArrayList<Musics> dataModelArrayList ) {

        this.context = context;
        this.arrayList = dataModelArrayList;
        sharedManager = new SharedManager(context);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Each row shows its time text by default. Recycled rows are reset here, and only after
        // that does the selected row swap the time for a play or pause icon.
        holder.time.setText(arrayList.get(position).getTime());
        holder.name.setText(arrayList.get(position).getName());
        holder.artist.setText(arrayList.get(position).getArtist());

        color = context.getResources().getColor(R.color.medium_home_actionbar);
        color2 = context.getResources().getColor(R.color.main_item_Color);
        holder.imgPause.setVisibility(View.GONE);
        holder.time.setVisibility(View.VISIBLE);
        holder.imgPlay.setVisibility(View.GONE);
        holder.cardView.setBackgroundColor(color2);
        // The selection index is captured as final once per bind, so the card click handler
        // compares against this bind-time value.
        final int select = sharedManager.getSelectedId();

        if (sharedManager.getPos() != -1){

            holder.imgPause.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            holder.imgPlay.setVisibility(View.GONE);

        }

        // Example: with stored index 4 and a playing player, row 4 hides its time and shows pause
        // on the btn background, or shows play if the player is paused; every other row keeps its
        // time visible and the plain color2 background.
        if (select == position && PlayerActivity.playerActivityIns.mediaPlayer != null) {
            if (PlayerActivity.playerActivityIns.mediaPlayer.isPlaying()) {

                holder.time.setVisibility(View.GONE);
                holder.imgPause.setVisibility(View.VISIBLE);
                holder.imgPlay.setVisibility(View.GONE);
                holder.cardView.setBackgroundResource(R.drawable.btn);
            } else {

                holder.time.setVisibility(View.GONE);
                holder.imgPause.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.VISIBLE);
                holder.cardView.setBackgroundResource(R.drawable.btn);
            }
        }


        else {

            holder.imgPause.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            holder.imgPlay.setVisibility(View.GONE);
        }

        holder.imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MainActivity) context).classOnClick(position, view);
                // Pausing keeps the time hidden, so the row stays in its selected look with the
                // play icon offered.
                holder.time.setVisibility(View.GONE);
                holder.imgPause.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.VISIBLE);

            }
        });

        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MainActivity) context).classOnClick(position, view);
                // Tapping play shows pause in its place right after MainActivity handles the
                // click; the icon is not reread from the player.
                holder.time.setVisibility(View.GONE);
                holder.imgPause.setVisibility(View.VISIBLE);
                holder.imgPlay.setVisibility(View.GONE);

            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MainActivity) context).classOnClick(position,view);

                selected = sharedManager.getPos();

                // The player state is read after classOnClick has run, so it reflects whatever
                // MainActivity did with this click, and the icons flip relative to it only for the
                // row that was selected at bind time.
                if (select == position && PlayerActivity.playerActivityIns.mediaPlayer != null) {

                    if (PlayerActivity.playerActivityIns.mediaPlayer.isPlaying()) {
                        holder.time.setVisibility(View.GONE);
                        holder.cardView.setBackgroundResource(R.drawable.btn);
                        holder.imgPause.setVisibility(View.GONE);
                        holder.imgPlay.setVisibility(View.VISIBLE);
                    } else {

                        holder.cardView.setBackgroundResource(R.drawable.btn);
                        holder.time.setVisibility(View.GONE);
                        holder.imgPause.setVisibility(View.VISIBLE);
                        holder.imgPlay.setVisibility(View.GONE);
                    }
                }

                // These lines run after the branch above on every card click, so the tapped row
                // always ends highlighted, with pause shown and the time hidden.
                holder.cardView.setBackgroundResource(R.drawable.btn);
                holder.time.setVisibility(View.GONE);
                holder.imgPause.setVisibility(View.VISIBLE);
                holder.imgPlay.setVisibility(View.GONE);
            }
        });



    }

    /**
     * Reads the player's current position and duration into firstTime and secondTime; any
     * exception is swallowed, and the fields then keep their previous values.
     */
    public Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {

            try {
                firstTime = PlayerActivity.playerActivityIns.mediaPlayer.getCurrentPosition();
                secondTime = PlayerActivity.playerActivityIns.mediaPlayer.getDuration();

            } catch (Exception ignored) {
            }
            int startTime2 = firstTime;
            int finalTime2 = secondTime;
        }
    };



    @Override
    public int getItemCount() {

        return arrayList.size();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    /**
     * Caches the row views and applies bold to name and time and regular to artist. It also casts
     * the recycler layout's params to MarginLayoutParams, so that view's parent must supply margin
     * params or the cast throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        TextView time;
        private TextView artist;
        ImageView imgPause, imgPlay;
        public ViewGroup.MarginLayoutParams layoutParams;
        public RelativeLayout cardView;
        private TextView number;

        public MyViewHolder(@NonNull View itemView) {

            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            artist = itemView.findViewById(R.id.artist);
            imgPause = itemView.findViewById(R.id.image_pause);
            imgPlay = itemView.findViewById(R.id.image_play);

            CustomFont customFont = new CustomFont(context);
            customFont.setTypeFaceRegular(context, artist);
            customFont.setTypeFaceBold(context, name);
            customFont.setTypeFaceBold(context, time);

            RelativeLayout relativeLayout = itemView.findViewById(R.id.recycler);
            layoutParams = (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
            cardView = itemView.findViewById(R.id.card_view);


        }

    }
}
