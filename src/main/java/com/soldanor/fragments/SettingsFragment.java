/*
 * Settings screen whose only behavior is opening WebviewActivity when the EULA row is tapped,
 * through a click binding that ButterKnife.inject sets up in onCreateView.
 */
package com.soldanor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldanor.classes.CommonFunction;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.WebviewActivity;

public class SettingsFragment extends Fragment {

    CommonFunction _commonFunction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before inject, so the click handler bound there finds a helper to start the
        // activity.
        _commonFunction = new CommonFunction(getActivity());
        View v = inflater.inflate(R.layout.fragment_settings, null);
        ButterKnife.inject(this, v);

        return v;
    }

    @OnClick(R.id.Eula_SettingsActivity)
    public void showEulaDetails() {
        _commonFunction.showIntent(WebviewActivity.class);
    }
}
