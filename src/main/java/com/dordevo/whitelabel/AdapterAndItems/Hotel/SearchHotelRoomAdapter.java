/*
 * Lists the rooms of a hotel search, each row showing "Room n" and its adult, child and infant
 * summary, and opens an edit dialog when a row is tapped. The dialog keeps its working counts in
 * three number TextViews and builds one age Spinner per child inside a horizontal container. Its
 * plus and minus buttons keep adults at one or more, children and infants at zero or more, and the
 * sum over all rooms at MAXIMUM_TRAVELLER or less through getTotalTraveller. Only OK writes back
 * to the item: the counts, the child ages read from the spinners, then notifyDataSetChanged. When
 * removeState is true each row shows a remove button that deletes its item and calls
 * onItemRemoved.
 */
package com.dordevo.whitelabel.AdapterAndItems.Hotel;

import static com.dordevo.whitelabel.Class.Helper.LOG;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHotelRoomAdapter extends RecyclerView.Adapter<SearchHotelRoomAdapter.ViewHolder>{

    Context context;
    List<SearchHotelRoomItems> itemsList=new ArrayList<>();
    SetOnItemClick setOnItemClick;
    /**
     * Read only while a row binds, so a change shows only after the rows are bound again.
     */
    public boolean removeState = false;
    /**
     * Cap on adults, children and infants summed over every room, not per room.
     */
    int MAXIMUM_TRAVELLER = 9;
    ArrayList<String> arrayList;

    public SearchHotelRoomAdapter(Context context, List<SearchHotelRoomItems> itemsList)
    {
        this.context=context;
        this.itemsList=itemsList;
        arrayList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater= LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.adapter_search_hotel_room, parent, false);

        ViewHolder viewHolder=new ViewHolder(view);

        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SearchHotelRoomAdapter.ViewHolder holder, int position) {

        // The remove button shows only in remove mode; otherwise it is GONE and takes no space.
        if (removeState)
            holder.btnRemove.setVisibility(View.VISIBLE);
        else
            holder.btnRemove.setVisibility(View.GONE);

        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes by the position bound to this row and does not notify the adapter
                // itself, so refreshing the rows is left to the onItemRemoved listener.
                itemsList.remove(position);

                if (setOnItemClick!=null)
                    setOnItemClick.onItemRemoved();

            }
        });

        // Rooms are numbered from one, and the summary leaves out zero counts, e.g. adult 2, child
        // 0, infant 1 gives "2 Adult, 1 Infant".
        holder.txtRoom.setText("Room "+(position+1));
        String description=itemsList.get(position).getAdult()+" Adult";

        if (itemsList.get(position).getChild()>0)
        {
            description=description+", "+itemsList.get(position).getChild()+" Child";
            LOG("vvv","childValue : "+description);
        }
        if (itemsList.get(position).getInfant()>0)
            description=description+", "+itemsList.get(position).getInfant()+" Infant";

        holder.txtDescription.setText(description);

        // Tapping a row opens the edit dialog for that room's position.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LOG("viewMain","count : "+position);
                setTravellers(position);
            }
        });
    }

    /**
     * Opens a dialog to edit one room. All handlers work on the dialog's TextViews and spinners
     * and compare them with the stored counts of the other rooms, and the item changes only when
     * OK is pressed.
     */
    @SuppressLint("SetTextI18n")
    public void setTravellers(int position){

        LayoutInflater.from(context);
        View passengerView = View.inflate(context,R.layout.dialog_select_travellers,null);
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(passengerView);
        final AlertDialog alertDialog = alert.create();

        View btnOk = passengerView.findViewById(R.id.btn_passenger_ok);
        View btnMinusAdult = passengerView.findViewById(R.id.btn_passenger_adult_minus);
        View btnMinusChild = passengerView.findViewById(R.id.btn_passenger_child_minus);
        View btnMinusInfant = passengerView.findViewById(R.id.btn_passenger_infant_minus);

        View btnPlusAdult = passengerView.findViewById(R.id.btn_passenger_adult_plus);
        View btnPlusChild = passengerView.findViewById(R.id.btn_passenger_child_plus);
        View btnPlusInfant = passengerView.findViewById(R.id.btn_passenger_infant_plus);

        TextView txtAdult = passengerView.findViewById(R.id.txt_passenger_adult_number);
        TextView txtChild = passengerView.findViewById(R.id.txt_passenger_child_number);
        TextView txtInfant = passengerView.findViewById(R.id.txt_passenger_infant_number);

        LinearLayout viewChildSpinner = passengerView.findViewById(R.id.view_child_spinner);
        HorizontalScrollView hsv = passengerView.findViewById(R.id.horizontal_scrollview);
        TextView txtSpinnerValue = passengerView.findViewById(R.id.txt_spinnervalue);
        // The dialog starts from the stored counts; the handlers below parse these texts back to
        // ints, so they must stay plain numbers.
        txtAdult.setText(""+itemsList.get(position).getAdult());
        txtChild.setText(""+itemsList.get(position).getChild());
        txtInfant.setText(""+itemsList.get(position).getInfant());

        int total = itemsList.get(position).getAdult()+itemsList.get(position).getChild()+itemsList.get(position).getInfant();

        // Reset child ages to the default age when they don't match the child count
        if (itemsList.get(position).getChild() != itemsList.get(position).getChildAges().size()) {
            // E.g. child 2 with stored ages ["5"] becomes ["10","10"], so every stored age is lost
            // whenever the sizes differ.
            List<String> childAge = new ArrayList<>();
            for (int i = 0; i < itemsList.get(position).getChild(); i++) {
                childAge.add("10");
            }
            itemsList.get(position).setChildAges(childAge);
        }

            // One spinner per stored child, each preselected with that child's age, so spinner
            // index i matches child i.
            for (int i = 0; i < itemsList.get(position).getChild(); i++) {
        txtSpinnerValue.setVisibility(View.VISIBLE);
        hsv.setVisibility(View.VISIBLE);
                String getSpnrPos = itemsList.get(position).getChildAges().get(i);

                final Spinner childSpinner = new Spinner(context);
                childSpinner.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                // Ten age choices from 3 to 12; the search loop below runs over exactly these ten
                // entries.
                String[] ages = {"3","4","5","6","7","8","9","10","11","12"};
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, ages);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                childSpinner.setAdapter(adapter);
                int spnrPos = 0;
                // If the stored age is not among the choices, spnrPos stays 0 and the spinner
                // shows "3".
                for (int j =0; j < 10; j++) {
                    if (ages[j].equals(getSpnrPos)) {
                        spnrPos = j;
                    }
                }
                childSpinner.setSelection(spnrPos);
                viewChildSpinner.addView(childSpinner);
                viewChildSpinner.setVisibility(View.VISIBLE);
            }

        // Uses getTotalTraveller, like the plus handlers, so the other rooms' counts are added
        // to this room's total and checked against MAXIMUM_TRAVELLER.
        if (getTotalTraveller(position, txtAdult, txtChild, txtInfant) >= MAXIMUM_TRAVELLER) {
            btnPlusAdult.setEnabled(false);
            btnPlusChild.setEnabled(false);
            btnPlusInfant.setEnabled(false);
        }
        // Minus buttons start disabled at their lower bound: one adult, zero children, zero
        // infants.
        if (itemsList.get(position).getAdult() == 1) {
            btnMinusAdult.setEnabled(false);
        }
       if (itemsList.get(position).getChild() == 0) {
           btnMinusChild.setEnabled(false);
       }
       if (itemsList.get(position).getInfant() == 0) {
           btnMinusInfant.setEnabled(false);
       }

        // Removing anyone frees room under the cap, so every plus button is enabled again.
        btnMinusAdult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPlusAdult.setEnabled(true);
                btnPlusChild.setEnabled(true);
                btnPlusInfant.setEnabled(true);

                int value = Integer.parseInt(txtAdult.getText().toString());
                txtAdult.setText(""+(value-1));

                // E.g. going from 2 to 1 adult disables minus, so the room cannot drop below one
                // adult.
                if ((value-1) == 1) {
                    btnMinusAdult.setEnabled(false);
                }
            }
        });

        btnPlusAdult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnMinusAdult.setEnabled(true);

                int value = Integer.parseInt(txtAdult.getText().toString());
                txtAdult.setText(""+(value+1));

                // Checked after the increment, so reaching the cap exactly, e.g. 9 of 9, disables
                // all three plus buttons.
                if (getTotalTraveller(position,txtAdult, txtChild, txtInfant) >= MAXIMUM_TRAVELLER) {
                    btnPlusAdult.setEnabled(false);
                    btnPlusChild.setEnabled(false);
                    btnPlusInfant.setEnabled(false);
                }
            }
        });

        btnMinusChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPlusAdult.setEnabled(true);
                btnPlusChild.setEnabled(true);
                btnPlusInfant.setEnabled(true);

                int value = Integer.parseInt(txtChild.getText().toString());
                txtChild.setText(""+(value-1));
                LOG("vvv","remove : "+(value-1));
                // The spinner count equals the child count, so value-1 is the last spinner's
                // index, e.g. 3 children removes index 2 and keeps the earlier ages.
                viewChildSpinner.removeViewAt(value-1);

                // With no children left, the spinner container, its scroll view and its label are
                // hidden.
                if ((value-1) == 0) {
                    btnMinusChild.setEnabled(false);
                    LOG("vvv","remove totalChild size:"+(value+1));
                    viewChildSpinner.setVisibility(View.GONE);
                    hsv.setVisibility(View.GONE);
                    txtSpinnerValue.setVisibility(View.GONE);
                }
            }
        });

        btnPlusChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnMinusChild.setEnabled(true);
                int value = Integer.parseInt(txtChild.getText().toString());
                txtChild.setText(""+(value+1));
                hsv.setVisibility(View.VISIBLE);
                txtSpinnerValue.setVisibility(View.VISIBLE);

                // A new child's spinner has no selection set, so it starts at the first choice,
                // "3".
                final Spinner childSpinner = new Spinner(context);
                childSpinner.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                String[] ages = {"3","4","5","6","7","8","9","10","11","12"};
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, ages);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                childSpinner.setAdapter(adapter);
                viewChildSpinner.addView(childSpinner);
                viewChildSpinner.setVisibility(View.VISIBLE);

                // The new child already counts toward the total, so at the cap no more travellers
                // of any kind can be added.
                if (getTotalTraveller(position,txtAdult, txtChild, txtInfant) >= MAXIMUM_TRAVELLER) {
                    LOG("vvv","add totalChild > :"+total);
                    btnPlusAdult.setEnabled(false);
                    btnPlusChild.setEnabled(false);
                    btnPlusInfant.setEnabled(false);
                }
            }
        });

        // Infants only change the count; they have no age spinner.
        btnMinusInfant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPlusAdult.setEnabled(true);
                btnPlusChild.setEnabled(true);
                btnPlusInfant.setEnabled(true);

                int value = Integer.parseInt(txtInfant.getText().toString());
                txtInfant.setText(""+(value-1));

                if ((value-1) == 0) {
                    btnMinusInfant.setEnabled(false);
                }
            }
        });
        btnPlusInfant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnMinusInfant.setEnabled(true);

                int value = Integer.parseInt(txtInfant.getText().toString());
                txtInfant.setText(""+(value+1));

                if (getTotalTraveller(position,txtAdult, txtChild, txtInfant) >= MAXIMUM_TRAVELLER) {
                    btnPlusAdult.setEnabled(false);
                    btnPlusChild.setEnabled(false);
                    btnPlusInfant.setEnabled(false);
                }
            }
        });

        // Reads the spinners in order, so the saved ages follow the child order, and onSpinnerItem
        // fires once per child before the counts are stored. notifyDataSetChanged then redraws
        // every row summary.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<String> spinnerPlusPositions = new ArrayList<>();

                for (int i = 0; i < viewChildSpinner.getChildCount(); i++) {
                    Spinner childSpinner = (Spinner) viewChildSpinner.getChildAt(i);

                    String SpnrPositionsPlus = childSpinner.getSelectedItem().toString();
                    String spnrAgeValue = childSpinner.getSelectedItem().toString();
                    LOG("vvv","SpnrPositionsPlus : "+SpnrPositionsPlus);
                    spinnerPlusPositions.add(spnrAgeValue);
                    if (setOnItemClick!=null)
                        setOnItemClick.onSpinnerItem(position, spnrAgeValue);
                }

                // The counts come from the dialog texts, not from the item, since the handlers
                // change only those texts.
                int adult = Integer.parseInt(txtAdult.getText().toString());
                int child = Integer.parseInt(txtChild.getText().toString());
                int infant = Integer.parseInt(txtInfant.getText().toString());

                itemsList.get(position).setAdult(adult);
                itemsList.get(position).setChild(child);
                itemsList.get(position).setInfant(infant);
                itemsList.get(position).setChildAges(spinnerPlusPositions);
                notifyDataSetChanged();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Adds the dialog's current counts for the edited room to the stored counts of every other
     * room. E.g. with another room at 3/0/0 and the dialog at 3/1/0, the result is 4 + 3 = 7.
     */
    public int getTotalTraveller(int itemPosition,TextView txtAdult, TextView txtChild, TextView txtInfant) {
        int totalAdult = Integer.parseInt(txtAdult.getText().toString());
        int totalChild = Integer.parseInt(txtChild.getText().toString());
        int totalInfant = Integer.parseInt(txtInfant.getText().toString());

        for (int i=0; i<itemsList.size(); i++) {
            if (i != itemPosition) {
                totalAdult += itemsList.get(i).getAdult();
                totalChild += itemsList.get(i).getChild();
                totalInfant += itemsList.get(i).getInfant();
            }
        }

        return (totalAdult + totalChild + totalInfant);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick)
    {
        this.setOnItemClick=setOnItemClick;
    }

    /**
     * Caches the row's name, summary, tap area and remove button.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView txtRoom;
        TextView txtDescription;
        View viewMain;
        View btnRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            btnRemove = itemView.findViewById(R.id.btn_search_hotel_room_a_remove);
            viewMain = itemView.findViewById(R.id.view_search_hotel_room_a_main);
            txtRoom = itemView.findViewById(R.id.txt_search_hotel_room_a_name);
            txtDescription = itemView.findViewById(R.id.txt_search_hotel_room_a_description);

        }
    }

    /**
     * onSpinnerItem gets the room position and one child age per call, sent from the dialog's OK
     * handler.
     */
    public interface SetOnItemClick
    {
        void onItemClick(int position);
        void onItemRemoved();
        void onSpinnerItem(int position, String spinerAge);
    }

    /**
     * Tests the lowest bit, e.g. 7 gives true and 8 gives false.
     */
    boolean isOdd(int value) {
        return (value& 0x01) != 0;
    }
}
