package com.quaritec.astrobazaar.Activity.Materimony.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quaritec.astrobazaar.Callbacks.SetHeightListner;
import com.quaritec.astrobazaar.R;

/**
 * Bottom sheet for picking a height in feet and inches. The result goes back as a string through
 * the listener given to instance().
 */
public class HeightPicker_Fragment extends BottomSheetDialogFragment {
    SetHeightListner setHeightListner;
    NumberPicker np_feet,np_inch;
    Context context;
    Button Submit_Height_Btn;
    ImageView close_fragment_dialogue;
    public String myheight;
    /**
     * Assigns the listener. A sheet the system recreates has not been through this, so its view
     * takes the host activity as the listener. The context passed here is replaced once the view
     * is inflated.
     */
    public void instance(Context context, SetHeightListner setHeightListner){
        this.setHeightListner=setHeightListner;
        this.context=context;

    }



    public HeightPicker_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_height_picker_, container, false);
        context= inflater.getContext();
        if (setHeightListner == null) setHeightListner = (SetHeightListner) getActivity();

        np_feet=view.findViewById(R.id.numberPicker_ft);
        np_inch=view.findViewById(R.id.numberPicker_inch);
        Submit_Height_Btn=view.findViewById(R.id.Submit_Height_Btn);
        close_fragment_dialogue=view.findViewById(R.id.Close_fragment_IV);

        // Feet run from 1 to 7 and inches from 0 to 11. Wrapping lets each wheel roll from its top
        // value back to its minimum.
        np_feet.setMinValue(1);
        np_feet.setMaxValue(7);
        np_feet.setWrapSelectorWheel(true);

        np_inch.setMinValue(0);
        np_inch.setMaxValue(11);
        np_inch.setWrapSelectorWheel(true);

        np_feet.setOnValueChangedListener(onValueChangeListener);
        np_inch.setOnValueChangedListener(onValueChangeListener);

        Submit_Height_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String feet= String.valueOf(np_feet.getValue());
                 String inch=String.valueOf(np_inch.getValue());
                 // The two values are joined with a dot and inches are not zero-padded. So 5 ft 1
                 // in gives "5.1" and 5 ft 10 in gives "5.10", which are different strings.
                 myheight=feet+"."+inch;
                setHeightListner.onMessage(myheight);
                dismiss();
            }
        });
        close_fragment_dialogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return  view;
    }
    NumberPicker.OnValueChangeListener onValueChangeListener=new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker numberPicker, int i, int i1) {
            Toast.makeText(context,"selected number "+numberPicker.getValue(),Toast.LENGTH_SHORT).show();
        }
    };

}
