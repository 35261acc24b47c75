/*
 * Callback that delivers either a list of daily notes or an error.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.DailyNoteModel;

import java.util.ArrayList;

public interface ISC_NoteItemList {
    void onSuccess(ArrayList<DailyNoteModel> itemsList);
    void onError(String err);
}
