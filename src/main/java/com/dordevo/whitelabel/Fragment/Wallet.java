/*
 * Shows wallet balances that BaseActivity keeps in static fields and in shared preferences, and
 * offers five actions. onCreateView caches the views, wires all five rows to one listener and
 * calls setBalance, which chooses the master or sub-user panel from BaseActivity.IS_MASTER_USER.
 * Three actions start a recharge screen for a result, and the other two open UniversalWebview
 * pages. When a recharge screen returns RESULT_OK, onActivityResult has
 * BaseActivity.requestStartUp refresh the balances, then redraws this tab and, when the host is a
 * HomeScreen, the home screen's balance as well.
 */
package com.dordevo.whitelabel.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Activities.RechargeRequestScreen;
import com.dordevo.whitelabel.Activities.TopUpScreen;
import com.dordevo.whitelabel.Activities.UniversalWebview;
import com.dordevo.whitelabel.Activities.UserRechargeScreen;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

/**
 * Wallet tab: the balances StartUp stored and the ways to add money. A master user sees the agent
 * balance, the credit limit left and the promo balance; a sub-user sees his own balance. Top-up,
 * recharge request and user recharge are started for a result, and RESULT_OK reloads the balances.
 */
public class Wallet extends Fragment {

    /**
     * Request code for the three recharge screens; each ends with setResult(RESULT_OK) on success.
     */
    public static final int REQUEST_RECHARGE = 1;

    /**
     * The host activity, supplying the shared preferences, the number formatter and
     * requestStartUp; set in onCreateView.
     */
    BaseActivity baseActivity;
    /**
     * Cached in onCreateView so setBalance can redraw after a recharge without looking the views
     * up again; setBalance must not run before onCreateView, or these are null.
     */
    View viewMasterBalance, viewUserBalance;
    TextView txtAgentBalance, txtCreditLimit, txtPromoBalance, txtUserBalance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        baseActivity = (BaseActivity) getActivity();

        viewMasterBalance = view.findViewById(R.id.view_wallet_master_balance);
        viewUserBalance = view.findViewById(R.id.view_wallet_user_balance);
        txtAgentBalance = view.findViewById(R.id.txt_wallet_agent_balance);
        txtCreditLimit = view.findViewById(R.id.txt_wallet_credit_limit);
        txtPromoBalance = view.findViewById(R.id.txt_wallet_promo_balance);
        txtUserBalance = view.findViewById(R.id.txt_wallet_user_balance);

        view.findViewById(R.id.view_wallet_topup).setOnClickListener(onWalletClick);
        view.findViewById(R.id.view_wallet_recharge_request).setOnClickListener(onWalletClick);
        view.findViewById(R.id.view_wallet_user_recharge).setOnClickListener(onWalletClick);
        view.findViewById(R.id.view_wallet_my_recharge).setOnClickListener(onWalletClick);
        view.findViewById(R.id.view_wallet_user_recharge_list).setOnClickListener(onWalletClick);

        // Draws the stored balances as soon as the view exists, before any refresh.
        setBalance();
        return view;
    }

    /**
     * Shows the balances kept in BaseActivity (loaded from SharePref by onActivityStart and by
     * requestStartUp) in the same way the booking screens do.
     */
    public void setBalance() {
        // Only one panel is visible at a time; the hidden one is GONE, so it takes no space in the
        // layout.
        if (BaseActivity.IS_MASTER_USER) {
            viewMasterBalance.setVisibility(View.VISIBLE);
            viewUserBalance.setVisibility(View.GONE);
            txtAgentBalance.setText(BaseActivity.CURRENCY + " " + baseActivity.formatter.format(BaseActivity.AGENT_BALANCE));
            // master user wallet balance (agentBalance) will be in negative (if credit limit exceed)
            double creditLimit = BaseActivity.CREDIT_LIMIT;
            // The credit left is the limit reduced by a negative balance: with a balance of -200
            // and a limit of 1000 it shows 800, while a balance of zero or more leaves the full
            // 1000.
            if (BaseActivity.AGENT_BALANCE < 0) {
                creditLimit = BaseActivity.AGENT_BALANCE + BaseActivity.CREDIT_LIMIT;
            }
            txtCreditLimit.setText(BaseActivity.CURRENCY + " " + baseActivity.formatter.format(creditLimit));
            // The promo balance is stored as a string; a missing key parses from the "0" default,
            // and a value that is not a number is caught and leaves 0, so the field shows zero
            // instead of the tab crashing.
            double promoBalance = 0;
            try {
                promoBalance = Double.parseDouble(baseActivity.sharedPreferences.getString(SharePref.promoBalance, "0"));
            } catch (NumberFormatException e) {
            }
            txtPromoBalance.setText(BaseActivity.CURRENCY + " " + baseActivity.formatter.format(promoBalance));
        } else {
            viewMasterBalance.setVisibility(View.GONE);
            viewUserBalance.setVisibility(View.VISIBLE);
            // A sub-user sees only USER_BALANCE, with the same currency prefix and number format.
            txtUserBalance.setText(BaseActivity.CURRENCY + " " + baseActivity.formatter.format(BaseActivity.USER_BALANCE));
        }
    }

    /**
     * Created with the fragment instance, before onCreateView wires it to the five rows.
     */
    View.OnClickListener onWalletClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.view_wallet_topup) {
                // The three recharge screens share REQUEST_RECHARGE, so a success from any of them
                // is handled alike; the two web pages below are started without a result.
                startActivityForResult(new Intent(getActivity(), TopUpScreen.class), REQUEST_RECHARGE);
            } else if (id == R.id.view_wallet_recharge_request) {
                startActivityForResult(new Intent(getActivity(), RechargeRequestScreen.class), REQUEST_RECHARGE);
            } else if (id == R.id.view_wallet_user_recharge) {
                startActivityForResult(new Intent(getActivity(), UserRechargeScreen.class), REQUEST_RECHARGE);
            } else if (id == R.id.view_wallet_my_recharge) {
                Intent intent = new Intent(getActivity(), UniversalWebview.class);
                intent.putExtra("title", "My Recharges");
                intent.putExtra("url", API.WebView.myRecharge);
                startActivity(intent);
            } else if (id == R.id.view_wallet_user_recharge_list) {
                Intent intent = new Intent(getActivity(), UniversalWebview.class);
                intent.putExtra("title", "User Recharges");
                intent.putExtra("url", API.WebView.userRechargeList);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled recharges, and results for any other request code, leave the shown balances as
        // they are.
        if (requestCode == REQUEST_RECHARGE && resultCode == Activity.RESULT_OK) {
            // requestStartUp stores the new balances before calling back.
            baseActivity.requestStartUp(new BaseActivity.RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    // This tab is redrawn first, then the home screen's own balance display if the
                    // host is a HomeScreen; under any other host only this tab changes.
                    setBalance();
                    if (baseActivity instanceof HomeScreen) {
                        ((HomeScreen) baseActivity).setBalance();
                    }
                }

                // On a network error the refresh is dropped and the old balances stay on screen.
                @Override
                public void onError(VolleyError error) {
                }
            });
        }
    }
}
