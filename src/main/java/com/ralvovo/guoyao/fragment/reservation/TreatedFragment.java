/*
 * Displays the static fragment_no_treated layout with no data or state; onCreateView only inflates
 * it, without attaching it to the container.
 */
package com.ralvovo.guoyao.fragment.reservation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovo.guoyao.R;

public class TreatedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_treated, container, false);
    }
}
