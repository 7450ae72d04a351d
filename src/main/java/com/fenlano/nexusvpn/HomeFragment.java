package com.fenlano.nexusvpn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        TextView tvname = view.findViewById(R.id.tvname);
        String name = new SharedPrefManager(requireContext()).getServerName();
        tvname.setText(name != null ? name : "No server selected");
        return view;
    }
}
