/*
 * Lists daily notes in a RecyclerView and shows each row in one of two states chosen by
 * getIsCompleted. A completed note is struck through, its checkbox is checked, disabled and
 * hidden, and its delete control is shown and calls onDelete. An open note shows an unchecked,
 * enabled checkbox, hides delete, and calls onClickEdit when the row is tapped. Both states wire
 * the checkbox to onClickCheckCompleted, and every row shows its creation date reformatted.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.CommonClasses.DateUtils;
import com.quaritec.astrobazaar.Model.DailyNoteModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class AdminNotesAdapter extends RecyclerView.Adapter<AdminNotesAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DailyNoteModel> arrayList;
    private onItemClickListener itemClickListener;

    /**
     * Keeps the caller's list and callback. Every click handler reads the note from this list at
     * tap time.
     */
    public AdminNotesAdapter(Context context, ArrayList<DailyNoteModel> arrayList, onItemClickListener itemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListener = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_admin_notes_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        viewHolder.tvNote.setText(arrayList.get(i).getDescription());
        // Each branch sets every view the other branch changes, so a holder recycled between
        // completed and open notes shows the right state.
        if (arrayList.get(i).getIsCompleted()) {
            viewHolder.tvNote.setPaintFlags(viewHolder.tvNote.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.cbCompleted.setEnabled(false);
            viewHolder.cbCompleted.setChecked(true);
            ((View) viewHolder.ivBtnDelete.getParent()).setVisibility(View.VISIBLE);
            viewHolder.cbCompleted.setVisibility(View.GONE);
            // A recycled holder may still carry an open note's row click; completed notes are
            // not edited.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.ivBtnDelete.setOnClickListener(view -> {
                // Uses the bind-time position i captured by the lambda to pick the note.
                itemClickListener.onDelete(arrayList.get(i));
            });
        } else {
            // Clears only the strike-through, so a recycled holder loses it from a completed note
            // and keeps its other paint flags.
            viewHolder.tvNote.setPaintFlags(viewHolder.tvNote.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.cbCompleted.setEnabled(true);
            viewHolder.cbCompleted.setChecked(false);
            viewHolder.itemView.setOnClickListener(view -> {
                itemClickListener.onClickEdit(arrayList.get(i));
            });
            ((View) viewHolder.ivBtnDelete.getParent()).setVisibility(View.GONE);
            viewHolder.cbCompleted.setVisibility(View.VISIBLE);
        }
        // Set for both states and replaced on every bind. Only an open note's checkbox can take a
        // click, because a completed note's checkbox is disabled and hidden.
        viewHolder.cbCompleted.setOnClickListener(view -> {
            itemClickListener.onClickCheckCompleted(arrayList.get(i));
        });

        // Reads the stored timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss and shows it as day,
        // short month and year after the "CreatedOn : " label.
        viewHolder.tvCreatedOn.setText("CreatedOn : " + DateUtils.formatDate(arrayList.get(i).getCreatedOn(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"));
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    public interface onItemClickListener {
        void onClickEdit(DailyNoteModel dailyNoteModel);

        void onClickCheckCompleted(DailyNoteModel dailyNoteModel);

        void onDelete(DailyNoteModel dailyNoteModel);

    }

    /**
     * Looks up the note text, date, delete icon and checkbox once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNote, tvCreatedOn;
        private ImageView ivBtnDelete;
        private CheckBox cbCompleted;

        public ViewHolder(@NonNull View view) {
            super(view);

            tvNote = view.findViewById(R.id.AdminNotes_tvNote);
            ivBtnDelete = view.findViewById(R.id.AdminNotes_ivBtnDelete);
            cbCompleted = view.findViewById(R.id.AdminNotes_cbCompleted);
            tvCreatedOn = view.findViewById(R.id.AdminNotes_tvCreatedOn);
        }
    }
}
