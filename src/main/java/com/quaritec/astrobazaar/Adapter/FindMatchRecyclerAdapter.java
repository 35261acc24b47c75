/*
 * Binds a list of match profiles to cards showing name, age, gender, caste, sub-caste,
 * qualification and income. Age is worked out at bind time by getDiffYears, which parses the
 * profile's birth date string and counts full years using Calendar fields. A type of 0 or 1, set
 * at construction, picks the grey or orange heart icon for every card. Taps on the heart or on the
 * view-more area go to RecyclerViewClickListener when one was given.
 */
package com.quaritec.astrobazaar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.FindmatchModel;
import com.quaritec.astrobazaar.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static java.util.Calendar.DATE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

public class FindMatchRecyclerAdapter extends RecyclerView.Adapter<FindMatchRecyclerAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<FindmatchModel> arrayList;

    private RecyclerViewClickListener recyclerViewClickListener;

    /**
     * 0 shows the grey heart and 1 the orange one; any other value leaves whatever icon the layout
     * or a recycled card already had.
     */
    private int type = 0;

    /**
     * Without a listener, taps on the heart and on the view-more area do nothing.
     */
    public FindMatchRecyclerAdapter(Context context, ArrayList<FindmatchModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public FindMatchRecyclerAdapter(Context context, ArrayList<FindmatchModel> arrayList, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    public FindMatchRecyclerAdapter(Context context, ArrayList<FindmatchModel> arrayList, int type, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.type = type;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.find_match_recycler_base_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final FindmatchModel model = arrayList.get(position);

        holder.UserName.setText(StaticClass.nullChecker(model.Name));
        // Age is worked out on every bind. A null, empty or unreadable birth date shows 0.
        holder.UserAge.setText(""+getDiffYears(model.BirthDateTime));
        holder.UserGender.setText(model.Gender);
        holder.UserCaste.setText(model.Caste);
        holder.UserSub_Caste.setText(model.SubCaste);
        holder.UserQualification.setText(model.EducationalQualification);
        // Income is printed with no decimal places.
        holder.UserIncome.setText(String.format("%.0f", model.Income));

        if(StaticClass.nullChecker(model.profilepic).isEmpty()){
            holder.UserImage.setImageResource(R.drawable.img_ic_default_icon);
        } else {
            holder.UserImage.setImageResource(R.drawable.img_ic_default_icon);
        }

        if(type == 0){
            holder.UserFavIcon.setImageResource(R.drawable.ic_favorite_grey_24dp);
        } else if(type == 1){
            holder.UserFavIcon.setImageResource(R.drawable.ic_favorite_orage_24dp);
        }

        holder.UserFavIcon.setOnClickListener(view -> {
            if(recyclerViewClickListener != null) recyclerViewClickListener.onFavClick(model);
        });
        holder.llViewMore.setOnClickListener(view -> {
            if(recyclerViewClickListener != null) recyclerViewClickListener.onViewDetails(model);
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up every card view once per holder, so each bind only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView UserName, UserAge, UserGender, UserCaste, UserSub_Caste, UserQualification, UserIncome;
        private CircleImageView UserImage;
        private ImageView UserFavIcon;
        private LinearLayout llViewMore;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            UserName = itemView.findViewById(R.id.Find_Match_UserName_TV);
            UserAge = itemView.findViewById(R.id.Find_Match_UserAge_TV);
            UserGender = itemView.findViewById(R.id.Find_Match_UserGender_TV);
            UserCaste = itemView.findViewById(R.id.Find_Match_UserCaste_TV);
            UserSub_Caste = itemView.findViewById(R.id.Find_Match_User_SubCaste_TV);
            UserQualification = itemView.findViewById(R.id.Find_Match_UserQualification_TV);
            UserIncome = itemView.findViewById(R.id.Find_Match_UserIncome_TV);

            UserImage = itemView.findViewById(R.id.Find_Match_UserIcon_IV);

            UserFavIcon = itemView.findViewById(R.id.Find_Match_UserFav_icon_IV);

            llViewMore = itemView.findViewById(R.id.Find_Match_VeiwMore_ll);
        }
    }

    // Age in full years between the given birth date and now
    public int getDiffYears(String birthString) {
        if(StaticClass.nullChecker(birthString).isEmpty()) return 0;

        Date birthDate = null;
        try {
            // Parses date and time of day in the device's default time zone; DateFormat.parse
            // reads only a matching prefix, so trailing text such as fractional seconds is
            // ignored, while a string in any other shape falls to the catch and yields 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            birthDate = sdf.parse(birthString);
        } catch (ParseException ignored) {
            return 0;
        }

        Date today = new Date();

        Calendar birth = getCalendar(birthDate);
        Calendar now = getCalendar(today);
        // Starts from the plain year gap and takes one off when this year's birthday is still
        // ahead: with a year gap of 24, birth month 5 day 20 and today month 5 day 10, the day
        // check holds and 23 is returned.
        int diff = now.get(YEAR) - birth.get(YEAR);

        if (birth.get(MONTH) > now.get(MONTH) ||
                (birth.get(MONTH) == now.get(MONTH) && birth.get(DATE) > now.get(DATE))) {
            diff--;
        }
        return diff;
    }

    /**
     * Calendar.getInstance with Locale.US still uses the default time zone, the same one the
     * parser used, so the year, month and day fields match the parsed instant.
     */
    private Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Both callbacks receive the model of the tapped card, captured when that card was bound.
     */
    public interface RecyclerViewClickListener {
        void onFavClick(FindmatchModel model);
        void onViewDetails(FindmatchModel model);
    }
}
