/*
 * Shows the bank cards in a vertical list with one entry marked as selected and an add-card text,
 * all drawn by TFPayAdapter. newInstance packs the list, index and text into the arguments,
 * onCreate unpacks them into fields, and onCreateView builds the list from those fields. The close
 * button goes back through the activity.
 */
package com.jalbenex.pay.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbenex.pay.R;
import com.jalbenex.pay.base.TFBaseFragment;
import com.jalbenex.pay.presenter.entity.TFBankCardInfoBean;
import com.jalbenex.pay.ui.adapter.TFPayAdapter;

import java.util.ArrayList;

/**
 * Listens for clicks only on the close button; the adapter handles clicks on the list itself.
 */
public class TFSelectCardFragment extends TFBaseFragment implements View.OnClickListener {

    /**
     * Package-private fields filled in onCreate; without arguments they stay null, 0 and null.
     */
    ArrayList<TFBankCardInfoBean> cardList;
    int selectedIndex;
    String addCardText;

    /**
     * The bundle keys here must match the ones read in onCreate.
     */
    public static TFSelectCardFragment newInstance(ArrayList<TFBankCardInfoBean> list,
                                                   int selected, String addCard) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("KEY_LIST_CARD_INFO", list);
        args.putInt("KEY_CARD_SELECTED", selected);
        args.putString("KEY_ADD_CARD", addCard);

        TFSelectCardFragment fragment = new TFSelectCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the close_pop id reacts; a click from any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_pop) {
            activity.onBackPressed();
        }
    }

    public TFSelectCardFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the fragment is created without newInstance, leaving a null list that is
        // passed to the adapter as it is.
        if (getArguments() != null) {
            cardList = getArguments().getParcelableArrayList("KEY_LIST_CARD_INFO");
            selectedIndex = getArguments().getInt("KEY_CARD_SELECTED");
            addCardText = getArguments().getString("KEY_ADD_CARD");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tf_cards_fragment, container, false);
        initViews(view);
        return view;
    }

    /**
     * Relies on onCreate having already filled the fields, which holds because onCreate runs
     * before onCreateView.
     */
    private void initViews(View view) {

        view.findViewById(R.id.close_pop).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TFPayAdapter adapter = new TFPayAdapter(activity, cardList, selectedIndex, addCardText);
        recyclerView.setAdapter(adapter);

    }
}
